/*
 * Wraps the item_dashboard_program_supplement_feature_container layout, whose root view is itself
 * a RecyclerView. inflate builds the tree and bind casts the root, so getRoot and recyclerView
 * return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DashboardSupplementFeatureContainerBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private DashboardSupplementFeatureContainerBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSupplementFeatureContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters; attaching is done by addView below.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_feature_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSupplementFeatureContainerBinding bind(@NonNull View rootView) {
    // No child lookups happen here, so the only checks are this null test and the cast below,
    // which throws ClassCastException for a root of any other type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView recyclerView = (RecyclerView) rootView;

    return new DashboardSupplementFeatureContainerBinding((RecyclerView) rootView, recyclerView);
  }
}
