/*
 * Decoder that accepts any Drawable and returns it wrapped, unchanged, in a
 * SimpleDrawableResource, ignoring the requested width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image2.i_2;
import app.image2.k_2;

import x0.v_2;

public class DrawableDecoder implements k_2<Drawable, Drawable> {
    @Override
    public boolean b(@NonNull Drawable source, @NonNull i_2 options) {
        // No source or options are ever rejected, so this decoder is always chosen.
        return true;
    }

    @Nullable
    @Override
    public v_2<Drawable> a(@NonNull Drawable source, int width, int height,
                                @NonNull i_2 options)  {
        return SimpleDrawableResource.create(source);
    }
}
