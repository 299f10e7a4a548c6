/*
 * Holds typed references to the food name, serving and unit text views of one meal food row
 * inflated from item_diet_daily_meal_food. inflate builds the tree and delegates to bind. bind
 * finds the three children by id and either returns the binding or throws, naming the first id it
 * could not find.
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

import com.evvezo.android.h2syncapp.R;

public final class DietMealFoodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textFoodName;

  @NonNull
  public final TextView textFoodServe;

  @NonNull
  public final TextView textFoodUnit;

  private DietMealFoodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textFoodName,
      @NonNull TextView textFoodServe, @NonNull TextView textFoodUnit) {
    this.rootView = rootView;
    this.textFoodName = textFoodName;
    this.textFoodServe = textFoodServe;
    this.textFoodUnit = textFoodUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietMealFoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added to parent only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_diet_daily_meal_food, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietMealFoodBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_food_name;
      TextView textFoodName = ViewBindings.findChildViewById(rootView, id);
      if (textFoodName == null) {
        break missingId;
      }

      id = R.id.text_food_serve;
      TextView textFoodServe = ViewBindings.findChildViewById(rootView, id);
      if (textFoodServe == null) {
        break missingId;
      }

      id = R.id.text_food_unit;
      TextView textFoodUnit = ViewBindings.findChildViewById(rootView, id);
      if (textFoodUnit == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout means a root of another type throws
      // ClassCastException, but only after all three lookups have succeeded.
      return new DietMealFoodBinding((ConstraintLayout) rootView, textFoodName, textFoodServe,
          textFoodUnit);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // <package>:id/text_food_serve when the serving view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
