/*
 * Asserts that the newest log entry under StandIn.TAG equals the call name followed by
 * Arrays.toString of the args, for example "m.a.i.a[x]". With no entries, get(-1) throws.
 */
package standin;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Checks the last call a stand-in logged. */
public final class Reached {
    public static void assertReached(String call, Object... args) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(StandIn.TAG);
        assertEquals(call + Arrays.toString(args), logs.get(logs.size() - 1).msg);
    }
}
