/*
 * Binds the fragment_labtest_date layout, whose root is itself a SwipeRefreshLayout holding a
 * RecyclerView. bind looks up only the RecyclerView by ID. The refresh layout is the root view, so
 * it is taken by a cast, not a lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabtestDateBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Points to the same object as rootView. It exists so the refresh layout can be reached by name
   * as well as through getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerDate;

  private LabtestDateBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerDate) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerDate = recyclerDate;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_labtest_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A cast instead of a lookup, because the refresh layout is the root. A root of any other
      // type fails here with a ClassCastException before any ID is checked.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.recycler_date;
      RecyclerView recyclerDate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDate == null) {
        break missingId;
      }

      return new LabtestDateBinding((SwipeRefreshLayout) rootView, refreshLayout, recyclerDate);
    }
    // Only recycler_date can be named here, since it is the one ID this method looks up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
