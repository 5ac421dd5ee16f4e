package games.my.mrgs.metrics;

import androidx.annotation.NonNull;

/**
 * The SDK's own metrics. Nothing adds metrics, so there is never anything to flush.
 */
public final class MetricsCenter {

	private static final MetricsCenter INSTANCE = new MetricsCenter();

	@NonNull
	public static MetricsCenter getInstance() {
		return INSTANCE;
	}

	public void flush() {
	}

	public void flushIfNeed() {
	}
}
