/*
 * Binds the prescription alert layout, a RelativeLayout with an image, a got-it TextView, and
 * message and title TextViews. inflate creates the view tree and hands its root to bind. bind
 * queries the four ids in a fixed order, and the first absent one ends the labeled block, so the
 * method throws rather than returning a partial binding. Once bind returns, callers read the
 * public fields directly.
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

public final class PrescriptionAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imagePrescription;

  /**
   * Exposed as a plain TextView; bind attaches no listener to it or to any other field.
   */
  @NonNull
  public final TextView textGotIt;

  @NonNull
  public final TextView textPrescriptionAlertMessage;

  @NonNull
  public final TextView textPrescriptionAlertTitle;

  private PrescriptionAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imagePrescription, @NonNull TextView textGotIt,
      @NonNull TextView textPrescriptionAlertMessage, @NonNull TextView textPrescriptionAlertTitle) {
    this.rootView = rootView;
    this.imagePrescription = imagePrescription;
    this.textGotIt = textGotIt;
    this.textPrescriptionAlertMessage = textPrescriptionAlertMessage;
    this.textPrescriptionAlertTitle = textPrescriptionAlertTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the right layout params. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_prescription_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is image, got-it, message, title; the first id not found is the one named in
      // the exception.
      id = R.id.image_prescription;
      ImageView imagePrescription = ViewBindings.findChildViewById(rootView, id);
      if (imagePrescription == null) {
        break missingId;
      }

      id = R.id.text_got_it;
      TextView textGotIt = ViewBindings.findChildViewById(rootView, id);
      if (textGotIt == null) {
        break missingId;
      }

      id = R.id.text_prescription_alert_message;
      TextView textPrescriptionAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionAlertMessage == null) {
        break missingId;
      }

      id = R.id.text_prescription_alert_title;
      TextView textPrescriptionAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPrescriptionAlertTitle == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed, so every field is non-null. The root cast
      // fails if the layout root is not a RelativeLayout.
      return new PrescriptionAlertBinding((RelativeLayout) rootView, imagePrescription, textGotIt,
          textPrescriptionAlertMessage, textPrescriptionAlertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
