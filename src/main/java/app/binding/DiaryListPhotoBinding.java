/*
 * Wraps the diary photo list item, a CardView holding one ImageView, so callers reach the image
 * without repeated findViewById calls. inflate creates the item view and routes it through bind,
 * which resolves the image by id or throws.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryListPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageDiaryPhoto;

  private DiaryListPhotoBinding(@NonNull CardView rootView, @NonNull ImageView imageDiaryPhoto) {
    this.rootView = rootView;
    this.imageDiaryPhoto = imageDiaryPhoto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryListPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_diary_list_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryListPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_diary_photo;
      ImageView imageDiaryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageDiaryPhoto == null) {
        break missingId;
      }

      return new DiaryListPhotoBinding((CardView) rootView, imageDiaryPhoto);
    }
    // Reached only through the break, when the image id was not found under rootView; the id's
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
