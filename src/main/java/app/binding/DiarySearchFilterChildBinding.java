/*
 * Binds one filter row in a diary search: a ConstraintLayout root with a record-type checkbox,
 * three Space spacers and a range value text. bind looks up the five children in declaration order
 * and stops at the first absent one, whose resource name goes into the thrown
 * NullPointerException. inflate creates the row from its layout and then runs the same bind.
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

import com.h2.diary.view.customview.DiaryFilterCheckBox;
import com.evvezo.android.h2syncapp.R;

public final class DiarySearchFilterChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom checkbox type. The assignment in bind casts to it, so a view of another class under
   * this ID fails with ClassCastException.
   */
  @NonNull
  public final DiaryFilterCheckBox checkboxRecordType;

  /**
   * The three spacers are required too: a layout without any one of them makes bind throw, even
   * though Space draws nothing.
   */
  @NonNull
  public final Space spaceBetween;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView textRangeValue;

  private DiarySearchFilterChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiaryFilterCheckBox checkboxRecordType, @NonNull Space spaceBetween,
      @NonNull Space spaceLeft, @NonNull Space spaceRight, @NonNull TextView textRangeValue) {
    this.rootView = rootView;
    this.checkboxRecordType = checkboxRecordType;
    this.spaceBetween = spaceBetween;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.textRangeValue = textRangeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiarySearchFilterChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_search_filter_child, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since the view is added by hand
    // after inflating with attach set to false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiarySearchFilterChildBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox_record_type;
      DiaryFilterCheckBox checkboxRecordType = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRecordType == null) {
        break missingId;
      }

      id = R.id.space_between;
      Space spaceBetween = ViewBindings.findChildViewById(rootView, id);
      if (spaceBetween == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.text_range_value;
      TextView textRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (textRangeValue == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views.
      return new DiarySearchFilterChildBinding((ConstraintLayout) rootView, checkboxRecordType,
          spaceBetween, spaceLeft, spaceRight, textRangeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
