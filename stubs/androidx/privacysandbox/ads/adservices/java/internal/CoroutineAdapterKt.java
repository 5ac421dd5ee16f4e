// Stand-in for the AndroidX class of this name (outside code, served only as an AAR).
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlinx.coroutines.Deferred;

public final class CoroutineAdapterKt {
    /** Completes the completer with the outcome of the Deferred once it finishes; returns the tag. */
    @SuppressWarnings("unchecked")
    public static Object a(Deferred deferred, Object tag, CallbackToFutureAdapter.Completer completer) {
        deferred.invokeOnCompletion(cause -> {
            if (cause == null) {
                completer.set(deferred.getCompleted());
            } else if (cause instanceof CancellationException) {
                completer.setCancelled();
            } else {
                completer.setException((Throwable) cause);
            }
            return Unit.INSTANCE;
        });
        return tag;
    }
}
