/*
 * Wraps the view_custom_medication_type_item layout, a FrameLayout root holding one required
 * TextView. inflate creates the tree unattached and optionally adds it to parent before handing it
 * to bind, which checks for the text view and either builds the holder or throws with the missing
 * ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CustomMedicationTypeItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView; bind takes it from the root cast rather
   * than a lookup, so it can never be missing.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView textCustomMedicationType;

  private CustomMedicationTypeItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView textCustomMedicationType) {
    this.rootView = rootView;
    this.container = container;
    this.textCustomMedicationType = textCustomMedicationType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomMedicationTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.view_custom_medication_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomMedicationTypeItemBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    missingId: {
      // Casting the root before any lookup means a root of another type fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.text_custom_medication_type;
      TextView textCustomMedicationType = ViewBindings.findChildViewById(rootView, id);
      if (textCustomMedicationType == null) {
        break missingId;
      }

      return new CustomMedicationTypeItemBinding((FrameLayout) rootView, container,
          textCustomMedicationType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
