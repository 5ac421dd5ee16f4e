/*
 * Asks AnalyticsImpl to track the total session once a transfer ends, whether the upload finished
 * or failed, and ignores the response and error details.
 */
package games.my.mrgs.analytics.internal;

import androidx.annotation.RestrictTo;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.analytics.MRGSAnalytics;
import games.my.mrgs.internal.MRGSTransferManager;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class TotalSessionUploadListener implements MRGSTransferManager.MRGSTransferManagerDelegate {

    @Override
    public final void uploadFinished(String responseString, MRGSMap inData) {
        ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackTotalSession();
    }

    @Override
    public final void uploadFailed(MRGSMap inData, String err, MRGSMap outData) {
        ((AnalyticsImpl) MRGSAnalytics.getInstance()).trackTotalSession();
    }
}
