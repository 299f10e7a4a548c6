package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access items within item_take_time_title.xml using View Binding.
 */
public final class ItemTakeTimeTitleBinding implements ViewBinding {
  /**
   * The root view for item_take_time_title.xml.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * The view with {@code image_arrow} ID.
   */
  @NonNull
  public final ImageView arrowImage;

  /**
   * The view with {@code text_time} ID.
   */
  @NonNull
  public final TextView timeText;

  /**
   * The view with {@code text_title} ID.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, so every field comes from the same inflated tree.
   */
  private ItemTakeTimeTitleBinding(@NonNull RelativeLayout root, @NonNull ImageView arrowImage,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.root = root;
    this.arrowImage = arrowImage;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it; otherwise
   * the view is returned unattached.
   */
  @NonNull
  public static ItemTakeTimeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the root picks up layout params.
    View root = inflater.inflate(R.layout.item_take_time_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID, or ClassCastException if rootView is
   * not a RelativeLayout.
   */
  @NonNull
  public static ItemTakeTimeTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTakeTimeTitleBinding((RelativeLayout) rootView, arrowImage, timeText,
          titleText);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
