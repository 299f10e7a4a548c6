/*
 * Inflates a layout with a background image, a text label and a cover image into a RelativeLayout
 * whose measured height is always a fixed 60 dp. Setters forward to the inner views.
 * setCoverVisible ties the cover to clickability, and setTextEmphasized switches the label between
 * full and faded alpha.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverex.h2.H2Application;
import com.evvezo.android.h2syncapp.R;

public class CustomH2Button extends RelativeLayout {

    private TextView text;
    private ImageView image, coverImage;
    private Context context;
    /**
     * Static, so every instance shares the same 60 dp height. getHeightPixels converts it on each
     * measure pass.
     */
    private static float heightDp = 60.0f;

    public CustomH2Button(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflateLayout(inflater);
    }

    public CustomH2Button(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflateLayout(inflater);
    }

    public CustomH2Button(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflateLayout(inflater);
    }

    private void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.layout_end_question_button, this);
        this.image = (ImageView) findViewById(R.id.img_end_question);
        this.text = (TextView) findViewById(R.id.text_end_question);
        this.coverImage = (ImageView) findViewById(R.id.cover_img_end_question);
    }

    /**
     * Converts dp to pixels with the screen density and truncates the result: density 2.0 gives
     * 120 px, and density 1.5 gives 90 px.
     */
    private int getHeightPixels() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, metrics);
    }

    /**
     * Sets the background of the inner image, not of this layout. It is an int overload alongside
     * View's setBackground(Drawable).
     */
    public void setBackground(int res_id) {
        this.image.setBackgroundResource(res_id);
    }

    public void setText(String string) {
        this.text.setText(string);
    }

    /**
     * res_id is a color resource, resolved through the application's resources rather than this
     * view's context.
     */
    public void setTextColor(int res_id) {
        this.text.setTextColor(H2Application.getInstance().getResources().getColor(res_id));
    }

    public void setTextAlpha(float alpha) {
        this.text.setAlpha(alpha);
    }

    /**
     * Emphasized text is fully opaque; otherwise it is drawn at 20% opacity.
     */
    public void setTextEmphasized(boolean isEmphasized) {
        if (isEmphasized) {
            this.text.setAlpha(1.0f);
        } else {
            this.text.setAlpha(0.2f);
        }
    }

    /**
     * true hides the cover and makes the button clickable; false shows the cover and turns clicks
     * off.
     */
    public void setCoverVisible(boolean isVisible) {
        if (isVisible) {
            this.coverImage.setVisibility(View.GONE);
        } else {
            this.coverImage.setVisibility(View.VISIBLE);
        }
        setClickable(isVisible);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact spec of the fixed pixel height is passed in place of the parent's height spec, so
        // the parent's height constraint is not applied here.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getHeightPixels(), MeasureSpec.EXACTLY));
    }
}
