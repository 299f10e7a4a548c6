/*
 * Wraps the inflated guidance item layout so callers reach its one ComposeView through a typed
 * field instead of searching by id. Instances come only from bind, which inflate also calls after
 * inflating. bind checks that the view exists before the private constructor runs, so both fields
 * are non-null on any instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CgmDataSyncGuidanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeDataSyncGuidance;

  private CgmDataSyncGuidanceBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeDataSyncGuidance) {
    this.rootView = rootView;
    this.composeDataSyncGuidance = composeDataSyncGuidance;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmDataSyncGuidanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching the
    // view. The view is added by hand below only when the caller asks for it.
    View root = inflater.inflate(R.layout.item_cgm_data_sync_guidance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmDataSyncGuidanceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.compose_data_sync_guidance;
      ComposeView composeDataSyncGuidance = ViewBindings.findChildViewById(rootView, id);
      if (composeDataSyncGuidance == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout.
      return new CgmDataSyncGuidanceBinding((FrameLayout) rootView, composeDataSyncGuidance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
