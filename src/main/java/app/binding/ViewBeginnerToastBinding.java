/*
 * Holds the views of a beginner toast layout: a root LinearLayout, a dashboard Button, a
 * FrameLayout touch area, a TextView and a Lottie animation view, plus the root again as
 * contentLayout. inflate creates the tree and passes it to bind. bind checks the button, casts the
 * root, then checks the remaining three children, and calls the private constructor only after all
 * of them succeed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class ViewBeginnerToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button goDashboardButton;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final FrameLayout layoutTouchArea;

    @NonNull
    public final TextView contentText;

    /**
     * Looked up under R.id.view_lottie_icon; its type comes from the Lottie library rather than
     * the platform.
     */
    @NonNull
    public final LottieAnimationView lottieIcon;

    private ViewBeginnerToastBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button goDashboardButton,
            @NonNull LinearLayout contentLayout,
            @NonNull FrameLayout layoutTouchArea,
            @NonNull TextView contentText,
            @NonNull LottieAnimationView lottieIcon
    ) {
        this.rootView = rootView;
        this.goDashboardButton = goDashboardButton;
        this.contentLayout = contentLayout;
        this.layoutTouchArea = layoutTouchArea;
        this.contentText = contentText;
        this.lottieIcon = lottieIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBeginnerToastBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater does not attach the root; it is added to parent below only when
        // attachToParent is true, and then parent must not be null.
        @NonNull View root = inflater.inflate(R.layout.view_beginner_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewBeginnerToastBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.button_go_dashboard;
            @Nullable Button goDashboardButton = ViewBindings.findChildViewById(rootView, id);
            if (goDashboardButton == null) {
                break missingId;
            }

            // The root cast sits between lookups. A missing button is reported by ID first, while
            // a root that is not a LinearLayout then fails with ClassCastException before the
            // other three lookups run.
            @SuppressWarnings("UnnecessaryLocalVariable")
            @NonNull LinearLayout contentLayout = (LinearLayout) rootView;

            id = R.id.layout_touch_area;
            @Nullable FrameLayout layoutTouchArea = ViewBindings.findChildViewById(rootView, id);
            if (layoutTouchArea == null) {
                break missingId;
            }

            id = R.id.text_content;
            @Nullable TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.view_lottie_icon;
            @Nullable LottieAnimationView lottieIcon = ViewBindings.findChildViewById(rootView, id);
            if (lottieIcon == null) {
                break missingId;
            }

            return new ViewBeginnerToastBinding((LinearLayout) rootView, goDashboardButton,
                    contentLayout, layoutTouchArea, contentText, lottieIcon);
        }
        // For example, with the button and touch area found but no text_content child, id is
        // R.id.text_content and its resource name ends the message.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
