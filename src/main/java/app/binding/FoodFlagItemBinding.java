/*
 * Gives typed access to the checkbox, image, frame and two text views of a row whose root is a
 * ConstraintLayout. There is no inflate method, so callers must build the view themselves and pass
 * its root to bind. bind checks the five children by id in a fixed order, uses the root itself as
 * the container field, and either returns an instance with every field set or throws, naming the
 * first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FoodFlagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox favoriteCheckBox;

  @NonNull
  public final ImageView customFlagImage;

  /**
   * The same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout flagLayoutContainer;

  @NonNull
  public final FrameLayout flagLayout;

  @NonNull
  public final TextView foodNameText;

  @NonNull
  public final TextView textOishikenko;

  private FoodFlagItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox favoriteCheckBox, @NonNull ImageView customFlagImage,
      @NonNull ConstraintLayout flagLayoutContainer, @NonNull FrameLayout flagLayout,
      @NonNull TextView foodNameText, @NonNull TextView textOishikenko) {
    this.rootView = rootView;
    this.favoriteCheckBox = favoriteCheckBox;
    this.customFlagImage = customFlagImage;
    this.flagLayoutContainer = flagLayoutContainer;
    this.flagLayout = flagLayout;
    this.foodNameText = foodNameText;
    this.textOishikenko = textOishikenko;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodFlagItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first; the first view not found breaks to the throw with id still naming
    // it.
    missingId: {
      id = R.id.checkbox_favorite;
      CheckBox favoriteCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCheckBox == null) {
        break missingId;
      }

      id = R.id.image_custom_flag;
      ImageView customFlagImage = ViewBindings.findChildViewById(rootView, id);
      if (customFlagImage == null) {
        break missingId;
      }

      // Not looked up: the root itself is used. The cast happens here, before layout_flag and the
      // two text lookups, so a root that is not a ConstraintLayout throws ClassCastException even
      // when later views are also missing.
      ConstraintLayout flagLayoutContainer = (ConstraintLayout) rootView;

      id = R.id.layout_flag;
      FrameLayout flagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLayout == null) {
        break missingId;
      }

      id = R.id.text_food_name;
      TextView foodNameText = ViewBindings.findChildViewById(rootView, id);
      if (foodNameText == null) {
        break missingId;
      }

      id = R.id.text_oishikenko;
      TextView textOishikenko = ViewBindings.findChildViewById(rootView, id);
      if (textOishikenko == null) {
        break missingId;
      }

      // Root and flagLayoutContainer are passed as the same view, so both fields refer to one
      // object.
      return new FoodFlagItemBinding((ConstraintLayout) rootView, favoriteCheckBox,
          customFlagImage, flagLayoutContainer, flagLayout, foodNameText, textOishikenko);
    }
    // Reached only through a break, so id is the missing view and getResourceName gives its full
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
