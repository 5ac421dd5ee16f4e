/*
 * Wraps the AppsFlyer SDK for the library, holding the configuration, consent decisions and SDK
 * results that the other methods read. initialize must run first: it sets params, configures
 * AppsFlyerLib and the customer user id, and may post a delayed TCF timer. Until then sendEvent,
 * startAppsFlyer and the getters do nothing or return empty values. startAppsFlyer starts the SDK
 * at most once and applies any cached TCF decision. The timer, onCMPConsentCollectionFinished or
 * setConsentData can each lead to that start. Conversion and deep link results are stored as they
 * arrive so that listeners registered later still receive them.
 */
package games.my.mrgs.analytics.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.widget.b;

import com.applovin.exoplayer2.analytics.v_2;
import com.applovin.impl.privacy.a.n_2;
import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConsent;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.analytics.MRGSAppsFlyer;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.internal.integration.MRGSIntegrationCheck;
import games.my.mrgs.internal.utils.Preconditions;
import games.my.mrgs.tracker.Tracker;
import games.my.mrgs.utils.MRGSJson;
import games.my.mrgs.utils.MRGSSharedPreferences;
import games.my.mrgs.utils.MRGSStringUtils;
import games.my.mrgs.utils.optional.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppsFlyerTracker extends MRGSAppsFlyer implements DeepLinkListener {

    /**
     * In seconds: 10 minutes = 600 and 30 minutes = 1800.
     */
    public static final long tenMinutesSeconds;

    public static final long thirtyMinutesSeconds;

    public static final long oneHourSeconds;
    
    public static final long ninetyMinutesSeconds;

    public static final long threeHoursSeconds;

    public static final int DEFAULT_INT = 0;

    /**
     * Reads the stored total session time, or 0 when none was saved; initialize treats 0 as never
     * reported.
     */
    public static long getLastReportedTotalSessionTime() {
        return MRGS.getUserDefaults("mrgs.analytics.last_reported_total_session_time", 0L);
    }

    static {
        // TimeUnit does the conversion, so the others come out as 3600 for one hour, 5400 for
        // ninety minutes and 10800 for three hours.
        tenMinutesSeconds = TimeUnit.MINUTES.toSeconds(10L);
        thirtyMinutesSeconds = TimeUnit.MINUTES.toSeconds(30L);

        oneHourSeconds = TimeUnit.HOURS.toSeconds(1);
        ninetyMinutesSeconds = TimeUnit.MINUTES.toSeconds(90);
        threeHoursSeconds = TimeUnit.HOURS.toSeconds(3);
    }

    /**
     * Null until initialize runs, and isInitialized checks exactly this, so every public entry
     * point depends on it.
     */
    public MRGSAppsFlyerParams params;
    public Context context = null;
    public boolean collectOaidEnabled = false;
    /**
     * These four hold the latest conversion result, app-open data and failure texts as JSON or
     * error strings, so setConversionListener can replay them to a listener set after they
     * arrived.
     */
    public Optional<String> conversionData = Optional.empty();
    public Optional<String> appOpenData = Optional.empty();
    public Optional<String> conversionFailure = Optional.empty();
    public Optional<String> attributionFailure = Optional.empty();
    /**
     * Kept only until a listener is attached through setDeepLinkListener, which delivers it once
     * and clears it.
     */
    public DeepLinkResult deepLinkResult;
    public Optional<MRGSAppsFlyerConversionListener> conversionListener = Optional.empty();

    /**
     * Non-null only while a delayed start is pending; the consent callbacks start AppsFlyer
     * themselves only in that state.
     */
    @Nullable
    public volatile b tcfTimer = null;
    @Nullable
    public volatile n_2 startCallback = null;
    /**
     * When true, the mrgs_dma_start event also reports startedByTimer and the configured
     * waitForTCF.
     */
    public volatile boolean startedByTimer = false;
    /**
     * Set in initialize when there is no current user id and waiting is enabled; while true,
     * sendEvent queues events in cachedEvents instead of sending them.
     */
    public volatile boolean waitingForCustomerUserId = false;
    /**
     * Set only when a consent decision arrives with no TCF cache stored yet; it makes
     * startAppsFlyer emit mrgs_dma_start.
     */
    public volatile boolean consentPending = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * compareAndSet on this flag lets only the first of several racing start requests (timer,
     * consent callbacks, direct calls) start the SDK.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * A synchronized wrapper, so adds from different threads in sendEvent do not corrupt the list.
     */
    public final List<Pair<String, Map<String, Object>>> cachedEvents = Collections.synchronizedList(new ArrayList<Pair<String, Map<String, Object>>>());
    public final ConversionCallback conversionCallback = new ConversionCallback();

    /**
     * Persists the TCF type and manual consent across launches; hasTctCache decides whether the
     * TCF timer is needed at all.
     */
    public final Storage storage = new Storage(MRGService.getAppContext());
    
    public final void initialize(@NonNull Context c, @NonNull MRGSAppsFlyerParams appsFlyerParams, boolean useUdid) {
        this.context = c;
        this.params = appsFlyerParams;
        logDebug("init");
        AppsFlyerLib appsFlyerLib = AppsFlyerLib.getInstance();
        appsFlyerLib.setHost("", "appsflyersdk.com");
        String devKey = appsFlyerParams.getDevKey();
        // Both stored values reading zero means session time was never recorded or reported. In
        // that case the shared preference that allows sending session time is switched on.
        if (MRGS.getUserDefaults("allSessionKey", 0) == 0L && getLastReportedTotalSessionTime() == 0L) {
            MRGSSharedPreferences.newInstance("mrgservice.comon.analytics_shared_preferences").edit().putBoolean("allow_send_session_time_to_user", true).apply();
        }

        appsFlyerLib.anonymizeUser(useUdid);
        // Passing conversionCallback here routes every conversion and attribution result into the
        // inner class, which stores and forwards it.
        appsFlyerLib.init(devKey, conversionCallback, c.getApplicationContext());
        MRGSIntegrationCheck.getDiagnosticInfo(AppsFlyerIntegration.class).initialized = true;

        if (appsFlyerParams.isDebuggable()) {
            appsFlyerLib.setDebugLog(true);
            appsFlyerLib.setLogLevel(AFLogger.LogLevel.DEBUG);
        }

        // The OAID setting is read only at this point, so changing collectOaidEnabled after
        // initialize has no effect here.
        appsFlyerLib.setCollectOaid(collectOaidEnabled);
        String oneLinkUrl = appsFlyerParams.getAppInviteOneLink();
        if (MRGSStringUtils.isNotEmpty(oneLinkUrl)) {
            MRGSLog.d("MRGSAppsFlyer setAppInviteOneLink: "+oneLinkUrl);
            appsFlyerLib.setAppInviteOneLink(oneLinkUrl);
        }

        // isMRGSUserIdEnabled is not declared in this class and comes from the superclass; when
        // false, no customer user id is set or awaited.
        if (isMRGSUserIdEnabled) {
            if (appsFlyerParams.shouldUseDeviceIdAsUserId()) {
                MRGSDevice.getInstance().getOpenUDID(new v_2(5));
            } else {
                String customerUserId = MRGSUsers.getInstance().getCurrentUserId();
                if (customerUserId != null) {
                    appsFlyerLib.setCustomerUserId(customerUserId);
                } else if (appsFlyerParams.getWaitForCustomerUserIdEnabled()) {
                    MRGSLog.d("MRGSAppsFlyer wait customer user Id enabled");
                    waitingForCustomerUserId = true;
                    appsFlyerLib.waitForCustomerUserId(true);
                }
            }
        }

        // Registering this object makes onDeepLinking store results in deepLinkResult until
        // another listener is attached.
        if (appsFlyerParams.isUnifiedDeepLinkingEnabled()) {
            setDeepLinkListener(this);
        }

        // Without a cached TCF decision, AppsFlyer start is delayed for waitForTCF seconds
        long waitForTCF = appsFlyerParams.getWaitForTCF();
        if (waitForTCF > 0 && !storage.hasTctCache()) {
            MRGSLog.d(TAG + " TCF timer started");
            // Any earlier timer is cancelled first, so a repeated initialize never leaves two
            // delayed starts posted. The delay is in milliseconds, so waitForTCF 5 becomes 5000.
            stopTcfTimer();
            // The timer is stored in the field before it is posted, so stopTcfTimer and the
            // consent callbacks can find and cancel it.
            b timer = tcfTimer = new b(this, 14);
            mainHandler.postDelayed(timer, waitForTCF * 1000);
        }
    }

    @VisibleForTesting
    public final boolean isInitialized() {
        return params != null;
    }

    /**
     * Reads params once into a local so the null check and the debuggable check see the same
     * object; nothing is logged before initialize.
     */
    public final void logDebug(String message) {
        MRGSAppsFlyerParams params = this.params;
        if (params != null && params.isDebuggable()) {
            Log.d(TAG, message);
        }
    }

    /**
     * Builds the standard purchase fields in a sorted TreeMap. For example, quantity 2, revenue
     * 4.99 and USD give af_purchase with those values. The SDK currency code is set before
     * sending. The call goes through sendEvent, so it is cached while waiting for a customer user
     * id.
     */
    public final void sendPurchase(@NonNull String productId, @NonNull String transactionId, @NonNull String currencyId, int quantity, double revenue) {
        if (isInitialized()) {
            logDebug("sendPurchase: " + revenue + " " + currencyId);
            Map<String, Object> af_params = new TreeMap<>();
            af_params.put("af_content_id", productId);
            af_params.put("af_order_id", transactionId);
            af_params.put("af_currency", currencyId);
            af_params.put("af_quantity", quantity);
            af_params.put("af_revenue", revenue);
            AppsFlyerLib.getInstance().setCurrencyCode(currencyId);
            sendEvent("af_purchase", af_params);
        }
    }

    @Override
    public final void sendEvent(@NonNull String eventName, Map eventDetails) {
        if (!isInitialized()) {
            logDebug("sendEvent skipped, cause: AF isn't initialized yet - " + eventName + " = " + eventDetails);
            return;
        }
        if (waitingForCustomerUserId) {
            MRGSLog.d(TAG + "#sendEvent postponed, cause waitForCustomerUserId mode is active.");
            MRGSLog.d(TAG + "#sendEvent cache event - " + eventName + " = " + eventDetails);
            cachedEvents.add(new Pair<>(eventName, eventDetails));
            return;
        }

        logDebug("sendEvent " + eventName + " = " + eventDetails);
        MRGSDevice.getInstance().getOpenUDID(new SendEventCallback(this, eventDetails, eventName));
    }

    @Override
    public final void sendEvent(@NonNull String eventName, String eventDetails) {
        if (isInitialized()) {
            sendEvent(eventName, MRGSJson.mapWithString(eventDetails));
        }
    }

    public final void startAppsFlyer(@NonNull Context c) {
        if (isInitialized()) {
            // Only the first successful compareAndSet proceeds, so later calls from the timer or
            // the consent paths return without restarting.
            if (started.compareAndSet(false, true)) {

                // A cached decision is applied before start so the SDK starts with consent already
                // set. A MANUAL decision without stored consent falls back to a non-GDPR consent.
                if (params.getWaitForTCF() > 0) {
                    TCFType tcfType = storage.readTCFType();
                    if (tcfType != null) {
                        if (tcfType == TCFType.AUTOMATIC) {
                            MRGSLog.d(TAG + " Set automatic TCF consent from cache");
                            AppsFlyerLib.getInstance().enableTCFDataCollection(true);
                        } else if (tcfType == TCFType.MANUAL) {
                            AppsFlyerConsent afConsent = storage.readConsent();

                            if (afConsent == null) {
                                MRGSLog.d(TAG + " Cached consent is null, set consent as nonGDPR");
                                afConsent = AppsFlyerConsent.forNonGDPRUser();
                            }

                            MRGSLog.d(TAG + " Set manual TCF consent: " + afConsent);
                            AppsFlyerLib.getInstance().setConsentData(afConsent);
                        }
                    }
                }

                // A non-Activity context is replaced by the current activity when one exists;
                // otherwise the given context is used as is.
                if (!(c instanceof Activity)) {
                    Activity currentActivity = MRGService.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        c = currentActivity;
                    }
                }
                
                MRGSLog.d(TAG + " AppsFlyer is started: " + c);
                AppsFlyerLib.getInstance().start(c);
                MRGSIntegrationCheck.getDiagnosticInfo(AppsFlyerIntegration.class).started = true;

                // The callback is read once and cleared before it is invoked, so it runs for a
                // single start only.
                n_2 callback = startCallback;
                if (callback != null) {
                    startCallback = null;
                    callback.accept(c);
                }

                // The DMA start event is only sent when a first consent decision arrived and TCF
                // waiting is configured. Without a stored TCF type there is nothing to report, so
                // the method returns.
                if (consentPending && params.getWaitForTCF() > 0) {
                    TCFType tcfType = storage.readTCFType();
                    if (tcfType == null) {
                        return;
                    }

                    // This local map shadows the params field, which is why the config is read
                    // through this.params below.
                    Map<String, Object> params = new HashMap<>();

                    if (startedByTimer) {
                        params.put("startedByTimer", "true");
                        params.put("waitForTCF", this.params.getWaitForTCF());
                    }

                    if (tcfType == TCFType.AUTOMATIC) {
                        params.put("tcfString", MRGS.getTCFString(context));
                    } else if (tcfType == TCFType.MANUAL) {
                        AppsFlyerConsent afConsent = storage.readConsent();

                        if (afConsent == null) {
                            afConsent = AppsFlyerConsent.forNonGDPRUser();
                        }

                        Boolean dataUsage = afConsent.getHasConsentForDataUsage();
                        Boolean adsPersonalization = afConsent.getHasConsentForAdsPersonalization();

                        params.put("isUserSubjectToGDPR", afConsent.isUserSubjectToGDPR());
                        // Consents left unset (null) are reported as false.
                        params.put("dataUsage", dataUsage != null && dataUsage);
                        params.put("adsPersonalization", adsPersonalization != null && adsPersonalization);
                    }

                    // The same event goes both to the MRGS Tracker and through sendEvent to
                    // AppsFlyer, where it may be cached while waiting for a user id.
                    Tracker.getInstance().trackEvent("mrgs_dma_start", params);
                    sendEvent("mrgs_dma_start", params);
                }
            }
        }
    }
    
    public final void stopTcfTimer() {
        // The volatile field is copied to a local so the null check and removeCallbacks use the
        // same object; with no timer pending this does nothing.
        b tcfTimer = this.tcfTimer;
        if (tcfTimer != null) {
            mainHandler.removeCallbacks(tcfTimer);
            this.tcfTimer = null;
            MRGSLog.d(TAG + " TCF timer stopped");
        }
    }
    
    @Override
    @NonNull
    public final String getAppsFlyerId() {
        // Returns an empty string rather than null, both when the SDK has no id yet and when not
        // initialized.
        if (isInitialized()) {
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            return appsFlyerUID != null ? appsFlyerUID : "";
        }
        
        MRGSLog.d("MRGSAppsFlyer cannot get AppsFlyerID cause: MRGSAppsFlyer is disabled by config");
        return "";
    }

    @NonNull
    @Override
    public final String getCustomerUserId() {
        String customerUserId = null;
        if (isInitialized()) {
            // Reads the customer user id back from AppsFlyer properties under AppUserId; an unset
            // value becomes an empty string.
            customerUserId = AppsFlyerProperties.getInstance().getString("AppUserId");
        } else {
            MRGSLog.d("MRGSAppsFlyer cannot getCustomerUserId: MRGSAppsFlyer is disabled by config");
        }

        return customerUserId != null ? customerUserId : "";
    }

    @Override
    public final void onCMPConsentCollectionFinished() {
        MRGSLog.d(TAG + " Setting automatic TCF");
        if (!storage.hasTctCache()) {
            consentPending = true;
        }
        storage.write(TCFType.AUTOMATIC);

        if (!isInitialized()) {
            MRGSLog.d(TAG + " MRGSAnalytics wasn't initialized yet.");
            return;
        }
        
        // Start here only while the TCF timer is still pending
        if (tcfTimer != null) {
            MRGSLog.d(TAG + " Start AppsFlyer from automatic TCF");
            stopTcfTimer();
            startAppsFlyer(context);
        }
    }

    @Override
    public final void setConsentData(@NonNull AppsFlyerConsent consent) {
        // Stores the consent with MANUAL type, so startAppsFlyer applies it from storage. If the
        // timer already fired or was never posted, the consent is only stored here.
        Preconditions.checkNotNull(consent, "AppsFlyerConsent cannot be null.");

        MRGSLog.d(TAG + " consent was set: " + consent);
        if (!storage.hasTctCache()) {
            consentPending = true;
        }
        storage.write(TCFType.MANUAL, consent);

        if (!isInitialized()) {
            MRGSLog.d(TAG + " MRGSAnalytics wasn't initialized yet.");
            return;
        }

        // Start here only while the TCF timer is still pending
        if (tcfTimer != null) {
            MRGSLog.d(TAG + "Start apps flyer from set consent");
            stopTcfTimer();
            startAppsFlyer(context);
        }
    }

    @Override
    public final void setConversionListener(@NonNull MRGSAppsFlyerConversionListener listener) {
        conversionListener = Optional.of(listener);

        if (listener != null) {
            if (conversionData.isPresent()) {
                listener.onConversionDataSuccess(conversionData.get());
            }
            if (conversionFailure.isPresent()) {
                listener.onConversionDataFail(conversionFailure.get());
            }
            if (appOpenData.isPresent()) {
                listener.onAppOpenAttribution(appOpenData.get());
            }
            if (attributionFailure.isPresent()) {
                listener.onAttributionFailure(attributionFailure.get());
            }
        }
    }

    @Override
    public final void onDeepLinking(@NonNull DeepLinkResult deepLinkResult) {
        this.deepLinkResult = deepLinkResult;
        MRGSLog.vp("DeepLink set own result");
    }

    @Override
    public final void setDeepLinkListener(DeepLinkListener listener) {
        AppsFlyerLib.getInstance().subscribeForDeepLink(listener);
        DeepLinkResult result = deepLinkResult;
        if (result != null) {
            listener.onDeepLinking(result);
            deepLinkResult = null;
        }
    }

    /**
     * Each callback overwrites the stored value with the newest result and forwards it when a
     * listener is set. Maps are converted to JSON through MRGSMap. ofNullable means a null JSON or
     * error leaves the value empty and nothing is forwarded.
     */
    private class ConversionCallback implements AppsFlyerConversionListener {

        @Override
        public final void onConversionDataSuccess(Map<String, Object> map) {
            MRGSMap mrgsMap = new MRGSMap();
            mrgsMap.putAll(map);
            conversionData = Optional.ofNullable(mrgsMap.asJsonString());

            if (conversionListener.isPresent() && conversionData.isPresent()) {
                conversionListener.get().onConversionDataSuccess(conversionData.get());
            }
        }

        @Override
        public final void onConversionDataFail(String error) {
            conversionFailure = Optional.ofNullable(error);

            if (conversionListener.isPresent() && conversionFailure.isPresent()) {
                conversionListener.get().onConversionDataFail(conversionFailure.get());
            }
        }

        @Override
        public final void onAppOpenAttribution(Map<String, String> map) {
            MRGSMap mrgsMap = new MRGSMap();
            mrgsMap.putAll(map);
            appOpenData = Optional.ofNullable(mrgsMap.asJsonString());

            if (conversionListener.isPresent() && appOpenData.isPresent()) {
                conversionListener.get().onAppOpenAttribution(appOpenData.get());
            }
        }

        @Override
        public final void onAttributionFailure(String error) {
            attributionFailure = Optional.ofNullable(error);

            if (conversionListener.isPresent() && attributionFailure.isPresent()) {
                conversionListener.get().onAttributionFailure(attributionFailure.get());
            }
        }
    }
}
