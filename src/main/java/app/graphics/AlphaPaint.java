/*
 * Extends Paint so that alpha values are clamped to 0–255, lets the constructors set a PorterDuff
 * transfer mode, and ignores text-locale changes.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import q0.MathUtils;

public class AlphaPaint extends Paint {
    public AlphaPaint() {
        super();
    }

    public AlphaPaint(int flags) {
        super(flags);
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        super();
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public void setAlpha(int a) {
        // Below API 30 the clamped alpha is written into the top byte of the current color; for
        // example, color 0x80336699 with a=300 clamps to 0xFF and gives 0xFF336699.
        if (Build.VERSION.SDK_INT < 30) {
            int prevColor = this.getColor();

            this.setColor(prevColor & 0xFFFFFF | MathUtils.clamp(a, 0x00, 0xFF) << 24);
        } else {
            super.setAlpha(MathUtils.clamp(a, 0, 255));
        }
    }

    /**
     * Ignored, so the paint keeps the locales it already had.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Do nothing.
    }
}
