/*
 * Inflates or wraps a day range layout whose ConstraintLayout root holds a calendar image, a
 * RecyclerView and a shadow view, exposing them as typed fields. inflate inflates detached,
 * optionally adds the root to the parent, then calls bind. bind checks the three ids in order and
 * throws naming the first absent one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewDayRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCalendar;

  @NonNull
  public final RecyclerView recyclerViewDayRange;

  @NonNull
  public final View viewShadow;

  private ViewDayRangeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCalendar,
      @NonNull RecyclerView recyclerViewDayRange, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.imageCalendar = imageCalendar;
    this.recyclerViewDayRange = recyclerViewDayRange;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the call return the layout root, which bind needs. attachToParent
    // true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_day_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayRangeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.image_calendar;
      ImageView imageCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imageCalendar == null) {
        break missingId;
      }

      id = R.id.recycler_view_day_range;
      RecyclerView recyclerViewDayRange = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDayRange == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      // viewShadow is kept as a plain View, so no narrowing type check applies to it; only its
      // presence is required.
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      return new ViewDayRangeBinding((ConstraintLayout) rootView, imageCalendar, recyclerViewDayRange,
          viewShadow);
    }
    // Example: if image_calendar is found but recycler_view_day_range is not, id holds the
    // recycler id, view_shadow is never looked up, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
