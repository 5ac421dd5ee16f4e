package games.my.mrgs.ccpa;

import android.content.Context;

import androidx.annotation.NonNull;

import games.my.mrgs.ccpa.internal.MRGSCCPAImpl;
import games.my.mrgs.internal.MRGServiceImpl;

/**
 * The California Consumer Privacy Act module: whether the user is under it, and the user's choice.
 */
public abstract class MRGSCCPA {

	@NonNull
	public static MRGSCCPA getInstance() {
		return MRGSCCPAImpl.INSTANCE;
	}

	@NonNull
	public static MRGSCCPA getInstance(@NonNull Context context) {
		MRGServiceImpl.setAppContext(context);
		return MRGSCCPAImpl.INSTANCE;
	}

	/**
	 * The user's stored choice: 0 until the user made one.
	 */
	public abstract int getCcpaUserPreference();

	public abstract void setCcpaUserPreference(int preference);

	public abstract boolean isUnderCCPA();
}
