package games.my.mrgs.internal;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSUsers;

public final class MRGSUsersImpl extends MRGSUsers {

	public static final MRGSUsersImpl INSTANCE = new MRGSUsersImpl();

	@Nullable
	private volatile String currentUserId;

	@Nullable
	@Override
	public String getCurrentUserId() {
		return currentUserId;
	}
}
