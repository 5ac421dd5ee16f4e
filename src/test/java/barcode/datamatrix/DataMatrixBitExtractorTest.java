/*
 * Checks that DataMatrixBitExtractor strips the border and alignment patterns from a symbol, reads
 * single modules and codewords with wrap-around, and rejects bad heights. BitMatrix calls take (x,
 * y), that is column then row.
 */
package barcode.datamatrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class DataMatrixBitExtractorTest {

    @Test
    public void stripsTheAlignmentPatternsOfOneDataRegion() throws Exception {
        // A 14 by 14 symbol is one region with a one-module border, which leaves a 12 by 12 data
        // area.
        BitMatrix symbol = new BitMatrix(14, 14);
        symbol.setRegion(0, 0, 14, 1); // timing row
        symbol.set(1, 1);              // first data module
        symbol.set(12, 12);            // last data module
        DataMatrixBitExtractor extractor = new DataMatrixBitExtractor(symbol);

        // (1, 1) maps to (0, 0) and (12, 12) to (11, 11), each shifted by the border; the set
        // timing row must not survive, so only two bits stay set.
        assertEquals(12, extractor.bits.getWidth());
        assertEquals(12, extractor.bits.getHeight());
        assertTrue(extractor.bits.get(0, 0));
        assertTrue(extractor.bits.get(11, 11));
        assertEquals(2, countSet(extractor.bits));
    }

    @Test
    public void stripsTheAlignmentPatternsBetweenSeveralDataRegions() throws Exception {
        // At 32 by 32 the symbol splits into 2 by 2 regions of 16, each with a 14 by 14 data area,
        // giving 28 data modules per side.
        BitMatrix symbol = new BitMatrix(32, 32);
        symbol.setRegion(0, 15, 32, 2); // alignment rows between the regions
        symbol.setRegion(15, 0, 2, 32); // alignment columns
        symbol.set(1, 17);              // region row 1, first module
        symbol.set(30, 14);             // region column 1, last module of region row 0
        DataMatrixBitExtractor extractor = new DataMatrixBitExtractor(symbol);

        // (1, 17) lands at (0, 14), since 17 minus the three pattern rows above it is 14; (30, 14)
        // lands at (27, 13), since 30 − 3 = 27 and 14 − 1 = 13.
        assertEquals(28, extractor.bits.getHeight());
        assertTrue(extractor.bits.get(0, 14));
        assertTrue(extractor.bits.get(27, 13));
        assertEquals(2, countSet(extractor.bits));
    }

    @Test
    public void readsModulesAndCodewordsWrappingNegativeRowsAndColumns() throws Exception {
        BitMatrix symbol = new BitMatrix(14, 14);
        // Data module (row 11, column 7) sits at symbol x 8, y 12, behind the one-module border.
        symbol.set(1 + 7, 1 + 11); // data module (row 11, column 7)
        DataMatrixBitExtractor extractor = new DataMatrixBitExtractor(symbol);

        assertTrue(extractor.readModule(-1, 3, 12, 12)); // wraps to (11, 3 + 4)
        // readFlags marks each module read at (column, row), so both wrapped reads stay marked for
        // the rest of the test.
        assertTrue(extractor.readFlags.get(7, 11));
        assertFalse(extractor.readModule(2, -1, 12, 12)); // wraps to (6, 11)
        assertTrue(extractor.readFlags.get(11, 6));

        // The codeword ending at (11, 9) reads (11, 7) as its sixth of eight modules.
        assertEquals(0b00000100, extractor.readCodeword(11, 9, 12, 12));
        // The value 4 is the sixth of eight modules read high bit first, 1 << 2; the codeword's
        // end module (11, 9) is then marked at (9, 11).
        assertTrue(extractor.readFlags.get(9, 11));
    }

    @Test
    public void rejectsOddOrOutOfRangeHeights() {
        // Per the test's name, 13 is refused for being odd, and 6 and 146 for lying outside the
        // allowed range.
        for (int height : new int[] {6, 13, 146}) {
            assertThrows(FormatException.class, () -> new DataMatrixBitExtractor(new BitMatrix(14, height)));
        }
    }

    /**
     * Counts the set modules over the whole matrix, row by row.
     */
    private static int countSet(BitMatrix matrix) {
        int count = 0;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                count += matrix.get(x, y) ? 1 : 0;
            }
        }
        return count;
    }
}
