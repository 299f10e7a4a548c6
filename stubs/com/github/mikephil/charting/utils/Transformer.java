// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
// Maps values to pixels and back: the visible x/y range of an axis onto the content rectangle.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixPxToValue = new Matrix();
    protected ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Sets the mapping for the value range xChartMin..xChartMin+deltaX, yChartMin..yChartMin+deltaY. */
    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0f ? 1f : mViewPortHandler.contentWidth() / deltaX;
        float scaleY = deltaY == 0f ? 1f : mViewPortHandler.contentHeight() / deltaY;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        mMatrixValueToPx.postTranslate(mViewPortHandler.offsetLeft(), mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
        mMatrixValueToPx.invert(mMatrixPxToValue);
    }

    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
    }

    public void rectValueToPixel(RectF r) {
        mMatrixValueToPx.mapRect(r);
    }

    public void pixelsToValue(float[] pixels) {
        mMatrixPxToValue.mapPoints(pixels);
    }

    public MPPointD getValuesByTouchPoint(float x, float y) {
        float[] pts = {x, y};
        pixelsToValue(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    public MPPointD getPixelForValues(float x, float y) {
        float[] pts = {x, y};
        pointValuesToPixel(pts);
        return MPPointD.getInstance(pts[0], pts[1]);
    }

    /** The pixel positions (x, y pairs) of the entries from..to of a line data set. */
    public float[] generateTransformedValuesLine(ILineDataSet data, float phaseX, float phaseY, int min, int max) {
        int count = (int) ((max - min) * phaseX) + 1;
        float[] values = new float[Math.max(0, count) * 2];
        int j = 0;
        for (int i = 0; i < count && min + i < data.getEntryCount(); i++) {
            Entry e = data.getEntryForIndex(min + i);
            values[j++] = e.getX();
            values[j++] = e.getY() * phaseY;
        }
        pointValuesToPixel(values);
        return values;
    }

    public Matrix getValueMatrix() {
        return mMatrixValueToPx;
    }
}
