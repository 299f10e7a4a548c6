/*
 * Binds the sync device list layout: a ProgressBar, a RecyclerView, and two included layouts each
 * wrapped in its own binding, one for the empty state and one for the toolbar. inflate creates the
 * tree and passes it to bind. bind checks each id in turn and throws a NullPointerException naming
 * the first one missing. Only when all four are found does it build the holder around the root
 * ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class SyncDeviceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerSyncDeviceList;

  /**
   * A nested binding over the included empty-state layout found under R.id.view_empty, not that
   * view itself.
   */
  @NonNull
  public final EmptyStateBinding viewEmpty;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private SyncDeviceListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerSyncDeviceList,
      @NonNull EmptyStateBinding viewEmpty, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerSyncDeviceList = recyclerSyncDeviceList;
    this.viewEmpty = viewEmpty;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the view detached while letting the parent supply layout params; a
    // true attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_sync_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncDeviceListBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be reported by name.
    int id;
    // Example: if view_empty is missing, the progress_bar and recycler_sync_device_list lookups
    // pass, EmptyStateBinding.bind is never called, and the exception names view_empty.
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_sync_device_list;
      RecyclerView recyclerSyncDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSyncDeviceList == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      EmptyStateBinding binding_viewEmpty = EmptyStateBinding.bind(viewEmpty);

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new SyncDeviceListBinding((ConstraintLayout) rootView, progressBar,
          recyclerSyncDeviceList, binding_viewEmpty, binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
