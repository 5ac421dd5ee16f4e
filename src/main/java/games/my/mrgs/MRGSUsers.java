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
}
