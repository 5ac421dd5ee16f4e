package games.my.mrgs.analytics.internal;

import androidx.annotation.RestrictTo;

/**
 * The key under which the AppsFlyer integration reports its state to MRGSIntegrationCheck.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class AppsFlyerIntegration {
}
