/*
 * Shows a numeric captcha: a random digit string is drawn as tilted, randomly coloured text over
 * random dots and lines into an off-screen bitmap, which onDraw caches and copies to the screen.
 * The constructor reads the digit count, noise amounts, text size and background from styled
 * attributes, generates the first code and measures its width, which later sizes the view in
 * onMeasure and spaces the digits. A touch-down replaces both the code and the bitmap. The dot and
 * line helpers read static size fields, so they work only after createCodeBitmap sets them.
 */
package com.pelretia;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calvazo.mhbsdk.R;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 实现图形验证码
 */
public class ValidationCodeView extends View {
    /**
     * Current digit string; codeWidth is measured only once in the constructor, so later codes
     * reuse that width for spacing and view size.
     */
    public String code;
    /**
     * 缓存生成的验证码Bitmap
     */
    public Bitmap bitmap = null;
    private float codeWidth;
    private Paint textPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint bitmapPaint;
    /**
     * These are static, so every instance shares them. createCodeBitmap sets them from the view
     * it is called on before it draws, so each bitmap gets its own view's size.
     */
    private static int viewWidth;
    private static int viewHeight;
    public int codeCount;
    private int pointNumber;
    private int lineNumber;
    private float textSize;
    private int backgroundColor;
    /**
     * Shared by every instance for angles, colours and noise; the digits themselves come from a
     * SecureRandom in generateCode.
     */
    private static Random random = new Random();
    /**
     * @param context Context
     */
    public ValidationCodeView(Context context) {
        this(context, null);
    }

    /**
     * @param context Context
     * @param attrs   AttributeSet
     */
    public ValidationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 读取属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ValidationCode);
        // Defaults when the attribute is unset: 4 digits, 100 dots, 2 lines, 20 px text, opaque
        // white background.
        codeCount = array.getInteger(R.styleable.ValidationCode_CodeCount, 4);
        pointNumber = array.getInteger(R.styleable.ValidationCode_PointNumber, 100);
        lineNumber = array.getInteger(R.styleable.ValidationCode_LineNumber, 2);
        textSize = array.getDimension(R.styleable.ValidationCode_CodeTextSize, 20f);
        backgroundColor = array.getColor(R.styleable.ValidationCode_BackGround, 0xffffffff);
        array.recycle();
        code = generateCode(codeCount);
        // 准备画笔
        textPaint = new Paint();
        textPaint.setStrokeWidth(3f);
        textPaint.setTextSize(textSize);
        pointPaint = new Paint();
        pointPaint.setStrokeWidth(4f);
        pointPaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint = new Paint();
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(0xff888888);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        bitmapPaint = new Paint();
        bitmapPaint.setColor(0xffff0000);
        // Must follow setTextSize and the first generateCode, since the width depends on both; a
        // 4-digit code measuring 48 px gives a 96 x 32 default size in onMeasure.
        codeWidth = textPaint.measureText(code);
    }

    /**
     * 画随机点
     *
     * @param canvas Canvas
     * @param paint  Paint
     */
    private static void drawRandomPoint(Canvas canvas, Paint paint) {
        // nextInt needs a positive bound, so this relies on createCodeBitmap having set the sizes
        // to at least 1; x falls in [10, viewWidth + 9].
        PointF point = new PointF(random.nextInt(viewWidth) + 10, random.nextInt(viewHeight) + 10);
        canvas.drawPoint(point.x, point.y, paint);
    }

    /**
     * 画随机线
     *
     * @param canvas Canvas
     * @param paint  Paint
     */
    private static void drawRandomLine(Canvas canvas, Paint paint) {
        int startX = random.nextInt(viewWidth);
        int startY = random.nextInt(viewHeight);
        int endX = random.nextInt(viewWidth);
        int endY = random.nextInt(viewHeight);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    /**
     * Builds the code one decimal digit at a time, so leading zeros stay; a count of zero or less
     * yields an empty string.
     */
    public static String generateCode(int codeCount) {
        Random r = new SecureRandom();
        String code = "";
        for (int i = 0; i < codeCount; i++)
            code += r.nextInt(10) + "";
        return code;
    }

    /**
     * This recycles the cached bitmap first, so callers must not keep drawing the old one. It
     * takes the size of this view, and at least 1 x 1 px before the view is laid out.
     */
    public final Bitmap createCodeBitmap() {
        // The static sizes are set before any drawing because the random-dot and random-line
        // helpers read them.
        viewWidth = Math.max(1, this.getWidth());
        viewHeight = Math.max(1, this.getHeight());
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        Bitmap codeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(codeBitmap);
        canvas.drawColor(backgroundColor);
        int codeSize = code.length();
        // Average digit width; with 48 px over 4 digits it is 12, so digits start at x = 30, 49.2,
        // 68.4 and 87.6.
        float codeTextWidth = codeWidth / codeSize;
        for (int i = 1; i <= codeSize; i++) {
            // Tilt lies in -14 to 14 degrees about the bitmap centre; save and restore keep each
            // digit's rotation from piling onto the next.
            int degress = random.nextInt(15);
            degress = 1 == random.nextInt(2) ? +degress : -degress;
            canvas.save();
            canvas.rotate(degress, viewWidth / 2, viewHeight / 2);
            // Each channel lies in 20 to 219, keeping colours off pure black and pure white.
            textPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            float x = 30 + (i - 1) * codeTextWidth * 1.6f;
            float y = viewHeight * 2 / 3f;
            canvas.drawText(code.charAt(i - 1) + "", x, y, textPaint);
            canvas.restore();
        }
        for (int i = 0; i < pointNumber; i++) {
            pointPaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            drawRandomPoint(canvas, pointPaint);
        }
        for (int i = 0; i < lineNumber; i++) {
            linePaint.setARGB(255, random.nextInt(200) + 20, random.nextInt(200) + 20, random.nextInt(200) + 20);
            drawRandomLine(canvas, linePaint);
        }
        canvas.save();
        return codeBitmap;
    }

    /**
     * 将验证码写到View上
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cached bitmap is only rebuilt while it is null. A later resize keeps the old bitmap.
        if (bitmap == null) bitmap = createCodeBitmap();
        // Drawn at the view's top-left corner at the bitmap's own pixel size.
        canvas.drawBitmap(bitmap, 0,0, bitmapPaint);
    }

    /**
     * 测量视图的大小
     *
     * @param widthMeasureSpec  视图宽度测量参照
     * @param heightMeasureSpec 视图高度测量参照
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        if (widthMode == MeasureSpec.EXACTLY)
            width = widthSize; // 精确设置宽度
        else {
            // Without an exact size, width defaults to twice the text width and height to
            // two-thirds of it, each clamped to the AT_MOST limit.
            width = (int) (codeWidth * 2f);
            if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        if (heightMode == MeasureSpec.EXACTLY)
            height = heightSize; // 精确设置高度
        else {
            height = (int) (codeWidth / 1.5f);
            if (heightMode == MeasureSpec.AT_MOST) height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press-down draws a new code and rebuilds the bitmap at once, recycling the old
            // one, then invalidate schedules onDraw to show it.
            code = generateCode(codeCount);
            bitmap = createCodeBitmap();
            invalidate();
        }
        return super.onTouchEvent(event);
    }
}
