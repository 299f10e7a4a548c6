/*
 * Provides typed references to the four child views of the R.layout.item_cgm_time_in_range layout,
 * whose root is a ConstraintLayout: an info button, a TimeInRangeChart, and a title container with
 * its text. inflate builds the view tree and delegates to bind. bind returns a binding only if
 * every id is found, and otherwise throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.TimeInRangeChart;
import com.evvezo.android.h2syncapp.R;

public final class TimeInRangeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton infoButton;

  /**
   * The chart view itself. Its data and drawing are handled by TimeInRangeChart, and this class
   * only locates it.
   */
  @NonNull
  public final TimeInRangeChart chartTimeInRange;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  private TimeInRangeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton infoButton, @NonNull TimeInRangeChart chartTimeInRange,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.infoButton = infoButton;
    this.chartTimeInRange = chartTimeInRange;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeInRangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, then added manually when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cgm_time_in_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeInRangeItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If R.id.chart_time_in_range is absent, the break leaves id
    // there, and the title ids are never checked.
    missingId: {
      id = R.id.button_time_in_range_info;
      ImageButton infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.chart_time_in_range;
      TimeInRangeChart chartTimeInRange = ViewBindings.findChildViewById(rootView, id);
      if (chartTimeInRange == null) {
        break missingId;
      }

      id = R.id.layout_time_in_range_title;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.text_time_in_range_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new TimeInRangeItemBinding((ConstraintLayout) rootView, infoButton, chartTimeInRange,
          titleLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
