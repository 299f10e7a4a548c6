/*
 * Binds a medicine reminder row whose root is a relative layout containing a card, a nested list,
 * a switch and labels. bind resolves six ids in order and treats the root itself as one more
 * field. It can therefore fail only on a child lookup or on a cast of the root. inflate is the
 * usual entry point; it creates the row from its layout and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MedicineReminderBinding
    implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final CardView cardMedicine;

  @NonNull
  public final ImageView imageMedicine;

  /**
   * Refers to the same RelativeLayout object as root; it is taken from the root rather than found
   * by id.
   */
  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final RecyclerView recyclerTakeTime;

  @NonNull
  public final Switch switchReminder;

  @NonNull
  public final TextView textFrequencyTime;

  @NonNull
  public final TextView textMedicineName;

  private MedicineReminderBinding(@NonNull RelativeLayout root, @NonNull CardView cardMedicine,
      @NonNull ImageView imageMedicine, @NonNull RelativeLayout layout,
      @NonNull RecyclerView recyclerTakeTime, @NonNull Switch switchReminder,
      @NonNull TextView textFrequencyTime, @NonNull TextView textMedicineName) {
    this.root = root;
    this.cardMedicine = cardMedicine;
    this.imageMedicine = imageMedicine;
    this.layout = layout;
    this.recyclerTakeTime = recyclerTakeTime;
    this.switchReminder = switchReminder;
    this.textFrequencyTime = textFrequencyTime;
    this.textMedicineName = textMedicineName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MedicineReminderBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.card_medicine;
      CardView cardMedicine = ViewBindings.findChildViewById(rootView, id);
      if (cardMedicine == null) {
        break missingId;
      }

      id = R.id.image_medicine;
      ImageView imageMedicine = ViewBindings.findChildViewById(rootView, id);
      if (imageMedicine == null) {
        break missingId;
      }

      // No id lookup belongs to this step, so a ClassCastException thrown here skips the
      // missing-view message entirely.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.recycler_take_time;
      // If the card and image exist but this list is absent, id holds recycler_take_time when
      // control breaks out, and that name appears in the exception.
      RecyclerView recyclerTakeTime = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTakeTime == null) {
        break missingId;
      }

      id = R.id.switch_reminder;
      Switch switchReminder = ViewBindings.findChildViewById(rootView, id);
      if (switchReminder == null) {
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

      // rootView is cast twice, here for root and earlier for layout, yielding two fields that
      // point to one view.
      return new MedicineReminderBinding((RelativeLayout) rootView, cardMedicine, imageMedicine,
          layout, recyclerTakeTime, switchReminder, textFrequencyTime, textMedicineName);
    }
    // Reached only by a break; a pass in which every lookup succeeds returns from inside the
    // labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MedicineReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medicine_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
