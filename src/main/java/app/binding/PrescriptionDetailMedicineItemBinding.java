/*
 * Wraps a medicine row layout in a prescription detail screen. The root is a LinearLayout holding
 * a card, a name and a frequency text, three images, a RelativeLayout, and a RecyclerView of take
 * times. inflate creates the layout and passes its root to bind. bind finds eight children in
 * alphabetical order of their id names. It builds the binding only if all of them are present,
 * otherwise it throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PrescriptionDetailMedicineItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageArrow;

    /**
     * Found under card_medicine.
     */
    @NonNull
    public final CardView cardMedicine;

    /**
     * Found under text_frequency_time; the field name differs from the id.
     */
    @NonNull
    public final TextView frequencyText;

    @NonNull
    public final ImageView imageMedicine;

    /**
     * Found under text_medicine_name.
     */
    @NonNull
    public final TextView medicineNameText;

    /**
     * Found under layout_medicine.
     */
    @NonNull
    public final RelativeLayout medicineLayout;

    /**
     * Found under recycler_view_take_time.
     */
    @NonNull
    public final RecyclerView takeTimeRecycler;

    /**
     * Found under image_remove_medicine.
     */
    @NonNull
    public final ImageView imageRemoveMedicine;

    /**
     * Parameter order follows the fields, not the lookups. Three parameters are ImageViews and two
     * are TextViews, so a misplaced argument of the same type compiles and silently binds the
     * wrong view.
     */
    private PrescriptionDetailMedicineItemBinding(@NonNull LinearLayout rootView,
                                                  @NonNull ImageView imageArrow, @NonNull CardView cardMedicine, @NonNull TextView frequencyText,
                                                  @NonNull ImageView imageMedicine, @NonNull TextView medicineNameText,
                                                  @NonNull RelativeLayout medicineLayout, @NonNull RecyclerView takeTimeRecycler,
                                                  @NonNull ImageView imageRemoveMedicine) {
        this.rootView = rootView;
        this.imageArrow = imageArrow;
        this.cardMedicine = cardMedicine;
        this.frequencyText = frequencyText;
        this.imageMedicine = imageMedicine;
        this.medicineNameText = medicineNameText;
        this.medicineLayout = medicineLayout;
        this.takeTimeRecycler = takeTimeRecycler;
        this.imageRemoveMedicine = imageRemoveMedicine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrescriptionDetailMedicineItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_prescription_detail_medicine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrescriptionDetailMedicineItemBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each search, so a break leaves it on the first missing id. For
        // example, if card_medicine and image_arrow resolve but image_medicine does not, the
        // exception names image_medicine.
        missingId: {
            id = R.id.card_medicine;
            CardView cardMedicine = ViewBindings.findChildViewById(rootView, id);
            if (cardMedicine == null) {
                break missingId;
            }

            id = R.id.image_arrow;
            ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
            if (imageArrow == null) {
                break missingId;
            }

            id = R.id.image_medicine;
            ImageView imageMedicine = ViewBindings.findChildViewById(rootView, id);
            if (imageMedicine == null) {
                break missingId;
            }

            id = R.id.image_remove_medicine;
            ImageView imageRemoveMedicine = ViewBindings.findChildViewById(rootView, id);
            if (imageRemoveMedicine == null) {
                break missingId;
            }

            id = R.id.layout_medicine;
            // The RelativeLayout type is inferred from the variable, so another view class under
            // layout_medicine fails with ClassCastException rather than a break.
            RelativeLayout layoutMedicine = ViewBindings.findChildViewById(rootView, id);
            if (layoutMedicine == null) {
                break missingId;
            }

            id = R.id.recycler_view_take_time;
            RecyclerView recyclerViewTakeTime = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewTakeTime == null) {
                break missingId;
            }

            id = R.id.text_frequency_time;
            TextView textFrequencyTime = ViewBindings.findChildViewById(rootView, id);
            if (textFrequencyTime == null) {
                break missingId;
            }

            id = R.id.text_medicine_name;
            TextView textMedicineName = ViewBindings.findChildViewById(rootView, id);
            if (textMedicineName == null) {
                break missingId;
            }

            // Arguments are reordered to the constructor order. For example, imageArrow, found
            // second, goes first, and textFrequencyTime, found seventh, goes fourth.
            return new PrescriptionDetailMedicineItemBinding((LinearLayout) rootView, imageArrow,
                    cardMedicine, textFrequencyTime, imageMedicine, textMedicineName, layoutMedicine,
                    recyclerViewTakeTime, imageRemoveMedicine);
        }
        // Turns the id left by the break into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
