/*
 * Checks that AdConfigs returns the very builders a RewardedInterstitialAdApi creates, neither
 * copies nor new ones.
 */
package ads.config;

import static org.junit.Assert.assertSame;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

import org.junit.Test;

public class AdConfigsTest {

    @Test
    public void bothBuildersComeFromTheApi() {
        // Empty anonymous builders are enough, since the test only compares identity.
        Ad.LoadConfigBuilder load = new Ad.LoadConfigBuilder() { };
        FullScreenAd.ShowConfigBuilder show = new FullScreenAd.ShowConfigBuilder() { };
        RewardedInterstitialAdApi api = new RewardedInterstitialAdApi() {
            @Override
            public Ad.LoadConfigBuilder buildLoadAdConfig() {
                return load;
            }

            @Override
            public FullScreenAd.ShowConfigBuilder buildShowAdConfig() {
                return show;
            }
        };
        // assertSame compares references, so a builder that AdConfigs wrapped or rebuilt would
        // fail here.
        assertSame(load, AdConfigs.buildLoadConfig(api));
        assertSame(show, AdConfigs.buildShowConfig(api));
    }
}
