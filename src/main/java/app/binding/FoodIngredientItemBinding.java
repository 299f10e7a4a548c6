/*
 * Binds a layout with a LinearLayout root to four typed children: a cancel image, a dash text, a
 * food name text and a selected-number text. inflate creates the view and hands it to bind. bind
 * checks each child in turn and either builds the binding or throws with the first missing ID's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodIngredientItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final TextView textDash;

  @NonNull
  public final TextView textFoodName;

  @NonNull
  public final TextView textSelectedNumber;

  /**
   * The parameter order must match the argument order in bind. Three parameters are TextViews, so
   * a swap would compile unnoticed.
   */
  private FoodIngredientItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageCancel,
      @NonNull TextView textDash, @NonNull TextView textFoodName,
      @NonNull TextView textSelectedNumber) {
    this.rootView = rootView;
    this.imageCancel = imageCancel;
    this.textDash = textDash;
    this.textFoodName = textFoodName;
    this.textSelectedNumber = textSelectedNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FoodIngredientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_food_ingredient, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Lookups run in the order image_cancel, text_dash, text_food_name, text_selected_number. If
   * text_dash is the first absent view, id is R.id.text_dash at the break, and the last two are
   * never looked up.
   */
  @NonNull
  public static FoodIngredientItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, R.id.image_cancel);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.text_dash;
      TextView textDash = ViewBindings.findChildViewById(rootView, R.id.text_dash);
      if (textDash == null) {
        break missingId;
      }

      id = R.id.text_food_name;
      TextView textFoodName = ViewBindings.findChildViewById(rootView, R.id.text_food_name);
      if (textFoodName == null) {
        break missingId;
      }

      id = R.id.text_selected_number;
      TextView textSelectedNumber = ViewBindings.findChildViewById(rootView, R.id.text_selected_number);
      if (textSelectedNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FoodIngredientItemBinding((LinearLayout) rootView, imageCancel, textDash,
          textFoodName, textSelectedNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
