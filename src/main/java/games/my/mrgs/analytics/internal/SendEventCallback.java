package games.my.mrgs.analytics.internal;

import androidx.annotation.RestrictTo;

import com.appsflyer.AppsFlyerLib;

import games.my.mrgs.MRGSDevice;

import java.util.Map;
import java.util.TreeMap;

/**
 * Logs an AppsFlyer event once the device id is known: the details, in key order, with the
 * device id under "deviceId".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class SendEventCallback implements MRGSDevice.CallbackOpenUDID {

    private final AppsFlyerTracker tracker;
    private final Map details;
    private final String name;

    public SendEventCallback(AppsFlyerTracker tracker, Map details, String name) {
        this.tracker = tracker;
        this.details = details;
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void result(String openUdid) {
        final Map<String, Object> values = details != null ? new TreeMap<String, Object>(details) : new TreeMap<String, Object>();
        values.put("deviceId", openUdid);
        AppsFlyerLib.getInstance().logEvent(tracker.context, name, values);
    }
}
