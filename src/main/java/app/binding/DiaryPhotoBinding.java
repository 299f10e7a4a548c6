/*
 * Binds the item_diary_photo layout, a CardView root that holds one ImageView. inflate builds the
 * view tree and forwards it to bind. bind requires the image_diary_photo child and throws
 * NullPointerException with its resource name if that child is absent.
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

public final class DiaryPhotoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageDiaryPhoto;

  private DiaryPhotoBinding(@NonNull CardView rootView, @NonNull ImageView imageDiaryPhoto) {
    this.rootView = rootView;
    this.imageDiaryPhoto = imageDiaryPhoto;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryPhotoBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, image_diary_photo is the only ID that can reach the throw below.
    missingId: {
      id = R.id.image_diary_photo;
      ImageView imageDiaryPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageDiaryPhoto == null) {
        break missingId;
      }

      // rootView itself serves as the CardView root and must be one, or this cast throws
      // ClassCastException.
      return new DiaryPhotoBinding((CardView) rootView, imageDiaryPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
