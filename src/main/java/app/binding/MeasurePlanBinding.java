/*
 * Binds the fragment_measure_plan layout, whose LinearLayout root holds a RecyclerView and an
 * included toolbar. bind resolves both by id. For the toolbar, it hands the found view to
 * AppBarToolbarBinding.bind, so the toolbar field is a nested binding, not a view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the fragment_measure_plan.xml layout file.
 */
public final class MeasurePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerViewMeasurePlan;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private MeasurePlanBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerViewMeasurePlan,
      @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.recyclerViewMeasurePlan = recyclerViewMeasurePlan;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MeasurePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned view as the layout root, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_measure_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeasurePlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view_measure_plan;
      RecyclerView recyclerViewMeasurePlan = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMeasurePlan == null) {
        break missingId;
      }

      // The toolbar id is checked here, so its absence is reported by this method's
      // NullPointerException before AppBarToolbarBinding.bind is ever called.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new MeasurePlanBinding((LinearLayout) rootView, recyclerViewMeasurePlan, toolbar);
    }
    // Reached only by a break, so id names whichever of recycler_view_measure_plan or view_toolbar
    // was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
