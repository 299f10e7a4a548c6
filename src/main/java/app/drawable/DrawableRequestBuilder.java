package app.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.l_2;

import p1.c_2;

public final class DrawableRequestBuilder extends l_2<DrawableRequestBuilder, Drawable> {
    /**
     * Sets a cross fade factory builder on the request to enable a cross fade
     * animation using the given duration.
     *
     * @param duration The duration in milliseconds that the cross fade should run.
     */
    @NonNull
    public DrawableRequestBuilder crossFade(int duration) {
        // The duration is only wrapped in a c_2.a_2 builder here; crossFadeBuilder turns it into a
        // factory.
        return crossFadeBuilder(new c_2.a_2(duration));
    }

    /**
     * Sets a cross fade factory builder on the request to enable a cross fade
     * animation.
     */
    @NonNull
    public DrawableRequestBuilder crossFadeBuilder(
            @NonNull c_2.a_2 factoryBuilder) {
        // The builder's a() result becomes the transition factory, so crossFade and
        // crossFadeBuilder both end in transitionFactory.
        return transitionFactory(factoryBuilder.a());
    }

    /**
     * Applies the given transition factory to the request.
     *
     * @param factory The factory to apply.
     */
    @NonNull
    public DrawableRequestBuilder transitionFactory(
            @NonNull c_2 factory) {
        // Delegates to the inherited d, which returns the builder so calls can be chained.
        return d(factory);
    }
}
