// Stand-in for the Vungle SDK's class of this name (outside code).
package com.vungle.ads.internal.downloader;

public class DownloadRequest {
}
