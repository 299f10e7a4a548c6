/*
 * Binds the light-meanings screen's layout to final public fields: nine ItemTroubleshootingView
 * rows, a ScrollView and an included toolbar. inflate creates the tree from the layout resource
 * and delegates to bind. bind resolves each id in turn and stops at the first one that is absent,
 * turning its numeric id into a resource name for the thrown NullPointerException. The instance is
 * built only after every lookup succeeds, so each looked-up view is non-null at construction, and
 * getRoot returns the same root view that bind received.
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
import com.evvezo.android.h2syncapp.R;

public final class LightMeaningsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemTroubleshootingView itemBlueLight;

  @NonNull
  public final ItemTroubleshootingView itemNoLight;

  @NonNull
  public final ItemTroubleshootingView itemOrangeFlashingLight;

  @NonNull
  public final ItemTroubleshootingView itemOrangeLight;

  @NonNull
  public final ItemTroubleshootingView itemPurpleLight;

  @NonNull
  public final ItemTroubleshootingView itemRapidGreenLight;

  @NonNull
  public final ItemTroubleshootingView itemRedLight;

  @NonNull
  public final ItemTroubleshootingView itemSlowGreenLight;

  @NonNull
  public final ItemTroubleshootingView itemSteadyGreenLight;

  @NonNull
  public final ScrollView scrollview;

  /**
   * A nested binding over the included toolbar, built from the view found under R.id.view_toolbar
   * rather than that view stored as-is.
   */
  @NonNull
  public final ToolbarBinding viewToolbar;

  private LightMeaningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTroubleshootingView itemBlueLight,
      @NonNull ItemTroubleshootingView itemNoLight,
      @NonNull ItemTroubleshootingView itemOrangeFlashingLight,
      @NonNull ItemTroubleshootingView itemOrangeLight,
      @NonNull ItemTroubleshootingView itemPurpleLight,
      @NonNull ItemTroubleshootingView itemRapidGreenLight,
      @NonNull ItemTroubleshootingView itemRedLight,
      @NonNull ItemTroubleshootingView itemSlowGreenLight,
      @NonNull ItemTroubleshootingView itemSteadyGreenLight, @NonNull ScrollView scrollview,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.itemBlueLight = itemBlueLight;
    this.itemNoLight = itemNoLight;
    this.itemOrangeFlashingLight = itemOrangeFlashingLight;
    this.itemOrangeLight = itemOrangeLight;
    this.itemPurpleLight = itemPurpleLight;
    this.itemRapidGreenLight = itemRapidGreenLight;
    this.itemRedLight = itemRedLight;
    this.itemSlowGreenLight = itemSlowGreenLight;
    this.itemSteadyGreenLight = itemSteadyGreenLight;
    this.scrollview = scrollview;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LightMeaningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets parent provide layout params without adding the view.
    // The explicit addView below does the attaching, so a null parent with attachToParent true
    // fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_mallya_flextouch_light_meanings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LightMeaningsBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order from item_blue_light to view_toolbar, so when several views are
    // absent only the first in that order is reported. For example, with both item_red_light and
    // scrollview missing, the break fires at item_red_light and the scrollview lookup never runs.
    missingId: {
      id = R.id.item_blue_light;
      ItemTroubleshootingView itemBlueLight = ViewBindings.findChildViewById(rootView, id);
      if (itemBlueLight == null) {
        break missingId;
      }

      id = R.id.item_no_light;
      ItemTroubleshootingView itemNoLight = ViewBindings.findChildViewById(rootView, id);
      if (itemNoLight == null) {
        break missingId;
      }

      id = R.id.item_orange_flashing_light;
      ItemTroubleshootingView itemOrangeFlashingLight = ViewBindings.findChildViewById(rootView, id);
      if (itemOrangeFlashingLight == null) {
        break missingId;
      }

      id = R.id.item_orange_light;
      ItemTroubleshootingView itemOrangeLight = ViewBindings.findChildViewById(rootView, id);
      if (itemOrangeLight == null) {
        break missingId;
      }

      id = R.id.item_purple_light;
      ItemTroubleshootingView itemPurpleLight = ViewBindings.findChildViewById(rootView, id);
      if (itemPurpleLight == null) {
        break missingId;
      }

      id = R.id.item_rapid_green_light;
      ItemTroubleshootingView itemRapidGreenLight = ViewBindings.findChildViewById(rootView, id);
      if (itemRapidGreenLight == null) {
        break missingId;
      }

      id = R.id.item_red_light;
      ItemTroubleshootingView itemRedLight = ViewBindings.findChildViewById(rootView, id);
      if (itemRedLight == null) {
        break missingId;
      }

      id = R.id.item_slow_green_light;
      ItemTroubleshootingView itemSlowGreenLight = ViewBindings.findChildViewById(rootView, id);
      if (itemSlowGreenLight == null) {
        break missingId;
      }

      id = R.id.item_steady_green_light;
      ItemTroubleshootingView itemSteadyGreenLight = ViewBindings.findChildViewById(rootView, id);
      if (itemSteadyGreenLight == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar's own binding is built only after the null check, so ToolbarBinding.bind
      // always receives a found view.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // Casting the received root back to ConstraintLayout means bind accepts only views whose top
      // element is a ConstraintLayout; any other root throws ClassCastException here.
      return new LightMeaningsBinding((ConstraintLayout) rootView, itemBlueLight, itemNoLight,
          itemOrangeFlashingLight, itemOrangeLight, itemPurpleLight, itemRapidGreenLight,
          itemRedLight, itemSlowGreenLight, itemSteadyGreenLight, scrollview, binding_viewToolbar);
    }
    // getResourceName turns the numeric id left by the break into a readable name of the form
    // package:id/entry, so the message identifies which layout element is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
