/*
 * Binds the item_day_range layout, a LinearLayout root with two TextViews for the day and the week
 * day. bind searches below the root for text_day and then text_week_day, leaving the labeled block
 * at the first one not found. Only when both exist is the root cast and the binding built;
 * otherwise a NullPointerException carries the resource name of the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DayRangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDay;

  @NonNull
  public final TextView textWeekDay;

  private DayRangeBinding(@NonNull LinearLayout rootView, @NonNull TextView textDay,
      @NonNull TextView textWeekDay) {
    this.rootView = rootView;
    this.textDay = textDay;
    this.textWeekDay = textWeekDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayRangeBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept for the error message.
    int id;
    missingId: {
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

      // The cast comes after both lookups, so a missing child is reported even if the root is not
      // a LinearLayout, and a wrong root type shows up as ClassCastException only when both
      // children exist.
      return new DayRangeBinding((LinearLayout) rootView, textDay, textWeekDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
