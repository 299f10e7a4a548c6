/*
 * Gives typed access to two images, a frame and two text views of the item_food_subcategory
 * layout, whose root is a ConstraintLayout. inflate builds the layout and hands its root to bind,
 * and bind either returns an instance with all five views set or throws, naming the first id it
 * could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodSubcategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView foodIcon;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final TextView foodName;

  @NonNull
  public final TextView selectedNumber;

  private FoodSubcategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addImage, @NonNull ImageView foodIcon, @NonNull FrameLayout rightLayout,
      @NonNull TextView foodName, @NonNull TextView selectedNumber) {
    this.rootView = rootView;
    this.addImage = addImage;
    this.foodIcon = foodIcon;
    this.rightLayout = rightLayout;
    this.foodName = foodName;
    this.selectedNumber = selectedNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodSubcategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself is returned and passed to bind; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_food_subcategory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodSubcategoryItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first view not found. If layout_right is absent,
    // image_add and image_food_icon succeed and id is left on layout_right for the message.
    missingId: {
      id = R.id.image_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.image_food_icon;
      ImageView foodIcon = ViewBindings.findChildViewById(rootView, id);
      if (foodIcon == null) {
        break missingId;
      }

      id = R.id.layout_right;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // text_food_name is searched under this root only, so the same id used by other layouts does
      // not clash.
      id = R.id.text_food_name;
      TextView foodName = ViewBindings.findChildViewById(rootView, id);
      if (foodName == null) {
        break missingId;
      }

      id = R.id.text_selected_number;
      TextView selectedNumber = ViewBindings.findChildViewById(rootView, id);
      if (selectedNumber == null) {
        break missingId;
      }

      // Reached only after all five lookups; the cast requires a ConstraintLayout root and throws
      // ClassCastException otherwise.
      return new FoodSubcategoryItemBinding((ConstraintLayout) rootView, addImage, foodIcon,
          rightLayout, foodName, selectedNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
