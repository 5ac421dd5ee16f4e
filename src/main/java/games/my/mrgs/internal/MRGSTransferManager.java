package games.my.mrgs.internal;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.applovin.exoplayer2.a.q0_2;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.api.HttpRequest;

import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class MRGSTransferManager {

	public interface MRGSTransferManagerDelegate {
		void uploadFinished(String response, MRGSMap params);

		void uploadFailed(MRGSMap info, String error, MRGSMap params);
	}

	public static final class MRGSTransferException extends Exception {
		public MRGSTransferException(String message) {
			super(message);
		}
	}

	/**
	 * Queues the params map (GET / POST / SENDING_PARAMS) once the device id is known.
	 */
	public static void addToSendingBuffer(@NonNull MRGSMap params) {
		MRGSDevice.getInstance().getOpenUDID(new q0_2(params));
	}

	/**
	 * Queues a request to the MRGS API: "GET" goes into the query with the device id, "POST" into a
	 * JSON body; the delegates get the params map back.
	 */
	public static void e(MRGSMap params, String openUdid) {
		final MRGSHost host = ((MRGServiceImpl) MRGService.getInstance()).getHost();
		final Uri.Builder url = Uri.parse(host.getAPI()).buildUpon().appendQueryParameter("deviceId", openUdid);
		final MRGSMap get = MapUtils.get(params, "GET", new MRGSMap());
		for (Map.Entry<Object, Object> entry : get.entrySet()) {
			url.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
		}
		final MRGSMap post = MapUtils.get(params, "POST", null);
		final String body = post != null ? post.asJsonString() : null;
		TransferManager.addRequestToBuffer(new HttpRequest(url.build().toString(), body, true, params));
	}
}
