/*
 * Holds the views of a video call top bar layout: a root ConstraintLayout, the root again as
 * container, two ImageButtons and a title TextView. inflate creates the tree and passes it to
 * bind, which looks up the two buttons, casts the root, looks up the title and then calls the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewVideoCallTopBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.button_enter_pip_mode.
     */
    @NonNull
    public final ImageButton enterPipButton;

    @NonNull
    public final ImageButton switchCameraButton;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    private ViewVideoCallTopBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton enterPipButton,
            @NonNull ImageButton switchCameraButton,
            @NonNull ConstraintLayout container,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.enterPipButton = enterPipButton;
        this.switchCameraButton = switchCameraButton;
        this.container = container;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoCallTopBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is added to parent only when attachToParent is true, which then needs a
        // non-null parent; the inflater receives parent only for layout params.
        @NonNull View root = inflater.inflate(R.layout.view_video_call_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideoCallTopBarBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.button_enter_pip_mode;
            @Nullable ImageButton enterPipButton = ViewBindings.findChildViewById(rootView, id);
            if (enterPipButton == null) {
                break missingId;
            }

            id = R.id.button_switch_camera;
            @Nullable ImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraButton == null) {
                break missingId;
            }

            // The cast sits between lookups. Missing buttons are reported first, while a root that
            // is not a ConstraintLayout then fails with ClassCastException before the title
            // lookup.
            @SuppressWarnings("UnnecessaryLocalVariable")
            @NonNull ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.text_title;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ViewVideoCallTopBarBinding((ConstraintLayout) rootView, enterPipButton,
                    switchCameraButton, container, titleText);
        }
        // For example, with both buttons present but no text_title child, id is R.id.text_title
        // and the message ends in id/text_title.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
