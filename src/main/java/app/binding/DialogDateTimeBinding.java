/*
 * Gives a date-and-time dialog layout typed access to its CalendarView and TimePicker. inflate
 * creates the tree and optionally adds it to a parent. bind finds both pickers under the root and
 * casts the root to ConstraintLayout. If either lookup returns null, it fails with that view's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DialogDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final TimePicker timePicker;

  private DialogDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull TimePicker timePicker) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned view as the dialog root,
    // which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    // The calendar is looked up before the time picker, so if both are absent the error names
    // calendar_view.
    missingId: {
      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.time_picker;
      TimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      // The root cast comes only after both children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogDateTimeBinding((ConstraintLayout) rootView, calendarView, timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
