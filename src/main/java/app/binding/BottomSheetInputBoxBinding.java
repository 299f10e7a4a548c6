/*
 * Wraps one inflated bottom-sheet input layout and exposes its fourteen child views as final
 * fields, so callers reach them without repeated lookups. Control runs from inflate to bind:
 * inflate builds the view tree from the input-box layout resource, optionally attaches it, and
 * hands the root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when every lookup succeeds. The first id that resolves to no view stops the search and
 * becomes a NullPointerException naming that resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.h2.diary.view.DigitKeyboardView;
import com.evvezo.android.h2syncapp.R;

public final class BottomSheetInputBoxBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned through getRoot; it is the same view bind received, cast
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button deleteButton;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final CustomEditText valueEdit;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ConstraintLayout inputBoxLayout;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView additionalLabelText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  @NonNull
  public final View additionalDivider;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final DigitKeyboardView keyboardView;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private BottomSheetInputBoxBinding(@NonNull LinearLayout rootView,
      @NonNull Button deleteButton, @NonNull Button buttonDone, @NonNull CustomEditText valueEdit,
      @NonNull LinearLayout buttonLayout, @NonNull ConstraintLayout inputBoxLayout,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView additionalLabelText,
      @NonNull TextView cancelText, @NonNull TextView labelText, @NonNull TextView titleText,
      @NonNull TextView unitText, @NonNull View additionalDivider, @NonNull View titleDivider,
      @NonNull DigitKeyboardView keyboardView) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.buttonDone = buttonDone;
    this.valueEdit = valueEdit;
    this.buttonLayout = buttonLayout;
    this.inputBoxLayout = inputBoxLayout;
    this.titleLayout = titleLayout;
    this.additionalLabelText = additionalLabelText;
    this.cancelText = cancelText;
    this.labelText = labelText;
    this.titleText = titleText;
    this.unitText = unitText;
    this.additionalDivider = additionalDivider;
    this.titleDivider = titleDivider;
    this.keyboardView = keyboardView;
  }

  /**
   * Returns the view to place in a window or container; callers that passed attachToParent false
   * must add it themselves.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetInputBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout's own root rather than
    // the parent; parent is still passed so the inflater can build the root's layout params from
    // it.
    View root = inflater.inflate(R.layout.view_bottom_sheet_input_box, parent, false);
    // Attaching happens here instead, so parent must be non-null when attachToParent is true
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a view inflated elsewhere, as long as all fourteen ids below exist under
   * rootView.
   */
  @NonNull
  public static BottomSheetInputBoxBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing resource, which
    // skips the constructor. For example, if edit_value is absent, id equals R.id.edit_value and
    // the exception names it. Lookups run in the listed order, so only the first missing view is
    // reported.
    missingId: {
      id = R.id.button_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.edit_value;
      CustomEditText valueEdit = ViewBindings.findChildViewById(rootView, id);
      if (valueEdit == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.layout_input_box;
      ConstraintLayout inputBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputBoxLayout == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.text_additional_label;
      TextView additionalLabelText = ViewBindings.findChildViewById(rootView, id);
      if (additionalLabelText == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.view_divider_additional_label;
      View additionalDivider = ViewBindings.findChildViewById(rootView, id);
      if (additionalDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the cast throws ClassCastException
      // if the layout's root is not a LinearLayout.
      return new BottomSheetInputBoxBinding((LinearLayout) rootView, deleteButton, buttonDone,
          valueEdit, buttonLayout, inputBoxLayout, titleLayout, additionalLabelText, cancelText,
          labelText, titleText, unitText, additionalDivider, titleDivider, keyboardView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
