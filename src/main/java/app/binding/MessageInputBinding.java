/*
 * Holds typed references to the views of a message input area rooted in a ConstraintLayout: a
 * tag-aware edit text, keyboard, sticker and function buttons, a reply preview with its images and
 * texts, a send area, an option list, a barrier and a divider. It offers only bind, with no
 * inflate, so callers pass in a view that already contains these children. bind resolves sixteen
 * children by ID in a fixed order and either returns the filled holder or throws, naming the first
 * ID that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.TagEditText;
import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access the message input views using View Binding.
 */
public final class MessageInputBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view with {@code barrier_message_input} ID.
   */
  @NonNull
  public final Barrier messageInputBarrier;

  /**
   * The view with {@code button_keyboard} ID.
   */
  @NonNull
  public final ImageButton buttonKeyboard;

  /**
   * The view with {@code button_message_function} ID.
   */
  @NonNull
  public final ImageButton messageFunctionButton;

  /**
   * The view with {@code button_sticker} ID.
   */
  @NonNull
  public final ImageButton buttonSticker;

  /**
   * The view with {@code edit_text_message} ID.
   */
  @NonNull
  public final TagEditText messageEdit;

  /**
   * The view with {@code image_cancel_reply} ID.
   */
  @NonNull
  public final ImageView cancelReplyImage;

  /**
   * The view with {@code image_reply} ID.
   */
  @NonNull
  public final ImageView replyImage;

  /**
   * The view with {@code image_reply_media} ID.
   */
  @NonNull
  public final ImageView imageReplyMedia;

  /**
   * The view with {@code image_robot_function} ID.
   */
  @NonNull
  public final ImageView robotFunctionImage;

  /**
   * The root view as a {@link ConstraintLayout}.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The view with {@code layout_message_reply} ID.
   */
  @NonNull
  public final ConstraintLayout layoutMessageReply;

  /**
   * The view with {@code layout_send_message} ID.
   */
  @NonNull
  public final FrameLayout sendLayout;

  /**
   * The view with {@code recycler_on_demand_option} ID.
   */
  @NonNull
  public final RecyclerView onDemandRecycler;

  /**
   * The view with {@code text_reply_content} ID.
   */
  @NonNull
  public final TextView textReplyContent;

  /**
   * The view with {@code text_reply_message_title} ID.
   */
  @NonNull
  public final TextView replyTitleText;

  /**
   * The view with {@code text_view_send_message} ID.
   */
  @NonNull
  public final TextView sendText;

  /**
   * The view with {@code view_divider_message_input} ID.
   */
  @NonNull
  public final View messageInputDivider;

  /**
   * Private; root and rootLayout receive the same object, and the other sixteen arguments are
   * views that bind found under it.
   */
  private MessageInputBinding(@NonNull ConstraintLayout root, @NonNull Barrier messageInputBarrier,
      @NonNull ImageButton buttonKeyboard, @NonNull ImageButton messageFunctionButton,
      @NonNull ImageButton buttonSticker, @NonNull TagEditText messageEdit,
      @NonNull ImageView cancelReplyImage, @NonNull ImageView replyImage,
      @NonNull ImageView imageReplyMedia, @NonNull ImageView robotFunctionImage,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout layoutMessageReply,
      @NonNull FrameLayout sendLayout, @NonNull RecyclerView onDemandRecycler,
      @NonNull TextView textReplyContent, @NonNull TextView replyTitleText,
      @NonNull TextView sendText, @NonNull View messageInputDivider) {
    this.root = root;
    this.messageInputBarrier = messageInputBarrier;
    this.buttonKeyboard = buttonKeyboard;
    this.messageFunctionButton = messageFunctionButton;
    this.buttonSticker = buttonSticker;
    this.messageEdit = messageEdit;
    this.cancelReplyImage = cancelReplyImage;
    this.replyImage = replyImage;
    this.imageReplyMedia = imageReplyMedia;
    this.robotFunctionImage = robotFunctionImage;
    this.rootLayout = rootLayout;
    this.layoutMessageReply = layoutMessageReply;
    this.sendLayout = sendLayout;
    this.onDemandRecycler = onDemandRecycler;
    this.textReplyContent = textReplyContent;
    this.replyTitleText = replyTitleText;
    this.sendText = sendText;
    this.messageInputDivider = messageInputDivider;
  }

  /**
   * Returns the view given to bind, which is the same object as rootLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * id is updated before every lookup so that the message after the block names the failing view;
   * e.g. if edit_text_message is absent, the barrier, keyboard, function and sticker lookups pass,
   * the fifth breaks, and the error names edit_text_message.
   */
  @NonNull
  public static MessageInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.barrier_message_input;
      // A Barrier is a layout helper but still a view with an ID, so it is found and required in
      // the same way as the visible children.
      Barrier messageInputBarrier = ViewBindings.findChildViewById(rootView, id);
      if (messageInputBarrier == null) {
        break missingId;
      }

      id = R.id.button_keyboard;
      ImageButton buttonKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonKeyboard == null) {
        break missingId;
      }

      id = R.id.button_message_function;
      ImageButton messageFunctionButton = ViewBindings.findChildViewById(rootView, id);
      if (messageFunctionButton == null) {
        break missingId;
      }

      id = R.id.button_sticker;
      ImageButton buttonSticker = ViewBindings.findChildViewById(rootView, id);
      if (buttonSticker == null) {
        break missingId;
      }

      id = R.id.edit_text_message;
      // The assignment fixes the generic lookup's type, so a view with this ID that is not a
      // TagEditText fails with ClassCastException rather than the missing-view message.
      TagEditText messageEdit = ViewBindings.findChildViewById(rootView, id);
      if (messageEdit == null) {
        break missingId;
      }

      id = R.id.image_cancel_reply;
      ImageView cancelReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelReplyImage == null) {
        break missingId;
      }

      id = R.id.image_reply;
      ImageView replyImage = ViewBindings.findChildViewById(rootView, id);
      if (replyImage == null) {
        break missingId;
      }

      id = R.id.image_reply_media;
      ImageView imageReplyMedia = ViewBindings.findChildViewById(rootView, id);
      if (imageReplyMedia == null) {
        break missingId;
      }

      id = R.id.image_robot_function;
      ImageView robotFunctionImage = ViewBindings.findChildViewById(rootView, id);
      if (robotFunctionImage == null) {
        break missingId;
      }

      // The root needs no lookup and is cast directly, leaving id unchanged; a root that is not a
      // ConstraintLayout throws ClassCastException here, before the remaining seven lookups run.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.layout_message_reply;
      ConstraintLayout layoutMessageReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageReply == null) {
        break missingId;
      }

      id = R.id.layout_send_message;
      FrameLayout sendLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendLayout == null) {
        break missingId;
      }

      id = R.id.recycler_on_demand_option;
      RecyclerView onDemandRecycler = ViewBindings.findChildViewById(rootView, id);
      if (onDemandRecycler == null) {
        break missingId;
      }

      id = R.id.text_reply_content;
      TextView textReplyContent = ViewBindings.findChildViewById(rootView, id);
      if (textReplyContent == null) {
        break missingId;
      }

      id = R.id.text_reply_message_title;
      TextView replyTitleText = ViewBindings.findChildViewById(rootView, id);
      if (replyTitleText == null) {
        break missingId;
      }

      id = R.id.text_view_send_message;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.view_divider_message_input;
      View messageInputDivider = ViewBindings.findChildViewById(rootView, id);
      if (messageInputDivider == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; rootView is cast again for the root field,
      // giving the same object that is stored as rootLayout.
      return new MessageInputBinding((ConstraintLayout) rootView, messageInputBarrier,
          buttonKeyboard, messageFunctionButton, buttonSticker, messageEdit, cancelReplyImage,
          replyImage, imageReplyMedia, robotFunctionImage, rootLayout, layoutMessageReply, sendLayout,
          onDemandRecycler, textReplyContent, replyTitleText, sendText, messageInputDivider);
    }
    // Only reached through a break; getResourceName turns the integer ID into its resource name,
    // so the thrown message identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
