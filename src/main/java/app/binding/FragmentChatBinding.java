/*
 * Binds the fragment_chat layout to typed fields for the chat screen. inflate uses parent only as
 * a source of layout params, optionally adds the root, then calls bind. bind walks a fixed list of
 * ids under the root and turns four includes (chat audio, chat function, message input, upload
 * function) plus the toolbar into their own binding objects. It passes the results to the private
 * constructor. The first id not found stops the walk and is reported by name in a
 * NullPointerException, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.chat.view.custom.MessageOptionView;
import com.h2.chat.view.custom.MessageStickerPanel;
import com.evvezo.android.h2syncapp.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout audioSection;

  @NonNull
  public final LinearLayout layoutChatContainer;

  @NonNull
  public final LinearLayout chatPanel;

  /**
   * A child found by id chat_root, distinct from the root view.
   */
  @NonNull
  public final ConstraintLayout chatRoot;

  /**
   * The root view itself, reached by a cast, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout chatRoot1;

  /**
   * The barrier is looked up like any drawn view; its absence aborts binding just as a missing
   * text or list would.
   */
  @NonNull
  public final Barrier barrierTopBar;

  @NonNull
  public final LinearLayout dashboardContainer;

  @NonNull
  public final LinearLayout diaryContainer;

  @NonNull
  public final LinearLayout extraLinkLayout;

  @NonNull
  public final FrameLayout viewExtraLinkPanel;

  @NonNull
  public final ImageView imageScrollToBottom;

  @NonNull
  public final ChatAudioBinding layoutChatAudio;

  @NonNull
  public final ChatFunctionBinding layoutChatFunction;

  @NonNull
  public final ConstraintLayout layoutSuccessToast;

  @NonNull
  public final UploadFunctionBinding layoutUploadFunction;

  /**
   * Holds the view with id new_message_layout, which must therefore be a TextView.
   */
  @NonNull
  public final TextView newMessageText;

  @NonNull
  public final TextView noMessageText;

  @NonNull
  public final LinearLayout noMessagesLayout;

  @NonNull
  public final RecyclerView recyclerMessage;

  /**
   * Built from the view with id layout_message_input; in bind the local holding it is named
   * binding_viewMessageInput.
   */
  @NonNull
  public final MessageInputBinding layoutMessageInput;

  @NonNull
  public final MessageOptionView viewMessageOption;

  @NonNull
  public final LinearLayout viewNotificationsContainer;

  @NonNull
  public final LinearLayout viewPeerContainer;

  @NonNull
  public final MessageStickerPanel viewStickerPanel;

  @NonNull
  public final ToolbarBinding viewToolbar;

  /**
   * The parameter order here differs from the field declaration order. Many parameters share a
   * type (several LinearLayouts, ConstraintLayouts and TextViews), so a swapped argument would
   * still compile and silently store the wrong view in a field.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout audioSection, @NonNull Barrier barrierTopBar,
      @NonNull ConstraintLayout chatRoot1, @NonNull LinearLayout chatPanel,
      @NonNull ConstraintLayout chatRoot, @NonNull ImageView imageScrollToBottom,
      @NonNull ChatAudioBinding layoutChatAudio, @NonNull LinearLayout layoutChatContainer,
      @NonNull ChatFunctionBinding layoutChatFunction, @NonNull LinearLayout extraLinkLayout,
      @NonNull MessageInputBinding layoutMessageInput, @NonNull ConstraintLayout layoutSuccessToast,
      @NonNull UploadFunctionBinding layoutUploadFunction, @NonNull TextView newMessageText,
      @NonNull TextView noMessageText, @NonNull LinearLayout noMessagesLayout,
      @NonNull RecyclerView recyclerMessage, @NonNull LinearLayout dashboardContainer,
      @NonNull LinearLayout diaryContainer, @NonNull FrameLayout viewExtraLinkPanel,
      @NonNull MessageOptionView viewMessageOption,
      @NonNull LinearLayout viewNotificationsContainer, @NonNull LinearLayout viewPeerContainer,
      @NonNull MessageStickerPanel viewStickerPanel, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.audioSection = audioSection;
    this.layoutChatContainer = layoutChatContainer;
    this.chatPanel = chatPanel;
    this.chatRoot = chatRoot;
    this.chatRoot1 = chatRoot1;
    this.barrierTopBar = barrierTopBar;
    this.dashboardContainer = dashboardContainer;
    this.diaryContainer = diaryContainer;
    this.extraLinkLayout = extraLinkLayout;
    this.viewExtraLinkPanel = viewExtraLinkPanel;
    this.imageScrollToBottom = imageScrollToBottom;
    this.layoutChatAudio = layoutChatAudio;
    this.layoutChatFunction = layoutChatFunction;
    this.layoutSuccessToast = layoutSuccessToast;
    this.layoutUploadFunction = layoutUploadFunction;
    this.newMessageText = newMessageText;
    this.noMessageText = noMessageText;
    this.noMessagesLayout = noMessagesLayout;
    this.recyclerMessage = recyclerMessage;
    this.layoutMessageInput = layoutMessageInput;
    this.viewMessageOption = viewMessageOption;
    this.viewNotificationsContainer = viewNotificationsContainer;
    this.viewPeerContainer = viewPeerContainer;
    this.viewStickerPanel = viewStickerPanel;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the view itself while still using parent for
    // layout params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.audio_section;
      FrameLayout audioSection = ViewBindings.findChildViewById(rootView, id);
      if (audioSection == null) {
        break missingId;
      }

      id = R.id.barrier_top_bar;
      Barrier barrierTopBar = ViewBindings.findChildViewById(rootView, id);
      if (barrierTopBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here,
      // ahead of the remaining lookups.
      ConstraintLayout chatRoot1 = (ConstraintLayout) rootView;

      id = R.id.chat_panel;
      LinearLayout chatPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatPanel == null) {
        break missingId;
      }

      id = R.id.chat_root;
      ConstraintLayout chatRoot = ViewBindings.findChildViewById(rootView, id);
      if (chatRoot == null) {
        break missingId;
      }

      id = R.id.image_scroll_to_bottom;
      ImageView imageScrollToBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageScrollToBottom == null) {
        break missingId;
      }

      id = R.id.layout_chat_audio;
      View layoutChatAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatAudio == null) {
        break missingId;
      }
      // Only the nested binding is kept, and it is stored in layoutChatAudio; the raw included
      // view is dropped.
      ChatAudioBinding binding_layoutChatAudio = ChatAudioBinding.bind(layoutChatAudio);

      id = R.id.layout_chat_container;
      LinearLayout layoutChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatContainer == null) {
        break missingId;
      }

      id = R.id.layout_chat_function;
      View layoutChatFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatFunction == null) {
        break missingId;
      }
      // Same pattern as the audio include: the view at layout_chat_function is wrapped, and its
      // binding is what the field stores.
      ChatFunctionBinding binding_layoutChatFunction = ChatFunctionBinding.bind(layoutChatFunction);

      id = R.id.layout_extra_link;
      LinearLayout extraLinkLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLinkLayout == null) {
        break missingId;
      }

      id = R.id.layout_message_input;
      View layoutMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutMessageInput == null) {
        break missingId;
      }
      MessageInputBinding binding_viewMessageInput = MessageInputBinding.bind(layoutMessageInput);

      id = R.id.layout_success_toast;
      ConstraintLayout layoutSuccessToast = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccessToast == null) {
        break missingId;
      }

      id = R.id.layout_upload_function;
      View layoutUploadFunction = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadFunction == null) {
        break missingId;
      }
      // Wrapped the same way, with the resulting UploadFunctionBinding stored in
      // layoutUploadFunction.
      UploadFunctionBinding binding_layoutUploadFunction =
          UploadFunctionBinding.bind(layoutUploadFunction);

      // The id is new_message_layout, yet the variable is typed TextView, so that id must name a
      // TextView in the layout or this assignment throws ClassCastException.
      id = R.id.new_message_layout;
      TextView newMessageText = ViewBindings.findChildViewById(rootView, id);
      if (newMessageText == null) {
        break missingId;
      }

      id = R.id.no_message_text;
      TextView noMessageText = ViewBindings.findChildViewById(rootView, id);
      if (noMessageText == null) {
        break missingId;
      }

      id = R.id.no_messages;
      LinearLayout noMessagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noMessagesLayout == null) {
        break missingId;
      }

      id = R.id.recycler_message;
      RecyclerView recyclerMessage = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMessage == null) {
        break missingId;
      }

      id = R.id.view_dashboard_container;
      LinearLayout dashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardContainer == null) {
        break missingId;
      }

      id = R.id.view_diary_container;
      LinearLayout diaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (diaryContainer == null) {
        break missingId;
      }

      id = R.id.view_extra_link_panel;
      FrameLayout viewExtraLinkPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewExtraLinkPanel == null) {
        break missingId;
      }

      id = R.id.view_message_option;
      MessageOptionView viewMessageOption = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageOption == null) {
        break missingId;
      }

      id = R.id.view_notifications_container;
      LinearLayout viewNotificationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewNotificationsContainer == null) {
        break missingId;
      }

      id = R.id.view_peer_container;
      LinearLayout viewPeerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPeerContainer == null) {
        break missingId;
      }

      id = R.id.view_sticker_panel;
      MessageStickerPanel viewStickerPanel = ViewBindings.findChildViewById(rootView, id);
      if (viewStickerPanel == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // view_toolbar is the same id DiaryListSearchBinding uses for its toolbar include, and both
      // wrap it with ToolbarBinding.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // After the root, the arguments follow the lookup order above, which is alphabetical by id.
      // Since field declarations use a different order, the constructor signature is the one to
      // check when adding or moving an argument.
      return new FragmentChatBinding((ConstraintLayout) rootView, audioSection, barrierTopBar,
          chatRoot1, chatPanel, chatRoot, imageScrollToBottom, binding_layoutChatAudio,
          layoutChatContainer, binding_layoutChatFunction, extraLinkLayout, binding_viewMessageInput,
          layoutSuccessToast, binding_layoutUploadFunction, newMessageText, noMessageText,
          noMessagesLayout, recyclerMessage, dashboardContainer, diaryContainer, viewExtraLinkPanel,
          viewMessageOption, viewNotificationsContainer, viewPeerContainer, viewStickerPanel,
          binding_viewToolbar);
    }
    // id still holds the last id tried. For example, if both layout_chat_audio and view_toolbar
    // are missing, the message names layout_chat_audio, since it comes earlier in the walk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
