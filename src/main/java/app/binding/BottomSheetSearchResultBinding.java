/*
 * Holds typed references to the views of one layout, so callers reach them through fields instead
 * of repeated lookups: a button, two container layouts, a radio group with four radio buttons, a
 * spacer view, three text views and a scroll view, all under a LinearLayout root. inflate builds
 * the view tree from the layout resource and passes its root to bind. bind finds every required
 * child by resource id, then either returns a fully populated binding or throws on the first id it
 * cannot find. Every field is final and set once in the private constructor, so a binding never
 * changes after creation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Implementing ViewBinding lets shared code reach the root of any binding in the same way, through
 * getRoot.
 */
public final class BottomSheetSearchResultBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It is the same object that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final RadioGroup radioGroupResults;

  @NonNull
  public final RadioButton radioResults12Hours;

  @NonNull
  public final RadioButton radioResults3Hours;

  @NonNull
  public final RadioButton radioResultsExactMatch;

  @NonNull
  public final RadioButton radioResultsSameDay;

  /**
   * Declared as a plain View, so any view class the layout uses under this id is accepted without
   * a cast failure.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textSearchResultsLimitHint;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ScrollView viewScroll;

  /**
   * Private, so bind is the only way to create an instance, and bind calls it only after every
   * lookup has returned a non-null view.
   */
  private BottomSheetSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDone, @NonNull FrameLayout layoutBottom,
      @NonNull ConstraintLayout layoutTitle, @NonNull RadioGroup radioGroupResults,
      @NonNull RadioButton radioResults12Hours, @NonNull RadioButton radioResults3Hours,
      @NonNull RadioButton radioResultsExactMatch, @NonNull RadioButton radioResultsSameDay,
      @NonNull View space, @NonNull TextView textCancel,
      @NonNull TextView textSearchResultsLimitHint, @NonNull TextView textTitle,
      @NonNull ScrollView viewScroll) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.layoutBottom = layoutBottom;
    this.layoutTitle = layoutTitle;
    this.radioGroupResults = radioGroupResults;
    this.radioResults12Hours = radioResults12Hours;
    this.radioResults3Hours = radioResults3Hours;
    this.radioResultsExactMatch = radioResultsExactMatch;
    this.radioResultsSameDay = radioResultsSameDay;
    this.space = space;
    this.textCancel = textCancel;
    this.textSearchResultsLimitHint = textSearchResultsLimitHint;
    this.textTitle = textTitle;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Setting attachToParent to true needs a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static BottomSheetSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. Passing parent still lets it build layout
    // parameters suited to that parent, and the attach step, when asked for, happens just below.
    View root = inflater.inflate(R.layout.view_bottom_sheet_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up children in a fixed order and stops at the first one that is absent, so when several
   * are missing only the first in this order is named. Each result is assigned to its declared
   * type, so a view that has a matching id but an incompatible class raises a ClassCastException
   * instead of the missing-view error.
   */
  @NonNull
  public static BottomSheetSearchResultBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break out of this labelled block skips the return and falls through to the error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.radio_group_results;
      RadioGroup radioGroupResults = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupResults == null) {
        break missingId;
      }

      id = R.id.radio_results_12_hours;
      RadioButton radioResults12Hours = ViewBindings.findChildViewById(rootView, id);
      if (radioResults12Hours == null) {
        break missingId;
      }

      id = R.id.radio_results_3_hours;
      RadioButton radioResults3Hours = ViewBindings.findChildViewById(rootView, id);
      if (radioResults3Hours == null) {
        break missingId;
      }

      id = R.id.radio_results_exact_match;
      RadioButton radioResultsExactMatch = ViewBindings.findChildViewById(rootView, id);
      if (radioResultsExactMatch == null) {
        break missingId;
      }

      id = R.id.radio_results_same_day;
      RadioButton radioResultsSameDay = ViewBindings.findChildViewById(rootView, id);
      if (radioResultsSameDay == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_search_results_limit_hint;
      TextView textSearchResultsLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (textSearchResultsLimitHint == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_scroll;
      ScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException
      // after all lookups have succeeded.
      return new BottomSheetSearchResultBinding((LinearLayout) rootView, buttonDone, layoutBottom,
          layoutTitle, radioGroupResults, radioResults12Hours, radioResults3Hours,
          radioResultsExactMatch, radioResultsSameDay, space, textCancel, textSearchResultsLimitHint,
          textTitle, viewScroll);
    }
    // Turns the numeric id into its resource name, which ends in id/ followed by the entry name,
    // so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
