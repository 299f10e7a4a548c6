/*
 * Wraps an already inflated app bar view, whose root is an AppBarLayout, and exposes its images,
 * frame and toolbar as typed fields. There is no inflate method here, so the caller must supply
 * the root. bind searches for four children by id and stops at the first absent one with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.evvezo.android.h2syncapp.R;

public final class FoodAppBarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView imageAddFood;

  @NonNull
  public final ImageView imageFood;

  /**
   * Same object as the root: bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout layoutImage;

  @NonNull
  public final Toolbar toolbar;

  private FoodAppBarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView imageAddFood,
      @NonNull ImageView imageFood, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout layoutImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.imageAddFood = imageAddFood;
    this.imageFood = imageFood;
    this.appBar = appBar;
    this.layoutImage = layoutImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodAppBarBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_add_food;
      ImageView imageAddFood = ViewBindings.findChildViewById(rootView, id);
      if (imageAddFood == null) {
        break missingId;
      }

      id = R.id.image_food;
      ImageView imageFood = ViewBindings.findChildViewById(rootView, id);
      if (imageFood == null) {
        break missingId;
      }

      // No lookup is needed because the app bar is the root itself; the cast throws
      // ClassCastException if the root is any other type.
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = R.id.layout_image;
      FrameLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FoodAppBarBinding((AppBarLayout) rootView, imageAddFood, imageFood, appBar,
          layoutImage, toolbar);
    }
    // Only reached by a break, so id names the child whose lookup returned null, for example
    // layout_image when both images were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
