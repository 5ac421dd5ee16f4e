package games.my.mrgs.coppa;

import android.app.Activity;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.internal.CoppaIml;
import games.my.mrgs.utils.optional.BiConsumer;

/**
 * The Children's Online Privacy Protection Act module: the age check and the parent's consent.
 */
public abstract class MRGSCOPPA {

	@NonNull
	public static MRGSCOPPA getInstance() {
		return CoppaIml.INSTANCE;
	}

	public abstract void setUp(@NonNull String appId, @NonNull String appSecret);

	/**
	 * Runs the COPPA flow when the user is under the act and hasn't passed it yet; the callback
	 * gets the result, or the error, on the main thread.
	 */
	public abstract void showCoppaFlowIfNeed(@NonNull Activity activity, @NonNull BiConsumer<MRGSCOPPAShowResult, MRGSError> callback);
}
