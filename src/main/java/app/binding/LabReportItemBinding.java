/*
 * Binds the R.layout.item_lab_report_item layout, a ConstraintLayout with two images and three
 * text views, into typed fields. inflate creates the tree, and bind looks up the five children in
 * order, building the instance only when all are present. A missing child ends binding with a
 * NullPointerException naming it.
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

public final class LabReportItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView imageNextArrow;

    @NonNull
    public final ImageView imageReferenceIcon;

    @NonNull
    public final TextView textLabtestDisplayName;

    @NonNull
    public final TextView textReference;

    @NonNull
    public final TextView textValue;

    private LabReportItemBinding(
            @NonNull
            ConstraintLayout rootLayout,
            @NonNull
            ImageView imageNextArrow,
            @NonNull
            ImageView imageReferenceIcon,
            @NonNull
            TextView textLabtestDisplayName,
            @NonNull
            TextView textReference,
            @NonNull
            TextView textValue
    ) {
        this.rootLayout = rootLayout;
        this.imageNextArrow = imageNextArrow;
        this.imageReferenceIcon = imageReferenceIcon;
        this.textLabtestDisplayName = textLabtestDisplayName;
        this.textReference = textReference;
        this.textValue = textValue;
    }

    /**
     * Lookups run in the order image_next_arrow, image_reference_icon, text_labtest_display_name,
     * text_reference, text_value. Each nested if both guards the next lookup and guarantees a
     * non-null constructor argument.
     */
    @NonNull
    public static LabReportItemBinding bind(@NonNull View rootView) {
        int id;
        // id is updated just before every lookup; if text_reference is missing, id holds
        // R.id.text_reference when the throw runs, and text_value is never searched.
        id = R.id.image_next_arrow;
        ImageView imageNextArrow = ViewBindings.findChildViewById(rootView, id);
        if (imageNextArrow != null) {
            id = R.id.image_reference_icon;
            ImageView imageReferenceIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageReferenceIcon != null) {
                id = R.id.text_labtest_display_name;
                TextView textLabtestDisplayName = ViewBindings.findChildViewById(rootView, id);
                if (textLabtestDisplayName != null) {
                    id = R.id.text_reference;
                    TextView textReference = ViewBindings.findChildViewById(rootView, id);
                    if (textReference != null) {
                        id = R.id.text_value;
                        TextView textValue = ViewBindings.findChildViewById(rootView, id);
                        if (textValue != null) {
                            // The root cast comes last, so a layout whose root is not a
                            // ConstraintLayout fails only after every child was found.
                            return new LabReportItemBinding((ConstraintLayout) rootView, imageNextArrow, imageReferenceIcon, textLabtestDisplayName, textReference, textValue);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static LabReportItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached, with parent used only for layout params; attachment, if requested,
        // happens by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_lab_report_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
