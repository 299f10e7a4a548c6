/*
 * Ties the snack_offline layout to final fields: a ConstraintLayout with a close image, an icon
 * image and a message TextView. bind checks image_close, image_icon and text_message in that order
 * and builds the binding only if all three resolve. The first failure ends in a
 * NullPointerException naming that id. inflate builds the layout without attaching, optionally
 * adds it to parent, and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * ConstraintLayout: (root)
 * - ImageView: image_close
 * - ImageView: image_icon
 * - TextView: text_message
 */
public final class OfflineSnackBinding implements ViewBinding {
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final ImageView imageIcon;
    /**
     * The field named message is filled from the text_message id. The field name plays no part in
     * which view is found.
     */
    @NonNull
    public final TextView message;
    @NonNull
    private final ConstraintLayout root;

    private OfflineSnackBinding(@NonNull ConstraintLayout root,
                                @NonNull ImageView imageClose,
                                @NonNull ImageView imageIcon,
                                @NonNull TextView message) {
        this.root = root;
        this.imageClose = imageClose;
        this.imageIcon = imageIcon;
        this.message = message;
    }

    @NonNull
    public static OfflineSnackBinding bind(@NonNull View view) {
        int id;
        // Example: image_close is present and image_icon is absent. The break happens while id
        // equals R.id.image_icon, text_message is never looked up, and the exception text is the
        // fixed prefix plus image_icon's full resource name.
        missingId:
        {
            id = R.id.image_close;
            ImageView imageClose = ViewBindings.findChildViewById(view, id);
            if (imageClose == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(view, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.text_message;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message == null) {
                break missingId;
            }

            return new OfflineSnackBinding((ConstraintLayout) view, imageClose, imageIcon, message);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static OfflineSnackBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.snack_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
