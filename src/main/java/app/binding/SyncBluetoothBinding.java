/*
 * Binds fragment_sync_bluetooth, a ConstraintLayout whose children include a pair-or-sync button,
 * an instruction image, text and scroll area, three profile setting items, a profile scroll area
 * with a pairing hint, a scan RecyclerView, two FrameLayout containers, a video view and an
 * included toolbar. bind resolves fourteen ids below the root in a fixed order. The first one not
 * found breaks out of the labeled block, and its resource name is thrown in a
 * NullPointerException. The toolbar is found as a plain View and wrapped by ToolbarBinding.bind.
 * Only when every lookup has succeeded is the root cast and all fifteen references stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.H2VideoView;
import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class SyncBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button pairOrSyncButton;

  @NonNull
  public final ImageView instructionImage;

  /**
   * The three profile items share the ItemMeterSettingsView type, so only the ids
   * item_profile_birthday, item_profile_gender and item_profile_height tell them apart.
   */
  @NonNull
  public final ItemMeterSettingsView birthdayItem;

  @NonNull
  public final ItemMeterSettingsView genderItem;

  @NonNull
  public final ItemMeterSettingsView heightItem;

  @NonNull
  public final FrameLayout layoutButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ScrollView instructionScroll;

  @NonNull
  public final ScrollView userProfileScroll;

  /**
   * scanList is only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView scanList;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final TextView pairHintText;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final H2VideoView viewVideo;

  /**
   * Arguments are positional and several share a type, so swapping the three profile items, the
   * two FrameLayouts or the two ScrollViews would still compile and silently mix up the fields.
   */
  private SyncBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull Button pairOrSyncButton,
      @NonNull ImageView instructionImage, @NonNull ItemMeterSettingsView birthdayItem,
      @NonNull ItemMeterSettingsView genderItem, @NonNull ItemMeterSettingsView heightItem,
      @NonNull FrameLayout layoutButton, @NonNull FrameLayout contentLayout,
      @NonNull ScrollView instructionScroll, @NonNull ScrollView userProfileScroll,
      @NonNull RecyclerView scanList, @NonNull TextView instructionText,
      @NonNull TextView pairHintText, @NonNull ToolbarBinding toolbar,
      @NonNull H2VideoView viewVideo) {
    this.rootView = rootView;
    this.pairOrSyncButton = pairOrSyncButton;
    this.instructionImage = instructionImage;
    this.birthdayItem = birthdayItem;
    this.genderItem = genderItem;
    this.heightItem = heightItem;
    this.layoutButton = layoutButton;
    this.contentLayout = contentLayout;
    this.instructionScroll = instructionScroll;
    this.userProfileScroll = userProfileScroll;
    this.scanList = scanList;
    this.instructionText = instructionText;
    this.pairHintText = pairHintText;
    this.toolbar = toolbar;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params; attachToParent true
    // with a null parent would throw NullPointerException at parent.addView.
    View root = inflater.inflate(R.layout.fragment_sync_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncBluetoothBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_pair_or_sync;
      Button pairOrSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (pairOrSyncButton == null) {
        break missingId;
      }

      id = R.id.image_instruction;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.item_profile_birthday;
      ItemMeterSettingsView birthdayItem = ViewBindings.findChildViewById(rootView, id);
      if (birthdayItem == null) {
        break missingId;
      }

      id = R.id.item_profile_gender;
      ItemMeterSettingsView genderItem = ViewBindings.findChildViewById(rootView, id);
      if (genderItem == null) {
        break missingId;
      }

      id = R.id.item_profile_height;
      ItemMeterSettingsView heightItem = ViewBindings.findChildViewById(rootView, id);
      if (heightItem == null) {
        break missingId;
      }

      id = R.id.layout_button;
      FrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_instruction;
      ScrollView instructionScroll = ViewBindings.findChildViewById(rootView, id);
      if (instructionScroll == null) {
        break missingId;
      }

      id = R.id.layout_user_profile;
      ScrollView userProfileScroll = ViewBindings.findChildViewById(rootView, id);
      if (userProfileScroll == null) {
        break missingId;
      }

      id = R.id.scan_list;
      RecyclerView scanList = ViewBindings.findChildViewById(rootView, id);
      if (scanList == null) {
        break missingId;
      }

      id = R.id.text_instruction;
      TextView instructionText = ViewBindings.findChildViewById(rootView, id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.text_profile_pair_hint;
      TextView pairHintText = ViewBindings.findChildViewById(rootView, id);
      if (pairHintText == null) {
        break missingId;
      }

      // The toolbar is found untyped and passed to ToolbarBinding.bind; whatever that call throws
      // propagates unchanged, outside the missing-id path.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      // view_video is looked up after the toolbar is bound, so a missing video view is reported
      // only after ToolbarBinding.bind has already run successfully.
      id = R.id.view_video;
      H2VideoView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all fourteen children were found.
      return new SyncBluetoothBinding((ConstraintLayout) rootView, pairOrSyncButton, instructionImage,
          birthdayItem, genderItem, heightItem, layoutButton, contentLayout, instructionScroll,
          userProfileScroll, scanList, instructionText, pairHintText, toolbar, viewVideo);
    }
    // Example: with scan_list absent, every id before it resolved, id holds R.id.scan_list, and
    // the remaining lookups, including the toolbar, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
