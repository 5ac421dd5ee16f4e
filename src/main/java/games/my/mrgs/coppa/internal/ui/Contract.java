/*
 * The two halves of the COPPA screen. CoppaActivity is the View. The Presenter side receives the
 * page's link clicks, load errors, back presses and the screen's end.
 */
package games.my.mrgs.coppa.internal.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public interface Contract {

	interface View {
		/**
		 * Null once the screen is finishing, so whoever holds the view can tell it is gone.
		 */
		@Nullable
		Context getContext();

		void showPage(@NonNull String html);

		void showLoader(@NonNull String text);

		void hideLoader();

		void showError(@NonNull String title, @NonNull String message);

		void hideKeyboard();

		void closeDialog();
	}

	interface Presenter {
		void loadContent();

		void onShouldOverrideUrlLoading(String url);

		void onReceivedError(@NonNull IOException exception);

		void onBackPressed();

		void onDetach();
	}
}
