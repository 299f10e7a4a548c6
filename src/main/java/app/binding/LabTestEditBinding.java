/*
 * Gives typed, non-null access to every view with an id in the fragment_lab_test_edit layout, so
 * callers need no lookups of their own. A caller either gets an instance from inflate, which
 * builds the view tree and passes its root to bind, or calls bind directly on a tree it already
 * has. bind looks up each required id in a fixed order. If all are found, it hands them to the
 * private constructor. Otherwise it throws on the first missing one, so a returned binding never
 * holds a null view. All fields are final and set once, and the binding keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.h2.diary.view.DigitKeyboardView;
import com.h2.view.UnitWithEditText;
import com.evvezo.android.h2syncapp.R;

public final class LabTestEditBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private so callers reach it only through getRoot, which returns
   * this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barriers are ConstraintLayout helpers that draw nothing themselves, yet bind still treats both
   * as required and fails if either id is absent.
   */
  @NonNull
  public final Barrier barrierButton;

  @NonNull
  public final Barrier barrierInput;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final CustomEditText editLabTest;

  @NonNull
  public final LinearLayout layoutHeightInchInput;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RadioGroup radioGroupUnit;

  @NonNull
  public final RadioButton radioUnit1;

  @NonNull
  public final RadioButton radioUnit2;

  @NonNull
  public final RadioButton radioUnit3;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textLabtestName;

  @NonNull
  public final TextView textResultTitle;

  @NonNull
  public final TextView textUnitTitle;

  @NonNull
  public final View viewDivider;

  /**
   * This and viewHeightIn share one custom type and differ only by the id each was found under,
   * view_height_ft and view_height_in.
   */
  @NonNull
  public final UnitWithEditText viewHeightFt;

  @NonNull
  public final UnitWithEditText viewHeightIn;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  /**
   * Private, so bind is the only caller; bind has already checked every argument for null, and the
   * constructor only stores them.
   */
  private LabTestEditBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierButton,
      @NonNull Barrier barrierInput, @NonNull Button buttonComplete, @NonNull Button buttonDelete,
      @NonNull CustomEditText editLabTest, @NonNull LinearLayout layoutHeightInchInput,
      @NonNull ConstraintLayout layoutTitle, @NonNull RadioGroup radioGroupUnit,
      @NonNull RadioButton radioUnit1, @NonNull RadioButton radioUnit2,
      @NonNull RadioButton radioUnit3, @NonNull TextView textCancel,
      @NonNull TextView textLabtestName, @NonNull TextView textResultTitle,
      @NonNull TextView textUnitTitle, @NonNull View viewDivider,
      @NonNull UnitWithEditText viewHeightFt, @NonNull UnitWithEditText viewHeightIn,
      @NonNull DigitKeyboardView viewKeyboard) {
    this.rootView = rootView;
    this.barrierButton = barrierButton;
    this.barrierInput = barrierInput;
    this.buttonComplete = buttonComplete;
    this.buttonDelete = buttonDelete;
    this.editLabTest = editLabTest;
    this.layoutHeightInchInput = layoutHeightInchInput;
    this.layoutTitle = layoutTitle;
    this.radioGroupUnit = radioGroupUnit;
    this.radioUnit1 = radioUnit1;
    this.radioUnit2 = radioUnit2;
    this.radioUnit3 = radioUnit3;
    this.textCancel = textCancel;
    this.textLabtestName = textLabtestName;
    this.textResultTitle = textResultTitle;
    this.textUnitTitle = textUnitTitle;
    this.viewDivider = viewDivider;
    this.viewHeightFt = viewHeightFt;
    this.viewHeightIn = viewHeightIn;
    this.viewKeyboard = viewKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with false for attachToParent, so the inflater returns the layout's own root rather
   * than parent; that root is what bind must receive. When attachToParent is true, parent must not
   * be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static LabTestEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_lab_test_edit, parent, false);
    if (attachToParent) {
      // The view is added only after inflating, so parent still supplies layout params during
      // inflation even when the caller asked not to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the required ids under rootView in the order below and stops at the first failure.
   * For example, if edit_lab_test is absent, id still holds R.id.edit_lab_test when the block is
   * left, and the exception names it even if later views are missing too.
   */
  @NonNull
  public static LabTestEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the throwing code after it, while full
    // success returns from inside it, so the lines after the block run only on failure.
    missingId: {
      id = R.id.barrier_button;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and yields null when no view has the id.
      Barrier barrierButton = ViewBindings.findChildViewById(rootView, id);
      if (barrierButton == null) {
        break missingId;
      }

      id = R.id.barrier_input;
      Barrier barrierInput = ViewBindings.findChildViewById(rootView, id);
      if (barrierInput == null) {
        break missingId;
      }

      id = R.id.button_complete;
      Button buttonComplete = ViewBindings.findChildViewById(rootView, id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.edit_lab_test;
      CustomEditText editLabTest = ViewBindings.findChildViewById(rootView, id);
      if (editLabTest == null) {
        break missingId;
      }

      id = R.id.layout_height_inch_input;
      LinearLayout layoutHeightInchInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeightInchInput == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.radio_group_unit;
      RadioGroup radioGroupUnit = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupUnit == null) {
        break missingId;
      }

      id = R.id.radio_unit_1;
      RadioButton radioUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnit1 == null) {
        break missingId;
      }

      id = R.id.radio_unit_2;
      RadioButton radioUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnit2 == null) {
        break missingId;
      }

      id = R.id.radio_unit_3;
      RadioButton radioUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (radioUnit3 == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_labtest_name;
      TextView textLabtestName = ViewBindings.findChildViewById(rootView, id);
      if (textLabtestName == null) {
        break missingId;
      }

      id = R.id.text_result_title;
      TextView textResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (textResultTitle == null) {
        break missingId;
      }

      id = R.id.text_unit_title;
      TextView textUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUnitTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_height_ft;
      UnitWithEditText viewHeightFt = ViewBindings.findChildViewById(rootView, id);
      if (viewHeightFt == null) {
        break missingId;
      }

      id = R.id.view_height_in;
      UnitWithEditText viewHeightIn = ViewBindings.findChildViewById(rootView, id);
      if (viewHeightIn == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; a tree with any other root
      // type fails here with a ClassCastException.
      return new LabTestEditBinding((ConstraintLayout) rootView, barrierButton, barrierInput,
          buttonComplete, buttonDelete, editLabTest, layoutHeightInchInput, layoutTitle,
          radioGroupUnit, radioUnit1, radioUnit2, radioUnit3, textCancel, textLabtestName,
          textResultTitle, textUnitTitle, viewDivider, viewHeightFt, viewHeightIn, viewKeyboard);
    }
    // Converts the numeric id into its full resource name, so the message shows the id as written
    // in the resources rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
