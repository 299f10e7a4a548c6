/*
 * Binds the fragment_my_qr_code tree: a share button, an image for the QR code and a message text.
 * inflate builds the tree and hands its root to bind. bind confirms all three children exist, in
 * that order, before building the immutable binding, and otherwise throws with the first absent
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MyQrCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final TextView messageText;

  private MyQrCodeFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button shareButton,
      @NonNull ImageView qrCodeImage, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.shareButton = shareButton;
    this.qrCodeImage = qrCodeImage;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the new root while still using parent's layout params. Attaching is
    // done by hand afterwards and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyQrCodeFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      // The share button is checked first, so if both it and image_qrcode are missing, the message
      // names button_share_qr_code.
      id = R.id.button_share_qr_code;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.image_qrcode;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.text_show_qrcode_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all three lookups succeed.
      return new MyQrCodeFragmentBinding((ConstraintLayout) rootView, shareButton, qrCodeImage,
          messageText);
    }
    // Only reached through a break, so id is the missing child's id, and its resource name becomes
    // part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
