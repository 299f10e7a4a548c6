package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access the announcement banner views using View Binding.
 */
public final class AnnouncementBannerBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view with {@code image_announcement} ID.
   */
  @NonNull
  public final ImageView announcementImage;

  /**
   * The view with {@code image_cancel} ID.
   */
  @NonNull
  public final ImageView cancelImage;

  /**
   * The view with {@code text_message} ID.
   */
  @NonNull
  public final TextView messageText;

  /**
   * Only bind calls this, so every field comes from the same view tree.
   */
  private AnnouncementBannerBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView announcementImage, @NonNull ImageView cancelImage,
      @NonNull TextView messageText) {
    this.root = root;
    this.announcementImage = announcementImage;
    this.cancelImage = cancelImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No inflate is offered, so callers must pass an already inflated view holding these children.
   * Throws NullPointerException naming the first absent ID, or ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static AnnouncementBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.image_announcement;
      ImageView announcementImage = ViewBindings.findChildViewById(rootView, id);
      if (announcementImage == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new AnnouncementBannerBinding((ConstraintLayout) rootView, announcementImage,
          cancelImage, messageText);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
