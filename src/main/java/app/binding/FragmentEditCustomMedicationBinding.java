/*
 * Binds the fragment_edit_custom_medication layout. Its input area and toolbar are each bound by
 * their own binding classes, while the delete action is held as a plain TextView. bind looks up
 * layout_edit, text_delete_medication and view_toolbar in that order, delegating each container's
 * children to its own binding. It throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentEditCustomMedicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the layout_edit subtree rather than a single view.
   */
  @NonNull
  public final MedicationInputBinding layoutEdit;

  @NonNull
  public final TextView textDeleteMedication;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentEditCustomMedicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MedicationInputBinding layoutEdit, @NonNull TextView textDeleteMedication,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.layoutEdit = layoutEdit;
    this.textDeleteMedication = textDeleteMedication;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditCustomMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_custom_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditCustomMedicationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.layout_edit;
      View layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }
      // This nested bind runs before text_delete_medication is looked up, so a problem inside the
      // input layout surfaces before the delete view or toolbar is checked.
      MedicationInputBinding binding_layoutEdit = MedicationInputBinding.bind(layoutEdit);

      id = R.id.text_delete_medication;
      TextView textDeleteMedication = ViewBindings.findChildViewById(rootView, id);
      if (textDeleteMedication == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new FragmentEditCustomMedicationBinding((ConstraintLayout) rootView,
          binding_layoutEdit, textDeleteMedication, binding_toolbar);
    }
    // id still holds the id that failed, e.g. view_toolbar when only the toolbar container is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
