/*
 * Binds the partner message layout. inflate builds item_message_base_partner, and bind finds the
 * avatar image, two content containers and the send-time text by id before wrapping them with the
 * root. The root ConstraintLayout also fills partnerContainer, so both fields point at one view.
 * The first id whose lookup returns null is named in the thrown NullPointerException, and no
 * binding is made.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PartnerMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imagePartnerHead;

  @NonNull
  public final ConstraintLayout layoutPartnerContent;

  @NonNull
  public final FrameLayout layoutPartnerTopContent;

  /**
   * This is the same object as the root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout partnerContainer;

  @NonNull
  public final TextView textPartnerSendTime;

  /**
   * Only bind calls this, after every lookup has passed, so none of the fields is ever null.
   */
  private PartnerMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imagePartnerHead, @NonNull ConstraintLayout layoutPartnerContent,
      @NonNull FrameLayout layoutPartnerTopContent, @NonNull ConstraintLayout partnerContainer,
      @NonNull TextView textPartnerSendTime) {
    this.rootView = rootView;
    this.imagePartnerHead = imagePartnerHead;
    this.layoutPartnerContent = layoutPartnerContent;
    this.layoutPartnerTopContent = layoutPartnerTopContent;
    this.partnerContainer = partnerContainer;
    this.textPartnerSendTime = textPartnerSendTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartnerMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the parent still supplies layout params for the root. With true,
    // it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_message_base_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartnerMessageBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.image_partner_head;
      ImageView imagePartnerHead = ViewBindings.findChildViewById(rootView, id);
      if (imagePartnerHead == null) {
        break missingId;
      }

      id = R.id.layout_partner_content;
      ConstraintLayout layoutPartnerContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartnerContent == null) {
        break missingId;
      }

      id = R.id.layout_partner_top_content;
      FrameLayout layoutPartnerTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutPartnerTopContent == null) {
        break missingId;
      }

      // The cast runs before the send-time lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if text_partner_send_time is also missing.
      ConstraintLayout partnerContainer = (ConstraintLayout) rootView;

      id = R.id.text_partner_send_time;
      TextView textPartnerSendTime = ViewBindings.findChildViewById(rootView, id);
      if (textPartnerSendTime == null) {
        break missingId;
      }

      return new PartnerMessageBinding((ConstraintLayout) rootView, imagePartnerHead,
          layoutPartnerContent, layoutPartnerTopContent, partnerContainer, textPartnerSendTime);
    }
    // For example, when only layout_partner_top_content is absent, id still holds it at the break,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
