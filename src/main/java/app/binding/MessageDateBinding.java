/*
 * Binds the message date item, whose whole layout is a single TextView. There are no children to
 * look up: bind only casts the root, and that same view serves as both root and text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "item_message_date". */
public final class MessageDateBinding implements ViewBinding {
    @NonNull
    private final TextView root;

    /**
     * Same object as root. It is exposed as a field so callers set the date text directly.
     */
    @NonNull
    public final TextView text;

    private MessageDateBinding(
            @NonNull TextView rootView,
            @NonNull TextView text
    ) {
        this.root = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }


    @NonNull
    public static MessageDateBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        final View view = inflater.inflate(R.layout.item_message_date, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MessageDateBinding bind(@NonNull View view) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check makes a null
        // view fail here with the message rootView.
        if (view == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException.
        final TextView textView = (TextView) view;
        return new MessageDateBinding(textView, textView);
    }
}
