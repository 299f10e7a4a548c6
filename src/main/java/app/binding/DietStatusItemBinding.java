/*
 * Binds a small layout whose ConstraintLayout root holds an image view and a text view, exposing
 * both as final fields. inflate creates the tree and passes it to bind, which finds the two
 * children by id and throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DietStatusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDietStatus;

  @NonNull
  public final TextView textDailyStatus;

  private DietStatusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageDietStatus, @NonNull TextView textDailyStatus) {
    this.rootView = rootView;
    this.imageDietStatus = imageDietStatus;
    this.textDailyStatus = textDailyStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, since parent.addView is called on it. With
   * false, parent is used only to shape the layout parameters of the new root.
   */
  @NonNull
  public static DietStatusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diet_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The image is looked up first, so if both children are missing, the error names the image id.
   */
  @NonNull
  public static DietStatusItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.image_diet_status;
      ImageView imageDietStatus = ViewBindings.findChildViewById(rootView, id);
      if (imageDietStatus == null) {
        break missingId;
      }

      id = R.id.text_daily_status;
      TextView textDailyStatus = ViewBindings.findChildViewById(rootView, id);
      if (textDailyStatus == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a different root class causes a ClassCastException
      // here.
      return new DietStatusItemBinding((ConstraintLayout) rootView, imageDietStatus,
          textDailyStatus);
    }
    // Reached only through a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
