/*
 * Holds typed references to the views of the fragment_h2_calendar_range_date layout: an
 * H2CalendarView, title, cancel and confirm texts, start and end year and month-day texts, an
 * interval text, a background view and a bottom Space. inflate creates the tree and defers to
 * bind, which resolves all eleven children by id before building the holder. No holder is returned
 * unless every lookup succeeds, so code using the public fields never has to null-check them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.calendar.H2CalendarView;
import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the fragment_h2_calendar_range_date.xml layout file.
 */
public final class H2CalendarRangeDateBinding implements ViewBinding {
  /**
   * The root's type is fixed to ConstraintLayout by the cast in bind and by getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final H2CalendarView calendarView;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textEndMonthDay;

  @NonNull
  public final TextView textEndYear;

  @NonNull
  public final TextView textInterval;

  @NonNull
  public final TextView textStartMonthDay;

  @NonNull
  public final TextView textStartYear;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewTextBackground;

  private H2CalendarRangeDateBinding(@NonNull ConstraintLayout root,
      @NonNull H2CalendarView calendarView, @NonNull Space spaceBottom,
      @NonNull TextView textCancel, @NonNull TextView textConfirm, @NonNull TextView textEndMonthDay,
      @NonNull TextView textEndYear, @NonNull TextView textInterval,
      @NonNull TextView textStartMonthDay, @NonNull TextView textStartYear,
      @NonNull TextView textTitle, @NonNull View viewTextBackground) {
    this.root = root;
    this.calendarView = calendarView;
    this.spaceBottom = spaceBottom;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.textEndMonthDay = textEndMonthDay;
    this.textEndYear = textEndYear;
    this.textInterval = textInterval;
    this.textStartMonthDay = textStartMonthDay;
    this.textStartYear = textStartYear;
    this.textTitle = textTitle;
    this.viewTextBackground = viewTextBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static H2CalendarRangeDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. When attachToParent is true the root is
    // added afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.fragment_h2_calendar_range_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static H2CalendarRangeDateBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup jump to the single error path below, with id
    // already set to the missing view's id.
    missingId: {
      id = R.id.calendar_view;
      // findChildViewById takes its return type from this assignment. A view with this id that is
      // not an H2CalendarView fails with ClassCastException rather than the missing-view error.
      H2CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      // The Space is required too. Removing it from the layout makes bind throw even though a
      // Space draws nothing.
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_end_month_day;
      TextView textEndMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (textEndMonthDay == null) {
        break missingId;
      }

      id = R.id.text_end_year;
      TextView textEndYear = ViewBindings.findChildViewById(rootView, id);
      if (textEndYear == null) {
        break missingId;
      }

      id = R.id.text_interval;
      TextView textInterval = ViewBindings.findChildViewById(rootView, id);
      if (textInterval == null) {
        break missingId;
      }

      id = R.id.text_start_month_day;
      TextView textStartMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (textStartMonthDay == null) {
        break missingId;
      }

      id = R.id.text_start_year;
      TextView textStartYear = ViewBindings.findChildViewById(rootView, id);
      if (textStartYear == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_text_background;
      View viewTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBackground == null) {
        break missingId;
      }

      // Arguments follow the lookup order, which is alphabetical by id. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new H2CalendarRangeDateBinding((ConstraintLayout) rootView, calendarView, spaceBottom,
          textCancel, textConfirm, textEndMonthDay, textEndYear, textInterval, textStartMonthDay,
          textStartYear, textTitle, viewTextBackground);
    }
    // getResourceName turns the int id into its full resource name. A missing text_interval yields
    // a message ending in ":id/text_interval" after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
