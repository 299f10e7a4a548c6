/*
 * Wraps the fragment_select_day layout, a LinearLayout root with a ListView and an included
 * toolbar, in typed fields. inflate builds the layout, attaches it only when asked and calls bind.
 * bind finds the list, then the toolbar view, which it wraps in a ToolbarBinding, and returns only
 * when both are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SelectDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  /**
   * A ToolbarBinding rather than a View, built from the view found under view_toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private SelectDayBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.list = list;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only by the addView call below, and only when attachToParent
    // is true; a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_select_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The list is checked first, so a layout missing both children reports list.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Wraps the found toolbar view in its own binding; this runs only once both lookups have
      // succeeded.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new SelectDayBinding((LinearLayout) rootView, list, toolbar);
    }
    // id holds either R.id.list or R.id.view_toolbar here, depending on which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
