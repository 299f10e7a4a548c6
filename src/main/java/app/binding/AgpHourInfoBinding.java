/*
 * Holds typed references to the views of the item_agp_hour_info layout, a ConstraintLayout root
 * with five TextViews, so callers can read or set them without repeated lookups. inflate builds
 * the view tree from the layout and hands it to bind. bind looks up each child by ID in a fixed
 * order and returns a filled binding only when all five exist; otherwise it throws, naming the
 * first ID it could not find. Every field is final and is set once in the private constructor, so
 * a binding keeps the views it was created with.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class AgpHourInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textAboveTarget;

  @NonNull
  public final TextView textBelowTarget;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textMedian;

  @NonNull
  public final TextView textTargetRange;

  private AgpHourInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textAboveTarget, @NonNull TextView textBelowTarget,
      @NonNull TextView textHour, @NonNull TextView textMedian,
      @NonNull TextView textTargetRange) {
    this.rootView = rootView;
    this.textAboveTarget = textAboveTarget;
    this.textBelowTarget = textBelowTarget;
    this.textHour = textHour;
    this.textMedian = textMedian;
    this.textTargetRange = textTargetRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgpHourInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from the parent's type,
    // while false keeps the root detached so the step below decides whether to attach it. If
    // attachToParent is true, parent must not be null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_agp_hour_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgpHourInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so a break out of this labeled block carries the ID that
    // failed to the error message below.
    missingId: {
      id = R.id.text_above_target;
      TextView textAboveTarget = ViewBindings.findChildViewById(rootView, id);
      if (textAboveTarget == null) {
        break missingId;
      }

      id = R.id.text_below_target;
      TextView textBelowTarget = ViewBindings.findChildViewById(rootView, id);
      if (textBelowTarget == null) {
        break missingId;
      }

      id = R.id.text_hour;
      TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.text_median;
      TextView textMedian = ViewBindings.findChildViewById(rootView, id);
      if (textMedian == null) {
        break missingId;
      }

      id = R.id.text_target_range;
      TextView textTargetRange = ViewBindings.findChildViewById(rootView, id);
      if (textTargetRange == null) {
        break missingId;
      }

      return new AgpHourInfoBinding((ConstraintLayout) rootView, textAboveTarget, textBelowTarget,
          textHour, textMedian, textTargetRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
