/*
 * Binds the single picker view under a RelativeLayout root: a FixTextSizeNumberPicker, a title,
 * two TextView fields named as buttons inside a LinearLayout, and two plain View children. inflate
 * inflates view_single_picker and delegates to bind. bind resolves all seven children in a fixed
 * order and throws on the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.numberpicker.FixTextSizeNumberPicker;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class SinglePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as TextView, not Button, so code using this field sees only TextView methods.
   */
  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final FixTextSizeNumberPicker picker;

  @NonNull
  public final TextView textSinglePickerTitle;

  /**
   * Stored as a plain View, so no cast can fail for it; only its presence under the root is
   * checked.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewHorizontalLeft;

  private SinglePickerBinding(@NonNull RelativeLayout rootView, @NonNull TextView buttonLeft,
      @NonNull TextView buttonRight, @NonNull LinearLayout layoutButton,
      @NonNull FixTextSizeNumberPicker picker, @NonNull TextView textSinglePickerTitle,
      @NonNull View viewDivider, @NonNull View viewHorizontalLeft) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.layoutButton = layoutButton;
    this.picker = picker;
    this.textSinglePickerTitle = textSinglePickerTitle;
    this.viewDivider = viewDivider;
    this.viewHorizontalLeft = viewHorizontalLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SinglePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_left;
      TextView buttonLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonLeft == null) {
        break missingId;
      }

      id = R.id.button_right;
      TextView buttonRight = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRight == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.picker;
      // The cast expects the view with ID picker to be a FixTextSizeNumberPicker. A different
      // widget type with that ID fails here with a ClassCastException, not with the missing-view
      // exception.
      FixTextSizeNumberPicker picker = (FixTextSizeNumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = R.id.text_single_picker_title;
      TextView textSinglePickerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSinglePickerTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_horizontal_left;
      View viewHorizontalLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLeft == null) {
        break missingId;
      }

      return new SinglePickerBinding((RelativeLayout) rootView, buttonLeft, buttonRight,
          layoutButton, picker, textSinglePickerTitle, viewDivider, viewHorizontalLeft);
    }
    // For example, if view_divider is absent, the first five lookups pass and id is left as
    // view_divider's ID, so its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SinglePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, so bind always receives the picker's own root;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_single_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
