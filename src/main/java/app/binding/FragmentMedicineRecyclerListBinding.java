/*
 * Holds typed references to the views of the fragment_medicine_recycler_list layout: a linear
 * root, a recycler view, a bottom basket view and a nested toolbar binding. inflate builds the
 * tree and hands it to bind. bind looks up three children by id in order and either returns the
 * holder or throws naming the first id not found.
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

public final class FragmentMedicineRecyclerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final BottomBasketView viewBottomBasket;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentMedicineRecyclerListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull BottomBasketView viewBottomBasket,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.viewBottomBasket = viewBottomBasket;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicineRecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_medicine_recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicineRecyclerListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.recycler_view_medicine;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_bottom_basket;
      BottomBasketView viewBottomBasket = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBasket == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only when view_toolbar exists, so a missing toolbar is reported by id here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Requires a LinearLayout root; another type throws ClassCastException.
      return new FragmentMedicineRecyclerListBinding((LinearLayout) rootView, recyclerView,
          viewBottomBasket, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
