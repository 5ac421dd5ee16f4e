package games.my.mrgs.analytics.internal;

import androidx.annotation.RestrictTo;

/**
 * How the TCF decision came: read by AppsFlyer from a consent platform, or set by the host.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum TCFType {
    AUTOMATIC,
    MANUAL
}
