/*
 * Checks that CharBuffers.charBuffer gives each thread a 1024-char array of its own. Repeated gets
 * on one thread return the same array, and another thread, joined before the assert, gets a
 * different one.
 */
package text.buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class CharBuffersTest {

    @Test
    public void eachThreadKeepsItsOwnArray() throws Exception {
        char[] mine = CharBuffers.charBuffer.get();
        assertEquals(1024, mine.length);
        assertSame(mine, CharBuffers.charBuffer.get());

        char[][] other = new char[1][];
        // One-element array lets the lambda hand back its array; join makes that write visible to
        // this thread.
        Thread thread = new Thread(() -> other[0] = CharBuffers.charBuffer.get());
        thread.start();
        thread.join();
        assertNotSame(mine, other[0]);
    }
}
