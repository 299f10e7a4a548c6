/*
 * Replaces the barcode scanner's viewfinder drawing with its own onDraw. It shades everything
 * outside the framing rectangle, draws green corner brackets just outside the rectangle, and can
 * draw a centred prompt above or below it. The mask colour lives in this class's own field,
 * because setMaskColor is overridden to write here and onDraw reads only this field. Both prompt
 * setters call invalidate so the new text is drawn on the next pass.
 */
package com.h2.qrcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.DimenRes;
import androidx.core.content.ContextCompat;

import com.evvezo.android.h2syncapp.R;
import com.journeyapps.barcodescanner.ViewfinderView;

public class ScannerViewfinderView extends ViewfinderView {
    private final Context context;
    private String promptText;
    /**
     * Defaults to BELOW, and getPromptY also falls back to BELOW for any other value.
     */
    private PromptPosition promptPosition = PromptPosition.BELOW;
    /**
     * Shadows the base class's maskColor. onDraw and setMaskColor use only this field.
     */
    private int maskColor;

    public enum PromptPosition {
        BELOW,
        ABOVE
    }

    /**
     * The position is stored before the text, so the invalidate in the one-argument setter redraws
     * with the new position.
     */
    public void setPromptText(String promptText, PromptPosition position) {
        this.promptPosition = position;
        setPromptText(promptText);
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
        invalidate();
    }

    public ScannerViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Start from the mask color the base view read from its attributes
        maskColor = super.maskColor;
    }

    /**
     * The StaticLayout wraps the text to the frame's width and centres each line. The canvas
     * origin is then moved to the frame's left edge at the prompt's y, so the layout draws from
     * there. Because the canvas stays translated, this runs after the mask and corners are drawn.
     */
    private void drawPromptText(Rect frame, Canvas canvas) {
        int width = frame.right - frame.left;

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.gray_300));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getDimensionPixelSize(R.dimen.font_large));

        StaticLayout staticLayout = new StaticLayout(promptText, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);

        canvas.translate(frame.left, getPromptY(frame));

        staticLayout.draw(canvas);
    }

    /**
     * Each corner is two lines of the given length. The lines are offset by half the stroke width
     * so that each stroke lies just outside the frame. For example, with a stroke of 8 the top
     * lines run along frame.top - 4, so the stroke covers frame.top - 8 to frame.top.
     */
    private void drawFinderCorners(Rect frame, Canvas canvas) {
        int strokeWidth = getDimensionPixelSize(R.dimen.barcode_scanner_border_width);
        int halfWidth = strokeWidth / 2;
        int length = getDimensionPixelSize(R.dimen.barcode_scanner_border_length);

        float innerStartX = frame.left - halfWidth - 1;
        float innerStartY = frame.top - halfWidth;
        float innerEndY = frame.bottom + halfWidth;

        float startX = frame.left - strokeWidth;
        float startY = frame.top - strokeWidth + 1;
        float endX = frame.right + strokeWidth;
        float endY = frame.bottom + strokeWidth;

        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.barcode_green));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);

        // top-left corner
        canvas.drawLine(startX, innerStartY, startX + length, innerStartY, paint);
        canvas.drawLine(innerStartX, startY, innerStartX, startY + length, paint);

        // top-right corner
        canvas.drawLine(endX, innerStartY, endX - length, innerStartY, paint);
        canvas.drawLine(frame.right + halfWidth, startY, frame.right + halfWidth, startY + length, paint);

        // bottom-left corner
        canvas.drawLine(startX, innerEndY, startX + length, innerEndY, paint);
        canvas.drawLine(innerStartX, endY, innerStartX, endY - length, paint);

        // bottom-right corner
        canvas.drawLine(endX, innerEndY, endX - length, innerEndY, paint);
        canvas.drawLine(frame.right + halfWidth, endY, frame.right + halfWidth, endY - length, paint);
    }

    /**
     * getDimension returns pixels as a float, and the cast truncates; for example, 10.7 becomes
     * 10.
     */
    private int getDimensionPixelSize(@DimenRes int resId) {
        return (int) context.getResources().getDimension(resId);
    }

    /**
     * ABOVE measures up from the frame's top by the finder_top dimension. BELOW measures down from
     * the frame's bottom by the text_top dimension.
     */
    private int getPromptY(Rect frame) {
        switch (promptPosition) {
            case ABOVE:
                return frame.top - getDimensionPixelSize(R.dimen.barcode_scanner_finder_top);
            case BELOW:
            default:
                return frame.bottom + getDimensionPixelSize(R.dimen.barcode_scanner_text_top);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // refreshSizes updates framingRect and previewSize from the base view. Nothing is drawn
        // until both are known.
        refreshSizes();
        Rect frame = framingRect;
        if (frame != null && previewSize != null) {
            int width = canvas.getWidth();
            int height = canvas.getHeight();
            // The base view's resultColor is used while a result bitmap is present; otherwise this
            // class's own mask colour is used.
            paint.setColor(resultBitmap != null ? resultColor : maskColor);
            // Four bands cover the area around the frame: the top, a left strip, a right strip and
            // the bottom. The right strip and bottom band start one pixel past the frame's edges;
            // for example, with frame.right at 500 the right strip begins at 501.
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
            canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
            canvas.drawRect(0, frame.bottom + 1, width, height, paint);

            drawFinderCorners(frame, canvas);

            // The prompt is skipped when the text is null or empty.
            if (!TextUtils.isEmpty(promptText)) {
                drawPromptText(frame, canvas);
            }
        }
    }

    /**
     * Writes this class's field rather than the base one, so onDraw uses the new colour, and then
     * requests a redraw.
     */
    @Override
    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }
}
