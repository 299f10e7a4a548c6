/*
 * Gives typed access to the views of the feeling-list layout: a recycler view, a bottom basket
 * view and a nested toolbar binding. inflate creates the tree and defers to bind, which finds each
 * child by ID and throws if one is missing. Every returned instance therefore has all its fields
 * filled.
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

import com.h2.baselib.view.BottomBasketView;
import com.evvezo.android.h2syncapp.R;

public final class FeelingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomBasketView viewBottomBasket;

  @NonNull
  public final RecyclerView recyclerViewFeeling;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * The parameter order, recycler view then basket view, differs from the field order. Because the
   * two types differ, a call that swaps them will not compile.
   */
  private FeelingListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewFeeling, @NonNull BottomBasketView viewBottomBasket,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.viewBottomBasket = viewBottomBasket;
    this.recyclerViewFeeling = recyclerViewFeeling;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeelingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true, the root is added to parent
    // explicitly, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_feeling_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeelingListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is recycler view, basket, then toolbar. A failed lookup jumps past the
    // return with id naming that view, and its resource name goes into the exception message.
    missingId: {
      id = R.id.recycler_view_feeling;
      RecyclerView recyclerViewFeeling = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFeeling == null) {
        break missingId;
      }

      id = R.id.view_bottom_basket;
      BottomBasketView viewBottomBasket = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBasket == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The view under view_toolbar is the root of a nested layout, so it gets its own binding.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The root is cast to LinearLayout here, so a root of another type fails with
      // ClassCastException only after all three lookups succeed.
      return new FeelingListBinding((LinearLayout) rootView, recyclerViewFeeling, viewBottomBasket,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
