package games.my.mrgs;

import static org.junit.Assert.assertTrue;

import games.my.mrgs.internal.TransferManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;

/** What the SDK's tests share: a fresh start of the SDK, and waiting with the main looper running. */
public final class TestSdk {

    /**
     * Starts the SDK for the app with a new queue client (the queue keeps one per run) and an empty
     * queue, holding the queue's loop meanwhile.
     */
    public static void start(String appId, String secret) throws Exception {
        final ReentrantLock lock = (ReentrantLock) field("lock").get(null);
        if (lock != null) {
            lock.lock();
        }
        try {
            field("client").set(null, null);
            ((Collection<?>) field("_sendingBuffer").get(null)).clear();
            ((Collection<?>) field("runningRequests").get(null)).clear();
            MRGService.start(RuntimeEnvironment.getApplication(), appId, secret);
        } finally {
            if (lock != null) {
                lock.unlock();
            }
        }
    }

    public static Field field(String name) throws NoSuchFieldException {
        final Field field = TransferManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    public static void await(BooleanSupplier condition) {
        boolean met = false;
        for (int i = 0; i < 1000 && !(met = condition.getAsBoolean()); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }
}
