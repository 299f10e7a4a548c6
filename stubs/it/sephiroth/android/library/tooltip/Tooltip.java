// Stand-in for Android Target Tooltip (it.sephiroth.android.library.tooltip, not served here):
// only what the app calls. A tooltip keeps what the builder set, reports show/hide to its
// callback and hides itself when its close-policy time runs out; it draws nothing.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class Tooltip {
    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    /** Which side of the anchor the tooltip stands on. */
    public enum Gravity {
        LEFT, RIGHT, TOP, BOTTOM, CENTER
    }

    /** What happens on a touch inside or outside the tooltip. */
    public static final class ClosePolicy {
        public static final ClosePolicy TOUCH_NONE = new ClosePolicy();
        public static final ClosePolicy TOUCH_ANYWHERE_CONSUME =
                new ClosePolicy().insidePolicy(true, true).outsidePolicy(true, true);

        private boolean insideClose;
        private boolean insideConsume;
        private boolean outsideClose;
        private boolean outsideConsume;

        public ClosePolicy() {
        }

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideClose = close;
            insideConsume = close && consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideClose = close;
            outsideConsume = close && consume;
            return this;
        }
    }

    /** The floating animation of a tooltip. */
    public static final class AnimationBuilder {
        private long duration = 400;
        private int radius = 8;

        public AnimationBuilder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public AnimationBuilder build() {
            return this;
        }
    }

    /** Told when a tooltip is closed by a touch, fails to show, is shown or is hidden. */
    public interface Callback {
        void onTooltipClose(TooltipView view, boolean fromUser, boolean containsTouch);

        void onTooltipFailed(TooltipView view);

        void onTooltipShown(TooltipView view);

        void onTooltipHidden(TooltipView view);
    }

    public interface TooltipView {
        void show();

        void hide();

        void remove();

        boolean isShown();
    }

    public static final class Builder {
        View anchorView;
        Point point;
        Gravity gravity = Gravity.LEFT;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        CharSequence text;
        boolean withArrow = true;
        boolean withOverlay = true;
        int styleId;
        int layoutId;
        boolean customView;
        int maxWidth = -1;
        Callback callback;
        AnimationBuilder floatingAnimation;

        public Builder() {
        }

        public Builder anchor(View view, Gravity gravity) {
            anchorView = view;
            point = null;
            this.gravity = gravity;
            return this;
        }

        public Builder anchor(Point point, Gravity gravity) {
            anchorView = null;
            this.point = new Point(point);
            this.gravity = gravity;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            showDuration = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean enabled) {
            withArrow = enabled;
            return this;
        }

        public Builder withOverlay(boolean enabled) {
            withOverlay = enabled;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder withCustomView(int layoutId, boolean replaceBackground) {
            this.layoutId = layoutId;
            customView = true;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            floatingAnimation = animation;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    static final class TooltipViewImpl implements TooltipView {
        private final Builder builder;
        private final TooltipOverlay mViewOverlay;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Runnable hideRunnable = this::hide;
        private boolean shown;

        TooltipViewImpl(Context context, Builder builder) {
            this.builder = builder;
            mViewOverlay = builder.withOverlay ? new TooltipOverlay(context) : null;
        }

        @Override
        public void show() {
            if (shown) {
                return;
            }
            shown = true;
            if (builder.callback != null) {
                builder.callback.onTooltipShown(this);
            }
            if (builder.showDuration > 0) {
                handler.postDelayed(hideRunnable, builder.showDuration);
            }
        }

        @Override
        public void hide() {
            if (!shown) {
                return;
            }
            shown = false;
            handler.removeCallbacks(hideRunnable);
            if (builder.callback != null) {
                builder.callback.onTooltipHidden(this);
            }
        }

        @Override
        public void remove() {
            hide();
        }

        @Override
        public boolean isShown() {
            return shown;
        }
    }
}
