package games.my.mrgs.analytics.internal;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.appsflyer.AppsFlyerLib;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.analytics.internal.events.SubscriptionEvent;
import games.my.mrgs.analytics.internal.events.TrialEvent;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.MapUtils;
import games.my.mrgs.utils.MRGSSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The analytics module: purchases, trials, subscriptions and the total session time go to AppsFlyer
 * through AppsFlyerTracker. Test purchases are not reported.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AnalyticsImpl extends MRGSAnalytics {

    public static final AnalyticsImpl INSTANCE = new AnalyticsImpl();

    /**
     * The total session times, in seconds, that are reported once each.
     */
    private static final long[] MILESTONES = {AppsFlyerTracker.tenMinutesSeconds, AppsFlyerTracker.thirtyMinutesSeconds,
            AppsFlyerTracker.oneHourSeconds, AppsFlyerTracker.ninetyMinutesSeconds, AppsFlyerTracker.threeHoursSeconds};

    private final PurchaseUploadListener purchaseListener = new PurchaseUploadListener();
    private final TotalSessionUploadListener totalSessionListener = new TotalSessionUploadListener() {
    };
    AppsFlyerTracker appsFlyer;
    private long sessionTick;
    private long pausedAt;

    /**
     * Initializes the tracker, which the host may have set up already, and starts AppsFlyer unless
     * the TCF timer is pending; the session time counts from here, or from the resume when the app
     * is paused.
     */
    @Override
    public void start(@NonNull MRGSAppsFlyerParams params) {
        final Context context = MRGService.getAppContext();
        final AppsFlyerTracker tracker = getAppsFlyer();
        synchronized (this) {
            sessionTick = MRGS.timeUnix();
            if (pausedAt != 0) {
                pausedAt = sessionTick;
            }
        }
        tracker.initialize(context, params, false);
        if (tracker.tcfTimer == null) {
            tracker.startAppsFlyer(context);
        }
        final MRGServiceImpl service = (MRGServiceImpl) MRGService.getInstance();
        service.addDelegate(purchaseListener);
        service.addDelegate(totalSessionListener);
    }

    @NonNull
    @Override
    public synchronized AppsFlyerTracker getAppsFlyer() {
        if (appsFlyer == null) {
            appsFlyer = new AppsFlyerTracker();
        }
        return appsFlyer;
    }

    /**
     * The TCF timer fired (androidx.core.widget.b, case 14): AppsFlyer starts with the cached TCF
     * decision, if any.
     */
    public static void onTcfTimerFired(@NonNull AppsFlyerTracker tracker) {
        MRGSLog.d(MRGSAppsFlyer.TAG + " TCF timer fired");
        tracker.tcfTimer = null;
        tracker.startedByTimer = true;
        tracker.startAppsFlyer(tracker.context);
    }

    /**
     * The device id as customer user id (com.applovin.exoplayer2.analytics.v_2, case 5).
     */
    public static void useDeviceIdAsCustomerUserId(@NonNull String deviceId) {
        INSTANCE.setCustomerUserId(deviceId, deviceId);
    }

    /**
     * Gives AppsFlyer the user id, or the device id when the params ask for it, as customer user id;
     * the events cached while it was awaited go out then.
     */
    public void setCustomerUserId(@NonNull String userId, @NonNull String deviceId) {
        final AppsFlyerTracker tracker = getAppsFlyer();
        if (!tracker.isInitialized() || !tracker.isMRGSUserIdEnabled) {
            return;
        }
        final String id = tracker.params.shouldUseDeviceIdAsUserId() ? deviceId : userId;
        if (!tracker.waitingForCustomerUserId) {
            AppsFlyerLib.getInstance().setCustomerUserId(id);
            return;
        }
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(id, tracker.context);
        tracker.waitingForCustomerUserId = false;
        final List<Pair<String, Map<String, Object>>> cached;
        synchronized (tracker.cachedEvents) {
            cached = new ArrayList<>(tracker.cachedEvents);
            tracker.cachedEvents.clear();
        }
        MRGSLog.d(MRGSAppsFlyer.TAG + " customer user id set, sending " + cached.size() + " cached events");
        for (Pair<String, Map<String, Object>> event : cached) {
            tracker.sendEvent(event.first, event.second);
        }
    }

    /**
     * A Google Play purchase: the product, price and currency from the SKU details JSON, the order id
     * from the purchase JSON; a discount price replaces the price.
     */
    public void trackPurchase(@NonNull String skuDetails, @NonNull String purchaseData, int quantity, double discountPrice, boolean test) {
        try {
            final JSONObject sku = new JSONObject(skuDetails);
            final double price = discountPrice > 0 ? discountPrice : sku.getLong("price_amount_micros") / 1e6;
            sendPurchase(sku.getString("productId"), new JSONObject(purchaseData).getString("orderId"),
                    sku.getString("price_currency_code"), quantity, price * quantity, test);
        } catch (JSONException e) {
            MRGSLog.error("MRGSAnalytics trackPurchase, failed: " + e);
        }
    }

    /**
     * Samsung's purchase: mItemId, mPaymentId, mCurrencyCode, mItemPrice.
     */
    public void trackSamsungPurchase(@NonNull MRGSMap purchase, boolean test) {
        trackStorePurchase(purchase, "mItemId", "mPaymentId", "mCurrencyCode", "mItemPrice", test);
    }

    /**
     * Huawei's purchase: productId, orderId, currency, price.
     */
    public void trackHuaweiPurchase(@NonNull MRGSMap purchase, boolean test) {
        trackStorePurchase(purchase, "productId", "orderId", "currency", "price", test);
    }

    /**
     * The validation's product with the amount the server found (price_amount) and the transaction
     * id (transaction_id).
     */
    public void trackAmazonPurchase(@NonNull MRGSMap purchase) {
        trackStorePurchase(purchase, "productId", "transaction_id", "currency", "price_amount", false);
    }

    public void trackTrial(@NonNull TrialEvent trial) {
        final Map<String, Object> values = values(trial.productId, trial.transactionId, trial.currency);
        values.put("af_price", trial.price);
        getAppsFlyer().sendEvent("af_start_trial", values);
    }

    public void trackSubscription(@NonNull SubscriptionEvent subscription) {
        if (subscription.isTest) {
            MRGSLog.d("MRGSAnalytics test subscription is not reported: " + subscription.productId);
            return;
        }
        final Map<String, Object> values = values(subscription.productId, subscription.transactionId, subscription.currency);
        values.put("af_revenue", subscription.price);
        values.put("af_new_subscription", subscription.isNew);
        getAppsFlyer().sendEvent("af_subscribe", values);
    }

    /**
     * The app paused: the session time stops until it resumes.
     */
    public synchronized void pauseSession() {
        if (pausedAt == 0) {
            pausedAt = MRGS.timeUnix();
        }
    }

    /**
     * The app resumed: the time it spent paused is left out of the session time.
     */
    public synchronized void resumeSession() {
        if (pausedAt != 0) {
            sessionTick += MRGS.timeUnix() - pausedAt;
            pausedAt = 0;
        }
    }

    /**
     * Adds the foreground time since the last call (or the start) to the stored total session time;
     * for a user counted from 0, each milestone passed is reported once.
     */
    public synchronized void trackTotalSession() {
        final long now = pausedAt != 0 ? pausedAt : MRGS.timeUnix();
        final long total = MRGS.getUserDefaults("allSessionKey", 0L) + now - sessionTick;
        sessionTick = now;
        MRGS.setUserDefaults("allSessionKey", total);
        if (!MRGSSharedPreferences.newInstance("mrgservice.comon.analytics_shared_preferences").getBoolean("allow_send_session_time_to_user", false)) {
            return;
        }
        long reported = AppsFlyerTracker.getLastReportedTotalSessionTime();
        for (long milestone : MILESTONES) {
            if (reported < milestone && milestone <= total) {
                getAppsFlyer().sendEvent("mrgs_total_session_" + milestone / 60, Collections.singletonMap("seconds", milestone));
                reported = milestone;
            }
        }
        MRGS.setUserDefaults("mrgs.analytics.last_reported_total_session_time", reported);
    }

    private void trackStorePurchase(MRGSMap purchase, String product, String order, String currency, String price, boolean test) {
        final double discount = MapUtils.get(purchase, "discount_price", (Number) 0).doubleValue();
        final double amount = discount > 0 ? discount : MapUtils.get(purchase, price, (Number) 0).doubleValue();
        sendPurchase((String) purchase.get(product), (String) purchase.get(order), (String) purchase.get(currency), 1, amount, test);
    }

    private void sendPurchase(String productId, String transactionId, String currency, int quantity, double revenue, boolean test) {
        if (test) {
            MRGSLog.d("MRGSAnalytics test purchase is not reported: " + productId);
            return;
        }
        getAppsFlyer().sendPurchase(productId, transactionId, currency, quantity, revenue);
    }

    private static Map<String, Object> values(String productId, String transactionId, String currency) {
        final Map<String, Object> values = new TreeMap<>();
        values.put("af_content_id", productId);
        values.put("af_order_id", transactionId);
        values.put("af_currency", currency);
        return values;
    }
}
