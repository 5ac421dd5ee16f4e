package games.my.mrgs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.internal.MRGSUsersImpl;

public abstract class MRGSUsers {

	@NonNull
	public static MRGSUsers getInstance() {
		return MRGSUsersImpl.INSTANCE;
	}

	@Nullable
	public abstract String getCurrentUserId();

	/**
	 * Sets the current user, once the device id is known; null for none.
	 */
	public abstract void setUserId(@Nullable String userId);
}
