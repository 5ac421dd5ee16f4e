/*
 * Drives a WebView consent dialog that asks for an age and, for children, a parent's email. It
 * validates view input, calls the COPPA service through CoppaIml, keeps pending emails in
 * CoppaStorage and tells PageRouter which page to show. Outcomes go to the optional ResultReceiver
 * through ResultHandler, either as a result reason or as an error. onDetach clears view, and
 * network replies may arrive later, so each reply checks view before touching the UI. currentEmail
 * and lastEmailSentTime are shared with EmailSaveCallback and the resend cooldown.
 */
package mrgs.coppa;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tasks.CloseTask;

import games.my.mrgs.MRGS;
import games.my.mrgs.MRGSError;
import games.my.mrgs.coppa.MRGSCOPPA;
import games.my.mrgs.coppa.MRGSCOPPAException;
import games.my.mrgs.coppa.MRGSCOPPAShowResult;
import games.my.mrgs.coppa.internal.CoppaIml;
import games.my.mrgs.coppa.internal.CoppaStorage;
import games.my.mrgs.coppa.internal.Email;
import games.my.mrgs.coppa.internal.OnResponseCallback;
import games.my.mrgs.coppa.internal.ResultHandler;
import games.my.mrgs.coppa.internal.data.MRGSCheckEmailResult;
import games.my.mrgs.coppa.internal.data.MRGSEmailToken;
import games.my.mrgs.coppa.internal.data.MRGSSendEmailResult;
import games.my.mrgs.coppa.internal.data.UiLocalization;
import games.my.mrgs.coppa.internal.ui.Contract;
import games.my.mrgs.coppa.internal.ui.CoppaOptions;
import games.my.mrgs.coppa.internal.ui.pages.PageRouter;
import games.my.mrgs.coppa.internal.ui.pages.WebPage;
import games.my.mrgs.gdpr.MRGSGDPR;
import games.my.mrgs.utils.MRGSCollections;
import games.my.mrgs.utils.MRGSStringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CoppaPresenter implements Contract.Presenter, PageRouter.OnRoteListener {

    /**
     * Cooldown between resends, 300 seconds, compared with MRGS.timeUnix() values in
     * sendEmailAgain.
     */
    public final static long COOLDOWN_SECONDS = TimeUnit.MINUTES.toSeconds(5);

    /**
     * Bound to the main looper, so posted CloseTasks run on the UI thread after the current call
     * returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final CoppaOptions options;
    public final CoppaStorage storage;
    public final PageRouter pageRouter;
    @Nullable
    public final ResultReceiver resultReceiver;

    /**
     * Time of the last successful send, 0 until one succeeds in this presenter; loadContent does
     * not restore it from storage.
     */
    public long lastEmailSentTime = 0;
    /**
     * The pending parent email that resend acts on, set by EmailSaveCallback after a send and by
     * loadContent from storage.
     */
    @Nullable
    public Email currentEmail = null;
    @Nullable
    public Contract.View view;

    public CoppaPresenter(@NonNull Contract.View view,
                   @NonNull CoppaOptions options,
                   @NonNull CoppaStorage storage,
                   @Nullable ResultReceiver resultReceiver) {
        this.view = view;
        this.options = options;
        this.storage = storage;
        this.resultReceiver = resultReceiver;
        // The router receives this presenter as its listener.
        this.pageRouter = new PageRouter(options, this);
    }

    @Override
    public void onHandleEmail(@Nullable String email) {
        if (view == null || MRGSStringUtils.isEmpty(email)) {
            return;
        }

        view.hideKeyboard();
        email = email.trim();
        Pattern pattern = Pattern.compile("^\\S+@\\S+\\.\\S+");
        Matcher matcher = pattern.matcher(email);
        if (!matcher.matches()) {
            if (view != null) {
                String error = options.getUiLocalization().getError();
                String message = options.getUiLocalization().getInvalidEmail();
                view.showError(error, message);
            }
            return;
        }

        view.showLoader(options.getUiLocalization().getSending());
        // This callback is wrapped in EmailSaveCallback, which stores the address and token before
        // onSuccess here runs; onSuccess then starts the cooldown and opens the check page.
        OnResponseCallback callback = new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                MRGSSendEmailResult result = (MRGSSendEmailResult) o;
                lastEmailSentTime = MRGS.timeUnix();
                if (view != null) {
                    view.hideLoader();
                    pageRouter.shouCheckResult(result.getEmail());
                }
            }

            @Override
            public void onFailure(@NonNull MRGSError error) {
                if (view != null) {
                    view.hideLoader();
                    showSendError(CoppaPresenter.this);
                }
            }
        };
        ((CoppaIml) MRGSCOPPA.getInstance()).sendEmail(email, options.getHtmlLocalization().getLanguage(), new EmailSaveCallback(this, callback));
    }

    @Override
    public void onShouldOverrideUrlLoading(String url) {
        pageRouter.processUrl(url);
    }

    @Override
    public void onReceivedError(@NonNull IOException exception) {
        Log.e("MRGSCoppaPresenter", "WebView has exception, so we close dialog", exception);
        ResultHandler.sendError(resultReceiver, MRGSCOPPAException.unknownError());
        // Closing is posted instead of run inline, so it happens after the error has been sent.
        handler.post(new CloseTask(this, 10));
    }

    @Override
    public void onCheckResult() {
        if (view == null) {
            return;
        }

        view.showLoader(options.getUiLocalization().getChecking());

        // The tokens of all stored emails are sent in one request.
        List<Email> storedEmails = storage.readEmails();
        List<String> emails = MRGSCollections.map(storedEmails, new MRGSCollections.Mapper<Email, String>() {
            @Override
            public String map(@NonNull Email value) {
                return value.getToken();
            }
        });
        ((CoppaIml) MRGSCOPPA.getInstance()).checkEmails(emails, new OnResponseCallback() {
            @Override
            public void onSuccess(Object o) {
                final MRGSCheckEmailResult result = (MRGSCheckEmailResult) o;
                if (view == null) {
                    return;
                }
                final Context context = view.getContext();
                if (context == null) {
                    return;
                }

                List<MRGSEmailToken> tokens = result.getTokens();
                boolean proceeded = false;
                // A single proceeded token is enough to accept, whichever stored email it belongs
                // to.
                for (MRGSEmailToken token : tokens) {
                    if (token.isProceeded()) {
                        proceeded = true;
                        break;
                    }
                }

                if (proceeded) {
                    storage.clearEmails();
                    storage.trackAcceptedEmail();

                    MRGSGDPR.getInstance().setUserHasAcceptedAgreement(context, false, true, options.getAppId());
                    ResultHandler.sendResult(resultReceiver, MRGSCOPPAShowResult.Reason.AGREEMENT_ACCEPTED);
                    view.closeDialog();

                } else {
                    // Storage is read again, the emails whose tokens the server reports invalid
                    // are removed, and the rest are written back.
                    List<Email> emails = storage.readEmails();
                    List<Email> emailsToDelete = pickExpired(tokens, emails);
                    emails.removeAll(emailsToDelete);
                    storage.writeEmails(emails);

                    // With no pending email left, currentEmail is cleared, so sendEmailAgain does
                    // nothing until a new address is sent.
                    if (emails.isEmpty()) {
                        currentEmail = null;
                        pageRouter.showEmail();

                        if (view != null) {
                            String error = options.getUiLocalization().getTimeout();
                            String message = options.getUiLocalization().getAllEmailsExpired();
                            view.showError(error, message);
                        }
                    }
                    view.hideLoader();
                }
            }

            @Override
            public void onFailure(@NonNull MRGSError error) {
                if (view != null) {
                    view.hideLoader();
                    if (view != null) {
                        String errorTitle = options.getUiLocalization().getError();
                        String errorMessage = options.getUiLocalization().getEmailCheckError();
                        view.showError(errorTitle, errorMessage);
                    }
                }
            }
        });
    }

    /**
     * Static so the anonymous callbacks can pass the enclosing presenter explicitly; shows nothing
     * once the view is detached.
     */
    public static void showSendError(CoppaPresenter presenter) {
        if (presenter.view != null) {
            String error = presenter.options.getUiLocalization().getError();
            String message = presenter.options.getUiLocalization().getEmailSendError();
            presenter.view.showError(error, message);
        }
    }

    // Stored emails whose tokens the server reports as no longer valid
    @NonNull
    private List<Email> pickExpired(@NonNull List<MRGSEmailToken> tokens, @NonNull List<Email> localEmails) {
        List<Email> result = new ArrayList<>();

        for (MRGSEmailToken token : tokens) {
            if (token.isValid()) {
                continue;
            }

            for (Email email : localEmails) {
                if (email.getToken().equals(token.getToken())) {
                    result.add(email);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public void loadContent() {
        if (view == null) {
            return;
        }

        view.showLoader(options.getUiLocalization().getLoading());

        List<Email> emails = storage.readEmails();
        // Picks the stored email with the highest timestamp; the strict comparison keeps the
        // earlier entry on ties, and an empty store leads to the birthday page.
        currentEmail = null;
        for (Email email : emails) {
            if (currentEmail == null || email.getTimestamp() > currentEmail.getTimestamp()) {
                currentEmail = email;
            }
        }
        if (currentEmail != null) {
            pageRouter.shouCheckResult(currentEmail.getEmail());
        } else {
            pageRouter.showBirthday();
        }
    }

    @Override
    public void onBirthdayChanged(boolean isAdult) {
        if (view == null) {
            return;
        }

        // There are three outcomes: a child with restriction enabled sees the restrict page, an
        // adult closes the dialog with USER_OVERAGED, and a child without restriction goes to the
        // email page.
        if (options.isRestrictEnabled() && !isAdult) {
            pageRouter.showRestrict();
        } else if (isAdult) {
            if (view != null) {
                storage.clearEmails();
                storage.trackAcceptedAdultUser();

                ResultHandler.sendResult(resultReceiver, MRGSCOPPAShowResult.Reason.USER_OVERAGED);
                view.closeDialog();
            }
        } else {
            pageRouter.showEmail();
        }
    }

    @Override
    public void onDetach() {
        this.view = null;
    }

    @Override
    public void onPageChanged(@NonNull WebPage webPage) {
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        if (context == null) {
            return;
        }

        try {
            // Any Throwable from building the page content, not only IOException, reports an
            // unknown error and closes the dialog.
            view.hideLoader(); // remove loader before load the webpage
            view.showPage(webPage.getContent(context));
        } catch (Throwable t) {
            Log.e("MRGSCoppaPresenter", "Could not get a content page", t);
            ResultHandler.sendError(resultReceiver, MRGSCOPPAException.unknownError());
            handler.post(new CloseTask(this, 10));
        }
    }

    @Override
    public void sendEmailAgain() {
        if (view == null || currentEmail == null) {
            return;
        }

        // Seconds left in the cooldown: a send at 1000 with the clock at 1130 leaves 1000 + 300 -
        // 1130 = 170. With lastEmailSentTime still 0, the result is 300 minus the current time, so
        // the check passes.
        long seconds = lastEmailSentTime + COOLDOWN_SECONDS - MRGS.timeUnix();
        if (seconds <= 0) {
            view.showLoader(options.getUiLocalization().getSending());
            OnResponseCallback callback = new OnResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    lastEmailSentTime = MRGS.timeUnix();
                    if (view != null) {
                        view.hideLoader();
                    }

                }

                @Override
                public void onFailure(@NonNull MRGSError error) {
                    if (view != null) {
                        view.hideLoader();
                        showSendError(CoppaPresenter.this);
                    }
                }
            };
            ((CoppaIml) MRGSCOPPA.getInstance()).sendEmail(currentEmail.getEmail(), options.getHtmlLocalization().getLanguage(), new EmailSaveCallback(this, callback));

        } else if (view != null) {
            UiLocalization localization = options.getUiLocalization();

            String title = localization.getError();
            // The cooldown is at most 300 seconds, so this is 0 to 5 minutes: 170 gives 2 minutes,
            // 90 gives one minute and 30 gives less than a minute.
            long minutes = seconds / 60 % 60;
            String message = localization.getCooldownExceeded();
            if (minutes > 1) {
                message = message + " " + minutes + " " + localization.getMinutes();

            } else if (minutes == 1) {
                message = message + " " + localization.getOneMinute();

            } else {
                message = message + " " + localization.getLessThanMinute();
            }
            view.showError(title, message);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the router's page history; only at the first page does it end the
        // dialog as user-closed.
        if (pageRouter.canGoBack()) {
            pageRouter.goBack();

        } else {
            ResultHandler.sendError(resultReceiver, MRGSCOPPAException.userClosed());
            handler.post(new CloseTask(this, 10));
        }
    }
}
