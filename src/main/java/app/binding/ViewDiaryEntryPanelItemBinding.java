/*
 * Holds the views of a diary entry panel item: a root ConstraintLayout with a TextView and a mask
 * view. inflate creates the tree and passes it to bind, which resolves both children by ID before
 * the private constructor runs, so neither field can be null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewDiaryEntryPanelItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.text_diary_entry_item.
     */
    @NonNull
    public final TextView entryText;

    @NonNull
    public final View viewMask;

    private ViewDiaryEntryPanelItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView entryText,
            @NonNull View viewMask
    ) {
        this.rootView = rootView;
        this.entryText = entryText;
        this.viewMask = viewMask;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDiaryEntryPanelItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The root is added to parent only when attachToParent is true, which then needs a
        // non-null parent; passing parent to the inflater only lends it layout params.
        @NonNull View root = inflater.inflate(R.layout.view_diary_entry_panel_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDiaryEntryPanelItemBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        missingId: {
            id = R.id.text_diary_entry_item;
            @Nullable TextView entryText = ViewBindings.findChildViewById(rootView, id);
            if (entryText == null) {
                break missingId;
            }

            id = R.id.view_mask;
            @Nullable View viewMask = ViewBindings.findChildViewById(rootView, id);
            if (viewMask == null) {
                break missingId;
            }

            // The root cast follows both lookups, so a root of another type throws
            // ClassCastException here instead of the missing-view message.
            return new ViewDiaryEntryPanelItemBinding((ConstraintLayout) rootView, entryText, viewMask);
        }
        // With the text found but no mask, id is R.id.view_mask and the message ends in
        // id/view_mask.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
