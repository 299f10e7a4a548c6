/*
 * Binds a screen layout holding a progress bar, a device list, two text views, a divider and an
 * included toolbar. bind resolves each view by id, binds the included toolbar through its own
 * binding class, and builds the instance only if all lookups succeed; otherwise it throws, naming
 * the missing id. inflate always routes through bind, so both entry points run the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class IssueDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerDeviceList;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textEmptyContent;

  @NonNull
  public final View viewDivider;

  /**
   * Holds a nested binding rather than a raw view, because the toolbar comes from an included
   * layout with its own binding class.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private IssueDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerDeviceList,
      @NonNull TextView textDescription, @NonNull TextView textEmptyContent,
      @NonNull View viewDivider, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerDeviceList = recyclerDeviceList;
    this.textDescription = textDescription;
    this.textEmptyContent = textEmptyContent;
    this.viewDivider = viewDivider;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the new tree itself; when attachToParent is true it is added
    // with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_issue_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_device_list;
      // This class only finds the list; it sets no adapter or layout manager, so the caller must
      // configure it.
      RecyclerView recyclerDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDeviceList == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_empty_content;
      TextView textEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyContent == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Only the include's root is checked here; whatever AppBarToolbarBinding.bind requires of
      // its children is handled inside that call, after this null test.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new IssueDeviceListBinding((ConstraintLayout) rootView, progressBar,
          recyclerDeviceList, textDescription, textEmptyContent, viewDivider, binding_viewToolbar);
    }
    // If the toolbar include is absent, id still equals R.id.view_toolbar at this point, so the
    // message names view_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
