/*
 * Encodes text as a PDF417 symbol into a t9.b_2 bit grid. The method a checks the format and
 * builds a ka.e encoder. Hints configure compaction, dimensions, charset, margin and error
 * correction, with defaults of level 2 and a 30-cell quiet zone. encodeToBitMatrix renders a byte
 * matrix at scale 1x4 and rotates it when its orientation differs from the requested box. It then
 * picks the largest whole scale that fits and renders again at that scale. toBitMatrix copies the
 * final matrix into the grid inside the quiet zone.
 */
package app.barcode.pdf417;

import java.nio.charset.Charset;
import java.util.Map;

import ka.e;

import m9.g;
import m9.v_2;
import m9.w_2;

public final class Pdf417Writer implements v_2 {

    /**
     * Requires at least one row, since matrix[0] sets the width. Output size is the input size
     * plus the quiet zone on each side. For example, 100 columns with a quiet zone of 30 gives a
     * width of 160.
     */
    private static t9.b_2 toBitMatrix(byte[][] matrix, int quietZone) {
        int inputRowCount = matrix.length;
        int inputColumnCount = matrix[0].length;

        int outputWidth = inputColumnCount + 2 * quietZone;
        int outputHeight = inputRowCount + 2 * quietZone;
        t9.b_2 output = new t9.b_2(outputWidth, outputHeight);
        output.b();

        // Output rows are filled from the bottom up. Input row 0 lands at outputHeight - quietZone
        // - 1, so the image is flipped vertically.
        int outputX = 0, outputY = outputHeight - quietZone - 1;
        for (int inputY = 0; inputY < inputRowCount; inputY++, outputY--) {
            byte[] inputRow = matrix[inputY];
            outputX = quietZone;

            for (int inputX = 0; inputX < inputColumnCount; inputX++, outputX++) {
                // Only cells equal to 1 set a bit. Any other value leaves the cell unset.
                if (inputRow[inputX] == 1) {
                    output.r(outputX, outputY);
                }
            }
        }
        return output;
    }

    private static t9.b_2 encodeToBitMatrix(e encoder, String contents, int errorCorrectionLevel,
                                            int width, int height, int quietZone) throws w_2 {
        encoder.e(contents, errorCorrectionLevel);
        // The base rendering uses a vertical factor of 4 per horizontal unit. The scaled rendering
        // below keeps the same 1:4 ratio.
        byte[][] originalScale = encoder.f().b(1, 4);
        boolean rotated = false;
        // rotate when the requested orientation differs from the barcode's
        if ((height > width) != (originalScale[0].length < originalScale.length)) {
            originalScale = rotateArray(originalScale);
            rotated = true;
        }
        // The scale is the smaller of the two whole-number fits. For example, width 400 over 200
        // columns gives 2, and height 300 over 100 rows gives 3, so the scale is 2. A scale of 0
        // or 1 falls through to the unscaled matrix, so the output may exceed the requested size.
        int scaleX = width / originalScale[0].length;
        int scaleY = height / originalScale.length;
        int scale = Math.min(scaleX, scaleY);

        if (scale > 1) {
            // The symbol is rendered fresh at the chosen scale, which comes out unrotated. It
            // therefore needs rotating again to match the orientation picked above.
            byte[][] scaledMatrix =
                    encoder.f().b(scale, scale * 4);
            if (rotated) {
                scaledMatrix = rotateArray(scaledMatrix);
            }
            return toBitMatrix(scaledMatrix, quietZone);
        }
        return toBitMatrix(originalScale, quietZone);
    }

    /**
     * Rotates 90 degrees clockwise by writing input[y][x] to output[x][rows-1-y]. A 2x3 input
     * becomes 3x2, and input[0][0] ends up at output[0][1].
     */
    private static byte[][] rotateArray(byte[][] input) {
        byte[][] output = new byte[input[0].length][input.length];
        for (int y = 0; y < input.length; y++) {
            int yOutput = input.length - y - 1;
            for (int x = 0; x < input[0].length; x++) {
                output[x][yOutput] = input[y][x];
            }
        }
        return output;
    }

    @Override
    public t9.b_2 a(String contents,
                    m9.a_2 format,
                    int width, int height,
                    Map<g, ?> hints) throws w_2 {

        if (format != m9.a_2.PDF_417) {
            throw new IllegalArgumentException("Can only encode PDF_417, but got " + format);
        }

        e encoder = new e();
        // Error correction level used when no ERROR_CORRECTION hint is given.
        int errorCorrectionLevel = 2;
        int quietZone = 30;
        // Hint values are read through toString, so either strings or boxed values work. Bad
        // numbers make Integer.parseInt throw NumberFormatException, and an unknown compaction
        // name makes valueOf throw IllegalArgumentException.
        if (hints != null) {
            if (hints.containsKey(g.PDF417_COMPACT)) {
                encoder.h(Boolean.parseBoolean(hints.get(g.PDF417_COMPACT).toString()));
            }
            if (hints.containsKey(g.PDF417_COMPACTION)) {
                encoder.i(ka.c_2.valueOf(hints.get(g.PDF417_COMPACTION).toString()));
            }
            if (hints.containsKey(g.PDF417_DIMENSIONS)) {
                // This hint must be a ka.d instance. Unlike the other hints, it is cast rather
                // than parsed from text.
                ka.d dim = (ka.d) hints.get(g.PDF417_DIMENSIONS);
                encoder.j(dim.a(), dim.c(), dim.b(), dim.d());
            }
            if (hints.containsKey(g.MARGIN)) {
                quietZone = Integer.parseInt(hints.get(g.MARGIN).toString());
            }
            if (hints.containsKey(g.ERROR_CORRECTION)) {
                errorCorrectionLevel = Integer.parseInt(hints.get(g.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(g.CHARACTER_SET)) {
                // Charset.forName throws for an unknown or unsupported charset name.
                encoder.k(Charset.forName(hints.get(g.CHARACTER_SET).toString()));
            }
        }
        return encodeToBitMatrix(encoder, contents, errorCorrectionLevel, width, height, quietZone);

    }
}
