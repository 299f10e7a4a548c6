/*
 * Binds the seven-days item layout. inflate builds it from its resource and calls bind, which
 * finds a dot image and two text views under the root and stores them. Instances are made only
 * through bind, which throws when a child is absent, so all three fields are set on any instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SevenDaysItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageDot;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textWeekDay;

  private SevenDaysItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageDot,
      @NonNull TextView textDay, @NonNull TextView textWeekDay) {
    this.rootView = rootView;
    this.imageDot = imageDot;
    this.textDay = textDay;
    this.textWeekDay = textWeekDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SevenDaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent for layout parameters only, and addView below attaches the root
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_seven_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevenDaysItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookup order is image_dot, then text_day, then text_week_day, so with both text views
    // missing only text_day appears in the error.
    missingId: {
      id = R.id.image_dot;
      ImageView imageDot = ViewBindings.findChildViewById(rootView, id);
      if (imageDot == null) {
        break missingId;
      }

      id = R.id.text_day;
      TextView textDay = ViewBindings.findChildViewById(rootView, id);
      if (textDay == null) {
        break missingId;
      }

      id = R.id.text_week_day;
      TextView textWeekDay = ViewBindings.findChildViewById(rootView, id);
      if (textWeekDay == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, or this cast throws ClassCastException.
      return new SevenDaysItemBinding((ConstraintLayout) rootView, imageDot, textDay, textWeekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
