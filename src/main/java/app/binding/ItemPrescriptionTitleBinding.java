/*
 * Holds typed references to the four TextViews of the item_prescription_title_with_date layout
 * under a LinearLayout root. inflate builds that layout and passes the new view to bind. bind
 * fetches the four views in field order and throws a NullPointerException with the resource name
 * of the first one missing, so a returned binding has no null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ItemPrescriptionTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView textPrescriptionCreateBy;

  @NonNull
  public final TextView textPrescriptionMedicineTitle;

  @NonNull
  public final TextView textPrescriptionRefillDate;

  @NonNull
  public final TextView textPrescriptionStartDate;

  private ItemPrescriptionTitleBinding(@NonNull LinearLayout root,
      @NonNull TextView textPrescriptionCreateBy,
      @NonNull TextView textPrescriptionMedicineTitle,
      @NonNull TextView textPrescriptionRefillDate, @NonNull TextView textPrescriptionStartDate) {
    this.root = root;
    this.textPrescriptionCreateBy = textPrescriptionCreateBy;
    this.textPrescriptionMedicineTitle = textPrescriptionMedicineTitle;
    this.textPrescriptionRefillDate = textPrescriptionRefillDate;
    this.textPrescriptionStartDate = textPrescriptionStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPrescriptionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, since attachToRoot is false. Attaching
    // happens through the explicit addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_prescription_title_with_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescriptionTitleBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // Lookups run in a fixed order and each first stores its id. If text_prescription_refill_date
    // is missing, the break leaves id on that resource, the start date view is never searched, and
    // the error names the refill date id.
    missingId: {
      id = R.id.text_prescription_create_by;
      TextView textPrescriptionCreateBy = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionCreateBy == null) {
        break missingId;
      }

      id = R.id.text_prescription_medicine_title;
      TextView textPrescriptionMedicineTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionMedicineTitle == null) {
        break missingId;
      }

      id = R.id.text_prescription_refill_date;
      TextView textPrescriptionRefillDate = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionRefillDate == null) {
        break missingId;
      }

      id = R.id.text_prescription_start_date;
      TextView textPrescriptionStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionStartDate == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a root of another type throws ClassCastException
      // only after all four children are found.
      return new ItemPrescriptionTitleBinding((LinearLayout) rootView, textPrescriptionCreateBy,
          textPrescriptionMedicineTitle, textPrescriptionRefillDate,
          textPrescriptionStartDate);
    }
    // Converts the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
