/*
 * Binds the R.layout.item_message_not_support layout into typed fields: a FrameLayout, two text
 * views, and the root ConstraintLayout, which is exposed twice. inflate creates the tree before
 * calling bind. bind finds the FrameLayout and the two text views by id and fails with a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class UnsupportedMessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout layoutAction;

    /**
     * Refers to the same object as rootLayout, because bind passes the root view for both.
     */
    @NonNull
    public final ConstraintLayout layoutContainer;

    @NonNull
    public final TextView textAction;

    @NonNull
    public final AppCompatTextView textMessage;

    private UnsupportedMessageBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            FrameLayout layoutAction,
            @NonNull
            ConstraintLayout layoutContainer,
            @NonNull
            TextView textAction,
            @NonNull
            AppCompatTextView textMessage
    ) {
        this.rootLayout = rootLayout;
        this.layoutAction = layoutAction;
        this.layoutContainer = layoutContainer;
        this.textAction = textAction;
        this.textMessage = textMessage;
    }

    @NonNull
    public static UnsupportedMessageBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.layout_action;
        FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
        if (layoutAction != null) {
            // The container is the root itself, so it is taken by cast rather than by lookup and
            // can never be reported missing; the cast fails with ClassCastException if the root is
            // not a ConstraintLayout.
            ConstraintLayout layoutContainer = (ConstraintLayout) rootView;
            // id moves on only after the cast, so a failed text_action lookup reports
            // R.id.text_action.
            id = R.id.text_action;
            TextView textAction = ViewBindings.findChildViewById(rootView, id);
            if (textAction != null) {
                id = R.id.text_message;
                // Typed as AppCompatTextView, so the view under R.id.text_message must be that
                // class or a subclass, otherwise the assignment fails with ClassCastException.
                AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
                if (textMessage != null) {
                    // layoutContainer fills both the root and the layoutContainer parameters.
                    return new UnsupportedMessageBinding(layoutContainer, layoutAction, layoutContainer, textAction, textMessage);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static UnsupportedMessageBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_message_not_support, parent, false);
        // When attachToParent is true, parent must be non-null for the addView call.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
