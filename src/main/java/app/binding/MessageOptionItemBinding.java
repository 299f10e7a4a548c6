/*
 * Binds one option row, an image and a text under a LinearLayout root. It offers a one-argument
 * inflate that builds a detached row, and inflateWithParent for the case where a parent is
 * involved. Both paths end in bind, which checks the image and then the text and throws an error
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "layout_message_option_item". */
public final class MessageOptionItemBinding implements ViewBinding {
    /**
     * The row root, typed as LinearLayout so getRoot needs no cast.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageOption;

    @NonNull
    public final TextView textOption;

    private MessageOptionItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageOption,
            @NonNull TextView textOption
    ) {
        this.root = rootView;
        this.imageOption = imageOption;
        this.textOption = textOption;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }


    @NonNull
    public static MessageOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // returned row carries none until it is added to one.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static MessageOptionItemBinding inflateWithParent(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the row itself rather than parent, which is what bind
        // expects.
        final View view = inflater.inflate(R.layout.layout_message_option_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MessageOptionItemBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.image_option;
        // The image is checked first, so if both children are missing the error names
        // image_option.
        ImageView imageOption = ViewBindings.findChildViewById(view, id);
        if (imageOption != null) {

            id = R.id.text_option;
            TextView textOption = ViewBindings.findChildViewById(view, id);
            if (textOption != null) {
                // Reached only after both lookups succeed. The cast throws ClassCastException if
                // the root is not a LinearLayout.
                return new MessageOptionItemBinding((LinearLayout) view, imageOption, textOption);
            }
        }
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
