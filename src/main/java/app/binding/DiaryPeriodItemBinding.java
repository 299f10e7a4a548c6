/*
 * Binds the period item layout, a LinearLayout root holding a card title text and a line
 * separator. inflate builds the layout and passes it to bind. bind looks up the two children in
 * order and throws an error naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "item_diary_list_period". */
public final class DiaryPeriodItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Refers to the same object as root, so the root is reachable both through this public field
     * and through getRoot.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView textCardTitle;

    @NonNull
    public final View viewLineSeparator;

    private DiaryPeriodItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout layout,
            @NonNull TextView textCardTitle,
            @NonNull View viewLineSeparator
    ) {
        this.root = rootView;
        this.layout = layout;
        this.textCardTitle = textCardTitle;
        this.viewLineSeparator = viewLineSeparator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }


    @NonNull
    public static DiaryPeriodItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // False makes the inflater return the item root rather than parent. Attachment, if
        // requested, happens on the following lines.
        final View view = inflater.inflate(R.layout.item_diary_list_period, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DiaryPeriodItemBinding bind(@NonNull View view) {
        // The cast runs before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException even when both children are present.
        final LinearLayout layout = (LinearLayout) view;

        // start binding each view
        int id = R.id.text_card_title;
        TextView textCardTitle = ViewBindings.findChildViewById(view, id);
        if (textCardTitle != null) {

            id = R.id.view_line_separator;
            View viewLineSeparator = ViewBindings.findChildViewById(view, id);
            if (viewLineSeparator != null) {
                // layout is passed twice because the root and the public layout field are the same
                // view.
                return new DiaryPeriodItemBinding(layout, layout, textCardTitle, viewLineSeparator);
            }
        }
        // At this point id holds the last id tried, which is the one whose lookup returned null.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
