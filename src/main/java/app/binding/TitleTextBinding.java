/*
 * Wraps a FrameLayout that holds one title TextView. Only bind is offered, so the caller must
 * supply a root that is already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitleTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Found under tv_title.
     */
    @NonNull
    public final TextView titleText;

    private TitleTextBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleTextBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_title;
            // A null result, whether the view is absent or not reachable from rootView, goes to
            // the exception below naming tv_title.
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout.
            return new TitleTextBinding((FrameLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
