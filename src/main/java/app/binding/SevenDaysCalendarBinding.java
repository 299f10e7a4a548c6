/*
 * Typed holder for the seven-day calendar view: next and previous images plus a
 * SevenDaysRecyclerView for the days, under a ConstraintLayout root. inflate creates the tree
 * detached, attaches it by hand only when asked, then calls bind. bind resolves each child by id
 * in the order next, previous, day list. A missing child ends binding with a NullPointerException
 * naming that child's resource; otherwise all three references come back in one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.view.calendar.SevenDaysRecyclerView;
import com.evvezo.android.h2syncapp.R;

public final class SevenDaysCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imagePrevious;

  @NonNull
  public final SevenDaysRecyclerView recyclerDay;

  private SevenDaysCalendarBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageNext,
      @NonNull ImageView imagePrevious, @NonNull SevenDaysRecyclerView recyclerDay) {
    this.root = root;
    this.imageNext = imageNext;
    this.imagePrevious = imagePrevious;
    this.recyclerDay = recyclerDay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SevenDaysCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root's layout params resolve against it; the
    // parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.view_seven_days_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SevenDaysCalendarBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_previous;
      ImageView imagePrevious = ViewBindings.findChildViewById(rootView, id);
      if (imagePrevious == null) {
        break missingId;
      }

      id = R.id.recycler_day;
      // findChildViewById is generic, so the result takes the SevenDaysRecyclerView type from the
      // assignment; a view with this id of another type fails here with ClassCastException.
      SevenDaysRecyclerView recyclerDay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDay == null) {
        break missingId;
      }

      return new SevenDaysCalendarBinding((ConstraintLayout) rootView, imageNext, imagePrevious,
          recyclerDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
