/*
 * Persists the TCF decision in a private preferences file. Each write clears the file first, so it
 * holds one decision at a time. Readers rebuild the type and the AppsFlyer consent from what is
 * there.
 */
package games.my.mrgs.analytics.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.appsflyer.AppsFlyerConsent;

/**
 * The cached TCF decision: its type and, for MANUAL, the host's consent.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Storage {

    /**
     * Keys inside the file; GDPR, DATA_USAGE and ADS_PERSONALIZATION are written only together
     * with a consent.
     */
    private static final String TYPE = "tcf_type";
    private static final String GDPR = "tcf_subject_to_gdpr";
    private static final String DATA_USAGE = "tcf_data_usage";
    private static final String ADS_PERSONALIZATION = "tcf_ads_personalization";

    private final Context context;

    public Storage(Context context) {
        this.context = context;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("mrgservice.analytics.tcf", Context.MODE_PRIVATE);
    }

    /**
     * True once either write has run, since both store the type.
     */
    public boolean hasTctCache() {
        return readTCFType() != null;
    }

    @Nullable
    public TCFType readTCFType() {
        final String type = preferences().getString(TYPE, null);
        // valueOf throws IllegalArgumentException when the stored name matches no constant.
        return type != null ? TCFType.valueOf(type) : null;
    }

    /**
     * The MANUAL consent, null when none is stored.
     */
    @Nullable
    public AppsFlyerConsent readConsent() {
        final SharedPreferences preferences = preferences();
        // The GDPR key marks a stored consent; a type-only write clears it, so such a decision
        // reads back as null here.
        if (!preferences.contains(GDPR)) {
            return null;
        }
        if (!preferences.getBoolean(GDPR, false)) {
            return AppsFlyerConsent.forNonGDPRUser();
        }
        // A missing usage or personalization key reads as false, so an unanswered question comes
        // back as a refusal.
        return AppsFlyerConsent.forGDPRUser(preferences.getBoolean(DATA_USAGE, false), preferences.getBoolean(ADS_PERSONALIZATION, false));
    }

    /**
     * Stores the type and drops any stored consent.
     */
    public void write(@NonNull TCFType type) {
        // On apply, clear() takes effect before the puts of the same editor, so the old consent
        // goes and the new type stays.
        preferences().edit().clear().putString(TYPE, type.name()).apply();
    }

    public void write(@NonNull TCFType type, @NonNull AppsFlyerConsent consent) {
        final SharedPreferences.Editor editor = preferences().edit().clear()
                .putString(TYPE, type.name())
                .putBoolean(GDPR, consent.isUserSubjectToGDPR());
        // The answers are boxed Booleans; a null answer is not written, and readConsent later
        // reads it as false.
        if (consent.getHasConsentForDataUsage() != null) {
            editor.putBoolean(DATA_USAGE, consent.getHasConsentForDataUsage());
        }
        if (consent.getHasConsentForAdsPersonalization() != null) {
            editor.putBoolean(ADS_PERSONALIZATION, consent.getHasConsentForAdsPersonalization());
        }
        editor.apply();
    }
}
