package example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import games.my.mrgs.MRGService;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.analytics.MRGSAppsFlyerParams;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.MRGSGDPRShowParams;
import games.my.mrgs.internal.MRGServiceImpl;

/**
 * A game's activity doing the host's part: it starts the SDK against the server in the "host" extra,
 * starts analytics with AppsFlyer, sets up GDPR and shows the agreement, the COPPA flow first when
 * the compliance info asks for it.
 */
public class GameActivity extends Activity {
    public static final String APP_ID = "1001";
    public static final String APP_SECRET = "example-secret";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(getIntent().getStringExtra("host"));
        MRGService.start(this, APP_ID, APP_SECRET);
        MRGSAnalytics.getInstance().start(new MRGSAppsFlyerParams("example-dev-key"));

        MRGSGDPR gdpr = MRGSGDPR.getInstance();
        gdpr.setup(this, APP_ID, APP_SECRET);
        MRGSGDPRShowParams params = new MRGSGDPRShowParams();
        params.setAutomaticCOPPAFlowEnabled(true);
        gdpr.showAgreement(this, params, (result, error) -> Log.i("Game", "agreement: " + (error != null ? error : result)));
    }
}
