/*
 * Holds typed references to the views of the item_calendar_day layout. inflate builds the view
 * tree and passes its root to bind, which looks up the day text, the dot image and the start,
 * middle and end background views by id and keeps them in final fields. The caller gets either a
 * holder whose fields are all non-null or a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the item_calendar_day.xml layout file.
 */
public final class CalendarDayBinding implements ViewBinding {
  /**
   * Private so callers reach it through getRoot, whose FrameLayout return type saves them a cast.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final ImageView dotView;

  @NonNull
  public final View viewEndBg;

  @NonNull
  public final View viewMiddleBg;

  @NonNull
  public final View viewStartBg;

  private CalendarDayBinding(@NonNull FrameLayout root, @NonNull TextView dayText,
      @NonNull ImageView dotView, @NonNull View viewEndBg, @NonNull View viewMiddleBg,
      @NonNull View viewStartBg) {
    this.root = root;
    this.dayText = dayText;
    this.dotView = dotView;
    this.viewEndBg = viewEndBg;
    this.viewMiddleBg = viewMiddleBg;
    this.viewStartBg = viewStartBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while the call returns the new root rather
    // than parent. Attaching is then done by hand, so parent must not be null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id holding the one that failed. With
    // text_day and view_dot both absent, only text_day is reported.
    missingId: {
      id = R.id.text_day;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.view_dot;
      ImageView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.view_end_bg;
      View viewEndBg = ViewBindings.findChildViewById(rootView, id);
      if (viewEndBg == null) {
        break missingId;
      }

      id = R.id.view_middle_bg;
      View viewMiddleBg = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleBg == null) {
        break missingId;
      }

      id = R.id.view_start_bg;
      View viewStartBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStartBg == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new CalendarDayBinding((FrameLayout) rootView, dayText, dotView, viewEndBg,
          viewMiddleBg, viewStartBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
