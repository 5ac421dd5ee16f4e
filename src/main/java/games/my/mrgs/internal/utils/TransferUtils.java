package games.my.mrgs.internal.utils;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.api.HttpRequest;

public final class TransferUtils {

	/**
	 * The request's url and method, and under "params" the params map it was made with.
	 */
	@NonNull
	public static MRGSMap toMRGSMap(@NonNull HttpRequest request) {
		final MRGSMap map = new MRGSMap();
		map.put("url", request.url());
		map.put("method", request.method());
		map.put("params", request.params());
		return map;
	}
}
