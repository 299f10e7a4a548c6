/*
 * Binds an already inflated LinearLayout, which holds a medication name editor and two labels for
 * type and unit, to typed fields. bind is the only factory. It looks up the editor, then the type
 * label, then the unit label, and throws a NullPointerException naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MedicationInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editMedicationName;

    @NonNull
    public final TextView textMedicationType;

    @NonNull
    public final TextView textMedicationUnit;

    private MedicationInputBinding(@NonNull LinearLayout rootView, @NonNull EditText editMedicationName,
                                   @NonNull TextView textMedicationType, @NonNull TextView textMedicationUnit) {
        this.rootView = rootView;
        this.editMedicationName = editMedicationName;
        this.textMedicationType = textMedicationType;
        this.textMedicationUnit = textMedicationUnit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MedicationInputBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block jumps straight to building the error message, with id still set
        // to the lookup that returned null. If only text_medication_unit is absent, the first two
        // lookups succeed and that ID is reported.
        missingId:
        {
            id = R.id.edit_medication_name;
            EditText editMedicationName = ViewBindings.findChildViewById(rootView, id);
            if (editMedicationName == null) {
                break missingId;
            }

            id = R.id.text_medication_type;
            TextView textMedicationType = ViewBindings.findChildViewById(rootView, id);
            if (textMedicationType == null) {
                break missingId;
            }

            id = R.id.text_medication_unit;
            TextView textMedicationUnit = ViewBindings.findChildViewById(rootView, id);
            if (textMedicationUnit == null) {
                break missingId;
            }

            // The cast fails with ClassCastException when the root passed in is not a
            // LinearLayout.
            return new MedicationInputBinding((LinearLayout) rootView, editMedicationName, textMedicationType,
                    textMedicationUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
