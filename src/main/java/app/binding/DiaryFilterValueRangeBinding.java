/*
 * Binds a layout with a ConstraintLayout root that holds two range entry fields, a dash view and
 * two text views, giving typed access to each. inflate builds the tree from the layout resource
 * and hands its root to bind. bind finds the five children by ID, fails on the first one that is
 * absent, and otherwise builds the holder through the private constructor. The public container
 * field and getRoot return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.custom.ValueRangeCustomEditText;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class DiaryFilterValueRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ValueRangeCustomEditText editMaxValue;

  @NonNull
  public final ValueRangeCustomEditText editMinValue;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textErrorHint;

  @NonNull
  public final TextView textFilterDetailTitle;

  @NonNull
  public final View viewRangeDash;

  private DiaryFilterValueRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ValueRangeCustomEditText editMaxValue,
      @NonNull ValueRangeCustomEditText editMinValue, @NonNull ConstraintLayout container,
      @NonNull TextView textErrorHint, @NonNull TextView textFilterDetailTitle,
      @NonNull View viewRangeDash) {
    this.rootLayout = rootView;
    this.editMaxValue = editMaxValue;
    this.editMinValue = editMinValue;
    this.container = container;
    this.textErrorHint = textErrorHint;
    this.textFilterDetailTitle = textFilterDetailTitle;
    this.viewRangeDash = viewRangeDash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DiaryFilterValueRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new layout rather than parent, and that layout
    // is what bind must receive; parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.view_diary_filter_value_range, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryFilterValueRangeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id keeps the last ID looked up, so a break leaves it naming the missing view; for example,
    // if edit_min_value is absent, the message ends with a name in package:id/edit_min_value form.
    missingId: {
      id = R.id.edit_max_value;
      // findChildViewById searches only the root's descendants and returns null when nothing
      // matches; a match of the wrong class fails with a ClassCastException instead of the
      // missing-view message.
      ValueRangeCustomEditText editMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (editMaxValue == null) {
        break missingId;
      }

      id = R.id.edit_min_value;
      ValueRangeCustomEditText editMinValue = ViewBindings.findChildViewById(rootView, id);
      if (editMinValue == null) {
        break missingId;
      }

      // The root is not found by ID lookup, so it is cast directly; a root of another class throws
      // here once both edit fields have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text_error_hint;
      TextView textErrorHint = ViewBindings.findChildViewById(rootView, id);
      if (textErrorHint == null) {
        break missingId;
      }

      id = R.id.text_filter_detail_title;
      TextView textFilterDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textFilterDetailTitle == null) {
        break missingId;
      }

      id = R.id.view_range_dash;
      View viewRangeDash = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeDash == null) {
        break missingId;
      }

      return new DiaryFilterValueRangeBinding((ConstraintLayout) rootView, editMaxValue,
          editMinValue, container, textErrorHint, textFilterDetailTitle, viewRangeDash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
