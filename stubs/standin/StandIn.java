// Stand-in helper: every stand-in target logs its call here under one tag, so a run shows that
// the dispatch reached it and with which values.
package standin;

import android.util.Log;

import java.util.Arrays;

public final class StandIn {
    public static final String TAG = "StandIn";

    public static void log(String call, Object... args) {
        Log.d(TAG, call + Arrays.toString(args));
    }
}
