/*
 * Drives the game's whole consent path in one test. It sets up the server with the app, its
 * compliance and a location, then launches GameActivity with the server's address as the "host"
 * extra. It then waits for each screen and answers it in turn: first the COPPA screen, then the
 * agreement dialog. Each wait runs the main looper, so work posted to the main thread happens
 * while the test polls. When the server holds at least two GDPR events, it prints the game's log
 * lines and every request the server got.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import games.my.mrgs.coppa.internal.ui.CoppaActivity;
import games.my.mrgs.gdpr.internal.ui.MRGSGDPRDialog;

import mrgsserver.MRGSServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Runs GameActivity under Robolectric against the MRGS server stand-in, as a user in Germany of a
 * project under COPPA who says they are an adult and accepts the agreement; prints what it shows
 * and what reached the server.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    /**
     * Polls at most 1000 times, running queued main-looper tasks and sleeping 10 ms between
     * checks, so it gives up after about ten seconds of sleep without failing; the caller's next
     * step then meets whatever state exists.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static void print(String what, WebView view) {
        String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
        // Flattens the HTML last loaded with a base URL into text: each script block, tag or
        // whitespace run becomes one space, and (?s) lets a script block span lines.
        System.out.println("SHOWS " + what + ": " + page.replaceAll("(?s)<script.*?</script>|<[^>]+>|\\s+", " ").trim());
    }

    @Test
    public void run() throws Exception {
        MRGSServer server = MRGSServer.start(0);
        server.setApp(GameActivity.APP_ID, GameActivity.APP_SECRET);
        server.setCompliance(GameActivity.APP_ID, 1, "Example Games", true, false);
        server.setLocation("127.0.0.1", "DE", "Berlin", "Berlin");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("host", server.host());
        Activity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

        // A one-element array lets the lambda store the started intent, since a captured local
        // must be effectively final.
        Intent[] coppa = new Intent[1];
        await(() -> (coppa[0] = shadowOf(game).getNextStartedActivity()) != null);
        CoppaActivity screen = Robolectric.buildActivity(CoppaActivity.class, coppa[0]).setup().get();
        print("the COPPA screen", screen.webView);
        // Answers the COPPA page as an adult by handing the presenter the URL the page would
        // navigate to.
        screen.presenter.onShouldOverrideUrlLoading("mrgscoppa://birthday?adult=1");

        await(() -> ShadowDialog.getLatestDialog() instanceof MRGSGDPRDialog);
        MRGSGDPRDialog dialog = (MRGSGDPRDialog) ShadowDialog.getLatestDialog();
        print("the agreement", dialog.webView);
        // Sends the accept link through the dialog's own WebViewClient, the same path a navigation
        // inside the page would take.
        shadowOf(dialog.webView).getWebViewClient().shouldOverrideUrlLoading(dialog.webView, "mrgsgdpr://accept");
        await(() -> server.gdprEvents.size() >= 2);

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Game")) {
            System.out.println("GAME " + item.msg);
        }
        for (String request : server.requests) {
            System.out.println("SERVER got " + request);
        }
        server.stop();
    }
}
