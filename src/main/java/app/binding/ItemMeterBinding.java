/*
 * Binds the item_meter layout, a LinearLayout root with an image and a name text view, to typed
 * fields. bind looks up image_meter then text_meter_name and returns the binding when both exist,
 * otherwise it throws with the first missing id. inflate inflates detached, optionally attaches,
 * then binds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemMeterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imageMeter;

  @NonNull
  public final TextView textMeterName;

  /**
   * The constructor is private, so instances come only from bind, which passes a found view for
   * every field.
   */
  private ItemMeterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imageMeter, @NonNull TextView textMeterName) {
    this.rootView = rootView;
    this.imageMeter = imageMeter;
    this.textMeterName = textMeterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_meter;
      AppCompatImageView imageMeter = ViewBindings.findChildViewById(rootView, id);
      if (imageMeter == null) {
        break missingId;
      }

      id = R.id.text_meter_name;
      TextView textMeterName = ViewBindings.findChildViewById(rootView, id);
      if (textMeterName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a different root type fails here with
      // ClassCastException.
      return new ItemMeterBinding((LinearLayout) rootView, imageMeter, textMeterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if image_meter is missing, id is R.id.image_meter here and text_meter_name is
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
