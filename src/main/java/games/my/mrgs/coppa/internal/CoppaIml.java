/*
 * Drives the COPPA flow. setUp keeps the app id and builds the REST client with 30-second timeouts
 * and an AuthHeaderProvider interceptor, and it must run before any request uses them.
 * showCoppaFlowIfNeed answers at once from a stored pass. Otherwise it runs the GDPR module's
 * compliance check and, for a user under the act, starts the COPPA screen with texts from the
 * bundled assets. sendEmail and checkEmails post JSON bodies through post, which runs each request
 * on its own new thread and passes work back through runOnUiThread.
 */
package games.my.mrgs.coppa.internal;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.exoplayer2.a.q0_2;
import com.applovin.exoplayer2.b.g0;
import com.applovin.exoplayer2.b.h0_2;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.coppa.MRGSCOPPA;
import games.my.mrgs.coppa.MRGSCOPPAShowResult;
import games.my.mrgs.coppa.internal.data.MRGSCheckEmailResult;
import games.my.mrgs.coppa.internal.data.MRGSSendEmailResult;
import games.my.mrgs.coppa.internal.data.UiLocalization;
import games.my.mrgs.coppa.internal.ui.CoppaActivity;
import games.my.mrgs.coppa.internal.ui.CoppaOptions;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.gdpr.internal.ComplianceInfo;
import games.my.mrgs.gdpr.internal.GDPR;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.HttpResponse;
import games.my.mrgs.internal.api.NoSslTrustingFactory;
import games.my.mrgs.internal.api.RestClient;
import games.my.mrgs.internal.auth.AuthCenterImpl;
import games.my.mrgs.internal.auth.AuthHeaderProvider;
import games.my.mrgs.utils.MRGSStreamUtils;
import games.my.mrgs.utils.MRGSThreadUtil;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CoppaIml extends MRGSCOPPA {

	public static final CoppaIml INSTANCE = new CoppaIml();

	/**
	 * Null until setUp runs. Both fields are volatile, so a setUp on one thread is seen by calls
	 * and request threads on others.
	 */
	private volatile String appId;
	private volatile RestClient client;

	@Override
	public void setUp(@NonNull String appId, @NonNull String appSecret) {
		this.appId = appId;
		this.client = new RestClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.sslSocketFactory(NoSslTrustingFactory.provide())
				.addInterceptor(new AuthHeaderProvider(new AuthCenterImpl(appId, appSecret,
						((MRGServiceImpl) MRGService.getInstance()).getHost())))
				.build();
	}

	@Override
	public void showCoppaFlowIfNeed(@NonNull Activity activity, @NonNull BiConsumer<MRGSCOPPAShowResult, MRGSError> callback) {
		// A stored reason means the flow was passed before. The callback gets that reason at once,
		// on the calling thread, and no request is made.
		final MRGSCOPPAShowResult.Reason passed = new CoppaStorage().getPassedReason();
		if (passed != null) {
			callback.accept(new MRGSCOPPAShowResult(passed), null);
			return;
		}
		final Consumer<ComplianceInfo> onCoppaInfo = info -> {
			// A null info is reported as NOT_REQUIRED. b gives null both for a missing info and
			// for one that is not under the act.
			if (info == null) {
				callback.accept(new MRGSCOPPAShowResult(MRGSCOPPAShowResult.Reason.NOT_REQUIRED), null);
				return;
			}
			try {
				// The asset holds a "ui" object for the screen and an "html" object for the pages.
				// A missing asset or key throws into the catch below, which reports an error
				// instead of showing the screen.
				final JSONObject texts = new JSONObject(MRGSStreamUtils.streamToString(activity.getAssets().open("mrgscoppa/texts.json")));
				final CoppaOptions options = new CoppaOptions(appId, info.isCOPPARestrictEnabled(),
						new UiLocalization(texts.getJSONObject("ui")), new UiLocalization(texts.getJSONObject("html")));
				// The screen runs as another activity, so the callback travels inside a
				// ResultHandler placed in the launching intent.
				CoppaActivity.start(activity, options, new ResultHandler(callback));
			} catch (Exception e) {
				MRGSLog.error("MRGSCOPPA couldn't show the flow", e);
				callback.accept(null, new MRGSError(-1, "Couldn't show the COPPA flow: " + e.getMessage()));
			}
		};
		((GDPR) MRGSGDPR.getInstance()).checkCompliance(activity, appId, new q0_2(onCoppaInfo));
	}

	/**
	 * Hands the compliance info on when the user is under the act, else null.
	 */
	public static void b(@NonNull Consumer<ComplianceInfo> onCoppaInfo, @Nullable ComplianceInfo info) {
		// Folds two cases into one: onCoppaInfo sees null both for a failed check and for a user
		// outside the act.
		onCoppaInfo.accept(info != null && info.isUnderCOPPA() ? info : null);
	}

	/**
	 * Asks the server to mail the parent's confirmation link.
	 */
	public void sendEmail(@NonNull String email, @NonNull String language, @NonNull OnResponseCallback<MRGSSendEmailResult> callback) {
		final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();
		final MRGSMap body = new MRGSMap();
		body.put("email", email);
		body.put("language", language);
		// If the answer lacks "email" or "token", the result constructor throws inside the answer
		// handler, and post then treats the call as a failed request with code -1.
		post(host.createEmail(appId), body, answer -> {
			final MRGSSendEmailResult result = new MRGSSendEmailResult(answer);
			MRGSThreadUtil.runOnUiThread(() -> callback.onSuccess(result));
		}, callback);
	}

	/**
	 * Asks the server about the state of the tokens of the sent emails.
	 */
	public void checkEmails(@NonNull List<String> tokens, @NonNull OnResponseCallback<MRGSCheckEmailResult> callback) {
		final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();
		final MRGSMap body = new MRGSMap();
		body.put("tokens", tokens);
		post(host.checkEmail(appId), body,
				answer -> MRGSThreadUtil.runOnUiThread(new g0(15, callback, new MRGSCheckEmailResult(answer))), callback);
	}

	/**
	 * Lets the success handler throw, so a JSON parsing failure falls into post's catch instead of
	 * escaping the thread.
	 */
	private interface Answer {
		void accept(JSONObject answer) throws Exception;
	}

	/**
	 * Reads the client once on the calling thread, so a later setUp can't swap it during the
	 * request. Without a prior setUp it is null, and the call fails inside the try with code -1.
	 */
	private void post(String url, MRGSMap body, Answer answer, OnResponseCallback<?> callback) {
		final RestClient client = this.client;
		new Thread(() -> {
			MRGSError error;
			try {
				final HttpResponse response = client.newCall(new HttpRequest(url, body.asJsonString(), false, body)).execute();
				// Only a successful response reaches the answer handler. A failed response keeps
				// its HTTP code, and any exception (network, parsing or handler) gets -1. Every
				// failure ends in the single runOnUiThread call below.
				if (response.isSuccessful()) {
					answer.accept(new JSONObject(response.body()));
					// Returning here keeps the failure step from running after a handled success.
					return;
				}
				error = new MRGSError(response.code(), "Request failed: " + response.message());
			} catch (Exception e) {
				error = new MRGSError(-1, "Request failed: " + e.getMessage());
			}
			MRGSThreadUtil.runOnUiThread(new h0_2(8, callback, error));
		}).start();
	}

	/**
	 * Clears only the stored pass and emails; the client and app id stay as set.
	 */
	public void reset() {
		new CoppaStorage().reset();
	}
}
