/*
 * Binds the disclaimer screen, a constraint-layout root with a scroll view and a toolbar
 * sub-layout. bind resolves the scroll view, then the toolbar container, which it wraps in its own
 * ToolbarBinding. Any id that resolves to null ends the lookups and throws with that id's resource
 * name. inflate only creates the tree and defers to bind.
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

import com.evvezo.android.h2syncapp.R;

public final class NovoDisclaimerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarBinding toolbar;

  private NovoDisclaimerBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovoDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root detached while still taking layout params from parent, so the
    // method returns the screen's own root whether or not addView attaches it.
    View root = inflater.inflate(R.layout.fragment_novo_disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovoDisclaimerBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the shared error path after the block reports the id
    // that failed.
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
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout's root is a ConstraintLayout.
      return new NovoDisclaimerBinding((ConstraintLayout) rootView, scrollView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
