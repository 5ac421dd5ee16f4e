// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.presenter;

import standin.StandIn;

public class MRAIDPresenter {
    public static void e(MRAIDPresenter presenter) {
        StandIn.log("ads.internal.presenter.MRAIDPresenter.e", presenter);
    }
}
