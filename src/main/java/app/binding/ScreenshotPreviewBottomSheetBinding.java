/*
 * Binds the view_screenshot_preview_bottom_sheet tree: a preview card and image, a progress bar,
 * title, share and cancel texts, and a divider. inflate builds the tree and passes its root to
 * bind. bind checks the seven children in a fixed order and builds the binding only if all are
 * present. Otherwise it throws, naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * All fields are final and set once, so a binding refers only to the tree passed to bind. Binding
 * a new tree means calling bind again.
 */
public final class ScreenshotPreviewBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ScreenshotPreviewBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView previewCard, @NonNull ImageView previewImage,
      @NonNull ProgressBar progressBar, @NonNull TextView cancelText, @NonNull TextView shareText,
      @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.previewCard = previewCard;
    this.previewImage = previewImage;
    this.progressBar = progressBar;
    this.cancelText = cancelText;
    this.shareText = shareText;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenshotPreviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent, which bind needs. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_screenshot_preview_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenshotPreviewBottomSheetBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // The card is checked before the image inside it, so if both are missing, the message names
      // card_preview rather than image_preview.
      id = R.id.card_preview;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.text_share;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      // Lookups search beneath this root only, so the text_title id name can also be used by other
      // layouts without affecting this binding.
      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // seven lookups succeed.
      return new ScreenshotPreviewBottomSheetBinding((ConstraintLayout) rootView, previewCard,
          previewImage, progressBar, cancelText, shareText, titleText, divider);
    }
    // id still holds the id of the first absent child. For example, if everything up to text_share
    // is found but text_title is not, the message names text_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
