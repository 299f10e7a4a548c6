/*
 * Wraps the item_prescription_empty_medicine layout, whose root is a single TextView with no bound
 * children. inflate creates that view, and bind checks it for null and casts it, so the binding
 * holds only the root.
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

public final class PrescriptionEmptyMedicineBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private PrescriptionEmptyMedicineBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PrescriptionEmptyMedicineBinding bind(@NonNull View rootView) {
        // With no children to look up, this null check is the only validation. The cast below
        // throws ClassCastException if the root is not a TextView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new PrescriptionEmptyMedicineBinding((TextView) rootView);
    }

    @NonNull
    public static PrescriptionEmptyMedicineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_prescription_empty_medicine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
