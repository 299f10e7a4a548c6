// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
// Charts with x and y axes: keeps both y axes, their transformers and axis renderers, works out
// the axis ranges from the data, the visible x range and the highlight at a touch point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewParent;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;

public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    private boolean mDragXEnabled = true;
    private boolean mDragYEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mAutoScaleMinMaxEnabled = false;
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected XAxisRenderer mXAxisRenderer;
    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    private float mVisibleXRangeMinimum = 0f;
    private float mLowestVisibleX = 0f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mChartTouchListener = new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum, mAxisLeft.isInverted());
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum, mAxisRight.isInverted());
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum, false);
        calculateOffsets();
    }

    @Override
    protected void calcMinMax() {
        mData.notifyDataChanged();
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    @Override
    protected void calculateOffsets() {
        mViewPortHandler.restrainViewPort(getExtraLeftOffset(), getExtraTopOffset(), getExtraRightOffset(), getExtraBottomOffset());
        prepareValuePxMatrix();
    }

    protected void prepareValuePxMatrix() {
        float visible = Math.min(mXAxis.mAxisRange, mVisibleXRangeMaximum);
        visible = Math.max(visible, mVisibleXRangeMinimum);
        float lowest = Math.max(mXAxis.mAxisMinimum, Math.min(mLowestVisibleX, mXAxis.mAxisMaximum - visible));
        mRightAxisTransformer.prepareMatrixValuePx(lowest, visible, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixValuePx(lowest, visible, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
    }

    /** The highlight of the entry whose x is nearest the touched x, in the data set nearest in y. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        MPPointD value = getTransformer(YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IBarLineScatterCandleBubbleDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue((float) value.x, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) {
                continue;
            }
            MPPointD px = getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            float distance = (float) Math.hypot(x - px.x, y - px.y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency());
                best.setDraw((float) px.x, (float) px.y);
            }
        }
        return best;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    @Override
    public boolean isInverted(YAxis.AxisDependency axis) {
        return getAxis(axis).isInverted();
    }

    public YAxisRenderer getRendererLeftYAxis() {
        return mAxisRendererLeft;
    }

    public void setRendererLeftYAxis(YAxisRenderer renderer) {
        mAxisRendererLeft = renderer;
    }

    public YAxisRenderer getRendererRightYAxis() {
        return mAxisRendererRight;
    }

    public void setRendererRightYAxis(YAxisRenderer renderer) {
        mAxisRendererRight = renderer;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return mXAxisRenderer;
    }

    @Override
    public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, mLowestVisibleX);
    }

    @Override
    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, getLowestVisibleX() + getVisibleXRange());
    }

    public float getVisibleXRange() {
        return Math.max(mVisibleXRangeMinimum, Math.min(mXAxis.mAxisRange, mVisibleXRangeMaximum));
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
        prepareValuePxMatrix();
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
        prepareValuePxMatrix();
    }

    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXRangeMinimum = minXRange;
        mVisibleXRangeMaximum = maxXRange;
        prepareValuePxMatrix();
    }

    /** True when the whole x range is visible. */
    public boolean isFullyZoomedOut() {
        return getVisibleXRange() >= mXAxis.mAxisRange && getLowestVisibleX() <= mXAxis.mAxisMinimum;
    }

    /** Shows the whole x range again. */
    public void fitScreen() {
        mLowestVisibleX = mXAxis.mAxisMinimum;
        mVisibleXRangeMaximum = Float.MAX_VALUE;
        prepareValuePxMatrix();
        invalidate();
    }

    /** Scrolls so that xValue is the left edge of the visible range. */
    public void moveViewToX(float xValue) {
        mLowestVisibleX = xValue;
        prepareValuePxMatrix();
        invalidate();
    }

    public void moveViewToAnimated(float xValue, float yValue, YAxis.AxisDependency axis, long duration) {
        moveViewToX(xValue);
    }

    public void centerViewTo(float xValue, float yValue, YAxis.AxisDependency axis) {
        moveViewToX(xValue - getVisibleXRange() / 2f);
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        if (scaleX > 0f) {
            mVisibleXRangeMaximum = getVisibleXRange() / scaleX;
            prepareValuePxMatrix();
        }
    }

    /** Lets a parent scroll again (after disableScroll). */
    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    /** Keeps touches from the parent so that it does not scroll. */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void setDragEnabled(boolean enabled) {
        mDragXEnabled = enabled;
        mDragYEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragXEnabled || mDragYEnabled;
    }

    public void setDragXEnabled(boolean enabled) {
        mDragXEnabled = enabled;
    }

    public boolean isDragXEnabled() {
        return mDragXEnabled;
    }

    public void setDragYEnabled(boolean enabled) {
        mDragYEnabled = enabled;
    }

    public boolean isDragYEnabled() {
        return mDragYEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public boolean isDrawBordersEnabled() {
        return mDrawBorders;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(width);
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public boolean isAutoScaleMinMaxEnabled() {
        return mAutoScaleMinMaxEnabled;
    }

    @Override
    public Paint getPaint(int which) {
        Paint p = super.getPaint(which);
        if (p != null) {
            return p;
        }
        return which == PAINT_GRID_BACKGROUND ? mGridBackgroundPaint : null;
    }
}
