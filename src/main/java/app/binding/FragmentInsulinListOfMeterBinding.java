/*
 * Binds the fragment_insulin_list_of_meter layout: a next button, the insulin RecyclerView and an
 * app-bar toolbar bound through AppBarToolbarBinding. inflate creates the tree and defers to bind.
 * bind resolves button_next, recycler_view_insulin and view_toolbar in that order and throws a
 * NullPointerException naming the first missing id. Otherwise it returns a binding rooted at the
 * layout's ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentInsulinListOfMeterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final RecyclerView recyclerViewInsulin;

  /**
   * Wraps the view_toolbar container; its inner views are found by AppBarToolbarBinding.bind.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentInsulinListOfMeterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull RecyclerView recyclerViewInsulin,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.recyclerViewInsulin = recyclerViewInsulin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInsulinListOfMeterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_insulin_list_of_meter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsulinListOfMeterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Breaking from this labelled block skips the constructor and jumps straight to the error
    // path, with id left on the failed lookup.
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.recycler_view_insulin;
      RecyclerView recyclerViewInsulin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInsulin == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentInsulinListOfMeterBinding((ConstraintLayout) rootView, buttonNext,
          recyclerViewInsulin, binding_toolbar);
    }
    // Example: with button_next missing, the first check breaks and the message names button_next
    // even if the other two views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
