/*
 * Binds a menu screen made of a ConstraintLayout root holding a red-light item view, a ScrollView
 * and an included toolbar. inflate creates the screen from its layout and passes it to bind, which
 * requires all three children and wraps the toolbar in AppBarToolbarBinding.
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

public final class SoloSmartLightMeaningsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view type; a view of another class under item_red_light fails with ClassCastException
   * at the assignment in bind.
   */
  @NonNull
  public final ItemTroubleshootingView itemRedLight;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private SoloSmartLightMeaningsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTroubleshootingView itemRedLight, @NonNull ScrollView scrollview,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.itemRedLight = itemRedLight;
    this.scrollview = scrollview;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SoloSmartLightMeaningsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the screen root rather than the parent. The root
    // is then added by hand when requested.
    View root = inflater.inflate(R.layout.fragment_mallya_solosmart_light_meanings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoloSmartLightMeaningsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_red_light;
      ItemTroubleshootingView itemRedLight = ViewBindings.findChildViewById(rootView, id);
      if (itemRedLight == null) {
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
      // The toolbar view is bound only after the two plain children pass, so any error from it
      // comes after a missing-ID error for them.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new SoloSmartLightMeaningsMenuBinding((ConstraintLayout) rootView, itemRedLight,
          scrollview, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
