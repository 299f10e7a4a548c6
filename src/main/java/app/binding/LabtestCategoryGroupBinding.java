/*
 * Wraps the item_labtest_category_group layout, a ConstraintLayout root holding two images, a
 * nested RecyclerView and a category label. inflate builds the tree and passes its root to bind,
 * which checks the four children in field order and returns them together, or throws a
 * NullPointerException naming the first missing id. The instance keeps no state beyond these final
 * references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class LabtestCategoryGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCategoryGroup;

  @NonNull
  public final ImageView imageCategoryGroupArrow;

  /**
   * Found under the generic recycler_view id; the lookup searches only inside this root, so a view
   * with the same id elsewhere on the screen is not picked up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textLabtestCategory;

  private LabtestCategoryGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCategoryGroup, @NonNull ImageView imageCategoryGroupArrow,
      @NonNull RecyclerView recyclerView, @NonNull TextView textLabtestCategory) {
    this.rootView = rootView;
    this.imageCategoryGroup = imageCategoryGroup;
    this.imageCategoryGroupArrow = imageCategoryGroupArrow;
    this.recyclerView = recyclerView;
    this.textLabtestCategory = textLabtestCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestCategoryGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.image_category_group;
      ImageView imageCategoryGroup = ViewBindings.findChildViewById(rootView, R.id.image_category_group);
      if (imageCategoryGroup == null) {
        break missingId;
      }

      id = R.id.image_category_group_arrow;
      // Each found view is assigned to its declared type; if the view under an id is of another
      // class, the assignment throws ClassCastException instead of the missing-view error.
      ImageView imageCategoryGroupArrow = ViewBindings.findChildViewById(rootView, R.id.image_category_group_arrow);
      if (imageCategoryGroupArrow == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_labtest_category;
      TextView textLabtestCategory = ViewBindings.findChildViewById(rootView, R.id.text_labtest_category);
      if (textLabtestCategory == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, matching the @NonNull fields; the
      // root cast needs a ConstraintLayout.
      return new LabtestCategoryGroupBinding((ConstraintLayout) rootView, imageCategoryGroup,
          imageCategoryGroupArrow, recyclerView, textLabtestCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LabtestCategoryGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_labtest_category_group, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
