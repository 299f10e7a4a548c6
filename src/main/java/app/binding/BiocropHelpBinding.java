/*
 * Gives typed access to the views of the help-screen layout: two settings items, a scroll view and
 * a nested toolbar binding. inflate builds the view tree and hands its root to bind, or a caller
 * passes an existing root to bind directly. bind finds each child by ID in a fixed order and stops
 * at the first one that is absent, so any instance it returns has every field set.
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

import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class BiocropHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemMeterSettingsView itemLightMeanings;

  @NonNull
  public final ItemMeterSettingsView itemTroubleshooting;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarBinding toolbar;

  private BiocropHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemMeterSettingsView itemLightMeanings,
      @NonNull ItemMeterSettingsView itemTroubleshooting, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.itemLightMeanings = itemLightMeanings;
    this.itemTroubleshooting = itemTroubleshooting;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  /**
   * This is the same root that bind received, cast to ConstraintLayout when the instance was
   * built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiocropHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and the parent only supplies layout parameters. With
    // attachToParent true it is then added by hand, so parent must not be null in that case or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_biocrop_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiocropHelpBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block while id still holds the ID that was not found, so
    // the throw below can name it. For example, a missing item_troubleshooting gives a message
    // ending in that ID's resource name.
    missingId: {
      id = R.id.item_light_meanings;
      ItemMeterSettingsView itemLightMeanings = ViewBindings.findChildViewById(rootView, id);
      if (itemLightMeanings == null) {
        break missingId;
      }

      id = R.id.item_troubleshooting;
      ItemMeterSettingsView itemTroubleshooting = ViewBindings.findChildViewById(rootView, id);
      if (itemTroubleshooting == null) {
        break missingId;
      }

      // The ID here is scrollview with no underscore, unlike scroll_view in other layouts.
      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar is its own nested layout, so the view found under view_toolbar is bound
      // separately and kept as a child binding.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new BiocropHelpBinding((ConstraintLayout) rootView, itemLightMeanings,
          itemTroubleshooting, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
