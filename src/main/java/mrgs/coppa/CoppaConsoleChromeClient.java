/*
 * Logs every JavaScript console message from the WebView with its level under a debug tag, then
 * returns the default client's result.
 */
package mrgs.coppa;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class CoppaConsoleChromeClient extends WebChromeClient {

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("MRGSCoppaDialog", "onConsoleMessage " + String.format("%s - %s",
                consoleMessage.messageLevel(),
                consoleMessage.message())
        );

        return super.onConsoleMessage(consoleMessage);
    }
}
