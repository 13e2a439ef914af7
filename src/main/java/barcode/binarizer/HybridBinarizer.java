/*
 * Turns a luminance source into a black and white BitMatrix by local thresholding and caches the
 * result. getBlackMatrix splits the image into 8x8 blocks, calculateBlackPoints derives one black
 * point per block in row-major order, and calculateThresholds averages a 5x5 window of those for
 * each block and hands the block to thresholdBlock, which sets every pixel at or below that value.
 */
package barcode.binarizer;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

/**
 * Thresholds each 8x8 block against the average black point of the surrounding 5x5 blocks.
 * Sources smaller than 40x40 fall back to the superclass.
 */
public final class HybridBinarizer extends GlobalHistogramBinarizer {

    /**
     * Filled on the first getBlackMatrix call and returned unchanged afterwards, so the source is
     * read once per instance.
     */
    public BitMatrix cachedMatrix;
    
    public HybridBinarizer(LuminanceSource source) {
        super(source);
    }
    
    /**
     * Returns a fresh instance with an empty cache, so a new source never sees this one's matrix.
     */
    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new HybridBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (cachedMatrix != null) {
            return cachedMatrix;
        }

        LuminanceSource source = getLuminanceSource();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // The 40-pixel minimum guarantees at least 5 blocks per axis, which the 5x5 window in
        // calculateThresholds needs to stay inside blackPoints.
        if (sourceWidth >= 40 && sourceHeight >= 40) {
            byte[] luminances = source.getMatrix();
            // Block counts round up: a width of 45 gives 45 >> 3 = 5 plus 1 for the 5 leftover
            // columns, so 6 blocks.
            int subWidth = sourceWidth >> 3;
            if ((sourceWidth & 0x07) != 0) {
                subWidth++;
            }
            int subHeight = sourceHeight >> 3;
            if ((sourceHeight & 0x07) != 0) {
                subHeight++;
            }
            int[][] blackPoints = calculateBlackPoints(luminances, subWidth, subHeight, sourceWidth, sourceHeight);
            BitMatrix newMatrix = new BitMatrix(sourceWidth, sourceHeight);
            calculateThresholds(luminances, subWidth, subHeight, sourceWidth, sourceHeight, blackPoints, newMatrix);
            cachedMatrix = newMatrix;
        } else {
            cachedMatrix = super.getBlackMatrix();
        }
        return cachedMatrix;
    }

    public static void calculateThresholds(byte[] luminances, int subWidth, int subHeight, int width, int height,
            int[][] blackPoints, BitMatrix matrix) {
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            // The last partial row of blocks is shifted to end at the image edge, overlapping the
            // block before it: with height 45 the sixth block starts at 37, not 40.
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            // Clamping keeps the window centre at least two blocks from each edge, so an edge
            // block borrows its neighbours' values: x = 0 uses columns 0 to 4.
            int top = clamp(y, 2, subHeight - 3);
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int left = clamp(x, 2, subWidth - 3);
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    int[] blackRow = blackPoints[top + z];
                    sum += blackRow[left - 2] + blackRow[left - 1] + blackRow[left] + blackRow[left + 1]
                            + blackRow[left + 2];
                }
                // Integer division truncates the average of the 25 black points.
                int average = sum / 25;
                thresholdBlock(luminances, xoffset, yoffset, average, width, matrix);
            }
        }
    }

    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    public static void thresholdBlock(byte[] luminances, int xoffset, int yoffset, int threshold, int stride,
            BitMatrix matrix) {
        // luminances is row-major with the image width as stride, so each step of y moves down one
        // pixel row.
        int offset = yoffset * stride + xoffset;
        for (int y = 0; y < 8; y++, offset += stride) {
            for (int x = 0; x < 8; x++) {
                // Pixels at or below the threshold become set bits, that is black.
                if ((luminances[offset + x] & 0xff) <= threshold) {
                    matrix.set(xoffset + x, yoffset + y);
                }
            }
        }
    }

    public static int[][] calculateBlackPoints(byte[] luminances, int subWidth, int subHeight, int width, int height) {
        int maxYOffset = height - 8;
        int maxXOffset = width - 8;
        // Filled in row-major order, so when block (y, x) is computed its upper, left and
        // upper-left neighbours already hold final values.
        int[][] blackPoints = new int[subHeight][subWidth];
        for (int y = 0; y < subHeight; y++) {
            int yoffset = y << 3;
            if (yoffset > maxYOffset) {
                yoffset = maxYOffset;
            }
            for (int x = 0; x < subWidth; x++) {
                int xoffset = x << 3;
                if (xoffset > maxXOffset) {
                    xoffset = maxXOffset;
                }
                int sum = 0;
                int min = 255;
                int max = 0;
                for (int yy = 0, offset = yoffset * width + xoffset; yy < 8; yy++, offset += width) {
                    for (int xx = 0; xx < 8; xx++) {
                        int pixel = luminances[offset + xx] & 0xff;
                        sum += pixel;
                        if (pixel < min) {
                            min = pixel;
                        }
                        if (pixel > max) {
                            max = pixel;
                        }
                    }
                    // Enough contrast found: only the sum of the remaining rows is needed
                    if (max - min > 24) {
                        // After this loop yy is 8, so the outer loop ends too; min and max stop
                        // changing, but the sum still covers all 64 pixels.
                        for (yy++, offset += width; yy < 8; yy++, offset += width) {
                            for (int xx = 0; xx < 8; xx++) {
                                sum += luminances[offset + xx] & 0xff;
                            }
                        }
                    }
                }

                // Shifting by 6 divides by 64, the mean of the 8x8 block.
                int average = sum >> 6;
                // Flat block: half the minimum, or the neighbours' black point if that is higher
                if (max - min <= 24) {
                    average = min / 2;
                    if (y > 0 && x > 0) {
                        // The left neighbour counts twice: up 80, left 90 and upper-left 70 give
                        // (80 + 180 + 70) / 4 = 82, and a flat block with min 100 keeps 100 / 2 =
                        // 50 because 100 is not below 82. Blocks in the first row or column always
                        // keep min / 2.
                        int averageNeighborBlackPoint = 
                                (blackPoints[y - 1][x] + (2 * blackPoints[y][x - 1]) + blackPoints[y - 1][x - 1]) / 4;
                        if (min < averageNeighborBlackPoint) {
                            average = averageNeighborBlackPoint;
                        }
                    }
                }
                blackPoints[y][x] = average;
            }
        }
        return blackPoints;
    }
}
