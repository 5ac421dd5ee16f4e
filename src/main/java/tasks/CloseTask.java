package tasks;

import mrgs.coppa.CoppaPresenter;

/**
 * Closes the COPPA screen of the presenter, if it is still attached.
 */
public final class CloseTask implements Runnable {
    public final CoppaPresenter presenter;

    public CloseTask(CoppaPresenter presenter, int kind) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.view != null) {
            presenter.view.closeDialog();
        }
    }
}
