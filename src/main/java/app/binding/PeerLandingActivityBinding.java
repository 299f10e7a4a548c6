/*
 * Binds the activity_peer_landing tree, whose LinearLayout root holds an app bar, tabs, an
 * included title bar and a ViewPager. Either inflate overload creates the tree and passes the root
 * to bind. bind checks the four children in order, wraps the included bar in a TitleBarBinding,
 * and throws with the first absent id. The fields give direct access to the tabs and pager.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.evvezo.android.h2syncapp.R;

public final class PeerLandingActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TabLayout tabs;

  /**
   * Despite the field name, this holds a TitleBarBinding built from the view_toolbar include, not
   * a ToolbarBinding.
   */
  @NonNull
  public final TitleBarBinding toolbarBinding;

  @NonNull
  public final ViewPager viewPager;

  private PeerLandingActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TabLayout tabs,
      @NonNull TitleBarBinding toolbarBinding, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tabs = tabs;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeerLandingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false is always valid, because addView runs only when attachToParent is
    // true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeerLandingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the new root. Passing true would return parent, and
    // bind would look for children in the wrong tree.
    View root = inflater.inflate(R.layout.activity_peer_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeerLandingActivityBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The included bar's inner views are bound by TitleBarBinding.bind. Exceptions from that
      // call are not caught here, so they reach the caller directly.
      TitleBarBinding toolbarBinding = TitleBarBinding.bind(viewToolbar);

      id = R.id.viewpager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new PeerLandingActivityBinding((LinearLayout) rootView, appBarLayout, tabs,
          toolbarBinding, viewPager);
    }
    // Reached only through a break. For example, if the app bar, tabs and toolbar are found but
    // viewpager is not, id names viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
