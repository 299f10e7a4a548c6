/*
 * Binds the fragment_medicine_reminder_list layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout. It exposes the reminder list, an empty-reminder panel, a set-current-medicine
 * button and a nested app-bar toolbar binding. bind finds the direct children in a fixed order,
 * hands view_toolbar to AppBarToolbarBinding.bind, and throws a NullPointerException naming the
 * first missing id. inflate only builds the tree before calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentMedicineReminderListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSetCurrentMedicine;

  /**
   * The empty-state container is a separate RelativeLayout found by id inside the root, not the
   * root itself.
   */
  @NonNull
  public final RelativeLayout layoutEmptyReminder;

  @NonNull
  public final RecyclerView recyclerViewReminder;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentMedicineReminderListBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonSetCurrentMedicine, @NonNull RelativeLayout layoutEmptyReminder,
      @NonNull RecyclerView recyclerViewReminder, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonSetCurrentMedicine = buttonSetCurrentMedicine;
    this.layoutEmptyReminder = layoutEmptyReminder;
    this.recyclerViewReminder = recyclerViewReminder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMedicineReminderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and handled below, so passing attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_medicine_reminder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMedicineReminderListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.button_set_current_medicine;
      Button buttonSetCurrentMedicine = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetCurrentMedicine == null) {
        break missingId;
      }

      id = R.id.layout_empty_reminder;
      RelativeLayout layoutEmptyReminder = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyReminder == null) {
        break missingId;
      }

      id = R.id.recycler_view_reminder;
      RecyclerView recyclerViewReminder = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewReminder == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast throws ClassCastException if the layout's root is another ViewGroup type.
      return new FragmentMedicineReminderListBinding((RelativeLayout) rootView,
          buttonSetCurrentMedicine, layoutEmptyReminder, recyclerViewReminder, binding_toolbar);
    }
    // Reached only via break; e.g. a missing layout_empty_reminder leaves id on it, since the
    // recycler and toolbar lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
