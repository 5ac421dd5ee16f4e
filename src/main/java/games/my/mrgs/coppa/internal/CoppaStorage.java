/*
 * Keeps the COPPA progress in the "mrgscoppa" preferences: the emails sent for consent as a JSON
 * array under "emails", and, under "passed", the name of the Reason the flow was passed with.
 * CoppaIml reads the pass to skip the flow, and reset clears both.
 */
package games.my.mrgs.coppa.internal;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.coppa.MRGSCOPPAShowResult;
import games.my.mrgs.utils.MRGSSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The emails waiting for the parent's consent, and how the flow was passed.
 */
public final class CoppaStorage {

	private static SharedPreferences preferences() {
		return MRGSSharedPreferences.newInstance("mrgscoppa");
	}

	@NonNull
	public List<Email> readEmails() {
		final List<Email> emails = new ArrayList<>();
		try {
			// A missing key reads as an empty array. A malformed array yields an empty list, and a
			// malformed entry stops the loop, leaving the emails read before it.
			final JSONArray array = new JSONArray(preferences().getString("emails", "[]"));
			for (int i = 0; i < array.length(); i++) {
				emails.add(Email.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			MRGSLog.error("CoppaStorage: stored emails are unreadable", e);
		}
		return emails;
	}

	public void writeEmails(@NonNull List<Email> emails) {
		final JSONArray array = new JSONArray();
		try {
			for (Email email : emails) {
				array.put(email.toJson());
			}
		} catch (JSONException e) {
			// toJson puts only strings and a long. Any failure becomes an unchecked exception
			// before anything is written, so a partial list is never stored.
			throw new IllegalStateException(e);
		}
		preferences().edit().putString("emails", array.toString()).apply();
	}

	public void clearEmails() {
		preferences().edit().remove("emails").apply();
	}

	public void trackAcceptedEmail() {
		preferences().edit().putString("passed", MRGSCOPPAShowResult.Reason.AGREEMENT_ACCEPTED.name()).apply();
	}

	public void trackAcceptedAdultUser() {
		preferences().edit().putString("passed", MRGSCOPPAShowResult.Reason.USER_OVERAGED.name()).apply();
	}

	/**
	 * How the user passed the flow before, or null.
	 */
	@Nullable
	public MRGSCOPPAShowResult.Reason getPassedReason() {
		final String passed = preferences().getString("passed", null);
		// The stored name must match a Reason constant, since valueOf throws on any other value.
		return passed != null ? MRGSCOPPAShowResult.Reason.valueOf(passed) : null;
	}

	public void reset() {
		preferences().edit().clear().apply();
	}
}
