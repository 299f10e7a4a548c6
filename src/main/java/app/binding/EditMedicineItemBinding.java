/*
 * Binds the R.layout.item_edit_medicine_list layout, whose root is itself a TextView with no
 * children bound. The root and the text field refer to that one view, so changes made through text
 * show on the view getRoot returns.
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

public final class EditMedicineItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootText;

    @NonNull
    public final TextView text;

    private EditMedicineItemBinding(
            @NonNull
            TextView rootText,
            @NonNull
            TextView text
    ) {
        this.rootText = rootText;
        this.text = text;
    }

    @NonNull
    public static EditMedicineItemBinding bind(@NonNull View rootView) {
        // Explicit null check, as there are no children to look up; a null argument throws
        // NullPointerException with message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same cast view is passed twice, so rootText and text are one object; a root of any
        // other type fails with ClassCastException.
        return new EditMedicineItemBinding((TextView) rootView, (TextView) rootView);
    }

    @NonNull
    public static EditMedicineItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.item_edit_medicine_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootText;
    }
}
