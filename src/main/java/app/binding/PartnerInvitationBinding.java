/*
 * Binds an invitation row that shows a name, two images, and accept and decline buttons inside a
 * constraint layout. inflate creates the view tree from the row layout and passes it to bind. bind
 * resolves five ids in order. The first id that finds no view becomes a NullPointerException
 * carrying its resource name, instead of a partly filled binding.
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

public final class PartnerInvitationBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Final and public, so callers attach click handling directly to these buttons; the binding
   * itself sets no listeners.
   */
  @NonNull
  public final Button buttonAccept;

  @NonNull
  public final Button buttonDecline;

  @NonNull
  public final ImageView imagePeerHint;

  @NonNull
  public final ImageView imageUserHead;

  @NonNull
  public final TextView textPartnerName;

  private PartnerInvitationBinding(@NonNull ConstraintLayout root, @NonNull Button buttonAccept,
      @NonNull Button buttonDecline, @NonNull ImageView imagePeerHint,
      @NonNull ImageView imageUserHead, @NonNull TextView textPartnerName) {
    this.root = root;
    this.buttonAccept = buttonAccept;
    this.buttonDecline = buttonDecline;
    this.imagePeerHint = imagePeerHint;
    this.imageUserHead = imageUserHead;
    this.textPartnerName = textPartnerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PartnerInvitationBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      // The two buttons are resolved first, so a layout missing both the buttons and the images
      // reports button_accept.
      id = R.id.button_accept;
      Button buttonAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonAccept == null) {
        break missingId;
      }

      id = R.id.button_decline;
      Button buttonDecline = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecline == null) {
        break missingId;
      }

      id = R.id.image_peer_hint;
      ImageView imagePeerHint = ViewBindings.findChildViewById(rootView, id);
      if (imagePeerHint == null) {
        break missingId;
      }

      id = R.id.image_user_head;
      ImageView imageUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imageUserHead == null) {
        break missingId;
      }

      id = R.id.text_partner_name;
      TextView textPartnerName = ViewBindings.findChildViewById(rootView, id);
      if (textPartnerName == null) {
        break missingId;
      }

      // Reached only after five non-null lookups; the one remaining failure is the
      // ConstraintLayout cast of the root.
      return new PartnerInvitationBinding((ConstraintLayout) rootView, buttonAccept, buttonDecline,
          imagePeerHint, imageUserHead, textPartnerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PartnerInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row layout is always inflated detached. Only a true attachToParent adds it to parent,
    // and it is bound in either case.
    View root = inflater.inflate(R.layout.item_partner_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
