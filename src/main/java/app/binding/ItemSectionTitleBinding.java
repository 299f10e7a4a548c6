/*
 * Holds the views of a section-title item: a root LinearLayout, the same LinearLayout again as
 * container, a title TextView and two separator views. inflate creates the tree and passes it to
 * bind, which casts the root first and then looks up the three children by ID in a fixed order.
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

public final class ItemSectionTitleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final LinearLayout container;

    /**
     * Looked up under R.id.text_section_title.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final View viewLineSeparatorBottom;

    @NonNull
    public final View viewLineSeparatorTop;

    private ItemSectionTitleBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull TextView titleText,
            @NonNull View viewLineSeparatorBottom,
            @NonNull View viewLineSeparatorTop
    ) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.viewLineSeparatorBottom = viewLineSeparatorBottom;
        this.viewLineSeparatorTop = viewLineSeparatorTop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSectionTitleBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater gets parent only for layout params; the root is added to parent below only
        // when attachToParent is true, which then needs a non-null parent.
        @NonNull View root = inflater.inflate(R.layout.item_section_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSectionTitleBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        @SuppressWarnings("UnnecessaryLocalVariable")
        @NonNull LinearLayout container = (LinearLayout) rootView;

        // Because the root was cast to LinearLayout above, a root of another type fails with
        // ClassCastException before any child lookup runs.
        int id;
        missingId: {
            id = R.id.text_section_title;
            @Nullable TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.view_line_separator_bottom;
            @Nullable View viewLineSeparatorBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewLineSeparatorBottom == null) {
                break missingId;
            }

            id = R.id.view_line_separator_top;
            @Nullable View viewLineSeparatorTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLineSeparatorTop == null) {
                break missingId;
            }

            return new ItemSectionTitleBinding((LinearLayout) rootView, container, titleText, viewLineSeparatorBottom, viewLineSeparatorTop);
        }
        // For example, with the title and bottom separator present but no top separator, id is
        // still R.id.view_line_separator_top and that resource name is reported.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
