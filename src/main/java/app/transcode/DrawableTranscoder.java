/*
 * Does two separate jobs depending on the constructor used. The three-argument form serves
 * transcode, which converts a BitmapDrawable's bitmap, wrapped with the bitmap pool held in
 * bitMatrix, through the transcoder held in mirrorMatrix, passes GifDrawable resources to
 * fallbackTranscoder, and returns null otherwise. The BitMatrix form validates a Data Matrix
 * symbol, finds its Version and strips region borders into a data-only matrix; readBits then
 * builds 8-bit codewords through readModule, which also marks each module it reads in a mirror
 * matrix.
 */
package app.transcode;

import engine.PlaybackBinding;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.binarize.BitMatrix;

import bitmappool.BitmapPool;

import resource.ResourceIds;

import errors.DevLongClickListener;

import gif.GifDrawable;

import transcoder.ResourceTranscoder;

import datamatrix.Version;

import options.ConfirmDialog;

public final class DrawableTranscoder implements ResourceTranscoder {
    public final Object bitMatrix;
    public final Object mirrorMatrix;
    /**
     * Each constructor stores different types in these fields: a pool and two transcoders, or two
     * BitMatrix objects and a Version.
     */
    public final Object fallbackTranscoder;

    public DrawableTranscoder(Object bitMatrix, Object mirrorMatrix, Object fallbackTranscoder) {
        this.bitMatrix = bitMatrix;
        this.mirrorMatrix = mirrorMatrix;
        this.fallbackTranscoder = fallbackTranscoder;
    }

    public final boolean readModule(int x, int y, int width, int height) {
        // Negative coordinates wrap around to the opposite side of the symbol
        if (x < 0) {
            // Wrap example: with width 10, x becomes x + 10 and y shifts by 4 - (14 & 7) = -2;
            // with width 12 the shift is 4 - 0 = 4.
            x += width;
            y += 4 - ((width + 4) & 7);
        }
        if (y < 0) {
            y += height;
            x += 4 - ((height + 4) & 7);
        }
        ((BitMatrix)mirrorMatrix).set(y, x);
        // x is passed as the second index and y as the first; the read is recorded in the mirror
        // before the bit is returned.
        return ((BitMatrix)bitMatrix).get(y, x);
    }

    @Override
    public final PlaybackBinding transcode(PlaybackBinding resource, ConfirmDialog options) {
        Drawable drawable = (Drawable)resource.get();
        if (drawable instanceof BitmapDrawable) {
            return ((ResourceTranscoder)mirrorMatrix)
                    .transcode(ResourceIds.obtain(((BitmapDrawable)drawable).getBitmap(), (BitmapPool)bitMatrix), options);
        } else if (drawable instanceof GifDrawable) {
            return ((ResourceTranscoder)fallbackTranscoder).transcode(resource, options);
        }
        return null;
    }

    public final int readBits(final int x, final int y, final int width, final int height) {
        // Bits are packed most significant first: if only (x-2, y-2) and (x, y) are set, the
        // result is 10000001 in binary, which is 129.
        int value = readModule(x - 2, y - 2, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x - 2, y - 1, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x - 1, y - 2, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x - 1, y - 1, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x - 1, y, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x, y - 2, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x, y - 1, width, height) ? 1 : 0;
        value = value << 1;
        value |= readModule(x, y, width, height) ? 1 : 0;
        return value;
    }

    public DrawableTranscoder(BitMatrix bitMatrix) throws DevLongClickListener {
        final int numRows = bitMatrix.height;
        // Rows must be even and from 8 to 144, and width even; anything else throws the shared
        // instance from DevLongClickListener.getInstance.
        if (numRows < 8 || numRows > 144 || (numRows & 1) != 0) {
            throw DevLongClickListener.getInstance();
        }

        final Version[] versions = Version.VERSIONS;
        final int matrixWidth = bitMatrix.width;
        if ((matrixWidth & 1) != 0) {
            throw DevLongClickListener.getInstance();
        }

        // Only the first 30 entries of VERSIONS are searched, and one must match both rows and
        // columns exactly.
        for (int index = 0; index < 30; ++index) {
            final Version element = versions[index];
            if (element.symbolSizeRows == numRows && element.symbolSizeColumns == matrixWidth) {
                this.fallbackTranscoder = element;
                if (numRows != element.symbolSizeRows) {
                    throw new IllegalArgumentException("Dimension of bitMatrix must match the version size");
                }
                final Version version = (Version) this.fallbackTranscoder;
                final int interiorRows = version.dataRegionSizeRows;
                // Integer division: with 32 rows and 14-row regions, 32 / 14 gives 2 regions and
                // 28 output rows.
                final int regionRows = element.symbolSizeRows / interiorRows;
                final int interiorColumns = version.dataRegionSizeColumns;
                final int regionColumns = element.symbolSizeColumns / interiorColumns;
                final BitMatrix output = new BitMatrix(regionColumns * interiorColumns, regionRows * interiorRows);

                // Copy each data region into one contiguous matrix, skipping the alignment patterns
                for (int regionRow = 0; regionRow < regionRows; ++regionRow) {
                    final int rowOffset = regionRow * interiorRows;
                    for (int regionColumn = 0; regionColumn < regionColumns; ++regionColumn) {
                        final int columnOffset = regionColumn * interiorColumns;
                        for (int row = 0; row < interiorRows; ++row) {
                            // Each region is framed by one module on each side, hence the +2
                            // stride and +1 offset: for 14-row regions, source rows 1 to 14 and 17
                            // to 30 are copied, skipping 0, 15, 16 and 31.
                            final int readRow = (interiorRows + 2) * regionRow + 1 + row;
                            final int writeRow = rowOffset + row;
                            for (int column = 0; column < interiorColumns; ++column) {
                                final int readColumn = (interiorColumns + 2) * regionColumn + 1 + column;
                                if (bitMatrix.get(readColumn, readRow)) {
                                    output.set(columnOffset + column, writeRow);
                                }
                            }
                        }
                    }
                }
                this.bitMatrix = output;
                // Sized like the extracted data so the set calls in readModule line up with its
                // get calls.
                this.mirrorMatrix = new BitMatrix(((BitMatrix) this.bitMatrix).width, ((BitMatrix) this.bitMatrix).height);
                return;
            }
        }
        throw DevLongClickListener.getInstance();
    }
}
