/*
 * Holds typed references to the item_titration_log_day view tree: a FrameLayout root holding two
 * TitrationLogStateView children and a day TextView. inflate builds the tree and passes it to
 * bind. bind resolves the two state views and then text_day by ID, and returns the binding only
 * when all three are found. Otherwise it throws NullPointerException with the resource name of the
 * first one absent.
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

import com.h2.titration.view.TitrationLogStateView;
import com.evvezo.android.h2syncapp.R;

public final class TitrationLogDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TitrationLogStateView imageFastingBloodGlucoseState;

  @NonNull
  public final TitrationLogStateView imageInsulinDoseState;

  @NonNull
  public final TextView textDay;

  private TitrationLogDayBinding(@NonNull FrameLayout rootView,
      @NonNull TitrationLogStateView imageFastingBloodGlucoseState,
      @NonNull TitrationLogStateView imageInsulinDoseState, @NonNull TextView textDay) {
    this.rootView = rootView;
    this.imageFastingBloodGlucoseState = imageFastingBloodGlucoseState;
    this.imageInsulinDoseState = imageInsulinDoseState;
    this.textDay = textDay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationLogDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent without attaching it.
    // Attaching is then done below only when attachToParent is true, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_titration_log_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationLogDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_fasting_blood_glucose_state;
      // The found view is cast to TitrationLogStateView on assignment. A view with this ID of
      // another class throws ClassCastException instead of reaching the missing-ID path.
      TitrationLogStateView imageFastingBloodGlucoseState = ViewBindings.findChildViewById(rootView, id);
      if (imageFastingBloodGlucoseState == null) {
        break missingId;
      }

      id = R.id.image_insulin_dose_state;
      TitrationLogStateView imageInsulinDoseState = ViewBindings.findChildViewById(rootView, id);
      if (imageInsulinDoseState == null) {
        break missingId;
      }

      id = R.id.text_day;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      return new TitrationLogDayBinding((FrameLayout) rootView, imageFastingBloodGlucoseState,
          imageInsulinDoseState, textDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
