/*
 * Binds a bottom sheet for choosing a number, whose linear layout root holds buttons, nested
 * layouts, texts and two divider views. bind resolves fifteen ids in a fixed sequence and builds
 * the holder only when all of them are found. Otherwise the first gap ends the sequence, and its
 * resource name is thrown in a NullPointerException. inflate inflates the sheet's layout,
 * optionally attaches it, and then calls bind, so callers receive every view reference at once and
 * can wire listeners without further lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NumberSelectorSheetBinding
    implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final Button buttonDone;

  /**
   * Found under image_button_down, not under an id matching the field name, so the field name and
   * the layout id have to be changed separately.
   */
  @NonNull
  public final ImageButton buttonDown;

  /**
   * Likewise read from image_button_up.
   */
  @NonNull
  public final ImageButton buttonUp;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutNumberSelector;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView textAdditionalLabel;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUnit;

  /**
   * Both divider fields are plain View, read from ids prefixed view_divider, and accept any view
   * class.
   */
  @NonNull
  public final View dividerAdditionalLabel;

  @NonNull
  public final View dividerTitle;

  /**
   * Sixteen arguments, many of them the same type, are passed by position from bind. Swapping two
   * TextView parameters would still compile and would silently swap the fields; the order here
   * matches the lookup order in bind.
   */
  private NumberSelectorSheetBinding(@NonNull LinearLayout root, @NonNull Button buttonDelete,
      @NonNull Button buttonDone, @NonNull ImageButton buttonDown, @NonNull ImageButton buttonUp,
      @NonNull LinearLayout layoutButton, @NonNull ConstraintLayout layoutNumberSelector,
      @NonNull ConstraintLayout layoutTitle, @NonNull TextView textAdditionalLabel,
      @NonNull TextView textCancel, @NonNull TextView textLabel, @NonNull TextView textNumber,
      @NonNull TextView textTitle, @NonNull TextView textUnit,
      @NonNull View dividerAdditionalLabel, @NonNull View dividerTitle) {
    this.root = root;
    this.buttonDelete = buttonDelete;
    this.buttonDone = buttonDone;
    this.buttonDown = buttonDown;
    this.buttonUp = buttonUp;
    this.layoutButton = layoutButton;
    this.layoutNumberSelector = layoutNumberSelector;
    this.layoutTitle = layoutTitle;
    this.textAdditionalLabel = textAdditionalLabel;
    this.textCancel = textCancel;
    this.textLabel = textLabel;
    this.textNumber = textNumber;
    this.textTitle = textTitle;
    this.textUnit = textUnit;
    this.dividerAdditionalLabel = dividerAdditionalLabel;
    this.dividerTitle = dividerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was cast in bind.
    return root;
  }

  @NonNull
  public static NumberSelectorSheetBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The fifteen lookups below run in this order, and every lookup after the first missing view
      // is skipped.
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // With button_delete and button_done present but image_button_down absent, id is
      // image_button_down at the break, and the twelve later lookups never run.
      id = R.id.image_button_down;
      ImageButton buttonDown = ViewBindings.findChildViewById(rootView, id);
      if (buttonDown == null) {
        break missingId;
      }

      id = R.id.image_button_up;
      ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_number_selector;
      ConstraintLayout layoutNumberSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumberSelector == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_additional_label;
      TextView textAdditionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (textAdditionalLabel == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_label;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_number;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      id = R.id.view_divider_additional_label;
      View dividerAdditionalLabel = ViewBindings.findChildViewById(rootView, id);
      if (dividerAdditionalLabel == null) {
        break missingId;
      }

      id = R.id.view_divider_title;
      View dividerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dividerTitle == null) {
        break missingId;
      }

      // Every argument here was checked for null above, so each public field of the returned sheet
      // is non-null.
      return new NumberSelectorSheetBinding((LinearLayout) rootView, buttonDelete, buttonDone,
          buttonDown, buttonUp, layoutButton, layoutNumberSelector, layoutTitle, textAdditionalLabel,
          textCancel, textLabel, textNumber, textTitle, textUnit, dividerAdditionalLabel,
          dividerTitle);
    }
    // Only the first missing id is reported; after that view is restored, a second run may report
    // the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static NumberSelectorSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root layout parameters from parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.view_bottom_sheet_number_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
