/*
 * Static helpers that ask a rewarded interstitial ad API for a fresh load-config builder or
 * show-config builder and return it unchanged.
 */
package ads.config;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class AdConfigs {
    public static Ad.LoadConfigBuilder buildLoadConfig(RewardedInterstitialAdApi api) {
        return api.buildLoadAdConfig();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(RewardedInterstitialAdApi api) {
        return api.buildShowAdConfig();
    }
}
