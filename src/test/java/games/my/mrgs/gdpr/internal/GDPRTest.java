/*
 * Runs the GDPR agreement flow against a local fake server that is started once for the class and
 * shared by every test. Before each test, setUp starts the SDK on a new activity and points it at
 * that server. It also sets a compliance record with version 1 and a DE location, clears the
 * cached geo-IP result and builds a new GDPR. The helpers shouldShow, show and answerDialog call
 * the asynchronous API, add the callback's argument to results and poll with await until an answer
 * arrives. show also stops as soon as an agreement dialog is open, so a test can then answer that
 * dialog through its web view.
 */
package games.my.mrgs.gdpr.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static games.my.mrgs.TestSdk.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGService;
import games.my.mrgs.ccpa.MRGSCCPA;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.MRGSGDPRAcceptedAgreement;
import games.my.mrgs.gdpr.MRGSGDPRShowParams;
import games.my.mrgs.gdpr.MRGSGDPRShowReason;
import games.my.mrgs.gdpr.MRGSGDRPShowResult;
import games.my.mrgs.gdpr.internal.statistics.GDPREventManager;
import games.my.mrgs.gdpr.internal.ui.MRGSGDPRDialog;
import games.my.mrgs.internal.GeoIpFetcher;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.MRGSSharedPreferences;

import mrgsserver.MRGSServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDPRTest {
    /**
     * The same app id and secret are registered on the server and passed to every SDK start, so
     * requests authenticate.
     */
    static final String APP = "77";
    static MRGSServer server;

    /**
     * Holds whatever the last helper's callback received: a show reason, a show result or an
     * MRGSError. Each helper clears it first, so index 0 is always the answer to the latest call.
     */
    private final List<Object> results = new ArrayList<>();
    private Activity activity;
    private GDPR gdpr;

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
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MRGService.start(activity, APP, "secret");
        ((MRGServiceImpl) MRGService.getInstance()).getHost().setHost(server.host());
        // Compliance record version 1 for the publisher string; the later tests change the version
        // and the publisher to trigger update reasons.
        server.setCompliance(APP, 1, "MY.GAMES", false, false);
        server.setLocation("127.0.0.1", "DE", "Berlin", "Berlin");
        // Without clearing, the fetcher would return the location kept from an earlier test
        // instead of the one just set, as GeoIpFetcherTest shows for later callers.
        GeoIpFetcher.INSTANCE.geoIpInfo = null;
        gdpr = new GDPR();
    }


    private MRGSGDPRShowReason shouldShow() {
        results.clear();
        // The agreement argument of the callback is ignored; only the reason is kept.
        gdpr.shouldShowAgreement(activity, (reason, agreement) -> results.add(reason));
        await(() -> !results.isEmpty());
        return (MRGSGDPRShowReason) results.get(0);
    }

    private Object show() {
        // Clears Robolectric's record of shown dialogs, so a dialog left from an earlier call
        // cannot end the wait.
        ShadowDialog.reset();
        results.clear();
        gdpr.showAgreement(activity, (result, error) -> results.add(error != null ? error : result));
        await(() -> !results.isEmpty() || ShadowDialog.getLatestDialog() instanceof MRGSGDPRDialog);
        // Null means the dialog is open and not yet answered; otherwise the value is the error if
        // one was passed, else the result.
        return results.isEmpty() ? null : results.get(0);
    }

    private void answerDialog(String link) {
        MRGSGDPRDialog dialog = (MRGSGDPRDialog) ShadowDialog.getLatestDialog();
        // Hands the link straight to the web view client, as a page navigation would, so the
        // dialog reacts as if its button had been pressed; the wait then ends when the show
        // callback fires.
        shadowOf(dialog.webView).getWebViewClient().shouldOverrideUrlLoading(dialog.webView, link);
        await(() -> !results.isEmpty());
    }

    @Test
    public void shouldShowAgreementFollowsTheRegionTheVersionAndThePublisher() {
        // Calling before setup throws at once, with no callback.
        assertThrows(IllegalStateException.class, () -> gdpr.shouldShowAgreement(activity, (r, a) -> { }));
        gdpr.setup(activity, APP, "secret");
        // Nothing has been accepted yet and the location is DE, so the reason is INITIAL.
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow());

        server.setLocation("127.0.0.1", "KR", "Seoul", "Seoul");
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow());
        // Under the default settings a US location needs no agreement; onlyEU(false) makes it
        // INITIAL, and onlyEU(true) restores the default for the rest of the test.
        server.setLocation("127.0.0.1", "US", "Texas", "Austin");
        assertEquals(MRGSGDPRShowReason.NONE, shouldShow());
        gdpr.onlyEU(false);
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow());
        gdpr.onlyEU(true);

        // After version 1 is accepted the reason is NONE. Version 2 on the server gives
        // VERSION_UPDATE. When version 3 and a new publisher arrive together, PUBLISHER_UPDATE is
        // the reported reason.
        gdpr.onAgreementAccepted(activity, false);
        assertEquals(MRGSGDPRShowReason.NONE, shouldShow());
        server.setCompliance(APP, 2, "MY.GAMES", false, false);
        assertEquals(MRGSGDPRShowReason.VERSION_UPDATE, shouldShow());
        server.setCompliance(APP, 3, "Other", false, false);
        assertEquals(MRGSGDPRShowReason.PUBLISHER_UPDATE, shouldShow());

        gdpr.resetModule(activity);
        // With the stored acceptance cleared, one failed compliance request (500) still ends in an
        // INITIAL answer.
        server.failNext(1, 500);
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow());
    }

    @Test
    public void acceptingTheAgreementStoresItAndDecliningIsAnError() {
        gdpr.setup(activity, APP, "secret");
        server.setCompliance(APP, 4, "MY.GAMES", false, false);
        // Counts the events received so far, so the events caused by this test can be found by
        // offset.
        int events = server.gdprEvents.size();
        assertNull(show());
        answerDialog("mrgsgdpr://decline");
        // Declining reports an MRGSError with the text "Canceled" and stores no agreement.
        assertEquals("Canceled", ((MRGSError) results.get(0)).getErrorText());
        assertNull(gdpr.getAcceptedAgreement(activity));

        assertNull(show());
        answerDialog("mrgsgdpr://accept?advertising=1");
        MRGSGDRPShowResult result = (MRGSGDRPShowResult) results.get(0);
        assertEquals(MRGSGDRPShowResult.Reason.AGREEMENT_ACCEPTED, result.getReason());
        MRGSGDPRAcceptedAgreement accepted = gdpr.getAcceptedAgreement(activity);
        // The stored agreement takes version 4 and the publisher from the server record set at the
        // start of this test. advertising=1 in the link sets withAdvertising.
        assertEquals(4, accepted.version);
        assertEquals("MY.GAMES", accepted.publisher);
        assertTrue(accepted.withAdvertising);
        assertTrue(accepted.time > 0);
        assertEquals(4, result.getAcceptedAgreement().version);
        // Events arrive asynchronously. The test waits for three new ones and checks that the
        // third carries action accept.
        await(() -> server.gdprEvents.size() == events + 3);
        assertTrue(server.gdprEvents.toString(), server.gdprEvents.get(events + 2).contains("\"action\":\"accept\""));

        // With nothing changed, show answers NO_AGREEMENT_UPDATES without opening a dialog. After
        // a reset, a US location gives NOT_COMPLIANT.
        assertEquals(MRGSGDRPShowResult.Reason.NO_AGREEMENT_UPDATES, ((MRGSGDRPShowResult) show()).getReason());
        gdpr.resetModule(activity);
        server.setLocation("127.0.0.1", "US", "Texas", "Austin");
        assertEquals(MRGSGDRPShowResult.Reason.NOT_COMPLIANT, ((MRGSGDRPShowResult) show()).getReason());
    }

    @Test
    public void aDyingActivityOrAMissingAssetIsReportedAsAnError() {
        gdpr.setup(activity, APP, "secret");
        // The activity is finished before show, so attaching the dialog fails and the failure
        // comes back as the callback's error.
        activity.finish();
        assertTrue(((MRGSError) show()).getErrorText().startsWith("Couldn't attach an agreement window"));

        List<MRGSError> errors = new ArrayList<>();
        // Errors from showAgreementAtActivity arrive through this listener rather than a callback
        // argument.
        gdpr.setOnShowListener(new MRGSGDPR.OnShowListener() {
            @Override
            public void onAgreementAccepted(MRGSGDRPShowResult result) {
            }

            @Override
            public void onAgreementError(MRGSError error) {
                errors.add(error);
            }
        });
        // A new activity is needed because the first one has been finished.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        gdpr.showAgreementAtActivity(other, APP, "missing.html");
        await(() -> !errors.isEmpty());
        assertEquals("Couldn't showAgreement cause: missing.html", errors.get(0).getErrorText());
    }

    @Test
    public void complianceFallsBackToTheCacheAndDeprecatedEntryPointsAnswer() {
        gdpr.setup(activity, APP, "secret");
        assertEquals(MRGSGDPRShowReason.INITIAL, shouldShow());
        // The first check has already loaded compliance, so checkCompliance still reports DE when
        // its next request fails with 500.
        server.failNext(1, 500);
        List<ComplianceInfo> infos = new ArrayList<>();
        gdpr.checkCompliance(activity, APP, infos::add);
        await(() -> !infos.isEmpty());
        assertEquals("DE", infos.get(0).getCountry());

        assertEquals(3, gdpr.getLocalizations(activity).size());
        assertTrue(gdpr.getSupportedLocalizations(activity).contains("ru"));

        List<Boolean> statuses = new ArrayList<>();
        // Both deprecated checks answer true for the DE location; the wait needs two answers.
        gdpr.checkIfUserGetsUnderGDPR(activity, APP, statuses::add);
        gdpr.shouldShowGDPR(activity, APP, true, statuses::add);
        await(() -> statuses.size() == 2);
        assertEquals(List.of(true, true), statuses);

        // The deprecated setter stores the current server version, 1, together with a positive
        // acceptance time.
        gdpr.setUserHasAcceptedAgreement(activity, true, true, APP);
        assertEquals(1, gdpr.getAgreedVersion(activity));
        assertTrue(gdpr.getAgreementTime(activity) > 0);
    }

    @Test
    public void unsentEventsAreSentAgainWhenTheAppStarts() {
        // One failed send makes the manager store the event under "unsent" in the mrgsgdpr.events
        // preferences, and the server's event count stays unchanged.
        GDPREventManager events = new GDPREventManager();
        int sent = server.gdprEvents.size();
        server.failNext(1, 500);
        events.sendOpenAgreementEvent(APP, 1);
        await(() -> MRGSSharedPreferences.newInstance("mrgsgdpr.events").contains("unsent"));
        assertEquals(sent, server.gdprEvents.size());

        // A GDPR built around that same manager is set up, and creating another activity
        // afterwards is what this test relies on to trigger the resend. The resent event carries a
        // deviceId field.
        new GDPR(new MRGSGDPRShowParams(), events, new ComplianceCenter(new VersionHandler(), events)).setup(activity, APP, "secret");
        Robolectric.buildActivity(Activity.class).setup();
        await(() -> server.gdprEvents.size() == sent + 1);
        assertTrue(server.gdprEvents.get(sent).contains("\"deviceId\":\""));
    }

    @Test
    public void ccpaFollowsTheLocationAndTheStoredPreference() {
        // California location. No check has run yet, so the button is hidden at first.
        server.setLocation("127.0.0.1", "US", "California", "Los Angeles");
        gdpr.setup(activity, APP, "secret");
        assertFalse(gdpr.shouldShowCCPAButton(activity));
        shouldShow();
        // The CCPA state is set asynchronously after the agreement check, so the test waits for it
        // before asking again.
        await(() -> MRGSCCPA.getInstance().isUnderCCPA());
        assertTrue(gdpr.shouldShowCCPAButton(activity));

        // Reset clears the CCPA state. A stored user preference of 1 then makes the button show
        // even though the user is no longer marked as under CCPA.
        gdpr.resetModule(activity);
        assertFalse(MRGSCCPA.getInstance().isUnderCCPA());
        gdpr.setUserChangedCCPAPreferences(activity, 1);
        assertEquals(1, gdpr.getCurrentCCPAUserPreference(activity));
        assertTrue(gdpr.shouldShowCCPAButton(activity));
    }
}
