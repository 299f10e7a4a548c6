/*
 * Inflates or wraps a troubleshooting menu layout on a ConstraintLayout root, exposing five
 * ItemTroubleshootingView entries, a scroll view, four section title bindings and a toolbar
 * binding. inflate inflates detached, optionally attaches to the parent, and calls bind. bind
 * checks eleven child ids in a fixed order and stops at the first absent one. Each found title and
 * toolbar view is wrapped in its own nested binding right after its null check. A binding is only
 * constructed when all eleven are present, so no field is ever null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemTroubleshootingView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentMallyaSolostarTroubleshootingMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemTroubleshootingView itemCannotPair;

  @NonNull
  public final ItemTroubleshootingView itemChangeMallyaBaseOwner;

  @NonNull
  public final ItemTroubleshootingView itemChangeSmartphone;

  @NonNull
  public final ItemTroubleshootingView itemOrangeLight;

  @NonNull
  public final ItemTroubleshootingView itemRedLight;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ItemSectionTitleBinding batteryTitle;

  @NonNull
  public final ItemSectionTitleBinding calibrateTitle;

  @NonNull
  public final ItemSectionTitleBinding otherTitle;

  @NonNull
  public final ItemSectionTitleBinding setupTitle;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * The constructor is private, so bind is the only way to build one. Argument order must match
   * the call in bind, because several parameters share a type and would be swapped without a
   * compile error.
   */
  private FragmentMallyaSolostarTroubleshootingMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTroubleshootingView itemCannotPair,
      @NonNull ItemTroubleshootingView itemChangeMallyaBaseOwner,
      @NonNull ItemTroubleshootingView itemChangeSmartphone,
      @NonNull ItemTroubleshootingView itemOrangeLight,
      @NonNull ItemTroubleshootingView itemRedLight, @NonNull ScrollView scrollview,
      @NonNull ItemSectionTitleBinding batteryTitle,
      @NonNull ItemSectionTitleBinding calibrateTitle,
      @NonNull ItemSectionTitleBinding otherTitle, @NonNull ItemSectionTitleBinding setupTitle,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemCannotPair = itemCannotPair;
    this.itemChangeMallyaBaseOwner = itemChangeMallyaBaseOwner;
    this.itemChangeSmartphone = itemChangeSmartphone;
    this.itemOrangeLight = itemOrangeLight;
    this.itemRedLight = itemRedLight;
    this.scrollview = scrollview;
    this.batteryTitle = batteryTitle;
    this.calibrateTitle = calibrateTitle;
    this.otherTitle = otherTitle;
    this.setupTitle = setupTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallyaSolostarTroubleshootingMenuBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. The parent, if any, only
    // supplies layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mallya_solostar_troubleshooting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallyaSolostarTroubleshootingMenuBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.item_cannot_pair;
      ItemTroubleshootingView itemCannotPair = ViewBindings.findChildViewById(rootView, id);
      if (itemCannotPair == null) {
        break missingId;
      }

      id = R.id.item_change_mallya_base_owner;
      ItemTroubleshootingView itemChangeMallyaBaseOwner = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeMallyaBaseOwner == null) {
        break missingId;
      }

      id = R.id.item_change_smartphone;
      ItemTroubleshootingView itemChangeSmartphone = ViewBindings.findChildViewById(rootView, id);
      if (itemChangeSmartphone == null) {
        break missingId;
      }

      id = R.id.item_orange_light;
      ItemTroubleshootingView itemOrangeLight = ViewBindings.findChildViewById(rootView, id);
      if (itemOrangeLight == null) {
        break missingId;
      }

      id = R.id.item_red_light;
      ItemTroubleshootingView itemRedLight = ViewBindings.findChildViewById(rootView, id);
      if (itemRedLight == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Each section title follows the same pattern: find the container view, null-check it, then
      // wrap it with ItemSectionTitleBinding.bind. A nested binding is therefore never built for
      // an absent view.
      id = R.id.view_battery_title;
      View viewBatteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewBatteryTitle == null) {
        break missingId;
      }
      // If this nested bind throws, that exception propagates out of this method instead of the
      // missing-view message below.
      ItemSectionTitleBinding batteryTitle = ItemSectionTitleBinding.bind(viewBatteryTitle);

      id = R.id.view_calibrate_title;
      View viewCalibrateTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewCalibrateTitle == null) {
        break missingId;
      }
      ItemSectionTitleBinding calibrateTitle = ItemSectionTitleBinding.bind(viewCalibrateTitle);

      id = R.id.view_other_title;
      View viewOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherTitle == null) {
        break missingId;
      }
      ItemSectionTitleBinding otherTitle = ItemSectionTitleBinding.bind(viewOtherTitle);

      id = R.id.view_setup_title;
      View viewSetupTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSetupTitle == null) {
        break missingId;
      }
      ItemSectionTitleBinding setupTitle = ItemSectionTitleBinding.bind(viewSetupTitle);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The local scrollView is passed for the field scrollview. The five items share one type and
      // the four titles another, so argument order alone decides which view lands in which field.
      return new FragmentMallyaSolostarTroubleshootingMenuBinding((ConstraintLayout) rootView,
          itemCannotPair, itemChangeMallyaBaseOwner, itemChangeSmartphone, itemOrangeLight,
          itemRedLight, scrollView, batteryTitle, calibrateTitle, otherTitle, setupTitle, toolbar);
    }
    // Example: with all five items and the scroll view found but view_calibrate_title absent, the
    // battery title has already been bound and id holds view_calibrate_title. The remaining other,
    // setup and toolbar lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
