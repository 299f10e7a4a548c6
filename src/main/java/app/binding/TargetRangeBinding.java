/*
 * Binds the target range item, a ConstraintLayout holding a FrameLayout title container and four
 * TextViews for title, value, sub-value and unit. inflate creates the item and sends its root
 * through bind, which resolves the five ids one by one. It returns a full binding only when all
 * five are found, and otherwise throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TargetRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a FrameLayout, so the view with this id must be a FrameLayout or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final TextView textSubValue;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUnit;

  @NonNull
  public final TextView textValue;

  private TargetRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutTitle, @NonNull TextView textSubValue,
      @NonNull TextView textTitle, @NonNull TextView textUnit, @NonNull TextView textValue) {
    this.rootView = rootView;
    this.layoutTitle = layoutTitle;
    this.textSubValue = textSubValue;
    this.textTitle = textTitle;
    this.textUnit = textUnit;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TargetRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached with the parent's params. It is attached only through the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_target_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TargetRangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run layout_title, text_sub_value, text_title, text_unit, text_value. For a layout
      // missing both text_unit and text_value, the message names text_unit.
      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.text_sub_value;
      TextView textSubValue = ViewBindings.findChildViewById(rootView, id);
      if (textSubValue == null) {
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

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new TargetRangeBinding((ConstraintLayout) rootView, layoutTitle, textSubValue,
          textTitle, textUnit, textValue);
    }
    // Only the break statements reach here, and id still holds the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
