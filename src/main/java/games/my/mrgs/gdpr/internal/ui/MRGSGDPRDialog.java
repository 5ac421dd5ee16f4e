/*
 * Shows the agreement as a full-screen dialog. show reads the asset file, fills in the
 * localization texts and then {{publisher}} and {{host}}, and passes the finished HTML to the
 * constructor. The constructor loads it into a WebView and routes every link through onLink. A
 * mrgsgdpr link dismisses the dialog and reports to the receiver, and cancelling reports a
 * decline.
 */
package games.my.mrgs.gdpr.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import games.my.mrgs.gdpr.internal.GDPRDialogResultReceiver;
import games.my.mrgs.gdpr.internal.ShowOptions;
import games.my.mrgs.gdpr.internal.ui.web.MRGSWebViewActivity;
import games.my.mrgs.internal.api.HostProvider;
import games.my.mrgs.utils.MRGSStreamUtils;

import java.io.IOException;

/**
 * The agreement screen: the agreement page from the assets with the localization's texts. Its
 * links mrgsgdpr://accept (with advertising=1 when advertising is accepted too) and
 * mrgsgdpr://decline answer it; other links open outside it.
 */
public final class MRGSGDPRDialog extends Dialog {
	@NonNull
	public final WebView webView;
	@NonNull
	private final ShowOptions options;
	@NonNull
	private final GDPRDialogResultReceiver receiver;

	private MRGSGDPRDialog(@NonNull Activity activity, @NonNull ShowOptions options, @NonNull GDPRDialogResultReceiver receiver,
			@NonNull String page) {
		super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
		this.options = options;
		this.receiver = receiver;
		webView = new WebView(activity);
		webView.setBackgroundColor(options.backgroundColor);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onLink(url);
			}
		});
		// The asset base URL lets relative links and images in the page resolve to other asset
		// files.
		webView.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
		setContentView(webView);
		// Cancelling, for example with Back, reports a decline without advertising. The dismiss
		// call in onLink does not trigger this listener.
		setOnCancelListener(dialog -> receiver.onAgreementAccepted(false, false));
	}

	public static void show(@NonNull Activity activity, @NonNull ShowOptions options, @NonNull GDPRDialogResultReceiver receiver)
			throws IOException {
		// Throws IOException when the file is not among the assets, before any dialog is built.
		String page = MRGSStreamUtils.streamToString(activity.getAssets().open(options.fileName));
		if (options.localization != null) {
			// Localization runs first, so {{publisher}} or {{host}} inside a localized text is
			// replaced too, and a localization key named publisher or host takes precedence over
			// these values.
			page = options.localization.apply(page);
		}
		final String host = options.host != null ? options.host : HostProvider.getInstance().getCurrentHost();
		page = page.replace("{{publisher}}", options.publisher).replace("{{host}}", host);
		new MRGSGDPRDialog(activity, options, receiver, page).show();
	}

	private boolean onLink(@NonNull String url) {
		final Uri uri = Uri.parse(url);
		if ("mrgsgdpr".equals(uri.getScheme())) {
			dismiss();
			receiver.onAgreementAccepted("accept".equals(uri.getHost()), "1".equals(uri.getQueryParameter("advertising")));
		} else if (options.externalLinksInWebView) {
			MRGSWebViewActivity.start(getContext(), null, url);
		} else {
			getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
		// Returning true stops the WebView from loading any link itself, so the agreement page
		// stays in place.
		return true;
	}
}
