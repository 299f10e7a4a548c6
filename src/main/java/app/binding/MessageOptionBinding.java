/*
 * Binds the message option layout under a ConstraintLayout root: two triangle images and a
 * LinearLayout container of options. inflate builds the layout and passes it to bind. bind
 * resolves the bottom triangle, the top triangle and the option container in that order, and
 * throws an error naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "view_message_option". */
public final class MessageOptionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Both triangles are plain ImageViews told apart only by id. bind checks the bottom one first.
     */
    @NonNull
    public final ImageView imageBottomTriangle;

    @NonNull
    public final ImageView imageTopTriangle;

    /**
     * Only the container itself is bound. This binding keeps no reference to any view inside it.
     */
    @NonNull
    public final LinearLayout layoutMessageOption;

    private MessageOptionBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageBottomTriangle,
            @NonNull ImageView imageTopTriangle,
            @NonNull LinearLayout layoutMessageOption
    ) {
        this.root = rootView;
        this.imageBottomTriangle = imageBottomTriangle;
        this.imageTopTriangle = imageTopTriangle;
        this.layoutMessageOption = layoutMessageOption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static MessageOptionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the layout root rather than parent. Attachment is done
        // by hand on the next lines.
        final View view = inflater.inflate(R.layout.view_message_option, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MessageOptionBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.image_bottom_triangle;
        // id changes before each lookup, so its value at the throw names the missing view. For
        // example, if image_bottom_triangle is found but image_top_triangle is not, control falls
        // out with id set to R.id.image_top_triangle.
        ImageView imageBottomTriangle = ViewBindings.findChildViewById(view, id);
        if (imageBottomTriangle != null) {

            id = R.id.image_top_triangle;
            ImageView imageTopTriangle = ViewBindings.findChildViewById(view, id);
            if (imageTopTriangle != null) {

                id = R.id.layout_message_option;
                LinearLayout layoutMessageOption = ViewBindings.findChildViewById(view, id);
                if (layoutMessageOption != null) {
                    // Reached only when all three lookups succeed. A root that is not a
                    // ConstraintLayout raises ClassCastException here.
                    return new MessageOptionBinding((ConstraintLayout) view, imageBottomTriangle, imageTopTriangle, layoutMessageOption);
                }
            }
        }
        // getResourceName turns the id recorded above into its package:type/entry name for the
        // message.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
