/*
 * Binds the search range bottom sheet: a LinearLayout root holding range radio buttons, start and
 * end date rows, limit hints, a scroll view and a done button. inflate creates the layout and
 * passes its root to bind. bind looks up every child in a fixed order and constructs the binding
 * only when all are present. Three children are included rows that are bound in turn through
 * RadioTitleRowBinding, so their radio buttons are reached as nested fields. An absent view at
 * either level ends binding with a NullPointerException naming the id that was not found.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class SearchRangeBottomSheetBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so the layout's top view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutDateRange;

  @NonNull
  public final LinearLayout layoutEndDate;

  @NonNull
  public final LinearLayout layoutStartDate;

  @NonNull
  public final ConstraintLayout layoutTitle;

  /**
   * Looked up by its own id, separately from the four radio buttons, which are each found directly
   * below the root rather than through this group.
   */
  @NonNull
  public final RadioGroup radioGroupRange;

  @NonNull
  public final RadioButton radioRangeCustom;

  @NonNull
  public final RadioButton radioRangePast180;

  @NonNull
  public final RadioButton radioRangePast1Yr;

  @NonNull
  public final RadioButton radioRangePast30;

  /**
   * This is the androidx.legacy Space, not android.widget.Space; the lookup result is cast to this
   * declared type, so the view at that id must be of the matching class.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView textCancel;

  @NonNull
  public final TextView textEndDate;

  @NonNull
  public final TextView textRangeLimitHint;

  @NonNull
  public final TextView textSearchRangeLimitHint;

  @NonNull
  public final TextView textStartDate;

  @NonNull
  public final TextView textTitle;

  /**
   * Typed as plain View, so the two divider lookups accept any view class at those ids.
   */
  @NonNull
  public final View viewDividerEndDate;

  @NonNull
  public final View viewDividerStartDate;

  /**
   * Nested bindings rather than views: each wraps an included row, whose radio button is reached
   * as, for example, viewPast180Premium.radioButtonTitle.
   */
  @NonNull
  public final RadioTitleRowBinding viewPast180Premium;

  @NonNull
  public final RadioTitleRowBinding viewPast1YrPremium;

  @NonNull
  public final RadioTitleRowBinding viewRangeCustomPremium;

  @NonNull
  public final ScrollView viewScroll;

  /**
   * Private, so instances exist only after bind has found all twenty-four children.
   */
  private SearchRangeBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDone, @NonNull FrameLayout layoutBottom,
      @NonNull ConstraintLayout layoutDateRange, @NonNull LinearLayout layoutEndDate,
      @NonNull LinearLayout layoutStartDate, @NonNull ConstraintLayout layoutTitle,
      @NonNull RadioGroup radioGroupRange, @NonNull RadioButton radioRangeCustom,
      @NonNull RadioButton radioRangePast180, @NonNull RadioButton radioRangePast1Yr,
      @NonNull RadioButton radioRangePast30, @NonNull Space space, @NonNull TextView textCancel,
      @NonNull TextView textEndDate, @NonNull TextView textRangeLimitHint,
      @NonNull TextView textSearchRangeLimitHint, @NonNull TextView textStartDate,
      @NonNull TextView textTitle, @NonNull View viewDividerEndDate,
      @NonNull View viewDividerStartDate, @NonNull RadioTitleRowBinding viewPast180Premium,
      @NonNull RadioTitleRowBinding viewPast1YrPremium,
      @NonNull RadioTitleRowBinding viewRangeCustomPremium, @NonNull ScrollView viewScroll) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.layoutBottom = layoutBottom;
    this.layoutDateRange = layoutDateRange;
    this.layoutEndDate = layoutEndDate;
    this.layoutStartDate = layoutStartDate;
    this.layoutTitle = layoutTitle;
    this.radioGroupRange = radioGroupRange;
    this.radioRangeCustom = radioRangeCustom;
    this.radioRangePast180 = radioRangePast180;
    this.radioRangePast1Yr = radioRangePast1Yr;
    this.radioRangePast30 = radioRangePast30;
    this.space = space;
    this.textCancel = textCancel;
    this.textEndDate = textEndDate;
    this.textRangeLimitHint = textRangeLimitHint;
    this.textSearchRangeLimitHint = textSearchRangeLimitHint;
    this.textStartDate = textStartDate;
    this.textTitle = textTitle;
    this.viewDividerEndDate = viewDividerEndDate;
    this.viewDividerStartDate = viewDividerStartDate;
    this.viewPast180Premium = viewPast180Premium;
    this.viewPast1YrPremium = viewPast1YrPremium;
    this.viewRangeCustomPremium = viewRangeCustomPremium;
    this.viewScroll = viewScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRangeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachToRoot stays false so the inflater
    // returns the sheet's own root, and the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_bottom_sheet_search_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRangeBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups follow the field order; because id is assigned before each lookup, the labelled
    // break carries the failing id out to the message.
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

      id = R.id.layout_date_range;
      ConstraintLayout layoutDateRange = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateRange == null) {
        break missingId;
      }

      id = R.id.layout_end_date;
      LinearLayout layoutEndDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndDate == null) {
        break missingId;
      }

      id = R.id.layout_start_date;
      LinearLayout layoutStartDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.radio_group_range;
      RadioGroup radioGroupRange = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupRange == null) {
        break missingId;
      }

      id = R.id.radio_range_custom;
      RadioButton radioRangeCustom = ViewBindings.findChildViewById(rootView, id);
      if (radioRangeCustom == null) {
        break missingId;
      }

      id = R.id.radio_range_past_180;
      RadioButton radioRangePast180 = ViewBindings.findChildViewById(rootView, id);
      if (radioRangePast180 == null) {
        break missingId;
      }

      id = R.id.radio_range_past_1_yr;
      RadioButton radioRangePast1Yr = ViewBindings.findChildViewById(rootView, id);
      if (radioRangePast1Yr == null) {
        break missingId;
      }

      id = R.id.radio_range_past_30;
      RadioButton radioRangePast30 = ViewBindings.findChildViewById(rootView, id);
      if (radioRangePast30 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.text_cancel;
      TextView textCancel = ViewBindings.findChildViewById(rootView, id);
      if (textCancel == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = ViewBindings.findChildViewById(rootView, id);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_range_limit_hint;
      TextView textRangeLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (textRangeLimitHint == null) {
        break missingId;
      }

      id = R.id.text_search_range_limit_hint;
      TextView textSearchRangeLimitHint = ViewBindings.findChildViewById(rootView, id);
      if (textSearchRangeLimitHint == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = ViewBindings.findChildViewById(rootView, id);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_divider_end_date;
      View viewDividerEndDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerEndDate == null) {
        break missingId;
      }

      id = R.id.view_divider_start_date;
      View viewDividerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerStartDate == null) {
        break missingId;
      }

      id = R.id.view_past_180_premium;
      // Found as a plain View first, so a missing include is reported with this outer id; only
      // then is it handed to RadioTitleRowBinding.
      View viewPast180Premium = ViewBindings.findChildViewById(rootView, id);
      if (viewPast180Premium == null) {
        break missingId;
      }
      // The nested bind runs at once, so if this row lacks radio_button_title it throws with that
      // inner id and every lookup after it, down to view_scroll, is skipped; it also requires the
      // row's root to be a LinearLayout.
      RadioTitleRowBinding binding_viewPast180Premium = RadioTitleRowBinding.bind(viewPast180Premium);

      id = R.id.view_past_1_yr_premium;
      View viewPast1YrPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewPast1YrPremium == null) {
        break missingId;
      }
      // Bound the same way as the past 180 premium row; each of the three rows yields its own
      // RadioTitleRowBinding.
      RadioTitleRowBinding binding_viewPast1YrPremium = RadioTitleRowBinding.bind(viewPast1YrPremium);

      id = R.id.view_range_custom_premium;
      View viewRangeCustomPremium = ViewBindings.findChildViewById(rootView, id);
      if (viewRangeCustomPremium == null) {
        break missingId;
      }
      RadioTitleRowBinding binding_viewRangeCustomPremium = RadioTitleRowBinding.bind(viewRangeCustomPremium);

      id = R.id.view_scroll;
      ScrollView viewScroll = ViewBindings.findChildViewById(rootView, id);
      if (viewScroll == null) {
        break missingId;
      }

      // Reached only when every lookup and all three nested binds succeeded, so each reference
      // passed in is non-null.
      return new SearchRangeBottomSheetBinding((LinearLayout) rootView, buttonDone, layoutBottom,
          layoutDateRange, layoutEndDate, layoutStartDate, layoutTitle, radioGroupRange,
          radioRangeCustom, radioRangePast180, radioRangePast1Yr, radioRangePast30, space,
          textCancel, textEndDate, textRangeLimitHint, textSearchRangeLimitHint, textStartDate,
          textTitle, viewDividerEndDate, viewDividerStartDate, binding_viewPast180Premium,
          binding_viewPast1YrPremium, binding_viewRangeCustomPremium, viewScroll);
    }
    // id here always names a failed outer lookup; failures inside the nested rows have already
    // thrown from RadioTitleRowBinding.bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
