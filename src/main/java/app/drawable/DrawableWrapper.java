/*
 * Base resource that holds one Drawable. get() returns a fresh instance from the drawable's
 * constant state when it has one, so each caller gets its own Drawable object; otherwise it
 * returns the held instance itself. initialize() calls prepareToDraw ahead of use for the two
 * supported drawable types.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import r1.j_2;

import x0.r_2;
import x0.v_2;

/**
 * A simple wrapper for an {@link Drawable} resource.
 */
public abstract class DrawableWrapper<T extends Drawable> implements v_2<T>, r_2 {
    protected final T drawable;

    public DrawableWrapper(T drawable) {
        this.drawable = j_2.d(drawable);
    }

    @NonNull
    @Override
    public final T get() {
        // A null constant state means no copy can be made, so the shared original is returned.
        Drawable.ConstantState constantState = drawable.getConstantState();
        if (constantState == null) {
            return drawable;
        } else {
            // noinspection unchecked
            return (T) constantState.newDrawable();
        }
    }

    @Override
    public void initialize() {
        // Only BitmapDrawable and i1.c_2 instances are handled; any other type is left as is.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof i1.c_2) {
            ((i1.c_2) drawable).e().prepareToDraw();
        }
    }
}
