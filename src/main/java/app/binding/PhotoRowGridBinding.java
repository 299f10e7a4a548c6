/*
 * Holds typed references to the photo_row_grid view tree: a ConstraintLayout root with two
 * ImageViews, one for the photo and one for a selection icon. inflate builds the tree and hands it
 * to bind. bind finds image_photo_item first and image_selected_icon second, and returns the
 * binding only if both exist. Otherwise it throws NullPointerException naming the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PhotoRowGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePhotoItem;

  @NonNull
  public final ImageView imageSelectedIcon;

  private PhotoRowGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePhotoItem, @NonNull ImageView imageSelectedIcon) {
    this.rootView = rootView;
    this.imagePhotoItem = imagePhotoItem;
    this.imageSelectedIcon = imageSelectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoRowGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.photo_row_grid, parent, false);
    // The root is attached by hand because inflate was called with false. A true attachToParent
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoRowGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_photo_item;
      ImageView imagePhotoItem = ViewBindings.findChildViewById(rootView, id);
      if (imagePhotoItem == null) {
        break missingId;
      }

      id = R.id.image_selected_icon;
      ImageView imageSelectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSelectedIcon == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a ConstraintLayout
      // throws ClassCastException.
      return new PhotoRowGridBinding((ConstraintLayout) rootView, imagePhotoItem,
          imageSelectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
