/*
 * Binds the view tree of the target-range edit layout (R.layout.fragment_edit_target_range) to
 * typed fields: a save button, a custom text field, a digit keyboard, unit and hint labels, and an
 * included toolbar held as its own binding. inflate builds the tree and passes it to bind. bind
 * requires all eight IDs, stops at the first one not found and throws with its resource name, and
 * otherwise builds the holder with final fields.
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

import com.dalverex.h2.customview.CustomEditText;
import com.h2.diary.view.DigitKeyboardView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class EditTargetRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonSave;

  /**
   * CustomEditText here and DigitKeyboardView below are cast to by the generic lookup, so the
   * layout must declare those exact classes for their IDs.
   */
  @NonNull
  public final CustomEditText editTextValue;

  @NonNull
  public final ConstraintLayout layoutGlucoseBeforeMeal;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final TextView textGoalHint;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  /**
   * Nested binding built from the view under view_toolbar, not the toolbar view itself.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Called only by bind, with every reference already checked for null. Parameter order must match
   * bind's call, where three TextView arguments sit side by side and a swap would still compile.
   */
  private EditTargetRangeBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSave,
      @NonNull CustomEditText editTextValue, @NonNull ConstraintLayout layoutGlucoseBeforeMeal,
      @NonNull TextView textChangeUnit, @NonNull TextView textGoalHint, @NonNull TextView textUnit,
      @NonNull DigitKeyboardView viewKeyboard, @NonNull AppBarToolbarBinding viewToolbar) {
    this.root = rootView;
    this.buttonSave = buttonSave;
    this.editTextValue = editTextValue;
    this.layoutGlucoseBeforeMeal = layoutGlucoseBeforeMeal;
    this.textChangeUnit = textChangeUnit;
    this.textGoalHint = textGoalHint;
    this.textUnit = textUnit;
    this.viewKeyboard = viewKeyboard;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTargetRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params. The view is added below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_target_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTargetRangeBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which ID is reported. button_save is checked first, so if it and
    // view_keyboard are both missing, only button_save appears in the message.
    missingId: {
      id = R.id.button_save;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.edit_text_value;
      CustomEditText editTextValue = ViewBindings.findChildViewById(rootView, id);
      if (editTextValue == null) {
        break missingId;
      }

      id = R.id.layout_glucose_before_meal;
      ConstraintLayout layoutGlucoseBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlucoseBeforeMeal == null) {
        break missingId;
      }

      id = R.id.text_change_unit;
      TextView textChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChangeUnit == null) {
        break missingId;
      }

      id = R.id.text_goal_hint;
      TextView textGoalHint = ViewBindings.findChildViewById(rootView, id);
      if (textGoalHint == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar in its own binding before the constructor runs.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casting rootView to ConstraintLayout throws ClassCastException if the layout root is of
      // another type.
      return new EditTargetRangeBinding((ConstraintLayout) rootView, buttonSave, editTextValue,
          layoutGlucoseBeforeMeal, textChangeUnit, textGoalHint, textUnit, viewKeyboard,
          binding_viewToolbar);
    }
    // The last value assigned to id is the lookup that failed. Here it is turned into its full
    // resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
