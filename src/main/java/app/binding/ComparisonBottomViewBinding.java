/*
 * Holds typed references to the views of the comparison bottom layout, so callers reach them
 * without repeated id lookups. Callers get an instance in one of two ways. inflate builds the
 * layout from its resource and then binds it. bind is used when the caller already has an inflated
 * root. bind resolves each required child by id in a fixed order and stops at the first one that
 * is absent, so a constructed binding never holds a null view. Every reference is final and is set
 * once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.view.custom.ComparisonDiaryView;
import com.evvezo.android.h2syncapp.R;

/**
 * Type-safe binding class for the XML layout "view_comparison_bottom_view". */
public final class ComparisonBottomViewBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view that was passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Button buttonCompare;

    @NonNull
    public final TextView buttonComparisonCancel;

    @NonNull
    public final TextView textComparisonBottomSheetTitle;

    /**
     * The two diary views are separate instances of the same custom type, told apart only by their
     * ids.
     */
    @NonNull
    public final ComparisonDiaryView viewDiaryBase;

    @NonNull
    public final ComparisonDiaryView viewDiaryComparative;

    @NonNull
    public final View viewDivider;

    @NonNull
    public final View viewTopBg;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private ComparisonBottomViewBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button buttonCompare,
            @NonNull TextView buttonComparisonCancel,
            @NonNull TextView textComparisonBottomSheetTitle,
            @NonNull ComparisonDiaryView viewDiaryBase,
            @NonNull ComparisonDiaryView viewDiaryComparative,
            @NonNull View viewDivider,
            @NonNull View viewTopBg
    ) {
        this.root = rootView;
        this.buttonCompare = buttonCompare;
        this.buttonComparisonCancel = buttonComparisonCancel;
        this.textComparisonBottomSheetTitle = textComparisonBottomSheetTitle;
        this.viewDiaryBase = viewDiaryBase;
        this.viewDiaryComparative = viewDiaryComparative;
        this.viewDivider = viewDivider;
        this.viewTopBg = viewTopBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }


    @NonNull
    public static ComparisonBottomViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing false still lets parent supply layout params, but makes the inflater return the
        // inflated view itself. With true it would return parent instead, and bind would search
        // the wrong tree.
        final View view = inflater.inflate(R.layout.view_comparison_bottom_view, parent, false);
        // Attaching by hand afterwards adds the view as the parent's last child.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ComparisonBottomViewBinding bind(@NonNull View view) {

        // start binding each view
        int id = R.id.button_compare;
        // id is reassigned before each lookup. When a lookup fails and control falls out of the
        // nested ifs, id still names the view that was missing. For example, if button_compare is
        // found but button_comparison_cancel is not, the message names button_comparison_cancel.
        Button buttonCompare = ViewBindings.findChildViewById(view, id);
        if (buttonCompare != null) {

            id = R.id.button_comparison_cancel;
            TextView buttonComparisonCancel = ViewBindings.findChildViewById(view, id);
            if (buttonComparisonCancel != null) {

                id = R.id.text_comparison_bottom_sheet_title;
                TextView textComparisonBottomSheetTitle = ViewBindings.findChildViewById(view, id);
                if (textComparisonBottomSheetTitle != null) {

                    id = R.id.view_diary_base;
                    ComparisonDiaryView viewDiaryBase = ViewBindings.findChildViewById(view, id);
                    if (viewDiaryBase != null) {

                        id = R.id.view_diary_comparative;
                        ComparisonDiaryView viewDiaryComparative = ViewBindings.findChildViewById(view, id);
                        if (viewDiaryComparative != null) {

                            id = R.id.view_divider;
                            View viewDivider = ViewBindings.findChildViewById(view, id);
                            if (viewDivider != null) {

                                id = R.id.view_top_bg;
                                View viewTopBg = ViewBindings.findChildViewById(view, id);
                                if (viewTopBg != null) {
                                    // Reached only when all seven lookups succeed. The cast throws
                                    // ClassCastException if the layout's root is not a
                                    // ConstraintLayout.
                                    return new ComparisonBottomViewBinding((ConstraintLayout) view, buttonCompare, buttonComparisonCancel, textComparisonBottomSheetTitle, viewDiaryBase, viewDiaryComparative, viewDivider, viewTopBg);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the failure
        // names the view in readable text rather than as a bare number.
        final String message = String.format("Missing required view with ID: %s", view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
