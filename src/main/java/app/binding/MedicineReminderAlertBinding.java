/*
 * Gives typed access to the six children of the medicine reminder alert layout: two images and
 * four text views under a RelativeLayout root. inflate creates the tree without attaching, adds it
 * to the parent only when asked, and delegates to bind. bind looks the children up in a fixed
 * order: cancel image, medicine image, bottom text, message, title, top text. It builds the
 * binding only when all six are present.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MedicineReminderAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageMedicine;

  @NonNull
  public final TextView textBottom;

  @NonNull
  public final TextView textMedicineAlertMessage;

  @NonNull
  public final TextView textMedicineAlertTitle;

  @NonNull
  public final TextView textTop;

  private MedicineReminderAlertBinding(@NonNull RelativeLayout root,
      @NonNull ImageView imageCancel, @NonNull ImageView imageMedicine,
      @NonNull TextView textBottom, @NonNull TextView textMedicineAlertMessage,
      @NonNull TextView textMedicineAlertTitle, @NonNull TextView textTop) {
    this.root = root;
    this.imageCancel = imageCancel;
    this.imageMedicine = imageMedicine;
    this.textBottom = textBottom;
    this.textMedicineAlertMessage = textMedicineAlertMessage;
    this.textMedicineAlertTitle = textMedicineAlertTitle;
    this.textTop = textTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static MedicineReminderAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it just below.
    View root = inflater.inflate(R.layout.layout_medicine_reminder_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineReminderAlertBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step overwrites id before searching, so when several children are missing the exception
    // names only the first in this order; with both image_medicine and text_top absent, it reports
    // image_medicine.
    missingId: {
      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.image_medicine;
      ImageView imageMedicine = ViewBindings.findChildViewById(rootView, id);
      if (imageMedicine == null) {
        break missingId;
      }

      id = R.id.text_bottom;
      TextView textBottom = ViewBindings.findChildViewById(rootView, id);
      if (textBottom == null) {
        break missingId;
      }

      id = R.id.text_medicine_alert_message;
      TextView textMedicineAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMedicineAlertMessage == null) {
        break missingId;
      }

      id = R.id.text_medicine_alert_title;
      TextView textMedicineAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMedicineAlertTitle == null) {
        break missingId;
      }

      id = R.id.text_top;
      TextView textTop = ViewBindings.findChildViewById(rootView, id);
      if (textTop == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeeded, so every field is non-null; the
      // cast requires the root to be a RelativeLayout.
      return new MedicineReminderAlertBinding((RelativeLayout) rootView, imageCancel,
          imageMedicine, textBottom, textMedicineAlertMessage, textMedicineAlertTitle, textTop);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
