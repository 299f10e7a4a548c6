/*
 * Binds the item_message_partner_media layout: a RelativeLayout root holding two ImageViews, two
 * TextViews, an AppCompatTextView and a plain divider View. inflate creates the view tree and
 * passes it to bind. bind looks up the children by ID in a fixed order and throws
 * NullPointerException with the resource name of the first one absent. The root is stored twice,
 * as rootView and as contentLayout, so getRoot and the contentLayout field return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MessagePartnerMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final ImageView imageMediaMask;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textMediaDuration;

  @NonNull
  public final AppCompatTextView textMessage;

  @NonNull
  public final View viewDivider;

  private MessagePartnerMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageHeader, @NonNull ImageView imageMediaMask,
      @NonNull RelativeLayout contentLayout, @NonNull TextView textAction,
      @NonNull TextView textMediaDuration, @NonNull AppCompatTextView textMessage,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imageHeader = imageHeader;
    this.imageMediaMask = imageMediaMask;
    this.contentLayout = contentLayout;
    this.textAction = textAction;
    this.textMediaDuration = textMediaDuration;
    this.textMessage = textMessage;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePartnerMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_partner_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePartnerMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.image_media_mask;
      ImageView imageMediaMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMediaMask == null) {
        break missingId;
      }

      // The root layout is also exposed as the content layout
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // The contentLayout cast runs before the remaining lookups. A root that is not a
      // RelativeLayout therefore throws ClassCastException even when later children would also be
      // missing. contentLayout itself needs no ID check, so id is not updated for it.
      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_media_duration;
      TextView textMediaDuration = ViewBindings.findChildViewById(rootView, id);
      if (textMediaDuration == null) {
        break missingId;
      }

      id = R.id.text_message;
      // findChildViewById is generic and its result is cast on assignment. A text_message view
      // that is not an AppCompatTextView throws ClassCastException here rather than taking the
      // missing-ID path.
      AppCompatTextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // The divider is typed as a plain View, so any view class with this ID is accepted.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new MessagePartnerMediaBinding((RelativeLayout) rootView, imageHeader, imageMediaMask,
          contentLayout, textAction, textMediaDuration, textMessage, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
