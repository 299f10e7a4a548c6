/*
 * Binds a layout whose root is a ConstraintLayout containing a Guideline and two text views. Views
 * come from inflate, which passes its freshly inflated tree on, or from a direct call to bind.
 * bind looks up the three children in order and throws on the first one absent. When all three are
 * found, it builds the instance through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabReportEditFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textFilter;

  @NonNull
  public final TextView textInfoBox;

  private LabReportEditFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView textFilter, @NonNull TextView textInfoBox) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textFilter = textFilter;
    this.textInfoBox = textInfoBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabReportEditFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but leaves attaching to the flag below.
    View root = inflater.inflate(com.evvezo.android.h2syncapp.R.layout.item_lab_report_edit_filter,
        parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabReportEditFilterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The Guideline draws nothing, yet bind treats it as required like any other id. Removing it
      // from the layout makes bind throw here before the text views are checked.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_filter;
      TextView textFilter = ViewBindings.findChildViewById(rootView, id);
      if (textFilter == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_info_box;
      TextView textInfoBox = ViewBindings.findChildViewById(rootView, id);
      if (textInfoBox == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws a ClassCastException at
      // this cast.
      return new LabReportEditFilterBinding((ConstraintLayout) rootView, guideline, textFilter,
          textInfoBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
