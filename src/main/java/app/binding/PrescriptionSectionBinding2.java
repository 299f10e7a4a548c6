/*
 * Binds the item_prescription_section layout, a RelativeLayout with a bottom separator and a
 * section title TextView. bind finds separator_bottom first, then text_prescription_section_title,
 * and returns a binding only when both are present. Otherwise it throws a NullPointerException
 * that names the missing id. inflate creates the layout detached, attaches it if asked, then binds
 * its root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * RelativeLayout: (root)
 * - View: separator_bottom
 * - TextView: text_prescription_section_title
 */
public final class PrescriptionSectionBinding2 implements ViewBinding {
    /**
     * Plain View: bind only requires that a view with separator_bottom exists, whatever its class.
     */
    @NonNull
    public final View separatorBottom;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final RelativeLayout root;

    private PrescriptionSectionBinding2(@NonNull RelativeLayout root,
                                        @NonNull View separatorBottom,
                                        @NonNull TextView titleText) {
        this.root = root;
        this.separatorBottom = separatorBottom;
        this.titleText = titleText;
    }

    @NonNull
    public static PrescriptionSectionBinding2 bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.separator_bottom;
            View separatorBottom = ViewBindings.findChildViewById(view, id);
            if (separatorBottom == null) {
                break missingId;
            }

            id = R.id.text_prescription_section_title;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new PrescriptionSectionBinding2((RelativeLayout) view, separatorBottom, titleText);
        }
        // getResourceName turns the int id into its package:id/name string. The message therefore
        // shows the layout id's name rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static PrescriptionSectionBinding2 inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prescription_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
