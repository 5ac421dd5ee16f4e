package games.my.mrgs.internal;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.a.d;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.analytics.internal.AnalyticsImpl;

public final class MRGSUsersImpl extends MRGSUsers {

	public static final MRGSUsersImpl INSTANCE = new MRGSUsersImpl();

	@Nullable
	private volatile String currentUserId;

	@Nullable
	@Override
	public String getCurrentUserId() {
		return currentUserId;
	}

	@Override
	public void setUserId(@Nullable String userId) {
		MRGSDevice.getInstance().getOpenUDID(new d(this, userId));
	}

	/**
	 * Through d: the user is set; AppsFlyer gets the user (or the device) as its customer user id.
	 */
	public static void a(MRGSUsersImpl impl, String userId, String openUdid) {
		impl.currentUserId = userId;
		if (userId != null) {
			AnalyticsImpl.INSTANCE.setCustomerUserId(userId, openUdid);
		}
	}
}
