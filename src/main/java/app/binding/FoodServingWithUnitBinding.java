/*
 * Binds a layout with a LinearLayout root that holds an edit field, a spinner and a text view.
 * inflate creates the tree from the layout resource and calls bind. bind looks up the three
 * children by ID and stops at the first missing one; otherwise it returns a holder whose container
 * field and getRoot both give the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class FoodServingWithUnitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final EditText editUnit;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatSpinner spinnerUnit;

  @NonNull
  public final TextView textServing;

  private FoodServingWithUnitBinding(@NonNull LinearLayout rootView, @NonNull EditText editUnit,
      @NonNull LinearLayout container, @NonNull AppCompatSpinner spinnerUnit,
      @NonNull TextView textServing) {
    this.rootLayout = rootView;
    this.editUnit = editUnit;
    this.container = container;
    this.spinnerUnit = spinnerUnit;
    this.textServing = textServing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FoodServingWithUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the new root itself, which is what bind
    // expects; the addView below does the attaching.
    View root = inflater.inflate(R.layout.view_food_serving_with_unit, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodServingWithUnitBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.edit_unit;
      EditText editUnit = ViewBindings.findChildViewById(rootView, id);
      if (editUnit == null) {
        break missingId;
      }

      // This cast sits between lookups. With a root that is not a LinearLayout, a missing
      // edit_unit is still reported by the message below, but a missing spinner_unit or
      // text_serving is never reported, because this cast throws first.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.spinner_unit;
      AppCompatSpinner spinnerUnit = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUnit == null) {
        break missingId;
      }

      id = R.id.text_serving;
      TextView textServing = ViewBindings.findChildViewById(rootView, id);
      if (textServing == null) {
        break missingId;
      }

      return new FoodServingWithUnitBinding((LinearLayout) rootView, editUnit, container,
          spinnerUnit, textServing);
    }
    // Reached only through a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
