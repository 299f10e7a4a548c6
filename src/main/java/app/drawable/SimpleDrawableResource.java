/*
 * Concrete wrapper for any Drawable, built only through create(), which returns null instead of a
 * wrapper when given null.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import x0.v_2;

final class SimpleDrawableResource extends DrawableWrapper<Drawable> {
    @Nullable
    static v_2<Drawable> create(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new SimpleDrawableResource(drawable);
        } else {
            return null;
        }
    }

    private SimpleDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override public Class<Drawable> a() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override public int getSize() {
        // Estimates four bytes per pixel from the intrinsic size, for example 100x50 gives 20000,
        // and clamps to at least 1, so a product that is zero or negative, as when a dimension is
        // -1, reports 1.
        return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
    }

    @Override public void recycle() {
        // Do nothing.
    }
}
