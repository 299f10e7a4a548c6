/*
 * Binds a unit-picking screen under a RelativeLayout root: an EditText inside its own frame, a
 * list of units and an included toolbar. bind resolves the four children in order, wraps the
 * toolbar include in its nested binding, and builds the instance only when none is missing.
 * Otherwise it throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SelectCustomMedicationUnitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This class attaches no listeners to the field, so reading or watching its text is up to the
   * caller.
   */
  @NonNull
  public final EditText editCustomMedicationUnit;

  @NonNull
  public final FrameLayout layoutCustomUnit;

  @NonNull
  public final RecyclerView recyclerViewMedicationUnit;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private SelectCustomMedicationUnitBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editCustomMedicationUnit, @NonNull FrameLayout layoutCustomUnit,
      @NonNull RecyclerView recyclerViewMedicationUnit, @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.editCustomMedicationUnit = editCustomMedicationUnit;
    this.layoutCustomUnit = layoutCustomUnit;
    this.recyclerViewMedicationUnit = recyclerViewMedicationUnit;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCustomMedicationUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root must be a RelativeLayout for the cast in bind to succeed.
    View root = inflater.inflate(R.layout.fragment_select_custom_medication_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCustomMedicationUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_custom_medication_unit;
      // Found anywhere below the root, so it may sit inside layout_custom_unit; nesting does not
      // affect the search.
      EditText editCustomMedicationUnit = ViewBindings.findChildViewById(rootView, id);
      if (editCustomMedicationUnit == null) {
        break missingId;
      }

      id = R.id.layout_custom_unit;
      FrameLayout layoutCustomUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomUnit == null) {
        break missingId;
      }

      id = R.id.recycler_view_medication_unit;
      RecyclerView recyclerViewMedicationUnit = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedicationUnit == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested binding is created before the outer constructor runs, so the outer instance is
      // never built with an unbound toolbar.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new SelectCustomMedicationUnitBinding((RelativeLayout) rootView,
          editCustomMedicationUnit, layoutCustomUnit, recyclerViewMedicationUnit,
          binding_viewToolbar);
    }
    // Reached only via break; for example, a missing recycler_view_medication_unit leaves id set
    // to that id and the toolbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
