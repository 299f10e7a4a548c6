/*
 * Wraps a double picker layout, a ConstraintLayout with a title, two number pickers each with a
 * label, two button texts, and two plain views. inflate creates the layout and passes its root to
 * bind. bind resolves nine children by id in alphabetical order of the id names, then builds the
 * binding. If any lookup returns null it throws, naming that id, and no binding is created.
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

import com.h2.view.numberpicker.FixTextSizeNumberPicker;
import com.evvezo.android.h2syncapp.R;

public final class DoublePickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under button_left; typed as a TextView.
     */
    @NonNull
    public final TextView buttonLeft;

    @NonNull
    public final TextView buttonRight;

    /**
     * Found under view_horizontal_left; the field name reverses the id's word order.
     */
    @NonNull
    public final View horizontalLeftView;

    /**
     * Found under picker_left, while the right picker's field is named pickerRight, so the two
     * sides follow different naming patterns.
     */
    @NonNull
    public final FixTextSizeNumberPicker leftPicker;

    /**
     * Found under text_left.
     */
    @NonNull
    public final TextView leftText;

    @NonNull
    public final View viewDivider;

    /**
     * Found under text_double_picker_title.
     */
    @NonNull
    public final TextView textDoublePickerTitle;

    /**
     * Found under picker_right.
     */
    @NonNull
    public final FixTextSizeNumberPicker pickerRight;

    /**
     * Found under text_right.
     */
    @NonNull
    public final TextView textRight;

    /**
     * Parameters follow field order, not lookup order. Five of them are TextViews and two are
     * pickers, so the compiler cannot catch arguments passed in the wrong position.
     */
    private DoublePickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonLeft,
                                @NonNull TextView buttonRight, @NonNull View horizontalLeftView,
                                @NonNull FixTextSizeNumberPicker leftPicker, @NonNull TextView leftText,
                                @NonNull View viewDivider, @NonNull TextView textDoublePickerTitle,
                                @NonNull FixTextSizeNumberPicker pickerRight,
                                @NonNull TextView textRight) {
        this.rootView = rootView;
        this.buttonLeft = buttonLeft;
        this.buttonRight = buttonRight;
        this.horizontalLeftView = horizontalLeftView;
        this.leftPicker = leftPicker;
        this.leftText = leftText;
        this.viewDivider = viewDivider;
        this.textDoublePickerTitle = textDoublePickerTitle;
        this.pickerRight = pickerRight;
        this.textRight = textRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DoublePickerBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching while a non-null parent still supplies layout
        // params. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.view_double_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DoublePickerBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so a break leaves it on the first of the nine ids
        // with no matching view. For example, if button_left and button_right are found but
        // picker_left is not, the exception names picker_left.
        missingId: {
            id = R.id.button_left;
            TextView buttonLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonLeft == null) {
                break missingId;
            }

            id = R.id.button_right;
            TextView buttonRight = ViewBindings.findChildViewById(rootView, id);
            if (buttonRight == null) {
                break missingId;
            }

            id = R.id.picker_left;
            // The picker type is inferred from the variable, so a different view class under this
            // id fails with ClassCastException here instead of breaking.
            FixTextSizeNumberPicker pickerLeft = ViewBindings.findChildViewById(rootView, id);
            if (pickerLeft == null) {
                break missingId;
            }

            id = R.id.picker_right;
            FixTextSizeNumberPicker pickerRight = ViewBindings.findChildViewById(rootView, id);
            if (pickerRight == null) {
                break missingId;
            }

            id = R.id.text_double_picker_title;
            TextView textDoublePickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (textDoublePickerTitle == null) {
                break missingId;
            }

            id = R.id.text_left;
            TextView textLeft = ViewBindings.findChildViewById(rootView, id);
            if (textLeft == null) {
                break missingId;
            }

            id = R.id.text_right;
            TextView textRight = ViewBindings.findChildViewById(rootView, id);
            if (textRight == null) {
                break missingId;
            }

            id = R.id.view_divider;
            // viewDivider and viewHorizontalLeft are plain Views, so any view class under these
            // ids satisfies the lookup.
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            id = R.id.view_horizontal_left;
            View viewHorizontalLeft = ViewBindings.findChildViewById(rootView, id);
            if (viewHorizontalLeft == null) {
                break missingId;
            }

            // Arguments are reordered to the constructor's field order. For example,
            // viewHorizontalLeft, found last, goes third, and textLeft goes sixth, ahead of
            // viewDivider.
            return new DoublePickerBinding((ConstraintLayout) rootView, buttonLeft, buttonRight,
                    viewHorizontalLeft, pickerLeft, textLeft, viewDivider, textDoublePickerTitle,
                    pickerRight, textRight);
        }
        // Reports the id that caused the break by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
