/*
 * Binds the food category screen. inflate builds R.layout.fragment_food_category, and bind
 * collects a RecyclerView, a BottomBasketView and a nested toolbar binding from it. A missing
 * required child stops bind with a NullPointerException that names the id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.baselib.view.BottomBasketView;
import com.evvezo.android.h2syncapp.R;

public final class FoodCategoryFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFoodCategory;

  @NonNull
  public final BottomBasketView viewBottomBasket;

  /**
   * Holds a second binding built over the view with id view_toolbar, so that view's own children
   * are reached through this object.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FoodCategoryFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewFoodCategory, @NonNull BottomBasketView viewBottomBasket,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerViewFoodCategory = recyclerViewFoodCategory;
    this.viewBottomBasket = viewBottomBasket;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FoodCategoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for parent.
    // Attaching is left to addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_food_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoodCategoryFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.recycler_view_food_category;
      RecyclerView recyclerViewFoodCategory = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewFoodCategory == null) {
        break missingId;
      }

      id = R.id.view_bottom_basket;
      BottomBasketView viewBottomBasket = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBasket == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Only the toolbar container is looked up here. Its children are bound by
      // AppBarToolbarBinding.bind, and any exception that call throws passes out of this method
      // unchanged.
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      return new FoodCategoryFragmentBinding((ConstraintLayout) rootView, recyclerViewFoodCategory,
          viewBottomBasket, toolbar);
    }
    // id still holds the failed lookup. If view_bottom_basket is missing, bind stops before the
    // view_toolbar lookup, and the message names view_bottom_basket.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
