/*
 * Inflates or wraps the diary table search layout and exposes its views as typed fields: the done
 * button, bottom frame, period-type list, scroll container, value range title, two value range
 * filter views, digit keyboard and toolbar. inflate inflates detached, optionally adds the result
 * to the parent, and delegates to bind. bind looks up nine child ids in a fixed order, stops at
 * the first that is absent and throws with its resource name. Otherwise it returns a binding whose
 * root and layoutContent both refer to the same ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.h2.diary.view.customview.DiaryFilterValueRangeView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentDiaryTableSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final RecyclerView recyclerPeriodType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textValueRangeTitle;

  @NonNull
  public final DiaryFilterValueRangeView viewFirstFilterValueRange;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  @NonNull
  public final DiaryFilterValueRangeView viewSecondFilterValueRange;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument.
   */
  private FragmentDiaryTableSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDone, @NonNull FrameLayout layoutBottom,
      @NonNull ConstraintLayout layoutContent, @NonNull RecyclerView recyclerPeriodType,
      @NonNull NestedScrollView scrollView, @NonNull TextView textValueRangeTitle,
      @NonNull DiaryFilterValueRangeView viewFirstFilterValueRange, @NonNull DigitKeyboardView viewKeyboard,
      @NonNull DiaryFilterValueRangeView viewSecondFilterValueRange,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.layoutBottom = layoutBottom;
    this.layoutContent = layoutContent;
    this.recyclerPeriodType = recyclerPeriodType;
    this.scrollView = scrollView;
    this.textValueRangeTitle = textValueRangeTitle;
    this.viewFirstFilterValueRange = viewFirstFilterValueRange;
    this.viewKeyboard = viewKeyboard;
    this.viewSecondFilterValueRange = viewSecondFilterValueRange;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiaryTableSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind expects; the
    // parent, when given, only supplies layout params. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_diary_table_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiaryTableSearchBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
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

      // layoutContent is not searched for: it is the root view cast again, so it cannot be
      // missing. The root must still be a ConstraintLayout, or a ClassCastException is thrown here
      // instead of the missing-view error.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = R.id.recycler_view_period_type;
      RecyclerView recyclerPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerPeriodType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_value_range_section_title;
      TextView textValueRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textValueRangeTitle == null) {
        break missingId;
      }

      // The two value range views share a type and differ only by id, so swapping these ids would
      // silently swap which view each field refers to.
      id = R.id.view_first_filter_value_range;
      DiaryFilterValueRangeView viewFirstFilterValueRange = ViewBindings.findChildViewById(rootView, id);
      if (viewFirstFilterValueRange == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      id = R.id.view_second_filter_value_range;
      DiaryFilterValueRangeView viewSecondFilterValueRange = ViewBindings.findChildViewById(rootView, id);
      if (viewSecondFilterValueRange == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Only reached once every earlier view exists; the toolbar view is handed to its own
      // binding.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentDiaryTableSearchBinding((ConstraintLayout) rootView, buttonDone,
          layoutBottom, layoutContent, recyclerPeriodType, scrollView, textValueRangeTitle,
          viewFirstFilterValueRange, viewKeyboard, viewSecondFilterValueRange, toolbar);
    }
    // Example: with button_done and layout_bottom present but recycler_view_period_type absent, id
    // holds the period-type id when the break runs. getResourceName then yields its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
