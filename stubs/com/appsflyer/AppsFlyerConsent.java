// Stand-in for the AppsFlyer SDK's class of this name (outside code, an attribution service: plain).
package com.appsflyer;

public class AppsFlyerConsent {
    private final boolean isUserSubjectToGDPR;
    private final Boolean hasConsentForDataUsage;
    private final Boolean hasConsentForAdsPersonalization;

    private AppsFlyerConsent(boolean subjectToGDPR, Boolean dataUsage, Boolean adsPersonalization) {
        this.isUserSubjectToGDPR = subjectToGDPR;
        this.hasConsentForDataUsage = dataUsage;
        this.hasConsentForAdsPersonalization = adsPersonalization;
    }

    public static AppsFlyerConsent forNonGDPRUser() {
        return new AppsFlyerConsent(false, null, null);
    }

    public static AppsFlyerConsent forGDPRUser(boolean hasConsentForDataUsage, boolean hasConsentForAdsPersonalization) {
        return new AppsFlyerConsent(true, hasConsentForDataUsage, hasConsentForAdsPersonalization);
    }

    public boolean isUserSubjectToGDPR() {
        return isUserSubjectToGDPR;
    }

    public Boolean getHasConsentForDataUsage() {
        return hasConsentForDataUsage;
    }

    public Boolean getHasConsentForAdsPersonalization() {
        return hasConsentForAdsPersonalization;
    }

    @Override
    public String toString() {
        return "AppsFlyerConsent(isUserSubjectToGDPR=" + isUserSubjectToGDPR + ", hasConsentForDataUsage="
                + hasConsentForDataUsage + ", hasConsentForAdsPersonalization=" + hasConsentForAdsPersonalization + ")";
    }
}
