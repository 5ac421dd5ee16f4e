// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.DownloadRequest;

import standin.StandIn;

public class BaseAdLoader$assetDownloadListener$1 {
    public static void a(DownloadRequest request, BaseAdLoader loader, AssetDownloadListener.DownloadError error) {
        StandIn.log("BaseAdLoader$assetDownloadListener$1.a", request, loader, error);
    }
}
