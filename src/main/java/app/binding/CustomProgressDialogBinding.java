/*
 * Wraps the custom progress dialog layout, a ConstraintLayout holding a progress bar, a main
 * message and a sub-message. inflate creates the layout and passes its root to bind. bind resolves
 * the three children in turn and either returns a binding with all of them set or throws naming
 * the first one it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CustomProgressDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under text_message; the field name differs from the id.
     */
    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Found under text_sub_message.
     */
    @NonNull
    public final TextView subMessageText;

    private CustomProgressDialogBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull TextView messageText, @NonNull ProgressBar progressBar,
                                        @NonNull TextView subMessageText) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.subMessageText = subMessageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root is not attached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching; a non-null parent still supplies layout params,
        // and attaching happens only through addView when attachToParent is true.
        View root = inflater.inflate(R.layout.view_custom_progress_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order progressBar, text_message, text_sub_message, and id keeps the
        // one being searched, so a break reports the first missing view.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.text_message;
            TextView textMessage = ViewBindings.findChildViewById(rootView, id);
            if (textMessage == null) {
                break missingId;
            }

            id = R.id.text_sub_message;
            TextView textSubMessage = ViewBindings.findChildViewById(rootView, id);
            if (textSubMessage == null) {
                break missingId;
            }

            // Arguments go in constructor order (message, progress bar, sub-message), not lookup
            // order. Both texts are TextViews, so swapping them would still compile but would put
            // each text in the other's field.
            return new CustomProgressDialogBinding((ConstraintLayout) rootView, textMessage,
                    progressBar, textSubMessage);
        }
        // Turns the id that caused the break into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
