/*
 * Checks that b.a_2 bases equals and hashCode on all ten constructor values, and that b.b_2 keeps,
 * out of a SparseArray of times, only those for the flags in its m_2.
 */
package com.applovin.exoplayer2.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.util.SparseArray;

import com.applovin.exoplayer2.ba;
import com.applovin.exoplayer2.h.p_2;
import com.applovin.exoplayer2.l.m_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class EventTimeTest {
    private final ba timeline = new ba();
    private final ba current = new ba();
    private final p_2.a_2 period = new p_2.a_2();

    /**
     * Fills the six numeric slots from v, casting the second and fourth to int, and fixes the four
     * object slots to timeline, period, current and null.
     */
    private b.a_2 time(long... v) {
        return new b.a_2(v[0], timeline, (int) v[1], period, v[2], current, (int) v[3], null, v[4], v[5]);
    }

    @Test
    public void equalsAndHashCodeCoverAllTenFields() {
        b.a_2 base = time(1, 2, 3, 4, 5, 6);
        assertEquals(base, time(1, 2, 3, 4, 5, 6));
        assertEquals(base.hashCode(), time(1, 2, 3, 4, 5, 6).hashCode());
        // Each pass sets one numeric slot to 9; a fresh array per pass keeps the other slots at
        // their base values.
        for (int i = 0; i < 6; i++) {
            long[] v = {1, 2, 3, 4, 5, 6};
            v[i] = 9;
            assertNotEquals(base, time(v));
        }
        // Each of these four changes one object slot: the first timeline, the period, the current
        // timeline and the last slot, which brings the count to ten.
        assertNotEquals(base, new b.a_2(1, current, 2, period, 3, current, 4, null, 5, 6));
        assertNotEquals(base, new b.a_2(1, timeline, 2, null, 3, current, 4, null, 5, 6));
        assertNotEquals(base, new b.a_2(1, timeline, 2, period, 3, timeline, 4, null, 5, 6));
        assertNotEquals(base, new b.a_2(1, timeline, 2, period, 3, current, 4, period, 5, 6));
    }

    @Test
    public void batchKeepsTheEventTimeOfEachFlag() throws Exception {
        SparseArray<b.a_2> times = new SparseArray<>();
        b.a_2 first = time(1, 0, 0, 0, 0, 0);
        b.a_2 second = time(2, 0, 0, 0, 0, 0);
        times.put(3, first);
        times.put(7, second);
        times.put(8, time(3, 0, 0, 0, 0, 0));

        // ja is private, so reflection reads it.
        Field field = b.b_2.class.getDeclaredField("ja");
        field.setAccessible(true);
        SparseArray<?> kept = (SparseArray<?>) field.get(new b.b_2(new m_2(7, 3), times));
        // Key 8 is in the source but is not among the flags 7 and 3, so it is dropped; the times
        // that are kept are the same instances.
        assertEquals(2, kept.size());
        assertSame(first, kept.get(3));
        assertSame(second, kept.get(7));
        assertNull(kept.get(8));

        // Asking for flag 5, which times lacks, throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new b.b_2(new m_2(3, 5), times));
    }
}
