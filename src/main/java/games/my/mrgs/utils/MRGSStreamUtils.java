/*
 * Reads a whole InputStream into a UTF-8 string.
 */
package games.my.mrgs.utils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class MRGSStreamUtils {

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	@NonNull
	public static String streamToString(@NonNull InputStream stream) throws IOException {
		// try-with-resources closes the stream on success and on IOException alike.
		try (InputStream in = stream) {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			// Decoding once at the end keeps a multi-byte character whole even when it straddles
			// two 4096-byte reads.
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
