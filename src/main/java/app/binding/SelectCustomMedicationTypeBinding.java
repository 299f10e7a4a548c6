/*
 * Binds the fragment_select_custom_medication_type layout: a RelativeLayout root with a
 * medication-type RecyclerView and an included toolbar. inflate builds the tree and passes its
 * root to bind. bind looks up the list first and the toolbar second, wraps the toolbar with
 * ToolbarBinding.bind, and throws naming whichever id is missing first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SelectCustomMedicationTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewMedicationType;

  @NonNull
  public final ToolbarBinding toolbar;

  private SelectCustomMedicationTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerViewMedicationType, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.recyclerViewMedicationType = recyclerViewMedicationType;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCustomMedicationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only. Attaching is left to addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_custom_medication_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCustomMedicationTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view_medication_type;
      RecyclerView recyclerViewMedicationType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedicationType == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      // The root must be a RelativeLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown after both children were found.
      return new SelectCustomMedicationTypeBinding((RelativeLayout) rootView,
          recyclerViewMedicationType, toolbar);
    }
    // If both children were missing, only recycler_view_medication_type is named, because it is
    // looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
