/*
 * Binds the view_meal_analysis_loading layout, whose root is a shimmer frame layout holding three
 * plain views stored as line one, three and two. inflate creates the tree and passes its root to
 * bind. bind resolves the three children by id and throws a NullPointerException naming the first
 * one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.evvezo.android.h2syncapp.R;

public final class DalvoTorLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View viewContentLineOne;

  @NonNull
  public final View viewContentLineThree;

  @NonNull
  public final View viewContentLineTwo;

  private DalvoTorLoadingBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View viewContentLineOne, @NonNull View viewContentLineThree,
      @NonNull View viewContentLineTwo) {
    this.rootView = rootView;
    this.viewContentLineOne = viewContentLineOne;
    this.viewContentLineThree = viewContentLineThree;
    this.viewContentLineTwo = viewContentLineTwo;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DalvoTorLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not the parent, must reach bind, so attaching is done by hand afterwards.
    // attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_meal_analysis_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DalvoTorLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_content_line_one;
      View viewContentLineOne = ViewBindings.findChildViewById(rootView, id);
      if (viewContentLineOne == null) {
        break missingId;
      }

      // Lookups run in the order one, three, two, matching the constructor's argument order. The
      // first id found missing is the one the exception reports.
      id = R.id.view_content_line_three;
      View viewContentLineThree = ViewBindings.findChildViewById(rootView, id);
      if (viewContentLineThree == null) {
        break missingId;
      }

      id = R.id.view_content_line_two;
      View viewContentLineTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewContentLineTwo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ShimmerFrameLayout; any other root
      // type throws ClassCastException here, after all three lookups have passed.
      return new DalvoTorLoadingBinding((ShimmerFrameLayout) rootView, viewContentLineOne,
          viewContentLineThree, viewContentLineTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
