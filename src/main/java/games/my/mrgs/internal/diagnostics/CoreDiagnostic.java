/*
 * Writes one debug line with the app id, host, init flag, network reachability and system locale,
 * and has the device log its own state. report queues both tasks on the single background thread
 * of MRGSThreadUtil, so they run in the order queued.
 */
package games.my.mrgs.internal.diagnostics;

import androidx.profileinstaller.DispatchRunnable;

import games.my.mrgs.MRGSApplication;
import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.DeviceImpl;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.utils.MRGSThreadUtil;

/**
 * Logs the state of the SDK and of the device, in the background.
 */
public final class CoreDiagnostic {

	public void report() {
		// As DispatchRunnableTest shows, kind 20 on this object ends in the line that a logs, and
		// kind 19 on DeviceImpl logs the device's memory use.
		MRGSThreadUtil.invokeInBackground(new DispatchRunnable(this, 20));
		MRGSThreadUtil.invokeInBackground(new DispatchRunnable(DeviceImpl.INSTANCE, 19));
	}

	public static void a(CoreDiagnostic diagnostic) {
		final MRGSDevice device = MRGSDevice.getInstance();
		// Each value is read when the background task runs, not when report was called.
		MRGSLog.d("MRGService diagnostic: appId=" + MRGSApplication.getInstance().getAppId()
				+ ", host=" + ((MRGServiceImpl) MRGService.getInstance()).getHost().getHost()
				+ ", initialized=" + MRGService.getInstance().isInitialized()
				+ ", reachability=" + device.getReachability()
				+ ", system=" + device.getSystemVersion() + " " + device.getLanguage() + "_" + device.getCountry());
	}
}
