/*
 * Binds the view_edit_with_unit layout. inflate creates the view and calls bind, which finds
 * edit_value and text_unit under a ConstraintLayout root. bind then builds the binding, or throws
 * naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

public final class EditWithUnitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomEditText editValue;

  /**
   * Same object as the root view, reached through a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textUnit;

  private EditWithUnitBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText editValue, @NonNull ConstraintLayout layout,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.editValue = editValue;
    this.layout = layout;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditWithUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added afterwards, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_edit_with_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditWithUnitBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.edit_value;
      // The lookup returns the type of the variable it is assigned to, so a view at edit_value
      // that is not a CustomEditText fails right here with ClassCastException.
      CustomEditText editValue = ViewBindings.findChildViewById(rootView, id);
      if (editValue == null) {
        break missingId;
      }

      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      return new EditWithUnitBinding((ConstraintLayout) rootView, editValue, layout, textUnit);
    }
    // id holds whichever lookup broke out; if both views are missing, edit_value is named, since
    // it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
