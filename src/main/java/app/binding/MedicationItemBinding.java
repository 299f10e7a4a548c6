/*
 * Binds a medication row from item_medication, giving typed access to its checkbox and its
 * medication name text inside a RelativeLayout root. inflate produces the tree and defers to bind.
 * bind finds both children by id and throws, naming the id, if either one is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MedicationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBoxMedication;

  @NonNull
  public final TextView textMedicationName;

  private MedicationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox checkBoxMedication, @NonNull TextView textMedicationName) {
    this.rootView = rootView;
    this.checkBoxMedication = checkBoxMedication;
    this.textMedicationName = textMedicationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; attaching happens below only on request, and attachToParent true
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.item_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.check_box_medication;
      // If a view with this id exists but is not a CheckBox, the assignment's cast throws
      // ClassCastException instead of the missing-view exception.
      CheckBox checkBoxMedication = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMedication == null) {
        break missingId;
      }

      id = R.id.text_medication_name;
      TextView textMedicationName = ViewBindings.findChildViewById(rootView, id);
      if (textMedicationName == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after both
      // lookups succeed.
      return new MedicationItemBinding((RelativeLayout) rootView, checkBoxMedication,
          textMedicationName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
