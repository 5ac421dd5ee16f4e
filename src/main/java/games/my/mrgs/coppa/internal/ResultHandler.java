/*
 * The static senders pack a reason or an error into a Bundle sent with result code 0 or 1.
 * onReceiveResult unpacks it into the callback and passes null as the other argument. The Bundle
 * keys are "reason" for a Reason name, and "code" and "text" for an error.
 */
package games.my.mrgs.coppa.internal;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.MRGSCOPPAException;
import games.my.mrgs.coppa.MRGSCOPPAShowResult;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * Carries the COPPA screen's result back to the caller's callback on the main thread.
 */
public final class ResultHandler extends ResultReceiver {
	private static final int RESULT = 0;
	private static final int ERROR = 1;

	@NonNull
	private final BiConsumer<MRGSCOPPAShowResult, MRGSError> callback;

	public ResultHandler(@NonNull BiConsumer<MRGSCOPPAShowResult, MRGSError> callback) {
		// The main looper's handler makes onReceiveResult, and so the callback, run on the main
		// thread whichever thread sends.
		super(new Handler(Looper.getMainLooper()));
		this.callback = callback;
	}

	/**
	 * A null receiver, as when the intent carried none, drops the result silently; sendError does
	 * the same.
	 */
	public static void sendResult(@Nullable ResultReceiver receiver, @NonNull MRGSCOPPAShowResult.Reason reason) {
		if (receiver != null) {
			final Bundle data = new Bundle();
			data.putString("reason", reason.name());
			receiver.send(RESULT, data);
		}
	}

	public static void sendError(@Nullable ResultReceiver receiver, @NonNull MRGSCOPPAException error) {
		if (receiver != null) {
			final Bundle data = new Bundle();
			data.putInt("code", error.getErrorCode());
			data.putString("text", error.getErrorText());
			receiver.send(ERROR, data);
		}
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle data) {
		if (resultCode == RESULT) {
			// Any code other than RESULT is read as an error.
			callback.accept(new MRGSCOPPAShowResult(MRGSCOPPAShowResult.Reason.valueOf(data.getString("reason"))), null);
		} else {
			callback.accept(null, new MRGSCOPPAException(data.getInt("code"), data.getString("text")));
		}
	}
}
