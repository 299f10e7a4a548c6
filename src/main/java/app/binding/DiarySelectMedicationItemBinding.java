/*
 * Binds one row of the medication selection layout: a check box, an editable serving field of a
 * custom EditText type, and two labels. inflate creates the row and may attach it to a parent.
 * bind checks four ids in a fixed order and builds the binding only when all four are present.
 * Otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public final class DiarySelectMedicationItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxMedication;

  /**
   * Typed as CustomEditText, so a view of another class under edit_serving fails with
   * ClassCastException in bind rather than with the missing-view error.
   */
  @NonNull
  public final CustomEditText editServing;

  @NonNull
  public final TextView textMedication;

  @NonNull
  public final TextView textUnit;

  private DiarySelectMedicationItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxMedication, @NonNull CustomEditText editServing,
      @NonNull TextView textMedication, @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.checkBoxMedication = checkBoxMedication;
    this.editServing = editServing;
    this.textMedication = textMedication;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiarySelectMedicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_select_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiarySelectMedicationItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order decides which id is reported: check_box_medication, edit_serving,
      // text_medication, then text_unit. For example, if only text_unit is absent, the first three
      // succeed and the message names text_unit.
      id = R.id.check_box_medication;
      CheckBox checkBoxMedication = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxMedication == null) {
        break missingId;
      }

      id = R.id.edit_serving;
      CustomEditText editServing = ViewBindings.findChildViewById(rootView, id);
      if (editServing == null) {
        break missingId;
      }

      id = R.id.text_medication;
      TextView textMedication = ViewBindings.findChildViewById(rootView, id);
      if (textMedication == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a wrong root type shows up after every
      // child has been found.
      return new DiarySelectMedicationItemBinding((LinearLayout) rootView, checkBoxMedication,
          editServing, textMedication, textUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
