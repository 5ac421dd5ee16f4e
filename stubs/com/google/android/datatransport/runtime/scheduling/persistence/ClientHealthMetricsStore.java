// Stand-in for Google's class of this name (outside code, served only as an AAR or renamed).
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
