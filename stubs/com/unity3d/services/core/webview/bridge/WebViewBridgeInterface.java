// Stand-in for the Unity SDK's class of this name (outside code).
package com.unity3d.services.core.webview.bridge;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.WebMessageCompat;

import standin.StandIn;

public class WebViewBridgeInterface {
    public void onHandleCallback(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
        StandIn.log("WebViewBridgeInterface.onHandleCallback", view, message, sourceOrigin, isMainFrame, replyProxy);
    }
}
