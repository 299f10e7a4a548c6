/*
 * Decodes PDF417 barcodes from an image and wraps each decoded symbol in an r_2 result. decodeRows
 * passes the image to ja.a_2.b with isPure false. For every point array that call yields, it
 * estimates a narrowest and a widest codeword width from distances between point pairs. It passes
 * the points and both widths to j_2.i, then copies that call's text, error correction level and
 * optional metadata into a result. The public entry points return only the first result. No state
 * is kept, so reset has nothing to clear.
 */
package app.barcode.pdf417;

import ha.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import m9.e;
import m9.h;
import m9.m_2;
import m9.p_2;
import m9.r_2;
import m9.s_2;
import m9.t_2;

public final class Pdf417Reader implements p_2 {

    private static final r_2[] EMPTY_RESULT_ARRAY = new r_2[0];

    /**
     * Builds one r_2 per point array, in the order the arrays are returned. Points 4 to 7 are
     * passed on directly, and all eight points are used for the width estimates.
     */
    private static r_2[] decodeRows(m9.c_2 image, Map<e, ?> hints, boolean isPure) throws m_2, h, m9.d {
        List<r_2> results = new ArrayList<>();
        ja.b_2 detectorResult = ja.a_2.b(image, hints, isPure);
        for (t_2[] points: detectorResult.b()) {
            t9.e extendedDecoderResult = j_2.i(detectorResult.a(), points[4], points[5], points[6], points[7],
                    getMinCodewordWidth(points), getMaxCodewordWidth(points));
            r_2 result = new r_2(
                    extendedDecoderResult.h(),
                    extendedDecoderResult.e(),
                    points, m9.a_2.PDF_417);
            // The error correction level is attached to every result, while the extra metadata is
            // attached only when the decoder produced some.
            result.h(s_2.ERROR_CORRECTION_LEVEL, extendedDecoderResult.b());
            Pdf417ResultMetadata pdf417ResultMetadata = (Pdf417ResultMetadata) extendedDecoderResult.d();
            if (pdf417ResultMetadata != null) {
                result.h(s_2.PDF417_EXTRA_METADATA, pdf417ResultMetadata);
            }
            results.add(result);
        }
        // Passing the shared empty array lets toArray allocate a correctly sized r_2 array. An
        // image with no point arrays yields this empty array.
        return results.toArray(EMPTY_RESULT_ARRAY);
    }

    /**
     * Takes the largest of four pair distances, where the pairs (6,2) and (7,3) are scaled by
     * 17/18 in integer arithmetic. For example, a distance of 36 becomes 36*17/18 = 34.
     */
    private static int getMaxCodewordWidth(t_2[] p) {
        return Math.max(
                Math.max(distanceBetween(p[0], p[4]), distanceBetween(p[6], p[2]) * 17 / 18),
                Math.max(distanceBetween(p[1], p[5]), distanceBetween(p[7], p[3]) * 17 / 18));
    }

    /**
     * Returns the absolute difference of the two points' c() values, truncated to int. A missing
     * point gives 0, which cannot exceed a real distance in the max.
     */
    private static int distanceBetween(t_2 a, t_2 b) {
        if (a == null || b == null) {
            return 0;
        }
        return (int) Math.abs(a.c() - b.c());
    }

    /**
     * Mirrors getMaxCodewordWidth with min in place of max, using the same four point pairs and
     * the same 17/18 scaling.
     */
    private static int getMinCodewordWidth(t_2[] p) {
        return Math.min(
                Math.min(minDistanceBetween(p[0], p[4]), minDistanceBetween(p[6], p[2]) * 17 / 18),
                Math.min(minDistanceBetween(p[1], p[5]), minDistanceBetween(p[7], p[3]) * 17 / 18));
    }

    /**
     * Same distance as distanceBetween, but a missing point yields Integer.MAX_VALUE instead of 0.
     */
    private static int minDistanceBetween(t_2 a, t_2 b) {
        if (a == null || b == null) {
            return Integer.MAX_VALUE;
        }
        return (int) Math.abs(a.c() - b.c());
    }

    @Override
    public r_2 a(m9.c_2 image) throws m_2, h, m9.d {
        // Delegates with null hints.
        return b(image, null);
    }

    @Override
    public r_2 b(m9.c_2 image, Map<e, ?> hints) throws m_2, h, m9.d {
        r_2[] result = decodeRows(image, hints, false);
        // Throws m_2.a() both when nothing was decoded and when the first slot is null, so callers
        // never get a null result.
        if (result.length == 0 || result[0] == null) {
            throw m_2.a();
        }

        return result[0];
    }

    @Override
    public void reset() {

    }
}
