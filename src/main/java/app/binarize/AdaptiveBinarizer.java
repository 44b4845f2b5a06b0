/*
 * Turns a gray image into a bit matrix where set bits mark dark pixels, either for the whole image
 * or one row at a time. Images under 40 pixels on a side get one global cut from a histogram of
 * sampled rows, while larger ones get a threshold per 8x8 block, averaged over a 5x5 block window.
 * The small-image and row paths both fill the shared histogram and buffer and pass the histogram
 * to findThreshold.
 */
package app.binarize;

import imaging.ImageFilter;
import luminance.GrayImage;
import luminance.NoThresholdException;

public final class AdaptiveBinarizer extends ImageFilter {
    public static final byte[] EMPTY = new byte[0];
    /**
     * Replaced by a larger array only when a row is wider than its current length, so it starts
     * empty and grows on demand.
     */
    public byte[] buffer = EMPTY;
    /**
     * Gray levels bucketed by value >> 3, so each of the 32 buckets spans 8 levels; zeroed before
     * each fill.
     */
    public final int[] histogram = new int[32];
    public BitMatrix result;

    public AdaptiveBinarizer(GrayImage image) {
        super(image);
    }

    // Picks the deepest valley between the two strongest histogram peaks.
    public static int findThreshold(int[] arr) {
        // count and top both end as the tallest bucket's height, and max as its index; the first
        // bucket wins ties.
        int count = 0;
        int top = 0;
        int max = 0;

        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > count) {
                count = arr[i];
                max = i;
            }
            if (arr[i] > top) {
                top = arr[i];
            }
        }

        int sndCount = 0;
        int sndMax = 0;
        for (int i = 0; i < arr.length; i++) {
            // Height times squared distance from the first peak, so with the peak at 10 a count of
            // 50 at 12 scores 200 but 20 at 20 scores 2000.
            int val = arr[i] * (i - max) * (i - max);
            if (val > sndCount) {
                sndCount = val;
                sndMax = i;
            }
        }

        // The valley scan below needs max to be the higher index.
        if (max <= sndMax) {
            int t = max;
            max = sndMax;
            sndMax = t;
        }
        // With 32 buckets, peaks two or fewer apart count as one; an all-zero histogram also ends
        // here, as both indices stay 0.
        if (max - sndMax <= arr.length / 16) {
            throw NoThresholdException.INSTANCE;
        }

        // Emptier buckets score higher, and the distance weight peaks two thirds of the way from
        // sndMax, e.g. bucket 16 between 4 and 22.
        int thrsh = max - 1;
        int diff = -1;
        for (int i = max - 1; i > sndMax; i--) {
            int scl = (top - arr[i]) * (max - i) * (i - sndMax) * (i - sndMax);
            if (scl > diff) {
                thrsh = i;
                diff = scl;
            }
        }
        // Bucket index back to a gray level: bucket 12 becomes 96.
        return thrsh << 3;
    }

    @Override
    public final AdaptiveBinarizer newInstance(GrayImage image) {
        return new AdaptiveBinarizer(image);
    }

    @Override
    public final BitMatrix binarize() {
        if (result != null) return result;

        GrayImage src = (GrayImage) image;
        int width = src.width;
        int height = src.height;

        // The 5x5 window below needs at least five blocks per side, which 40 pixels guarantees.
        if (width < 40 || height < 40) {
            BitMatrix out = new BitMatrix(width= src.width, height= src.height);
            if (buffer.length < width) buffer = new byte[width];
            int[] hist = histogram;
            for (int x = 0; x < 32; x++) hist[x] = 0;
            // Samples rows at 1/5 to 4/5 of the height, e.g. rows 6, 12, 18 and 24 for a height of
            // 30, using the middle three fifths of each.
            for (int y = 1; y < 5; y++) {
                int y1 = height * y / 5;
                byte[] buf = src.getRow(y1, buffer);
                int x1 = width / 5;
                int x2 = 4 * width / 5;
                for (int x = x1; x < x2; x++) {
                    hist[(buf[x] & 0xFF) >> 3]++;
                }
            }
            int cut = findThreshold(hist);
            byte[] bytes = src.getBytes();
            for (int y = 0; y < height; y++) {
                int base = y * width;
                for (int x = 0; x < width; x++) {
                    if ((bytes[base + x] & 0xFF) < cut) out.set(x, y);
                }
            }
            result = out;
            return result;
        }

        byte[] data = src.getBytes();
        // Block counts round up: a width of 100 gives 13 blocks.
        int sectionsX = (width >> 3) + ((width & 0x7) == 0 ? 0 : 1);
        int sectionsY = (height >> 3) + ((height & 0x7) == 0 ? 0 : 1);
        int limitY = height - 8;
        int limitX = width - 8;
        int[][] sections = new int[sectionsY][sectionsX];
        int secY = 0;
        int secX = 0;

        for (int sy = 0; sy < sectionsY; sy++) {
            int starty = sy << 3;
            // The last block is pulled back to start 8 before the edge and overlaps its neighbour;
            // for width 100 the 13th block starts at 92, not 96.
            if (starty > limitY) starty = limitY;

            for (int sx = 0; sx < sectionsX; sx++) {
                int startx = sx << 3;
                if (startx > limitX) startx = limitX;

                int offset = starty * width + startx;
                int min = 255;
                int max = 0;
                int total = 0;

                for (int dy = 0; dy < 8; dy++) {
                    for (int dx = offset; dx < offset + 8; dx++) {
                        int val = data[dx] & 0xFF;
                        total += val;
                        if (val < min) min = val;
                        if (val > max) max = val;
                    }

                    // enough contrast: only the sum of the remaining rows is needed
                    if (max - min > 24) {
                        // This leaves dy at 8, so the outer loop ends too; min and max cover only
                        // the rows read before the contrast was found.
                        for (dy++; dy < 8; dy++) {
                            offset += width;
                            for (int dx = offset; dx < offset + 8; ) {
                                total += data[dx] & 0xFF;
                                dx++;
                            }
                        }
                    }
                    offset += width;
                }

                int threshold;
                if (max - min > 24) {
                    threshold = total >> 6;
                } else {
                    // flat block: half its minimum, or the neighbours' average when darker
                    threshold = min / 2;

                    // Top-row and left-column blocks keep min / 2; elsewhere the left neighbour
                    // counts twice.
                    if (sy > 0 && sx > 0) {
                        int avg = (sections[sy - 1][sx] + 2 * sections[sy][sx - 1] + sections[sy - 1][sx - 1]) / 4;
                        if (min < avg) threshold = avg;
                    }
                }

                sections[sy][sx] = threshold;
            }
        }

        BitMatrix out = new BitMatrix(width, height);

        for (int sy = 0; sy < sectionsY; sy++) {
            int starty = sy << 3;
            if (starty > limitY) starty = limitY;

            int secYLimit = sectionsY - 3;
            // Clamping the centre to 2..sectionsY - 3 keeps rows secY - 2 to secY + 2 in range; a
            // height of 40 gives 5 block rows, all using centre 2.
            if (sy < 2) {
                secY = 2;
            } else if (sy <= secYLimit) {
                secY = sy;
            } else {
                secY = secYLimit;
            }

            for (int sx = 0; sx < sectionsX; sx++) {
                int startx = sx << 3;
                if (startx > limitX) startx = limitX;

                int secXLimit = sectionsX - 3;
                if (sx < 2) {
                    secX = 2;
                } else if (sx <= secXLimit) {
                    secX = sx;
                } else {
                    secX = secXLimit;
                }

                // average of the 5x5 block thresholds around this block
                int sum = 0;
                for (int offsY = -2; offsY <= 2; offsY++) {
                    int[] yr = sections[secY + offsY];
                    sum = sum
                            + yr[secX - 2]
                            + yr[secX - 1]
                            + yr[secX]
                            + yr[secX + 1]
                            + yr[secX + 2];
                }

                int avg = sum / 25;
                int offset = starty * width + startx;
                for (int dy = 0; dy < 8; dy++) {
                    for (int dx = offset; dx < offset + 8; dx++) {
                        // Unlike the small-image path, a pixel equal to the threshold counts as
                        // dark.
                        if ((data[dx] & 0xFF) <= avg) {
                            out.set(startx + (dx - offset), starty + dy);
                        }
                    }
                    offset += width;
                }
            }
        }

        result = out;
        return result;
    }

    @Override
    public final PixelMask binarizeRow(int y, PixelMask out) {
        GrayImage src = (GrayImage) image;
        int width = src.width;
        // A wide enough mask is zeroed so no earlier bits survive.
        if (out != null && out.width >= width) {
            int[] out_arr = out.bits;
            int area = out_arr.length;
            for (int i = 0; i < area; i++) out_arr[i] = 0;
        } else {
            out = new PixelMask(width);
        }

        if (buffer.length < width) buffer = new byte[width];
        int[] hist = histogram;
        for (int x = 0; x < 32; x++) hist[x] = 0;
        byte[] buff = src.getRow(y, buffer);
        for (int x = 0; x < width; x++) hist[(buff[x] & 0xFF) >> 3]++;
        int cut = findThreshold(hist);
        // Rows under 3 pixels have no inner pixel to sharpen.
        if (width < 3) {
            for (int x = 0; x < width; x++) if ((buff[x] & 0xFF) < cut) out.set(x);
            return out;
        }

        // sharpened value of each inner pixel against its two neighbours
        int left = buff[0] & 0xFF;
        int center = buff[1] & 0xFF;
        for (int x = 1; x < width - 1; x++) {
            int right = buff[x + 1] & 0xFF;
            // A flat run keeps its value, (400 - 100 - 100) / 2 = 100, while a 100 between two
            // 140s becomes 60; the first and last pixels are never set.
            if ((center * 4 - left - right) / 2 < cut) out.set(x);
            left = center;
            center = right;
        }
        return out;
    }
}
