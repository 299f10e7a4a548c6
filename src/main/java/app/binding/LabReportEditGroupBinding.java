/*
 * Binds the lab report edit group layout. inflate builds the tree, and bind finds five children by
 * id (a divider, two images, a RecyclerView and the category text) and wraps them with the
 * ConstraintLayout root. Each lookup assigns id before testing its result. When a result is null,
 * the labeled block exits with that id still set, and the shared tail turns it into a
 * NullPointerException message.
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

public final class LabReportEditGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageCategoryGroup;

  @NonNull
  public final ImageView imageCategoryGroupArrow;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textLabtestCategory;

  /**
   * Private. bind passes every argument in lookup order after each one has been checked.
   */
  private LabReportEditGroupBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView imageCategoryGroup, @NonNull ImageView imageCategoryGroupArrow,
      @NonNull RecyclerView recyclerView, @NonNull TextView textLabtestCategory) {
    this.rootView = rootView;
    this.divider = divider;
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
  public static LabReportEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here. Attachment is left to the flag below, which
    // needs a non-null parent when true.
    View root = inflater.inflate(R.layout.item_lab_report_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabReportEditGroupBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_category_group;
      ImageView imageCategoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryGroup == null) {
        break missingId;
      }

      id = R.id.image_category_group_arrow;
      ImageView imageCategoryGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageCategoryGroupArrow == null) {
        break missingId;
      }

      // Only the view is bound here. Nothing in this class sets an adapter or layout manager on
      // it.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_labtest_category;
      TextView textLabtestCategory = ViewBindings.findChildViewById(rootView, id);
      if (textLabtestCategory == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type is detected only after all five
      // children are found.
      return new LabReportEditGroupBinding((ConstraintLayout) rootView, divider, imageCategoryGroup,
          imageCategoryGroupArrow, recyclerView, textLabtestCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
