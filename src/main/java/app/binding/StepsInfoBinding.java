/*
 * Binds the fragment_steps_info layout: a ConstraintLayout root with a ScrollView and a toolbar
 * view that has its own binding. inflate creates the tree and calls bind. bind resolves the
 * ScrollView and then the toolbar view, wraps the toolbar in AppBarToolbarBinding, and throws
 * naming the first ID it cannot find.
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

public final class StepsInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private StepsInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView scrollView,
      @NonNull AppBarToolbarBinding toolbar) {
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
  public static StepsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned. It is attached by hand only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_steps_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepsInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is scrollview, with no underscore, while ExerciseSettingsBinding uses scroll_view.
      // The shared field name scrollView hides the difference.
      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Looked up only after the ScrollView has been found, then bound as a nested
      // AppBarToolbarBinding.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new StepsInfoBinding((ConstraintLayout) rootView, scrollView, binding_toolbar);
    }
    // id names whichever of scrollview or view_toolbar failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
