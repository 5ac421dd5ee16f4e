/*
 * Converts a sampled Data Matrix symbol into a grid that holds only data modules, and reads
 * modules and codewords from that grid. The constructor validates the height and looks up the
 * Version for the matrix size. It then copies each data region's interior into a packed grid,
 * dropping the one-module frame around every region. readCodeword builds an 8-bit value from eight
 * readModule calls. Each readModule call also marks its position in readFlags, so readFlags
 * records which modules have been consumed.
 */
package barcode.datamatrix;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.decoder.Version;

public final class DataMatrixBitExtractor {
    public final BitMatrix bits;
    public final Version version;
    public final BitMatrix readFlags;

    public DataMatrixBitExtractor(BitMatrix bitMatrix) throws FormatException {
        int height = bitMatrix.getHeight();
        // Only even heights from 8 to 144 pass; an odd height such as 9 fails the bit test and
        // throws before any Version lookup.
        if (height < 8 || height > 144 || (height & 0x01) != 0) {
            throw FormatException.getFormatInstance();
        }
        this.version = Version.getVersionForDimensions(bitMatrix.getHeight(), bitMatrix.getWidth());

        int symbolSizeRows = version.getSymbolSizeRows();
        int symbolSizeColumns = version.getSymbolSizeColumns();

        if (bitMatrix.getHeight() != symbolSizeRows) {
            throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
        }

        int dataRegionSizeRows = version.getDataRegionSizeRows();
        int dataRegionSizeColumns = version.getDataRegionSizeColumns();

        // Integer division discards the frame modules: a 14-row symbol with 12-row regions yields
        // 1 region row.
        int numDataRegionsRow = symbolSizeRows / dataRegionSizeRows;
        int numDataRegionsColumn = symbolSizeColumns / dataRegionSizeColumns;

        // The packed grid is the sum of the region interiors, so it is smaller than the input by
        // two modules per region in each direction.
        int sizeDataRegionRow = numDataRegionsRow * dataRegionSizeRows;
        int sizeDataRegionColumn = numDataRegionsColumn * dataRegionSizeColumns;

        BitMatrix bitMatrixWithoutAlignment =
                new BitMatrix(sizeDataRegionColumn, sizeDataRegionRow);
        for (int dataRegionRow = 0; dataRegionRow < numDataRegionsRow; ++dataRegionRow) {
            int dataRegionRowOffset = dataRegionRow * dataRegionSizeRows;
            for (int dataRegionColumn = 0; dataRegionColumn < numDataRegionsColumn; ++dataRegionColumn)
            {
                int dataRegionColumnOffset = dataRegionColumn * dataRegionSizeColumns;
                for (int i = 0; i < dataRegionSizeRows; ++i) {
                    // Each source region is two modules larger than its interior and starts one
                    // module in. With 12-row regions, region row 1 and i = 0 read source row
                    // 1*14+1 = 15 and write packed row 12.
                    int readRowOffset = dataRegionRow * (dataRegionSizeRows + 2) + 1 + i;
                    int writeRowOffset = dataRegionRowOffset + i;
                    for (int j = 0; j < dataRegionSizeColumns; ++j) {
                        int readColumnOffset =
                                dataRegionColumn * (dataRegionSizeColumns + 2) + 1 + j;
                        // The packed grid starts all clear, so only set modules need copying.
                        if (bitMatrix.get(readColumnOffset, readRowOffset)) {
                            int writeColumnOffset = dataRegionColumnOffset + j;
                            bitMatrixWithoutAlignment.set(writeColumnOffset, writeRowOffset);
                        }
                    }
                }
            }
        }
        this.bits = bitMatrixWithoutAlignment;
        // Same size as bits and initially empty; each readModule call sets one flag.
        this.readFlags = new BitMatrix(this.bits.getWidth(), this.bits.getHeight());
    }

    // Reads one module, wrapping negative coordinates around the symbol edges
    public final boolean readModule(int row, int column, int numRows, int numColumns) {
        // A negative row wraps to the bottom and shifts the column by 4 - ((numRows + 4) & 7);
        // with numRows = 12, (16 & 7) = 0, so the column moves right by 4.
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        // The flag is set even if the module is clear, so readFlags tracks visits, not values.
        readFlags.set(column, row);
        return bits.get(column, row);
    }

    // Reads the eight modules of the standard codeword shape ending at (row, col)
    public final int readCodeword(int row, int col, int numRows, int numColumns) {

        // Modules are shifted in most significant first: the module at (row-2, col-2) ends as bit
        // 7 (value 128), and the module at (row, col) ends as bit 0 (value 1).
        int codeword = 0;

        codeword = (readModule(row - 2, col - 2, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row - 2, col - 1, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row - 1, col - 2, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row - 1, col - 1, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row - 1, col, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row, col - 2, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row, col - 1, numRows, numColumns) ? (codeword | 0x01) : codeword);
        codeword <<= 0x01;
        codeword = (readModule(row, col, numRows, numColumns) ? (codeword | 0x01) : codeword);

        return codeword;
    }
}
