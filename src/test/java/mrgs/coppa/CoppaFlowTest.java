package mrgs.coppa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static games.my.mrgs.TestSdk.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.coppa.MRGSCOPPA;
import games.my.mrgs.coppa.MRGSCOPPAShowResult;
import games.my.mrgs.coppa.internal.CoppaStorage;
import games.my.mrgs.coppa.internal.ui.CoppaActivity;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.MRGSGDPRShowParams;
import games.my.mrgs.gdpr.MRGSGDRPShowResult;
import games.my.mrgs.internal.MRGServiceImpl;

import mrgsserver.MRGSServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

@RunWith(RobolectricTestRunner.class)
public class CoppaFlowTest {
    /**
     * App id registered on the server in startServer; the same id and "secret" are passed to
     * MRGService.start and MRGSGDPR.setup, so the three must agree.
     */
    private static final String APP = "88";
    private static MRGSServer server;

    /**
     * Each callback adds either its error (an MRGSError) or its result, so tests cast by position:
     * get(0) is the agreement outcome and get(1) any later COPPA outcome.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity game;
    private CoppaActivity screen;

    @BeforeClass
    public static void startServer() {
        server = MRGSServer.start(0);
        server.setApp(APP, "secret");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startFlow() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        MRGService.start(game, APP, "secret");
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(server.host());
        server.setLocation("127.0.0.1", "US", "Texas", "Austin");
        // Default lifetime for every test; a test needing another one sets it after this runs, as
        // the expired-token test does with 0.
        server.setTokenLifetime(600);
    }


    private void showAgreement(boolean restrict) {
        // The last flag decides what a minor sees: true leads to the "not available for you" page,
        // false to the parent's email page. The 1 matches the agreement version the parent test
        // later finds accepted.
        server.setCompliance(APP, 1, "MY.GAMES", true, restrict);
        MRGSGDPR gdpr = MRGSGDPR.getInstance();
        gdpr.setup(game, APP, "secret");
        MRGSGDPRShowParams params = new MRGSGDPRShowParams();
        params.setAutomaticCOPPAFlowEnabled(true);
        gdpr.showAgreement(game, params, (result, error) -> results.add(error != null ? error : result));
        // One-element array so the lambda can keep the intent it polled. Robolectric only records
        // activities started by the game, so the CoppaActivity is built by hand from that intent.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(game).getNextStartedActivity()) != null);
        screen = Robolectric.buildActivity(CoppaActivity.class, started[0]).setup().get();
    }

    private void open(String link) {
        // Feeds the link to the presenter as a WebView link click would, without any real
        // navigation.
        screen.presenter.onShouldOverrideUrlLoading(link);
    }

    private String page() {
        // Only pages loaded through loadDataWithBaseURL are seen here, and only the latest one.
        return shadowOf(screen.webView).getLastLoadDataWithBaseURL().data;
    }

    private void awaitPage(String text) {
        await(() -> page().contains(text));
    }

    private String lastError() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void anAdultClosesTheFlowAndAMinorIsRestrictedWhenThatIsOn() {
        showAgreement(true);
        awaitPage("When is your birthday?");
        open("mrgscoppa://birthday?adult=0");
        awaitPage("not available for you");
        screen.onBackPressed();
        awaitPage("When is your birthday?");

        open("mrgscoppa://birthday?adult=1");
        assertTrue(screen.isFinishing());
        await(() -> !results.isEmpty());
        assertEquals(MRGSGDRPShowResult.Reason.NOT_COMPLIANT, ((MRGSGDRPShowResult) results.get(0)).getReason());
        MRGSCOPPA.getInstance().showCoppaFlowIfNeed(game, (result, error) -> results.add(result));
        assertEquals(MRGSCOPPAShowResult.Reason.USER_OVERAGED, ((MRGSCOPPAShowResult) results.get(1)).reason);
    }

    @Test
    public void theParentsConfirmationAcceptsTheAgreement() throws Exception {
        showAgreement(false);
        open("mrgscoppa://birthday?adult=0");
        awaitPage("Parent's email");
        open("mrgscoppa://email?address=not-an-email");
        assertEquals("Please enter a valid email address.", lastError());

        open("mrgscoppa://email?address=%20parent@example.com%20");
        awaitPage("parent@example.com");
        assertEquals(1, new CoppaStorage().readEmails().size());
        open("mrgscoppa://resend");
        assertEquals("You can send the email again in 5 minutes", lastError());

        HttpsURLConnection link = (HttpsURLConnection) new URL(server.confirmationLinks.get(0)).openConnection();
        assertEquals(200, link.getResponseCode());
        open("mrgscoppa://check");
        await(() -> screen.isFinishing());
        assertTrue(new CoppaStorage().readEmails().isEmpty());
        assertEquals(1, MRGSGDPR.getInstance().getAcceptedAgreement(game).version);
        await(() -> !results.isEmpty());
        assertEquals(MRGSGDRPShowResult.Reason.NO_AGREEMENT_UPDATES, ((MRGSGDRPShowResult) results.get(0)).getReason());
    }

    @Test
    public void expiredTokensAreDroppedAndBackClosesTheFlowAsUserClosed() {
        server.setTokenLifetime(0);
        showAgreement(false);
        open("mrgscoppa://birthday?adult=0");
        open("mrgscoppa://email?address=parent@example.com");
        awaitPage("We sent a confirmation link");
        open("mrgscoppa://check");
        awaitPage("Parent's email");
        assertEquals("All confirmation links have expired. Please enter the email again.", lastError());
        assertTrue(new CoppaStorage().readEmails().isEmpty());

        screen.onBackPressed(); // to the email page before the check page
        assertFalse(page().contains("We sent a confirmation link"));
        screen.onBackPressed();
        screen.onBackPressed();
        await(() -> screen.isFinishing());
        await(() -> !results.isEmpty());
        // Closing by back is reported as an MRGSError with code -2 rather than as a result, and no
        // passed reason is stored.
        assertEquals(-2, ((MRGSError) results.get(0)).getErrorCode());
        assertNull(new CoppaStorage().getPassedReason());
    }
}
