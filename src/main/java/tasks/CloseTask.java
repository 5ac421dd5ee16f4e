package tasks;

import mrgs.coppa.CoppaPresenter;

/**
 * Closes the COPPA screen of the presenter, if it is still attached.
 */
public final class CloseTask implements Runnable {
	public final CoppaPresenter presenter;
	public final int kind;

	public CloseTask(CoppaPresenter presenter, int kind) {
		this.presenter = presenter;
		this.kind = kind;
	}

	@Override
	public void run() {
		if (presenter.view != null) {
			presenter.view.closeDialog();
		}
	}
}
