/*
 * Binds the food group item, a LinearLayout root with food-name and quantity labels. bind casts
 * the root first, then looks up the two labels, throwing a NullPointerException that names the
 * first one not found. inflate wraps layout creation and optional attachment around bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object that getRoot returns, exposed under the name contentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textFoodName;

  @NonNull
  public final TextView textQuantity;

  private FoodGroupItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView textFoodName, @NonNull TextView textQuantity) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.textFoodName = textFoodName;
    this.textQuantity = textQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_food_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodGroupItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before the missing-view checks run. No break comes before id is first
      // assigned.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.text_food_name;
      TextView textFoodName = ViewBindings.findChildViewById(rootView, id);
      if (textFoodName == null) {
        break missingId;
      }

      // If text_food_name was found but this label was not, id now holds text_quantity for the
      // error message.
      id = R.id.text_quantity;
      TextView textQuantity = ViewBindings.findChildViewById(rootView, id);
      if (textQuantity == null) {
        break missingId;
      }

      return new FoodGroupItemBinding((LinearLayout) rootView, contentLayout, textFoodName,
          textQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
