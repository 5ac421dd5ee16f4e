package games.my.mrgs.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGService;

public final class MRGSApplicationImpl extends MRGSApplication {

	public static final MRGSApplicationImpl INSTANCE = new MRGSApplicationImpl();

	private volatile String appId;
	private volatile String appSecret;

	public void setUp(@NonNull String appId, @NonNull String appSecret) {
		this.appId = appId;
		this.appSecret = appSecret;
	}

	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public String getAppSecret() {
		return appSecret;
	}

	@NonNull
	@Override
	public String getApplicationVersion() {
		final PackageInfo info = packageInfo();
		return info != null && info.versionName != null ? info.versionName : "";
	}

	@NonNull
	@Override
	public String getApplicationBuild() {
		final PackageInfo info = packageInfo();
		return info != null ? String.valueOf(info.versionCode) : "";
	}

	private static PackageInfo packageInfo() {
		final Context context = MRGService.getAppContext();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
