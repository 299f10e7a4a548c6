/*
 * Wraps a single-label layout. inflate creates it from the data source label resource and hands
 * the root to bind. bind finds its one required text view and returns a binding, or throws naming
 * the id if that view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DataSourceLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dataSourceLabel;

  private DataSourceLabelBinding(@NonNull FrameLayout rootView, @NonNull TextView dataSourceLabel) {
    this.rootView = rootView;
    this.dataSourceLabel = dataSourceLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DataSourceLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params from parent while
    // returning the label's own root; addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.item_data_source_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataSourceLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_data_source_label;
      TextView dataSourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (dataSourceLabel == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; another root class fails here with a
      // ClassCastException instead of the missing-view error.
      return new DataSourceLabelBinding((FrameLayout) rootView, dataSourceLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
