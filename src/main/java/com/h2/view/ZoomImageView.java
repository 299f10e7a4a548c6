/*
 * Shows an image that can be pinch-zoomed and dragged by editing the view's image matrix. The
 * image's pixel size must be supplied through setResourceWidthAndHeight, because fitting and
 * clamping use it instead of reading the drawable. After every global layout the image is
 * refitted, centred inside the view, and that fitted scale becomes the minimum zoom. In onTouch,
 * one finger drags with the image's edges clamped to the view, and two fingers scale around the
 * view's centre, snapping back to the fit when zoomed out past it.
 */
package com.h2.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView implements View.OnTouchListener {
    /**
     * The live transform, pushed to the view at the end of every touch event.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts. Every move rebuilds the transform from it, so each
     * move applies the total offset from the start of the gesture rather than adding small steps.
     */
    private final Matrix savedMatrix = new Matrix();

    // Touch modes
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    private int touchMode = NONE;

    // Touches
    private final PointF lastTouchPoint = new PointF();
    /**
     * Finger spacing when the second finger touched down; the ratio of the current spacing to this
     * value gives the zoom factor.
     */
    private float startDistance = 1f;
    /**
     * The smaller of the two fit ratios, so at this scale the whole image is visible.
     */
    private float minScale;
    /**
     * Set only by setResourceWidthAndHeight; fitImage divides by these values.
     */
    private int imageWidth;
    private int imageHeight;
    private int viewWidth;
    private int viewHeight;

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ZoomImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnTouchListener(this);

        ViewTreeObserver observer = getViewTreeObserver();
        // Fires after each layout pass in the tree, and fitImage resets the matrix each time, so
        // any zoom or drag is discarded.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                viewHeight = getHeight();
                fitImage();
            }
        });
    }

    private void fitImage() {
        // For example, a 1080x1920 view and a 2160x1440 image give scaleX 0.5 and scaleY about
        // 1.33. minScale is then 0.5, so the image fills the width and is centred vertically.
        float scaleX = (float) viewWidth / imageWidth;
        float scaleY = (float) viewHeight / imageHeight;

        minScale = (scaleX <= scaleY) ? scaleX : scaleY;

        // fit the image centered inside the view
        RectF src = new RectF(0, 0, imageWidth, imageHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    // finds the distance between two touches and returns that
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        // handle touch events here
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // when touch start
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(imageMatrix);
                lastTouchPoint.set(event.getX(), event.getY());
                touchMode = DRAG;
                break;

            // when two touches
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                // Fingers closer than 10 px do not start a zoom, which keeps the later divisor
                // away from zero.
                if (startDistance > 10f) {
                    savedMatrix.set(imageMatrix);
                    touchMode = ZOOM;
                }
                break;

            // Lifting either finger sets the mode to NONE, so the remaining finger's moves do
            // nothing until the next first-finger down.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                break;

            case MotionEvent.ACTION_MOVE:
                // dx and dy are the total movement since the gesture began, applied on top of the
                // saved matrix.
                if (touchMode == DRAG) {
                    imageMatrix.set(savedMatrix);
                    float dx = event.getX() - lastTouchPoint.x;
                    float dy = event.getY() - lastTouchPoint.y;
                    float[] f = new float[9];
                    imageMatrix.getValues(f);
                    float translateX = f[Matrix.MTRANS_X];
                    float translateY = f[Matrix.MTRANS_Y];
                    float scaleX = f[Matrix.MSCALE_X];
                    float scaleY = f[Matrix.MSCALE_Y];
                    float scaledImageSizeWidth = (scaleX * imageWidth);
                    float scaledImageSizeHeight = (scaleY * imageHeight);
                    // An image narrower than the view cannot move sideways. Otherwise dx is
                    // clamped so the left edge stays at or left of 0 and the right edge at or
                    // right of the view's width. For example, with translateX -100, a scaled width
                    // of 1500, a view width of 1080 and dx 150, the first check sets dx to 100,
                    // which puts the left edge at 0.
                    if (scaledImageSizeWidth < viewWidth) {
                        dx = 0;
                    } else {
                        if ((translateX + dx) >= 0)
                            dx = 0 - translateX;
                        if ((translateX + scaledImageSizeWidth + dx) <= viewWidth)
                            dx = viewWidth - (translateX + scaledImageSizeWidth);
                    }
                    // The same clamping is applied vertically, using the height and translateY.
                    if (scaledImageSizeHeight < viewHeight) {
                        dy = 0;
                    } else {
                        if ((translateY + dy) >= 0)
                            dy = 0 - translateY;
                        if ((translateY + scaledImageSizeHeight + dy) <= viewHeight)
                            dy = viewHeight - (translateY + scaledImageSizeHeight);
                    }
                    imageMatrix.postTranslate(dx, dy);

                } else if (touchMode == ZOOM) {
                    float newDistance = spacing(event);
                    if (newDistance > 10f) {
                        imageMatrix.set(savedMatrix);
                        // The factor is relative to the saved matrix; for example, a start spacing
                        // of 200 and a current spacing of 300 give 1.5 times the scale at the
                        // gesture's start.
                        float tempScale = newDistance / startDistance;

                        // Zooming out below the fitted scale resets the image to the fitted position
                        float f[] = new float[9];
                        imageMatrix.getValues(f);
                        float scaleX = f[Matrix.MSCALE_X];

                        // Only the X scale is checked; every scale applied here uses equal X and Y
                        // factors, so it also stands for Y.
                        if (scaleX * tempScale <= minScale) {
                            imageMatrix.reset();

                            // fit the image centered inside the view
                            RectF src = new RectF(0, 0, imageWidth, imageHeight);
                            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
                            imageMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
                        } else {
                            // set the scale to tempScale factor, postScale sets the scale multiplying with current scale
                            imageMatrix.postScale(tempScale, tempScale, viewWidth / 2.0f, viewHeight / 2.0f);

                            float[] f2 = new float[9];
                            imageMatrix.getValues(f2);
                            float scaleX2 = f2[Matrix.MSCALE_X];
                            float scaleY2 = f2[Matrix.MSCALE_Y];
                            float translateX2 = f2[Matrix.MTRANS_X];
                            float translateY2 = f2[Matrix.MTRANS_Y];
                            float scaledImageSizeWidth = (scaleX2 * imageWidth);
                            float scaledImageSizeHeight = (scaleY2 * imageHeight);
                            // Correction is applied only while shrinking. A wider-than-view image
                            // has a gap at its left or right edge closed, and a narrower one is
                            // centred horizontally. When growing, the translation is left as it
                            // is.
                            if ((scaledImageSizeWidth >= viewWidth) && tempScale < 1 && (translateX2 > 0))
                                imageMatrix.postTranslate(0 - translateX2, 0);
                            else if ((scaledImageSizeWidth >= viewWidth) && tempScale < 1 && (translateX2 + scaledImageSizeWidth) < viewWidth)
                                imageMatrix.postTranslate(viewWidth - (translateX2 + scaledImageSizeWidth), 0);
                            else if (scaledImageSizeWidth < viewWidth && tempScale < 1)
                                imageMatrix.postTranslate((viewWidth - scaledImageSizeWidth) / 2 - translateX2, 0);

                            // The same correction is applied vertically: a gap at the top or
                            // bottom is closed, or a shorter image is centred.
                            if ((scaledImageSizeHeight >= viewHeight) && tempScale < 1 && translateY2 > 0)
                                imageMatrix.postTranslate(0, 0 - translateY2);
                            else if (scaledImageSizeHeight >= viewHeight && tempScale < 1 && (translateY2 + scaledImageSizeHeight) < viewHeight)
                                imageMatrix.postTranslate(0, viewHeight - (translateY2 + scaledImageSizeHeight));

                            else if (scaledImageSizeHeight < viewHeight && tempScale < 1)
                                imageMatrix.postTranslate(0, (viewHeight - scaledImageSizeHeight) / 2 - translateY2);
                        }
                    }
                }
                break;
        }
        // The matrix is applied after every event, including those that did not change it.
        view.setImageMatrix(imageMatrix);
        // Consumes every touch event, so no other touch handling on the view sees them.
        return true;
    }

    /**
     * Stores the sizes without refitting; the image is fitted only at the next global layout.
     */
    public void setResourceWidthAndHeight(int resourceWidth, int resourceHeight) {
        imageWidth = resourceWidth;
        imageHeight = resourceHeight;
    }
}
