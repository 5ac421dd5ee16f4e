// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

import standin.StandIn;

public class Uploader {
    public static Object b(Uploader uploader, TransportContext context) {
        StandIn.log("Uploader.b", uploader, context);
        return null;
    }

    public static Object d(Uploader uploader, TransportContext context) {
        StandIn.log("Uploader.d", uploader, context);
        return null;
    }

    public static Object g(Uploader uploader, Iterable events) {
        StandIn.log("Uploader.g", uploader, events);
        return null;
    }

    public static Object i(Uploader uploader) {
        StandIn.log("Uploader.i", uploader);
        return null;
    }
}
