// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): only what the app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /** Where the x labels stand. */
    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    protected float mLabelRotationAngle = 0f;
    private boolean mAvoidFirstLastClipping = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private int mSpaceBetweenLabels = 4;
    private int mLabelsToSkip = 0;

    public XAxis() {
        mYOffset = 4f;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** 2.x: the space, in characters, kept between two labels. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    /** 2.x: how many labels to leave out between two drawn ones. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = Math.max(0, count);
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }
}
