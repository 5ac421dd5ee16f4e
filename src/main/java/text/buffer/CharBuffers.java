/*
 * Holds one 1024-char scratch array per thread, created lazily on each thread's first get.
 */
package text.buffer;

import com.google.common.annotations.GwtCompatible;

@GwtCompatible(emulated = true)
public final class CharBuffers {

    public static final ThreadLocal<char[]> charBuffer =
            new ThreadLocal<char[]>() {
                @Override
                public final char[] initialValue() {
                    return new char[1024];
                }
            };

}
