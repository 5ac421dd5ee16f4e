/*
 * Minimal activity that loads one URL from its intent into a WebView and sets the title when one
 * is given. The agreement dialog starts it for external links when the options ask for that.
 */
package games.my.mrgs.gdpr.internal.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows a web page with a title.
 */
public final class MRGSWebViewActivity extends Activity {

	public static void start(@NonNull Context context, @Nullable String title, @NonNull String url) {
		final Intent intent = new Intent(context, MRGSWebViewActivity.class).putExtra("title", title).putExtra("url", url);
		// Starting an activity from a context that is not an Activity needs
		// FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		final WebView webView = new WebView(this);
		// A plain WebViewClient keeps navigation inside this WebView instead of handing links to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}
}
