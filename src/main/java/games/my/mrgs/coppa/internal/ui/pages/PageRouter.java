package games.my.mrgs.coppa.internal.ui.pages;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.coppa.internal.ui.CoppaOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the COPPA screen and the way back through them. The pages answer through
 * mrgscoppa:// links: birthday?adult=1|0, email?address=..., check and resend.
 */
public final class PageRouter {

	public interface OnRoteListener {
		void onPageChanged(@NonNull WebPage webPage);

		void onBirthdayChanged(boolean isAdult);

		void onHandleEmail(@Nullable String email);

		void onCheckResult();

		void sendEmailAgain();
	}

	@NonNull
	private final CoppaOptions options;
	@NonNull
	private final OnRoteListener listener;
	private final List<WebPage> history = new ArrayList<>();

	public PageRouter(@NonNull CoppaOptions options, @NonNull OnRoteListener listener) {
		this.options = options;
		this.listener = listener;
	}

	public void showBirthday() {
		show("birthday", "");
	}

	/**
	 * The email page; shown from the check page (all links expired), it takes that page's place.
	 */
	public void showEmail() {
		// Replacing the check page means that back from the new email page skips the expired check
		// and returns to the page before it.
		if (!history.isEmpty() && "check".equals(history.get(history.size() - 1).name)) {
			history.remove(history.size() - 1);
		}
		show("email", "");
	}

	public void showRestrict() {
		show("restrict", "");
	}

	public void shouCheckResult(@NonNull String email) {
		show("check", email);
	}

	private void show(String name, String email) {
		final WebPage page = new WebPage(name, options.getHtmlLocalization(), email);
		history.add(page);
		listener.onPageChanged(page);
	}

	public boolean canGoBack() {
		// Two entries are needed, because the first page has nothing to go back to.
		return history.size() > 1;
	}

	public void goBack() {
		// With one page in the history this would empty it and throw on the get, so call it only
		// when canGoBack is true.
		history.remove(history.size() - 1);
		listener.onPageChanged(history.get(history.size() - 1));
	}

	public void processUrl(@Nullable String url) {
		// A null url parses as an empty one, which has no scheme and is ignored.
		final Uri uri = Uri.parse(url != null ? url : "");
		if (!"mrgscoppa".equals(uri.getScheme()) || uri.getHost() == null) {
			return;
		}
		switch (uri.getHost()) {
			case "birthday":
				// Anything but "1", including a missing parameter, counts as not adult.
				listener.onBirthdayChanged("1".equals(uri.getQueryParameter("adult")));
				break;
			case "email":
				// The address is null when the link has no "address" parameter.
				listener.onHandleEmail(uri.getQueryParameter("address"));
				break;
			case "check":
				listener.onCheckResult();
				break;
			case "resend":
				listener.sendEmailAgain();
				break;
			default:
				// Unknown hosts are ignored.
				break;
		}
	}
}
