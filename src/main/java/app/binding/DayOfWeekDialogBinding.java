/*
 * Binds a dialog layout that holds a week picker and a title text to two typed fields. inflate
 * builds the view and passes it to bind, which checks both children and throws, naming the first
 * one missing.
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

import com.h2.view.numberpicker.FixTextSizeNumberPicker;
import com.evvezo.android.h2syncapp.R;

public final class DayOfWeekDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FixTextSizeNumberPicker pickerWeek;

  @NonNull
  public final TextView textWeekTitle;

  private DayOfWeekDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FixTextSizeNumberPicker pickerWeek, @NonNull TextView textWeekTitle) {
    this.rootView = rootView;
    this.pickerWeek = pickerWeek;
    this.textWeekTitle = textWeekTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for a view with no parent. Inflating against null gives the root no parent-derived
   * LayoutParams, and nothing is attached.
   */
  @NonNull
  public static DayOfWeekDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DayOfWeekDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.dialog_day_of_week, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Looks up picker_week first, then text_week_title. If picker_week is absent, text_week_title is
   * never checked and the message names only picker_week.
   */
  @NonNull
  public static DayOfWeekDialogBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.picker_week;
      FixTextSizeNumberPicker pickerWeek = ViewBindings.findChildViewById(rootView, R.id.picker_week);
      if (pickerWeek == null) {
        break missingId;
      }

      id = R.id.text_week_title;
      TextView textWeekTitle = ViewBindings.findChildViewById(rootView, R.id.text_week_title);
      if (textWeekTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new DayOfWeekDialogBinding((LinearLayout) rootView, pickerWeek, textWeekTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
