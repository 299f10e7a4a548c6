/*
 * Binds the prescription item layout, a RelativeLayout root holding a card, an image, a medicine
 * RecyclerView, and two TextViews for the clinic name and the empty state. inflate passes the
 * newly inflated root to bind, which looks up five children by id in order and throws for the
 * first one missing. The root is exposed twice, through getRoot and through layoutPrescription,
 * because bind uses the root itself for that field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PrescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardPrescription;

  @NonNull
  public final ImageView imagePrescription;

  /**
   * Same object as rootView; bind assigns it from the root rather than from an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutPrescription;

  @NonNull
  public final RecyclerView recyclerViewMedicine;

  @NonNull
  public final TextView textClinicName;

  @NonNull
  public final TextView textEmptyPrescription;

  private PrescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardPrescription, @NonNull ImageView imagePrescription,
      @NonNull RelativeLayout layoutPrescription, @NonNull RecyclerView recyclerViewMedicine,
      @NonNull TextView textClinicName, @NonNull TextView textEmptyPrescription) {
    this.rootView = rootView;
    this.cardPrescription = cardPrescription;
    this.imagePrescription = imagePrescription;
    this.layoutPrescription = layoutPrescription;
    this.recyclerViewMedicine = recyclerViewMedicine;
    this.textClinicName = textClinicName;
    this.textEmptyPrescription = textEmptyPrescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_prescription;
      CardView cardPrescription = ViewBindings.findChildViewById(rootView, id);
      if (cardPrescription == null) {
        break missingId;
      }

      id = R.id.image_prescription;
      ImageView imagePrescription = ViewBindings.findChildViewById(rootView, id);
      if (imagePrescription == null) {
        break missingId;
      }

      // There is no lookup and no id update here, since the root itself serves as
      // layoutPrescription. A later failure still reports the id of the lookup that failed.
      RelativeLayout layoutPrescription = (RelativeLayout) rootView;

      id = R.id.recycler_view_medicine;
      RecyclerView recyclerViewMedicine = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMedicine == null) {
        break missingId;
      }

      id = R.id.text_clinic_name;
      TextView textClinicName = ViewBindings.findChildViewById(rootView, id);
      if (textClinicName == null) {
        break missingId;
      }

      id = R.id.text_empty_prescription;
      TextView textEmptyPrescription = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyPrescription == null) {
        break missingId;
      }

      // rootView is passed as both the root and layoutPrescription. A root that is not a
      // RelativeLayout has already thrown at the earlier cast.
      return new PrescriptionBinding((RelativeLayout) rootView, cardPrescription,
          imagePrescription, layoutPrescription, recyclerViewMedicine, textClinicName,
          textEmptyPrescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
