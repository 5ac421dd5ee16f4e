package games.my.mrgs.internal.identifier;

import games.my.mrgs.utils.optional.Consumer;

public final class OpenUDID {

	/**
	 * Hands the device id to the waiting callback.
	 */
	public static void a(Consumer<String> callback, String openUdid) {
		callback.accept(openUdid);
	}
}
