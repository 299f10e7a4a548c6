/*
 * Connects the calendar item layout to typed view references. inflate builds the view tree from
 * the layout resource and passes it to bind, which finds the recycler view and the seven day
 * labels under the root and stores them in final fields. bind either returns a fully filled
 * binding or throws, so every public field is non-null on any instance. Callers read the fields
 * directly and use getRoot to place the item on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CalendarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerCalendar;

  @NonNull
  public final TextView textFriday;

  @NonNull
  public final TextView textMonday;

  @NonNull
  public final TextView textSaturday;

  @NonNull
  public final TextView textSunday;

  @NonNull
  public final TextView textThursday;

  @NonNull
  public final TextView textTuesday;

  @NonNull
  public final TextView textWednesday;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private CalendarItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerCalendar,
      @NonNull TextView textFriday, @NonNull TextView textMonday, @NonNull TextView textSaturday,
      @NonNull TextView textSunday, @NonNull TextView textThursday, @NonNull TextView textTuesday,
      @NonNull TextView textWednesday) {
    this.rootView = rootView;
    this.recyclerCalendar = recyclerCalendar;
    this.textFriday = textFriday;
    this.textMonday = textMonday;
    this.textSaturday = textSaturday;
    this.textSunday = textSunday;
    this.textThursday = textThursday;
    this.textTuesday = textTuesday;
    this.textWednesday = textWednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static CalendarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root against parent without attaching
    // it, and the check below attaches it once when asked.
    View root = inflater.inflate(R.layout.item_h2_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The labelled block is left with break as soon as a lookup returns null, and id still holds
    // that lookup's ID, so the code after the block reports the right view.
    missingId: {
      id = R.id.recycler_calendar;
      RecyclerView recyclerCalendar = ViewBindings.findChildViewById(rootView, id);
      if (recyclerCalendar == null) {
        break missingId;
      }

      // Lookups run in field order, not weekday order, so if both text_friday and text_monday are
      // absent the error names text_friday.
      id = R.id.text_friday;
      TextView textFriday = ViewBindings.findChildViewById(rootView, id);
      if (textFriday == null) {
        break missingId;
      }

      id = R.id.text_monday;
      TextView textMonday = ViewBindings.findChildViewById(rootView, id);
      if (textMonday == null) {
        break missingId;
      }

      id = R.id.text_saturday;
      TextView textSaturday = ViewBindings.findChildViewById(rootView, id);
      if (textSaturday == null) {
        break missingId;
      }

      id = R.id.text_sunday;
      TextView textSunday = ViewBindings.findChildViewById(rootView, id);
      if (textSunday == null) {
        break missingId;
      }

      id = R.id.text_thursday;
      TextView textThursday = ViewBindings.findChildViewById(rootView, id);
      if (textThursday == null) {
        break missingId;
      }

      id = R.id.text_tuesday;
      TextView textTuesday = ViewBindings.findChildViewById(rootView, id);
      if (textTuesday == null) {
        break missingId;
      }

      id = R.id.text_wednesday;
      TextView textWednesday = ViewBindings.findChildViewById(rootView, id);
      if (textWednesday == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException instead
      // of the missing-view error.
      return new CalendarItemBinding((ConstraintLayout) rootView, recyclerCalendar, textFriday,
          textMonday, textSaturday, textSunday, textThursday, textTuesday, textWednesday);
    }
    // getResourceName turns the numeric ID into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
