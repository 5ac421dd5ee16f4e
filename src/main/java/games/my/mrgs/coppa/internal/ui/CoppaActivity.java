/*
 * start puts the options, as a Bundle, and the result receiver into the launching intent. onCreate
 * restores both and builds a WebView with a loader text over it in a FrameLayout. It then hands
 * the view, options, storage and receiver to a CoppaPresenter that loads the content. WebView link
 * clicks, main-frame load errors, the back button and destruction are all forwarded to that
 * presenter.
 */
package games.my.mrgs.coppa.internal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.coppa.MRGSCOPPAException;
import games.my.mrgs.coppa.internal.CoppaStorage;
import games.my.mrgs.coppa.internal.ResultHandler;

import java.io.IOException;

import mrgs.coppa.CoppaConsoleChromeClient;
import mrgs.coppa.CoppaPresenter;

/**
 * The COPPA screen: the pages in a WebView, a loader over them and error messages.
 */
public final class CoppaActivity extends Activity implements Contract.View {
	public WebView webView;
	public TextView loader;
	public CoppaPresenter presenter;

	public static void start(@NonNull Activity activity, @NonNull CoppaOptions options, @NonNull ResultReceiver receiver) {
		activity.startActivity(new Intent(activity, CoppaActivity.class)
				.putExtra("options", options.toBundle())
				.putExtra("receiver", receiver));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the options, so that even a bad options bundle can be reported to the
		// caller.
		final ResultReceiver receiver = getIntent().getParcelableExtra("receiver");
		final CoppaOptions options;
		try {
			// Any failure to read the options, such as a missing bundle or malformed texts, ends
			// the screen with an unknown error. presenter then stays null, which onDestroy checks.
			options = CoppaOptions.fromBundle(getIntent().getBundleExtra("options"));
		} catch (Exception e) {
			MRGSLog.error("MRGSCOPPA: bad screen options", e);
			ResultHandler.sendError(receiver, MRGSCOPPAException.unknownError());
			finish();
			return;
		}
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new CoppaConsoleChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				presenter.onShouldOverrideUrlLoading(url);
				// Every link goes to the presenter, and returning true stops the WebView from
				// loading it, so pages never navigate by themselves.
				return true;
			}

			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// Only the page's own load failure is reported; failed subresources such as images
				// are ignored.
				if (request.isForMainFrame()) {
					presenter.onReceivedError(new IOException(String.valueOf(error.getDescription())));
				}
			}
		});
		loader = new TextView(this);
		loader.setGravity(Gravity.CENTER);
		loader.setBackgroundColor(Color.WHITE);
		loader.setTextColor(Color.DKGRAY);
		final FrameLayout layout = new FrameLayout(this);
		layout.addView(webView);
		// Added second, the loader lies over the WebView while it is visible.
		layout.addView(loader);
		setContentView(layout);
		presenter = new CoppaPresenter(this, options, new CoppaStorage(), receiver);
		presenter.loadContent();
	}

	@Override
	public Context getContext() {
		// Becomes null as soon as finish has been called, for example by closeDialog.
		return isFinishing() ? null : this;
	}

	@Override
	public void showPage(@NonNull String html) {
		// The base URL is the assets folder, so relative links in the page HTML resolve to files
		// under mrgscoppa.
		webView.loadDataWithBaseURL("file:///android_asset/mrgscoppa/", html, "text/html", "utf-8", null);
	}

	@Override
	public void showLoader(@NonNull String text) {
		loader.setText(text);
		loader.setVisibility(TextView.VISIBLE);
	}

	@Override
	public void hideLoader() {
		loader.setVisibility(TextView.GONE);
	}

	@Override
	public void showError(@NonNull String title, @NonNull String message) {
		// With a null listener, OK only dismisses the dialog.
		new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
	}

	@Override
	public void hideKeyboard() {
		final InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the WebView's window token because the inputs live inside the page.
		input.hideSoftInputFromWindow(webView.getWindowToken(), 0);
	}

	@Override
	public void closeDialog() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back is left entirely to the presenter. super is never called, so the activity doesn't
		// finish on its own.
		presenter.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// presenter is null when onCreate returned early on bad options.
		if (presenter != null) {
			presenter.onDetach();
		}
		super.onDestroy();
	}
}
