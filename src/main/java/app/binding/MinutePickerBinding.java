/*
 * Wraps the view_minute_picker layout, a LinearLayout root with a separator, a
 * FixTextSizeNumberPicker and three text views for title, cancel and done. inflate creates the
 * tree unattached and passes it to bind. bind resolves the five children in a fixed order and
 * stops at the first that is absent, throwing with its resource name; otherwise all seven fields
 * are set from the one root.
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

public final class MinutePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View btnSeparator;

  /**
   * Same object as rootView: bind assigns it from the root cast, not from a child lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FixTextSizeNumberPicker minutePicker;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textDone;

  @NonNull
  public final TextView textPickerTitle;

  private MinutePickerBinding(@NonNull LinearLayout rootView, @NonNull View btnSeparator,
      @NonNull LinearLayout contentLayout, @NonNull FixTextSizeNumberPicker minutePicker,
      @NonNull TextView textCancel, @NonNull TextView textDone, @NonNull TextView textPickerTitle) {
    this.rootView = rootView;
    this.btnSeparator = btnSeparator;
    this.contentLayout = contentLayout;
    this.minutePicker = minutePicker;
    this.textCancel = textCancel;
    this.textDone = textDone;
    this.textPickerTitle = textPickerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinutePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.view_minute_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinutePickerBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // Lookups run btn_separator, picker_minute, text_cancel, text_done, text_picker_title; if
    // text_cancel and text_done are both absent, the message names text_cancel because it is
    // checked first.
    missingId: {
      id = R.id.btn_separator;
      View btnSeparator = ViewBindings.findChildViewById(rootView, id);
      if (btnSeparator == null) {
        break missingId;
      }

      // The cast comes after the separator lookup, so a root of the wrong type whose separator is
      // missing still reports the missing ID instead of a ClassCastException.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.picker_minute;
      FixTextSizeNumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_done;
      TextView textDone = ViewBindings.findChildViewById(rootView, id);
      if (textDone == null) {
        break missingId;
      }

      id = R.id.text_picker_title;
      TextView textPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPickerTitle == null) {
        break missingId;
      }

      return new MinutePickerBinding((LinearLayout) rootView, btnSeparator, contentLayout,
          minutePicker, textCancel, textDone, textPickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
