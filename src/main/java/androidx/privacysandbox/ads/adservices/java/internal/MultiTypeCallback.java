/*
 * Routes callbacks from several unrelated interfaces through one object that holds an integer kind
 * and two captured values. The constructor stores all three once; each interface method later
 * casts the captured values to the types its handler needs and forwards them, with the callback
 * argument, to a single static helper. Only result and invoke read kind, choosing between kind 1
 * and every other value, while apply, attachCompleter and onActivityCreated ignore it. An instance
 * therefore works only for the callback whose casts match the values it was built with; otherwise
 * a ClassCastException is thrown when that callback fires.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.mediation.debugger.ui.a.d;
import com.applovin.impl.sdk.n_2;
import com.applovin.impl.sdk.utils.b;
import com.applovin.mediation.MaxDebuggerAdUnitWaterfallsListActivity;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager;
import games.my.mrgs.gdpr.internal.statistics.events.Event;
import games.my.mrgs.internal.MRGSApplicationImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.mygames.MyGamesUtils;
import games.my.mrgs.internal.utils.DeviceUtils;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.optional.Consumer;

import kotlinx.coroutines.Deferred;

import org.json.JSONException;
import org.json.JSONObject;

/** Shared callback whose behaviour depends on {@code kind} and the two captured values. */
public final class MultiTypeCallback implements CallbackToFutureAdapter.Resolver, p_2.a_2, SQLiteEventStore.a_2, b.a_2, MRGSDevice.CallbackOpenUDID {
    /**
     * Branch selector for result and invoke: 1 picks the first branch, and any other value,
     * including 0 or a negative number, takes the default branch.
     */
    public final int kind;
    /**
     * Both captured values are held as Object; their real types depend on which callback method
     * will be called.
     */
    public final Object first;
    public final Object second;

    public MultiTypeCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void result(String openUdid) {
        // Kind 1 forwards the id together with both captured values; every other kind treats first
        // as the event to enrich and second as its receiver.
        switch (this.kind) {
            case 1:
                GDPREventManager.c((GDPREventManager) this.first, (Event) this.second, openUdid);
                return;
            default:
                JSONObject event = (JSONObject) this.first;
                Consumer consumer = (Consumer) this.second;
                // Each put replaces any existing value under the same key, so fields already on
                // the event are overwritten with current values.
                try {
                    event.put("deviceId", openUdid);
                    event.put("sessionId", ((MRGSApplicationImpl) MRGSApplication.getInstance()).getSessionId());
                    event.put("userId", MRGSUsers.getInstance().getCurrentUserId());
                    event.put("mygamesUserId", MyGamesUtils.retrieveUserId());
                    event.put("idfa", DeviceUtils.getAdvertisingId());
                    event.put("idfv", DeviceUtils.getVendorId());
                    event.put("country", MRGSDevice.getInstance().getCountry());
                    event.put("language", MRGSDevice.getInstance().getLanguage());
                    event.put("appVersion", MRGSApplication.getInstance().getApplicationVersion());
                    event.put("appBuild", MRGSApplication.getInstance().getApplicationBuild());
                    event.put("eventTime", MRGS.timeUnix());
                    event.put("systemVersion", MRGSDevice.getInstance().getSystemVersion());
                    event.put("mrgsSDKVersion", "6.17.2:11407");
                    String appsflyerId = ((MRGServiceImpl) MRGService.getInstance()).getAppsFlyerId();
                    // The key is added only when this check passes, so a delivered event may lack
                    // it.
                    if (MRGSStringUtils.isNotEmpty(appsflyerId)) {
                        event.put("appsflyerId", appsflyerId);
                    }
                    // The consumer receives the same mutated object, and only after every put
                    // before it has succeeded.
                    consumer.accept(event);
                    return;
                } catch (JSONException e) {
                    MRGSLog.error("MRGSTracker#enrich event failed, cause: " + e);
                    return;
                }
        }
    }

    @Override
    public Object apply(Object obj) {
        // The database comes from the caller, while the store and context come from construction,
        // so first must be the store and second the context.
        return SQLiteEventStore.d((SQLiteEventStore) this.first, (TransportContext) this.second, (SQLiteDatabase) obj);
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The helper's return value is handed back to the future adapter as this resolver's
        // result.
        return CoroutineAdapterKt.a((Deferred) this.first, this.second, completer);
    }

    @Override
    public void invoke(Object obj) {
        // Both branches share the first captured value and the argument; kind 1 treats second as
        // an exception, other kinds as a different payload, and each calls its own helper.
        switch (this.kind) {
            case 1:
                com.applovin.exoplayer2.a.a_2.U((com.applovin.exoplayer2.a.b.a_2) this.first, (Exception) this.second,
                        (com.applovin.exoplayer2.a.b) obj);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.t((com.applovin.exoplayer2.a.b.a_2) this.first, (e) this.second,
                        (com.applovin.exoplayer2.a.b) obj);
                return;
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // The created activity becomes the third argument and is cast to one specific activity
        // class, so any other activity type throws.
        d.b((com.applovin.impl.mediation.debugger.b.a.a_2) this.first, (n_2) this.second, (MaxDebuggerAdUnitWaterfallsListActivity) activity);
    }
}
