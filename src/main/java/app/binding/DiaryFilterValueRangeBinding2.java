/*
 * Exposes the views of the fragment_diary_filter_value_range layout: two buttons, a title layout
 * with two text views, a nested scroll view, two value-range views, a digit keyboard and two
 * dividers. inflate creates the layout and passes its root to bind. bind resolves eleven children
 * by ID in a fixed order and throws a NullPointerException naming the first one absent. The root
 * ConstraintLayout is reachable twice, through getRoot and through the public root field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.h2.diary.view.customview.DiaryFilterValueRangeView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryFilterValueRangeBinding2 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonDone;

    @NonNull
    public final ConstraintLayout layoutTitle;

    /**
     * Refers to the same object as rootView. It is not looked up by ID but taken from the root
     * cast in bind.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NestedScrollView scrollViewFilterDetail;

    @NonNull
    public final TextView textClear;

    @NonNull
    public final TextView textRangeTitle;

    @NonNull
    public final View viewDividerBottom;

    @NonNull
    public final View viewDividerTitle;

    /**
     * The first and second range views share one type and differ only by the ID they were found
     * under.
     */
    @NonNull
    public final DiaryFilterValueRangeView viewFirstFilterValueRange;

    @NonNull
    public final DigitKeyboardView viewKeyboard;

    @NonNull
    public final DiaryFilterValueRangeView viewSecondFilterValueRange;

    /**
     * bind must pass arguments in this order. layoutTitle comes before root, and because both are
     * ConstraintLayout, swapping them at the call site would still compile but put the wrong view
     * in each field.
     */
    private DiaryFilterValueRangeBinding2(@NonNull ConstraintLayout rootView, @NonNull Button buttonCancel,
                                          @NonNull Button buttonDone, @NonNull ConstraintLayout layoutTitle,
                                          @NonNull ConstraintLayout root, @NonNull NestedScrollView scrollViewFilterDetail,
                                          @NonNull TextView textClear, @NonNull TextView textRangeTitle,
                                          @NonNull View viewDividerBottom, @NonNull View viewDividerTitle,
                                          @NonNull DiaryFilterValueRangeView viewFirstFilterValueRange,
                                          @NonNull DigitKeyboardView viewKeyboard,
                                          @NonNull DiaryFilterValueRangeView viewSecondFilterValueRange) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonDone = buttonDone;
        this.layoutTitle = layoutTitle;
        this.root = root;
        this.scrollViewFilterDetail = scrollViewFilterDetail;
        this.textClear = textClear;
        this.textRangeTitle = textRangeTitle;
        this.viewDividerBottom = viewDividerBottom;
        this.viewDividerTitle = viewDividerTitle;
        this.viewFirstFilterValueRange = viewFirstFilterValueRange;
        this.viewKeyboard = viewKeyboard;
        this.viewSecondFilterValueRange = viewSecondFilterValueRange;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DiaryFilterValueRangeBinding2 bind(@NonNull View rootView) {
        int id;
        // Each lookup overwrites id first, so the throw below reports the first missing child.
        // With eleven lookups, a layout lacking view_keyboard stops at the tenth and names that
        // ID.
        missingId:
        {
            id = R.id.button_cancel;
            Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_done;
            Button buttonDone = ViewBindings.findChildViewById(rootView, id);
            if (buttonDone == null) {
                break missingId;
            }

            // This cast comes before the layout_title lookup, so a root that is not a
            // ConstraintLayout throws ClassCastException before layout_title or any later child is
            // checked.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.layout_title;
            ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
            if (layoutTitle == null) {
                break missingId;
            }

            id = R.id.scroll_view_filter_detail;
            NestedScrollView scrollViewFilterDetail = ViewBindings.findChildViewById(rootView, id);
            if (scrollViewFilterDetail == null) {
                break missingId;
            }

            id = R.id.text_clear;
            TextView textClear = ViewBindings.findChildViewById(rootView, id);
            if (textClear == null) {
                break missingId;
            }

            id = R.id.text_range_title;
            TextView textRangeTitle = ViewBindings.findChildViewById(rootView, id);
            if (textRangeTitle == null) {
                break missingId;
            }

            id = R.id.view_divider_bottom;
            View viewDividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerBottom == null) {
                break missingId;
            }

            id = R.id.view_divider_title;
            View viewDividerTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewDividerTitle == null) {
                break missingId;
            }

            id = R.id.view_first_filter_value_range;
            DiaryFilterValueRangeView viewFirstFilterValueRange = ViewBindings.findChildViewById(rootView, id);
            if (viewFirstFilterValueRange == null) {
                break missingId;
            }

            id = R.id.view_keyboard;
            DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (viewKeyboard == null) {
                break missingId;
            }

            id = R.id.view_second_filter_value_range;
            DiaryFilterValueRangeView viewSecondFilterValueRange = ViewBindings.findChildViewById(rootView, id);
            if (viewSecondFilterValueRange == null) {
                break missingId;
            }

            // The root is cast a second time for rootView; both casts yield the same object.
            return new DiaryFilterValueRangeBinding2((ConstraintLayout) rootView, buttonCancel, buttonDone,
                    layoutTitle, root, scrollViewFilterDetail, textClear, textRangeTitle, viewDividerBottom,
                    viewDividerTitle, viewFirstFilterValueRange, viewKeyboard, viewSecondFilterValueRange);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DiaryFilterValueRangeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, which bind requires, while
        // parent can still supply layout params. Attaching is left to the explicit addView.
        View root = inflater.inflate(R.layout.fragment_diary_filter_value_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws with the view already attached to
        // parent.
        return bind(root);
    }
}
