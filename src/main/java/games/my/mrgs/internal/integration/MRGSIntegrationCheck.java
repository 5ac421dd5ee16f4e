package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What each integrated module reports of itself, keyed by its integration class.
 */
public final class MRGSIntegrationCheck {

	public static final class DiagnosticInfo {
		public volatile boolean initialized;
		public volatile boolean started;
	}

	private static final Map<Class<?>, DiagnosticInfo> INFOS = new ConcurrentHashMap<>();

	@NonNull
	public static DiagnosticInfo getDiagnosticInfo(@NonNull Class<?> integration) {
		return INFOS.computeIfAbsent(integration, key -> new DiagnosticInfo());
	}
}
