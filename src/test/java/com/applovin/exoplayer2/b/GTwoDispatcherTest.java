/*
 * Checks that a dispatcher built on a Handler for the main looper turns each of its calls into a
 * callback on the listener. Callbacks must be delivered on the main thread, only once the looper
 * runs, and in the order the calls were made. With no listener, nothing may be posted. Each
 * override records the method name and its arguments as text, so one list comparison checks the
 * mapping, the arguments and the order together.
 */
package com.applovin.exoplayer2.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.v_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GTwoDispatcherTest {
    /**
     * Filled only by the listener, on the main thread; it starts empty for each test.
     */
    private final List<String> heard = new ArrayList<>();

    private final g_2 listener = new g_2() {
        // Fails the test if any callback runs off the main thread, so handler delivery is checked
        // on every event.
        private void hear(String method, Object... args) {
            assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
            // Arrays.toString gives entries such as "z[5]" for z(5L), matching the expected
            // strings below.
            heard.add(method + Arrays.toString(args));
        }

        @Override public void A(boolean flag) { hear("A", flag); }
        @Override public void a(int value, long first, long second) { hear("a", value, first, second); }
        @Override public void b(v_2 input, h details) { hear("b", input, details); }
        @Override public void b(Exception error) { hear("b", error); }
        @Override public void b(String text, long first, long second) { hear("b", text, first, second); }
        @Override public void c(e state) { hear("c", state); }
        @Override public void c(v_2 input) { hear("c", input); }
        @Override public void c(Exception error) { hear("c", error); }
        @Override public void d(e state) { hear("d", state); }
        @Override public void s(String text) { hear("s", text); }
        @Override public void z(long value) { hear("z", value); }
    };

    @Test
    public void eachEventReachesTheListenerOnTheHandlersThread() {
        g_2.a_2 dispatcher = new g_2.a_2(new Handler(Looper.getMainLooper()), listener);
        e state = new e();
        v_2 format = new v_2();
        h details = new h();
        Exception first = new Exception("first");
        Exception second = new Exception("second");

        // Dispatcher and listener names differ. C reaches z, c(String, long, long) reaches b, e
        // and f with a state reach c and d, t reaches s, D reaches A, e(Exception) reaches c,
        // c(int, long, long) reaches a, and d(Exception) reaches b.
        dispatcher.C(5L);
        dispatcher.c("decoder", 1L, 2L);
        dispatcher.e(state);
        dispatcher.f(state);
        dispatcher.t("released");
        dispatcher.D(true);
        // This single call yields two events: c(format) and then b(format, details), in that
        // order.
        dispatcher.c(format, details);
        dispatcher.e(first);
        dispatcher.c(3, 4L, 5L);
        dispatcher.d(second);
        // Nothing is heard yet, because each call only posts to the handler and posted work waits
        // until the main looper is idled.
        assertTrue(heard.isEmpty());

        // Runs every queued callback on the main thread, in posting order.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("z[5]", "b[decoder, 1, 2]", "c[" + state + "]", "d[" + state + "]",
                "s[released]", "A[true]", "c[" + format + "]", "b[" + format + ", " + details + "]",
                "c[" + first + "]", "a[3, 4, 5]", "b[" + second + "]"), heard);
    }

    @Test
    public void withoutAListenerNothingIsPosted() {
        // With a null listener the dispatcher must not post at all; running no-op tasks instead
        // would leave work queued and fail the idle check.
        g_2.a_2 dispatcher = new g_2.a_2(new Handler(Looper.getMainLooper()), null);
        dispatcher.C(5L);
        dispatcher.f(new e());
        dispatcher.e(new Exception());
        dispatcher.t("released");
        // isIdle is true only when no posted task is waiting, so a post from any of the four calls
        // would fail this.
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());
    }
}
