/*
 * Holds typed references to the views of a cgm spike layout: two images, two FlexboxLayout
 * containers and four text views under a ConstraintLayout root. Instances come only from bind,
 * because the constructor is private and this class offers no inflate, so the caller must already
 * have the view tree. bind checks the eight IDs in a fixed order and throws on the first one it
 * cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.evvezo.android.h2syncapp.R;

public final class CgmSpikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCgmIcon;

  @NonNull
  public final ImageView imageCgmSpikeArrow;

  @NonNull
  public final FlexboxLayout layoutSpikeMagnitude;

  @NonNull
  public final FlexboxLayout layoutStartingGlucoseToPeakGlucose;

  @NonNull
  public final TextView textCgmSpikeMagnitude;

  @NonNull
  public final TextView textCgmUnit;

  @NonNull
  public final TextView textPeakGlucose;

  @NonNull
  public final TextView textStartingGlucose;

  private CgmSpikeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCgmIcon,
      @NonNull ImageView imageCgmSpikeArrow, @NonNull FlexboxLayout layoutSpikeMagnitude,
      @NonNull FlexboxLayout layoutStartingGlucoseToPeakGlucose,
      @NonNull TextView textCgmSpikeMagnitude, @NonNull TextView textCgmUnit,
      @NonNull TextView textPeakGlucose, @NonNull TextView textStartingGlucose) {
    this.rootView = rootView;
    this.imageCgmIcon = imageCgmIcon;
    this.imageCgmSpikeArrow = imageCgmSpikeArrow;
    this.layoutSpikeMagnitude = layoutSpikeMagnitude;
    this.layoutStartingGlucoseToPeakGlucose = layoutStartingGlucoseToPeakGlucose;
    this.textCgmSpikeMagnitude = textCgmSpikeMagnitude;
    this.textCgmUnit = textCgmUnit;
    this.textPeakGlucose = textPeakGlucose;
    this.textStartingGlucose = textStartingGlucose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmSpikeBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so after a break it holds the failing ID. For example,
    // if text_cgm_unit is absent, five lookups succeed, the sixth breaks, and the message ends
    // with the resource name of text_cgm_unit.
    missingId: {
      id = R.id.image_cgm_icon;
      ImageView imageCgmIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCgmIcon == null) {
        break missingId;
      }

      id = R.id.image_cgm_spike_arrow;
      ImageView imageCgmSpikeArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCgmSpikeArrow == null) {
        break missingId;
      }

      id = R.id.layout_spike_magnitude;
      FlexboxLayout layoutSpikeMagnitude = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSpikeMagnitude == null) {
        break missingId;
      }

      id = R.id.layout_starting_glucose_to_peak_glucose;
      FlexboxLayout layoutStartingGlucoseToPeakGlucose = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStartingGlucoseToPeakGlucose == null) {
        break missingId;
      }

      id = R.id.text_cgm_spike_magnitude;
      TextView textCgmSpikeMagnitude = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCgmSpikeMagnitude == null) {
        break missingId;
      }

      id = R.id.text_cgm_unit;
      TextView textCgmUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCgmUnit == null) {
        break missingId;
      }

      id = R.id.text_peak_glucose;
      TextView textPeakGlucose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textPeakGlucose == null) {
        break missingId;
      }

      id = R.id.text_starting_glucose;
      TextView textStartingGlucose = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textStartingGlucose == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. A root of the wrong type with
      // all children present therefore fails here with a ClassCastException rather than with the
      // missing-view exception.
      return new CgmSpikeBinding((ConstraintLayout) rootView, imageCgmIcon, imageCgmSpikeArrow,
          layoutSpikeMagnitude, layoutStartingGlucoseToPeakGlucose, textCgmSpikeMagnitude,
          textCgmUnit, textPeakGlucose, textStartingGlucose);
    }
    // getResourceName resolves the integer ID to its package:type/entry name, so the message shows
    // a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
