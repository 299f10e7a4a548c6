/*
 * Binds the sync device list item: a FrameLayout root containing a MaterialCardView, a
 * SyncDeviceButtonView, two AppCompatImageViews and seven text views. inflate creates the item
 * layout and passes its root to bind. bind finds each child by id in a fixed order and builds the
 * binding only if all eleven exist. A missing child stops the search at once and is reported by
 * resource name in a NullPointerException. The fields are public and final, so callers read the
 * views directly and the binding stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.h2.sync.view.SyncDeviceButtonView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class SyncDeviceItemBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the item layout's top view must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared with a custom view class; the view found at button_sync_device is cast to it on
   * assignment, so a different view class at that id throws ClassCastException instead of the
   * missing-view error.
   */
  @NonNull
  public final SyncDeviceButtonView buttonSyncDevice;

  @NonNull
  public final AppCompatImageView imageDeviceIcon;

  @NonNull
  public final AppCompatImageView imageSettings;

  @NonNull
  public final TextView textAutoSync;

  @NonNull
  public final TextView textDeviceName;

  @NonNull
  public final TextView textDeviceStatus;

  @NonNull
  public final TextView textInsulinName;

  @NonNull
  public final TextView textLowBattery;

  @NonNull
  public final TextView textMountingStatus;

  @NonNull
  public final TextView textUserTagId;

  /**
   * Looked up last; bind checks only that a view with this id exists below the root, not where it
   * sits relative to the other views.
   */
  @NonNull
  public final MaterialCardView viewSyncDevice;

  /**
   * Private, so the only way in is bind, which passes eleven views it has already checked for
   * null.
   */
  private SyncDeviceItemBinding(@NonNull FrameLayout rootView,
      @NonNull SyncDeviceButtonView buttonSyncDevice, @NonNull AppCompatImageView imageDeviceIcon,
      @NonNull AppCompatImageView imageSettings, @NonNull TextView textAutoSync,
      @NonNull TextView textDeviceName, @NonNull TextView textDeviceStatus,
      @NonNull TextView textInsulinName, @NonNull TextView textLowBattery,
      @NonNull TextView textMountingStatus, @NonNull TextView textUserTagId,
      @NonNull MaterialCardView viewSyncDevice) {
    this.rootView = rootView;
    this.buttonSyncDevice = buttonSyncDevice;
    this.imageDeviceIcon = imageDeviceIcon;
    this.imageSettings = imageSettings;
    this.textAutoSync = textAutoSync;
    this.textDeviceName = textDeviceName;
    this.textDeviceStatus = textDeviceStatus;
    this.textInsulinName = textInsulinName;
    this.textLowBattery = textLowBattery;
    this.textMountingStatus = textMountingStatus;
    this.textUserTagId = textUserTagId;
    this.viewSyncDevice = viewSyncDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the item root itself comes back for bind; parent still
    // supplies layout params, and when attachToParent is true it must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.item_sync_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncDeviceItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Every id is written just before its lookup, so the break leaves the first absent one; for
    // example, with text_low_battery missing, the three later lookups are skipped and that id is
    // reported.
    missingId: {
      id = R.id.button_sync_device;
      SyncDeviceButtonView buttonSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (buttonSyncDevice == null) {
        break missingId;
      }

      id = R.id.image_device_icon;
      AppCompatImageView imageDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageDeviceIcon == null) {
        break missingId;
      }

      id = R.id.image_settings;
      AppCompatImageView imageSettings = ViewBindings.findChildViewById(rootView, id);
      if (imageSettings == null) {
        break missingId;
      }

      id = R.id.text_auto_sync;
      TextView textAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (textAutoSync == null) {
        break missingId;
      }

      id = R.id.text_device_name;
      TextView textDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceName == null) {
        break missingId;
      }

      id = R.id.text_device_status;
      TextView textDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (textDeviceStatus == null) {
        break missingId;
      }

      id = R.id.text_insulin_name;
      TextView textInsulinName = ViewBindings.findChildViewById(rootView, id);
      if (textInsulinName == null) {
        break missingId;
      }

      id = R.id.text_low_battery;
      TextView textLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (textLowBattery == null) {
        break missingId;
      }

      id = R.id.text_mounting_status;
      TextView textMountingStatus = ViewBindings.findChildViewById(rootView, id);
      if (textMountingStatus == null) {
        break missingId;
      }

      id = R.id.text_user_tag_id;
      TextView textUserTagId = ViewBindings.findChildViewById(rootView, id);
      if (textUserTagId == null) {
        break missingId;
      }

      id = R.id.view_sync_device;
      MaterialCardView viewSyncDevice = ViewBindings.findChildViewById(rootView, id);
      if (viewSyncDevice == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null views, matching the @NonNull
      // fields.
      return new SyncDeviceItemBinding((FrameLayout) rootView, buttonSyncDevice, imageDeviceIcon,
          imageSettings, textAutoSync, textDeviceName, textDeviceStatus, textInsulinName,
          textLowBattery, textMountingStatus, textUserTagId, viewSyncDevice);
    }
    // getResourceName throws Resources.NotFoundException instead if the id has no name in these
    // resources, so the NullPointerException below is then never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
