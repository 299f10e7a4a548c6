/*
 * Holds the views of a photo item whose root is a card: an image and a date label. inflate builds
 * the tree from the layout without attaching it, optionally adds it to the parent, and passes it
 * to bind. bind resolves the two ids in order and either returns the holder or throws an exception
 * naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DietPhotoBinding
    implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final ImageView imageFoodPhoto;

  @NonNull
  public final TextView textPhotoDate;

  private DietPhotoBinding(@NonNull CardView root, @NonNull ImageView imageFoodPhoto,
      @NonNull TextView textPhotoDate) {
    this.root = root;
    this.imageFoodPhoto = imageFoodPhoto;
    this.textPhotoDate = textPhotoDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static DietPhotoBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_food_photo;
      ImageView imageFoodPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imageFoodPhoto == null) {
        break missingId;
      }

      id = R.id.text_photo_date;
      TextView textPhotoDate = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoDate == null) {
        break missingId;
      }

      return new DietPhotoBinding((CardView) rootView, imageFoodPhoto, textPhotoDate);
    }
    // id still holds the value set just before the failed lookup, so if the image is found but
    // text_photo_date is not, the message names text_photo_date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DietPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves the attach decision to the next lines, so here the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.item_diet_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
