/*
 * Binds item_add_diary_photo, whose root is itself the single ImageView. The binding therefore
 * exposes that one view twice, as the root and as photo.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

// 写真セルで利用します

public final class ItemAddDiaryPhotoBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView photo;

  private ItemAddDiaryPhotoBinding(@NonNull ImageView rootView, @NonNull ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDiaryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_add_diary_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDiaryPhotoBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time. Without this check, a null argument would produce a
    // binding whose fields are null; instead it raises an NPE labeled rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the photo view. A root that is not an
    // ImageView throws ClassCastException here.
    ImageView photo = (ImageView) rootView;

    return new ItemAddDiaryPhotoBinding((ImageView) rootView, photo);
  }
}
