/*
 * Parses the server's check answer: each object in its "tokens" array becomes an MRGSEmailToken,
 * in order. A missing array or a non-object entry throws JSONException. getTokens returns the
 * internal list, not a copy.
 */
package games.my.mrgs.coppa.internal.data;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer on the state of the sent tokens.
 */
public final class MRGSCheckEmailResult {
	@NonNull
	private final List<MRGSEmailToken> tokens = new ArrayList<>();

	public MRGSCheckEmailResult(@NonNull JSONObject json) throws JSONException {
		final JSONArray array = json.getJSONArray("tokens");
		for (int i = 0; i < array.length(); i++) {
			tokens.add(new MRGSEmailToken(array.getJSONObject(i)));
		}
	}

	@NonNull
	public List<MRGSEmailToken> getTokens() {
		return tokens;
	}
}
