/*
 * Binds the cgm_table_view layout, a TableLayout with four row views that are each wrapped in
 * their own DiaryRowBinding. bind finds the rows in the order breakfast, dinner, lunch, other and
 * binds each one as soon as it is found. It builds the instance only after all four rows succeed,
 * and inflate builds the tree and defers to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CgmTableBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  /**
   * The row fields hold nested bindings rather than raw views, so callers reach a row's children
   * through these objects without looking them up again.
   */
  @NonNull
  public final DiaryRowBinding rowBreakfast;

  @NonNull
  public final DiaryRowBinding rowDinner;

  @NonNull
  public final DiaryRowBinding rowLunch;

  @NonNull
  public final DiaryRowBinding rowOther;

  private CgmTableBinding(@NonNull TableLayout rootView, @NonNull DiaryRowBinding rowBreakfast,
      @NonNull DiaryRowBinding rowDinner, @NonNull DiaryRowBinding rowLunch,
      @NonNull DiaryRowBinding rowOther) {
    this.rootView = rootView;
    this.rowBreakfast = rowBreakfast;
    this.rowDinner = rowDinner;
    this.rowLunch = rowLunch;
    this.rowOther = rowOther;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from adding the view while it still uses parent for
    // layout params. addView attaches the view only when asked, and a parent is needed in that
    // case.
    View root = inflater.inflate(R.layout.cgm_table_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmTableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.row_breakfast;
      View rowBreakfast = ViewBindings.findChildViewById(rootView, id);
      if (rowBreakfast == null) {
        break missingId;
      }
      // The row goes to DiaryRowBinding.bind before the next id is looked up, so anything that
      // call throws for this row surfaces ahead of a later missing row.
      DiaryRowBinding binding_rowBreakfast = DiaryRowBinding.bind(rowBreakfast);

      id = R.id.row_dinner;
      View rowDinner = ViewBindings.findChildViewById(rootView, id);
      if (rowDinner == null) {
        break missingId;
      }
      DiaryRowBinding binding_rowDinner = DiaryRowBinding.bind(rowDinner);

      id = R.id.row_lunch;
      View rowLunch = ViewBindings.findChildViewById(rootView, id);
      if (rowLunch == null) {
        break missingId;
      }
      DiaryRowBinding binding_rowLunch = DiaryRowBinding.bind(rowLunch);

      id = R.id.row_other;
      View rowOther = ViewBindings.findChildViewById(rootView, id);
      if (rowOther == null) {
        break missingId;
      }
      DiaryRowBinding binding_rowOther = DiaryRowBinding.bind(rowOther);

      return new CgmTableBinding((TableLayout) rootView, binding_rowBreakfast, binding_rowDinner,
          binding_rowLunch, binding_rowOther);
    }
    // With the lunch and other rows both missing, id stops at R.id.row_lunch and the exception
    // names that entry in the resource's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
