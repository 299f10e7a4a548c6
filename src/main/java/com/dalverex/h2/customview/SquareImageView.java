/*
 * An ImageView that is always square. Its width is measured from the width spec in the usual way,
 * and the same value is used as the height, so the incoming height spec is ignored.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public SquareImageView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public SquareImageView(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Only the width spec is consulted; heightMeasureSpec is not read at all.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        // Passes the width as the new height too, so the superclass sees a square size.
        super.onSizeChanged(w, w, oldw, oldh);
    }
}
