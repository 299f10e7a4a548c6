/*
 * Binds the single-date calendar layout: a calendar view, title, year and month-day labels,
 * "latest", cancel and confirm texts, a spacer and a background view, each as a typed field. Both
 * inflate overloads end in bind, which looks up all nine children in a fixed order. bind builds
 * the object only when every lookup succeeds; otherwise it throws with the name of the first id it
 * could not find. The fields are final and set once, so the object stays valid for as long as the
 * inflated tree it points into.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.calendar.H2CalendarView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentH2CalendarSingleDateBinding implements ViewBinding {
  /**
   * Always the view handed to bind, cast to ConstraintLayout, and returned as-is by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final H2CalendarView calendarView;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textConfirm;

  @NonNull
  public final TextView textLatest;

  @NonNull
  public final TextView textMonthDay;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textYear;

  @NonNull
  public final View viewTextBackground;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentH2CalendarSingleDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull H2CalendarView calendarView, @NonNull Space spaceBottom,
      @NonNull TextView textCancel, @NonNull TextView textConfirm, @NonNull TextView textLatest,
      @NonNull TextView textMonthDay, @NonNull TextView textTitle, @NonNull TextView textYear,
      @NonNull View viewTextBackground) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.spaceBottom = spaceBottom;
    this.textCancel = textCancel;
    this.textConfirm = textConfirm;
    this.textLatest = textLatest;
    this.textMonthDay = textMonthDay;
    this.textTitle = textTitle;
    this.textYear = textYear;
    this.viewTextBackground = viewTextBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH2CalendarSingleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentH2CalendarSingleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; with the null parent of the one-argument
    // overload, the inflated root gets none from a parent.
    View root = inflater.inflate(R.layout.fragment_h2_calendar_single_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH2CalendarSingleDateBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error below, with id still
    // holding the value set just before that lookup.
    missingId: {
      id = R.id.calendar_view;
      // A view with this id but a different class throws ClassCastException here instead of
      // reaching the missing-view error.
      H2CalendarView calendarView = (H2CalendarView) ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_confirm;
      TextView textConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textConfirm == null) {
        break missingId;
      }

      id = R.id.text_latest;
      TextView textLatest = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLatest == null) {
        break missingId;
      }

      id = R.id.text_month_day;
      TextView textMonthDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMonthDay == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_year;
      TextView textYear = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textYear == null) {
        break missingId;
      }

      id = R.id.view_text_background;
      // Kept as a plain View with no cast, so any view class with this id is accepted.
      View viewTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBackground == null) {
        break missingId;
      }

      return new FragmentH2CalendarSingleDateBinding((ConstraintLayout) rootView, calendarView,
          spaceBottom, textCancel, textConfirm, textLatest, textMonthDay, textTitle, textYear,
          viewTextBackground);
    }
    // Every successful path returns inside the block, so this runs only after a break; the message
    // ends with the resource name of the id that failed, e.g. text_confirm when that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
