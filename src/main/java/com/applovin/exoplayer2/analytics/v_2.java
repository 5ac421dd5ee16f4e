package com.applovin.exoplayer2.analytics;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.analytics.internal.AnalyticsImpl;

/**
 * Device id callback with nothing captured: the index decides where the id goes. Only the case
 * that MRGS uses is here; any other index drops the id.
 */
public final class v_2 implements MRGSDevice.CallbackOpenUDID {
    public final int a;

    public v_2(int caseIndex) {
        this.a = caseIndex;
    }

    @Override // games.my.mrgs.MRGSDevice.CallbackOpenUDID
    public final void result(String openUdid) {
        switch (this.a) {
            // From AppsFlyerTracker.initialize when the params use the device id as customer
            // user id.
            case 5:
                AnalyticsImpl.useDeviceIdAsCustomerUserId(openUdid);
                return;
            default:
                return;
        }
    }
}
