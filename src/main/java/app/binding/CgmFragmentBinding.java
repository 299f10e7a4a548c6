/*
 * Binds the fragment_cgm layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which looks up each required child by id, wraps the included toolbar in its own
 * binding, and returns an instance whose fields never change afterwards. If any child is absent,
 * bind stops at the first one and throws instead of returning a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class CgmFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CoordinatorLayout layoutContainer;

  @NonNull
  public final TabLayout tabCgm;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Holds a nested binding built from the included toolbar view, so the toolbar's children are
   * reached through this object rather than through a raw View.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private CgmFragmentBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppBarLayout appbarLayout, @NonNull final CoordinatorLayout layoutContainer,
      @NonNull final TabLayout tabCgm, @NonNull final ViewPager2 viewPager,
      @NonNull final AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.layoutContainer = layoutContainer;
    this.tabCgm = tabCgm;
    this.viewPager = viewPager;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmFragmentBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's root;
    // attaching, when asked, is done by addView, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_cgm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmFragmentBinding bind(@NonNull final View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first child that
    // was not found; the five lookups run in the order written.
    missingId: {
      id = R.id.appbar_layout;
      final AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.layout_container;
      final CoordinatorLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.tab_cgm;
      final TabLayout tabCgm = ViewBindings.findChildViewById(rootView, id);
      if (tabCgm == null) {
        break missingId;
      }

      id = R.id.view_pager;
      final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      final View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      final AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new CgmFragmentBinding((LinearLayout) rootView, appbarLayout, layoutContainer, tabCgm,
          viewPager, binding_viewToolbar);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
