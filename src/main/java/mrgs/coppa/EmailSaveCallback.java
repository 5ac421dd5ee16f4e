/*
 * Wraps a send-email callback so that a successful send first saves the returned address and token
 * as the presenter's currentEmail and appends it to stored emails, then forwards to the inner
 * callback. Failures are forwarded unchanged.
 */
package mrgs.coppa;

import androidx.annotation.NonNull;

import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.internal.Email;
import games.my.mrgs.coppa.internal.OnResponseCallback;
import games.my.mrgs.coppa.internal.data.MRGSSendEmailResult;

import java.util.List;

public final class EmailSaveCallback implements OnResponseCallback {

    public final CoppaPresenter presenter;
    public final OnResponseCallback callback;

    public EmailSaveCallback(CoppaPresenter presenter, OnResponseCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        MRGSSendEmailResult result = (MRGSSendEmailResult) o;
        presenter.currentEmail = Email.create(result.getEmail(), result.getToken());
        List<Email> emails = presenter.storage.readEmails();
        // The list is appended without a duplicate check, so sending the same address twice stores
        // two entries.
        emails.add(presenter.currentEmail);
        presenter.storage.writeEmails(emails);

        callback.onSuccess(result);
    }

    @Override
    public void onFailure(@NonNull MRGSError error) {
        callback.onFailure(error);
    }
}
