/*
 * Binds the fragment_time_in_range_info layout, a LinearLayout root with a scroll view and an
 * included toolbar, to typed fields. bind finds scroll_view, then view_toolbar, wraps the toolbar
 * view in an AppBarToolbarBinding and returns the binding. If either lookup fails, it throws
 * naming that id instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentTimeInRangeInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the scroll container is exposed; no field refers to anything inside it, so its contents
   * are reached through this view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentTimeInRangeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollView scrollView, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeInRangeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_time_in_range_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeInRangeInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the inflated root to be a LinearLayout.
      return new FragmentTimeInRangeInfoBinding((LinearLayout) rootView, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name. For example, when only
    // view_toolbar is absent, the message ends with the package-qualified name of view_toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
