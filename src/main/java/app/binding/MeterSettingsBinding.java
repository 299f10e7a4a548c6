/*
 * Holds typed references to every view the meter settings layout needs, so callers use fields
 * rather than id lookups. inflate builds the view tree and passes its root to bind. bind looks up
 * each required id in a fixed order, wraps the included toolbar in its own ToolbarBinding, and
 * only then calls the private constructor. A missing id stops the sequence at once and raises
 * NullPointerException naming that id, so no partly filled binding is ever returned. The fields
 * are final and set once, so they reflect the tree as it was at bind time.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class MeterSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows to ConstraintLayout. bind
   * casts the passed root to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final AppCompatImageView imageMeter;

  @NonNull
  public final ItemMeterSettingsView itemAboutMallyaFlexTouch;

  @NonNull
  public final ItemMeterSettingsView itemAutoSync;

  @NonNull
  public final ItemMeterSettingsView itemBiocorpDataProcessing;

  @NonNull
  public final ItemMeterSettingsView itemDeviceBattery;

  @NonNull
  public final ItemMeterSettingsView itemDeviceHelp;

  @NonNull
  public final ItemMeterSettingsView itemDeviceStatus;

  @NonNull
  public final ItemMeterSettingsView itemLastSyncInfo;

  @NonNull
  public final ItemMeterSettingsView itemMallyaTroubleshooting;

  @NonNull
  public final ItemMeterSettingsView itemMeterType;

  @NonNull
  public final ItemMeterSettingsView itemRalnenexDisclaimer;

  @NonNull
  public final ItemMeterSettingsView itemPairBluetooth;

  @NonNull
  public final ItemMeterSettingsView itemPersonalInfoConsent;

  @NonNull
  public final ItemMeterSettingsView itemSelectedInsulin;

  @NonNull
  public final ItemMeterSettingsView itemSyncMethod;

  @NonNull
  public final ItemMeterSettingsView itemUserNumber;

  @NonNull
  public final ItemMeterSettingsView itemUserProfile;

  @NonNull
  public final TextView labelMeterSettings;

  @NonNull
  public final LinearLayout layoutButton;

  @NonNull
  public final LinearLayout layoutPairBluetoothSettings;

  @NonNull
  public final RecyclerView pairList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textAuxiliaryTips;

  @NonNull
  public final TextView textMeterName;

  @NonNull
  public final TextView textMeterSerialNumber;

  @NonNull
  public final TextView textMeterSoftwareVersion;

  @NonNull
  public final TextView textTransferSolosmartTips;

  /**
   * Typed as plain View, so the divider may be any view class in the layout without a cast
   * failing.
   */
  @NonNull
  public final View viewDividerAutoSync;

  @NonNull
  public final View viewDividerTransferSolosmartTips;

  /**
   * Holds a nested binding rather than the raw included view. bind creates it from the view found
   * under view_toolbar, so the toolbar's children are reached as this binding's own fields.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  /**
   * Private, so the only instances are those bind builds after every lookup succeeded. Argument
   * order must match the call at the end of bind: most parameters share a type, so a swap would
   * compile but put views in the wrong fields.
   */
  private MeterSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnComplete,
      @NonNull Button buttonDelete, @NonNull AppCompatImageView imageMeter,
      @NonNull ItemMeterSettingsView itemAboutMallyaFlexTouch,
      @NonNull ItemMeterSettingsView itemAutoSync,
      @NonNull ItemMeterSettingsView itemBiocorpDataProcessing,
      @NonNull ItemMeterSettingsView itemDeviceBattery,
      @NonNull ItemMeterSettingsView itemDeviceHelp, @NonNull ItemMeterSettingsView itemDeviceStatus,
      @NonNull ItemMeterSettingsView itemLastSyncInfo,
      @NonNull ItemMeterSettingsView itemMallyaTroubleshooting,
      @NonNull ItemMeterSettingsView itemMeterType,
      @NonNull ItemMeterSettingsView itemRalnenexDisclaimer,
      @NonNull ItemMeterSettingsView itemPairBluetooth,
      @NonNull ItemMeterSettingsView itemPersonalInfoConsent,
      @NonNull ItemMeterSettingsView itemSelectedInsulin,
      @NonNull ItemMeterSettingsView itemSyncMethod, @NonNull ItemMeterSettingsView itemUserNumber,
      @NonNull ItemMeterSettingsView itemUserProfile, @NonNull TextView labelMeterSettings,
      @NonNull LinearLayout layoutButton, @NonNull LinearLayout layoutPairBluetoothSettings,
      @NonNull RecyclerView pairList, @NonNull ScrollView scrollView,
      @NonNull TextView textAuxiliaryTips, @NonNull TextView textMeterName,
      @NonNull TextView textMeterSerialNumber, @NonNull TextView textMeterSoftwareVersion,
      @NonNull TextView textTransferSolosmartTips, @NonNull View viewDividerAutoSync,
      @NonNull View viewDividerTransferSolosmartTips, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.buttonDelete = buttonDelete;
    this.imageMeter = imageMeter;
    this.itemAboutMallyaFlexTouch = itemAboutMallyaFlexTouch;
    this.itemAutoSync = itemAutoSync;
    this.itemBiocorpDataProcessing = itemBiocorpDataProcessing;
    this.itemDeviceBattery = itemDeviceBattery;
    this.itemDeviceHelp = itemDeviceHelp;
    this.itemDeviceStatus = itemDeviceStatus;
    this.itemLastSyncInfo = itemLastSyncInfo;
    this.itemMallyaTroubleshooting = itemMallyaTroubleshooting;
    this.itemMeterType = itemMeterType;
    this.itemRalnenexDisclaimer = itemRalnenexDisclaimer;
    this.itemPairBluetooth = itemPairBluetooth;
    this.itemPersonalInfoConsent = itemPersonalInfoConsent;
    this.itemSelectedInsulin = itemSelectedInsulin;
    this.itemSyncMethod = itemSyncMethod;
    this.itemUserNumber = itemUserNumber;
    this.itemUserProfile = itemUserProfile;
    this.labelMeterSettings = labelMeterSettings;
    this.layoutButton = layoutButton;
    this.layoutPairBluetoothSettings = layoutPairBluetoothSettings;
    this.pairList = pairList;
    this.scrollView = scrollView;
    this.textAuxiliaryTips = textAuxiliaryTips;
    this.textMeterName = textMeterName;
    this.textMeterSerialNumber = textMeterSerialNumber;
    this.textMeterSoftwareVersion = textMeterSoftwareVersion;
    this.textTransferSolosmartTips = textTransferSolosmartTips;
    this.viewDividerAutoSync = viewDividerAutoSync;
    this.viewDividerTransferSolosmartTips = viewDividerTransferSolosmartTips;
    this.viewToolbar = viewToolbar;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the ConstraintLayout without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from parent
    // without attaching. The view is added afterwards only when asked, and in both cases bind then
    // runs on the new root.
    View root = inflater.inflate(R.layout.fragment_meter_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that already holds these views, not only one made by inflate. The lookups
   * run in the order listed, so the first missing id in that order is the one reported.
   */
  @NonNull
  public static MeterSettingsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id naming the view that was just
      // found absent.
      id = R.id.btn_complete;
      // findChildViewById is generic, so the result type comes from this assignment. A view of
      // another class carrying this id fails here with ClassCastException instead of producing
      // null.
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.image_meter;
      AppCompatImageView imageMeter = ViewBindings.findChildViewById(rootView, id);
      if (imageMeter == null) {
        break missingId;
      }

      id = R.id.item_about_mallya_flex_touch;
      ItemMeterSettingsView itemAboutMallyaFlexTouch = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutMallyaFlexTouch == null) {
        break missingId;
      }

      // For example, if item_auto_sync is absent, the break at this step skips every later lookup
      // with id equal to R.id.item_auto_sync. The message then becomes "Missing required view with
      // ID: <package>:id/item_auto_sync".
      id = R.id.item_auto_sync;
      ItemMeterSettingsView itemAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (itemAutoSync == null) {
        break missingId;
      }

      id = R.id.item_biocorp_data_processing;
      ItemMeterSettingsView itemBiocorpDataProcessing = ViewBindings.findChildViewById(rootView, id);
      if (itemBiocorpDataProcessing == null) {
        break missingId;
      }

      id = R.id.item_device_battery;
      ItemMeterSettingsView itemDeviceBattery = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceBattery == null) {
        break missingId;
      }

      id = R.id.item_device_help;
      ItemMeterSettingsView itemDeviceHelp = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceHelp == null) {
        break missingId;
      }

      id = R.id.item_device_status;
      ItemMeterSettingsView itemDeviceStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemDeviceStatus == null) {
        break missingId;
      }

      id = R.id.item_last_sync_info;
      ItemMeterSettingsView itemLastSyncInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemLastSyncInfo == null) {
        break missingId;
      }

      id = R.id.item_mallya_troubleshooting;
      ItemMeterSettingsView itemMallyaTroubleshooting = ViewBindings.findChildViewById(rootView, id);
      if (itemMallyaTroubleshooting == null) {
        break missingId;
      }

      id = R.id.item_meter_type;
      ItemMeterSettingsView itemMeterType = ViewBindings.findChildViewById(rootView, id);
      if (itemMeterType == null) {
        break missingId;
      }

      id = R.id.item_ralnenex_disclaimer;
      ItemMeterSettingsView itemRalnenexDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (itemRalnenexDisclaimer == null) {
        break missingId;
      }

      id = R.id.item_pair_bluetooth;
      ItemMeterSettingsView itemPairBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (itemPairBluetooth == null) {
        break missingId;
      }

      id = R.id.item_personal_info_consent;
      ItemMeterSettingsView itemPersonalInfoConsent = ViewBindings.findChildViewById(rootView, id);
      if (itemPersonalInfoConsent == null) {
        break missingId;
      }

      id = R.id.item_selected_insulin;
      ItemMeterSettingsView itemSelectedInsulin = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectedInsulin == null) {
        break missingId;
      }

      id = R.id.item_sync_method;
      ItemMeterSettingsView itemSyncMethod = ViewBindings.findChildViewById(rootView, id);
      if (itemSyncMethod == null) {
        break missingId;
      }

      id = R.id.item_user_number;
      ItemMeterSettingsView itemUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemUserNumber == null) {
        break missingId;
      }

      id = R.id.item_user_profile;
      ItemMeterSettingsView itemUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (itemUserProfile == null) {
        break missingId;
      }

      id = R.id.label_meter_settings;
      TextView labelMeterSettings = ViewBindings.findChildViewById(rootView, id);
      if (labelMeterSettings == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // A missing container here also means none of the views after it are looked up. The order of
      // these steps, not the layout's nesting, decides which id is reported.
      id = R.id.layout_pair_bluetooth_settings;
      LinearLayout layoutPairBluetoothSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutPairBluetoothSettings == null) {
        break missingId;
      }

      id = R.id.pair_list;
      // Only its presence is checked; bind sets no adapter or layout manager on the list.
      RecyclerView pairList = ViewBindings.findChildViewById(rootView, id);
      if (pairList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_auxiliary_tips;
      TextView textAuxiliaryTips = ViewBindings.findChildViewById(rootView, id);
      if (textAuxiliaryTips == null) {
        break missingId;
      }

      id = R.id.text_meter_name;
      TextView textMeterName = ViewBindings.findChildViewById(rootView, id);
      if (textMeterName == null) {
        break missingId;
      }

      id = R.id.text_meter_serial_number;
      TextView textMeterSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (textMeterSerialNumber == null) {
        break missingId;
      }

      id = R.id.text_meter_software_version;
      TextView textMeterSoftwareVersion = ViewBindings.findChildViewById(rootView, id);
      if (textMeterSoftwareVersion == null) {
        break missingId;
      }

      id = R.id.text_transfer_solosmart_tips;
      TextView textTransferSolosmartTips = ViewBindings.findChildViewById(rootView, id);
      if (textTransferSolosmartTips == null) {
        break missingId;
      }

      id = R.id.view_divider_auto_sync;
      // Looked up as plain View to match the field type, so only absence, not the view's class,
      // can make this step fail.
      View viewDividerAutoSync = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerAutoSync == null) {
        break missingId;
      }

      id = R.id.view_divider_transfer_solosmart_tips;
      View viewDividerTransferSolosmartTips = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerTransferSolosmartTips == null) {
        break missingId;
      }

      // The included toolbar is found like any other view. A null here breaks out before
      // ToolbarBinding.bind is reached.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind receives the included layout's root and resolves its own children. It
      // runs only after every other lookup has passed, so anything it raises comes after all
      // earlier checks succeeded.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // Reached only when all lookups succeeded, so every argument is non-null, matching the
      // @NonNull fields. The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new MeterSettingsBinding((ConstraintLayout) rootView, btnComplete, buttonDelete,
          imageMeter, itemAboutMallyaFlexTouch, itemAutoSync, itemBiocorpDataProcessing,
          itemDeviceBattery, itemDeviceHelp, itemDeviceStatus, itemLastSyncInfo,
          itemMallyaTroubleshooting, itemMeterType, itemRalnenexDisclaimer, itemPairBluetooth,
          itemPersonalInfoConsent, itemSelectedInsulin, itemSyncMethod, itemUserNumber,
          itemUserProfile, labelMeterSettings, layoutButton, layoutPairBluetoothSettings, pairList,
          scrollView, textAuxiliaryTips, textMeterName, textMeterSerialNumber,
          textMeterSoftwareVersion, textTransferSolosmartTips, viewDividerAutoSync,
          viewDividerTransferSolosmartTips, binding_viewToolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and the screen fails at bind time
    // rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
