// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain). It keeps what it is given and logs each call.
package com.appsflyer;

import android.content.Context;

import com.appsflyer.deeplink.DeepLinkListener;

import java.util.Map;
import java.util.UUID;

import standin.StandIn;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();
    private boolean started;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void setHost(String prefix, String host) {
        StandIn.log("AppsFlyerLib.setHost", prefix, host);
    }

    public void anonymizeUser(boolean anonymize) {
        StandIn.log("AppsFlyerLib.anonymizeUser", anonymize);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        StandIn.log("AppsFlyerLib.init", devKey, listener, context);
        return this;
    }

    public void setDebugLog(boolean debug) {
        StandIn.log("AppsFlyerLib.setDebugLog", debug);
    }

    public void setLogLevel(AFLogger.LogLevel level) {
        StandIn.log("AppsFlyerLib.setLogLevel", level);
    }

    public void setCollectOaid(boolean collect) {
        StandIn.log("AppsFlyerLib.setCollectOaid", collect);
    }

    public void setAppInviteOneLink(String oneLink) {
        StandIn.log("AppsFlyerLib.setAppInviteOneLink", oneLink);
    }

    public void setCustomerUserId(String id) {
        StandIn.log("AppsFlyerLib.setCustomerUserId", id);
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        StandIn.log("AppsFlyerLib.setCustomerIdAndLogSession", id, context);
        // Stores the id but, unlike AppsFlyer, starts no session, so getAppsFlyerUID stays null if
        // start() was never called.
        AppsFlyerProperties.getInstance().set("AppUserId", id);
    }

    public void waitForCustomerUserId(boolean wait) {
        StandIn.log("AppsFlyerLib.waitForCustomerUserId", wait);
    }

    public void enableTCFDataCollection(boolean enable) {
        StandIn.log("AppsFlyerLib.enableTCFDataCollection", enable);
    }

    public void setConsentData(AppsFlyerConsent consent) {
        StandIn.log("AppsFlyerLib.setConsentData", consent);
    }

    public void start(Context context) {
        StandIn.log("AppsFlyerLib.start", context);
        started = true;
    }

    /** The device id of this install, known once the SDK has started. */
    public String getAppsFlyerUID(Context context) {
        // Null until start() in this stub, and a fresh random id in each process, whereas
        // AppsFlyer keeps one id for each install.
        return started ? uid : null;
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        StandIn.log("AppsFlyerLib.subscribeForDeepLink", listener);
    }

    public void setCurrencyCode(String currencyCode) {
        StandIn.log("AppsFlyerLib.setCurrencyCode", currencyCode);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        StandIn.log("AppsFlyerLib.logEvent", eventName, eventValues);
    }
}
