/*
 * Wraps the fragment_cgm_trends layout so callers reach its child views through typed final fields
 * instead of repeated lookups. A caller either calls inflate, which builds the view tree and then
 * passes its root to bind, or calls bind directly on a tree that already exists. bind looks up
 * each required child by id in a fixed order and builds the instance only when every one is found.
 * Otherwise it throws a NullPointerException that names the first id it could not find. The
 * finished object holds only references to the views, so any change made through a field shows in
 * the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.AGPChart;
import com.h2.dashboard.chart.TimeInRangeChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.filter.H2Spinner;
import com.evvezo.android.h2syncapp.R;

/**
 * Instances can only come from bind, because the constructor is private. As a result, every field
 * of an existing instance refers to a view that bind found.
 */
public final class CgmTrendsFragmentBinding implements ViewBinding {
  /**
   * The inflated root itself, cast to ConstraintLayout in bind. It is the one view not looked up
   * by id, and callers reach it through getRoot rather than a public field.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * Bound from R.id.button_agp_info. Like every public field below, it is final and set once in
   * the constructor. It is never null in a constructed instance, because bind throws instead of
   * passing a missing view.
   */
  @NonNull
  public final ImageButton buttonAgpInfo;

  @NonNull
  public final ImageButton buttonTimeInRangeInfo;

  @NonNull
  public final AGPChart chartAgp;

  @NonNull
  public final TimeInRangeChart chartTimeInRange;

  /**
   * Flow is a ConstraintLayout helper that still sits in the view tree with its own id, so it is
   * found and required like any ordinary view.
   */
  @NonNull
  public final Flow flowInsulinLegend;

  @NonNull
  public final Flow flowLineLegend;

  @NonNull
  public final Flow flowPercentileLegend;

  @NonNull
  public final ImageView imageFirstBlockArrow;

  @NonNull
  public final ImageView imageFourthBlockArrow;

  @NonNull
  public final ImageView imageSecondBlockArrow;

  @NonNull
  public final ImageView imageThirdBlockArrow;

  @NonNull
  public final ConstraintLayout layoutApgTitle;

  @NonNull
  public final ConstraintLayout layoutBucketArrow;

  @NonNull
  public final ConstraintLayout layoutTimeInRangeTitle;

  @NonNull
  public final LegendView legend10th90thPercentile;

  @NonNull
  public final LegendView legend25th75thPercentile;

  @NonNull
  public final LegendView legendMedian;

  @NonNull
  public final LegendView legendTargetRange;

  @NonNull
  public final LegendView legendViewIntermediateActing;

  @NonNull
  public final LegendView legendViewLongActing;

  @NonNull
  public final LegendView legendViewLongGlp1;

  @NonNull
  public final LegendView legendViewPreMixed;

  @NonNull
  public final LegendView legendViewRapidActing;

  @NonNull
  public final LegendView legendViewShortActing;

  @NonNull
  public final RecyclerView recyclerViewAgpHour;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final H2Spinner spinnerDateFilter;

  @NonNull
  public final TextView textAboveTargetTitle;

  @NonNull
  public final TextView textApgTitle;

  @NonNull
  public final TextView textAverage;

  @NonNull
  public final TextView textAverageTitle;

  @NonNull
  public final TextView textBelowTargetTitle;

  @NonNull
  public final TextView textCount;

  @NonNull
  public final TextView textCountTitle;

  @NonNull
  public final TextView textCv;

  @NonNull
  public final TextView textCvTitle;

  @NonNull
  public final TextView textDataSourceLabel;

  @NonNull
  public final TextView textEstimatedA1c;

  @NonNull
  public final TextView textEstimatedA1cTitle;

  @NonNull
  public final TextView textHourTitle;

  @NonNull
  public final TextView textMedianTitle;

  @NonNull
  public final TextView textTargetRangeTitle;

  @NonNull
  public final TextView textTimeInRangeTitle;

  /**
   * These three are typed as plain View, so any view class carrying the matching id satisfies them
   * without a narrowing cast.
   */
  @NonNull
  public final View viewDataLine;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTopShadow;

  private CgmTrendsFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageButton buttonAgpInfo, @NonNull ImageButton buttonTimeInRangeInfo,
      @NonNull AGPChart chartAgp, @NonNull TimeInRangeChart chartTimeInRange,
      @NonNull Flow flowInsulinLegend, @NonNull Flow flowLineLegend,
      @NonNull Flow flowPercentileLegend, @NonNull ImageView imageFirstBlockArrow,
      @NonNull ImageView imageFourthBlockArrow, @NonNull ImageView imageSecondBlockArrow,
      @NonNull ImageView imageThirdBlockArrow, @NonNull ConstraintLayout layoutApgTitle,
      @NonNull ConstraintLayout layoutBucketArrow, @NonNull ConstraintLayout layoutTimeInRangeTitle,
      @NonNull LegendView legend10th90thPercentile, @NonNull LegendView legend25th75thPercentile,
      @NonNull LegendView legendMedian, @NonNull LegendView legendTargetRange,
      @NonNull LegendView legendViewIntermediateActing, @NonNull LegendView legendViewLongActing,
      @NonNull LegendView legendViewLongGlp1, @NonNull LegendView legendViewPreMixed,
      @NonNull LegendView legendViewRapidActing, @NonNull LegendView legendViewShortActing,
      @NonNull RecyclerView recyclerViewAgpHour, @NonNull Space spaceLeft,
      @NonNull Space spaceRight, @NonNull H2Spinner spinnerDateFilter,
      @NonNull TextView textAboveTargetTitle, @NonNull TextView textApgTitle,
      @NonNull TextView textAverage, @NonNull TextView textAverageTitle,
      @NonNull TextView textBelowTargetTitle, @NonNull TextView textCount,
      @NonNull TextView textCountTitle, @NonNull TextView textCv, @NonNull TextView textCvTitle,
      @NonNull TextView textDataSourceLabel, @NonNull TextView textEstimatedA1c,
      @NonNull TextView textEstimatedA1cTitle, @NonNull TextView textHourTitle,
      @NonNull TextView textMedianTitle, @NonNull TextView textTargetRangeTitle,
      @NonNull TextView textTimeInRangeTitle, @NonNull View viewDataLine, @NonNull View viewLine,
      @NonNull View viewTopShadow) {
    this.root = root;
    this.buttonAgpInfo = buttonAgpInfo;
    this.buttonTimeInRangeInfo = buttonTimeInRangeInfo;
    this.chartAgp = chartAgp;
    this.chartTimeInRange = chartTimeInRange;
    this.flowInsulinLegend = flowInsulinLegend;
    this.flowLineLegend = flowLineLegend;
    this.flowPercentileLegend = flowPercentileLegend;
    this.imageFirstBlockArrow = imageFirstBlockArrow;
    this.imageFourthBlockArrow = imageFourthBlockArrow;
    this.imageSecondBlockArrow = imageSecondBlockArrow;
    this.imageThirdBlockArrow = imageThirdBlockArrow;
    this.layoutApgTitle = layoutApgTitle;
    this.layoutBucketArrow = layoutBucketArrow;
    this.layoutTimeInRangeTitle = layoutTimeInRangeTitle;
    this.legend10th90thPercentile = legend10th90thPercentile;
    this.legend25th75thPercentile = legend25th75thPercentile;
    this.legendMedian = legendMedian;
    this.legendTargetRange = legendTargetRange;
    this.legendViewIntermediateActing = legendViewIntermediateActing;
    this.legendViewLongActing = legendViewLongActing;
    this.legendViewLongGlp1 = legendViewLongGlp1;
    this.legendViewPreMixed = legendViewPreMixed;
    this.legendViewRapidActing = legendViewRapidActing;
    this.legendViewShortActing = legendViewShortActing;
    this.recyclerViewAgpHour = recyclerViewAgpHour;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.spinnerDateFilter = spinnerDateFilter;
    this.textAboveTargetTitle = textAboveTargetTitle;
    this.textApgTitle = textApgTitle;
    this.textAverage = textAverage;
    this.textAverageTitle = textAverageTitle;
    this.textBelowTargetTitle = textBelowTargetTitle;
    this.textCount = textCount;
    this.textCountTitle = textCountTitle;
    this.textCv = textCv;
    this.textCvTitle = textCvTitle;
    this.textDataSourceLabel = textDataSourceLabel;
    this.textEstimatedA1c = textEstimatedA1c;
    this.textEstimatedA1cTitle = textEstimatedA1cTitle;
    this.textHourTitle = textHourTitle;
    this.textMedianTitle = textMedianTitle;
    this.textTargetRangeTitle = textTargetRangeTitle;
    this.textTimeInRangeTitle = textTimeInRangeTitle;
    this.viewDataLine = viewDataLine;
    this.viewLine = viewLine;
    this.viewTopShadow = viewTopShadow;
  }

  /**
   * Returns the same root object on every call. It is also the view a fragment or activity would
   * hand back as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must not be null.
   */
  @NonNull
  public static CgmTrendsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when the caller asked for attachment. The parent is still
    // given, so the root gets layout params from it, and attachment happens on the next line.
    // Typical fragment use is inflate(inflater, container, false), which returns a binding whose
    // root is not yet in any parent.
    View root = inflater.inflate(R.layout.fragment_cgm_trends, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException before
      // any binding is made.
      parent.addView(root);
    }
    // Any required id missing from the inflated layout makes bind throw here, so inflate never
    // returns a partial binding.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a ConstraintLayout. It returns a new binding on each
   * call, and the views themselves are not copied.
   */
  @NonNull
  public static CgmTrendsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block gives one shared exit for every failed lookup. Falling through to its end
    // is impossible, because the last statement inside returns the binding.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. For example, if both buttons exist but chart_agp does not, id equals
      // R.id.chart_agp when the block is left, and the error names chart_agp.
      id = R.id.button_agp_info;
      // findChildViewById searches the children of rootView and returns null when none carries the
      // id. Its generic return type casts the result to the declared local type.
      ImageButton buttonAgpInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonAgpInfo == null) {
        break missingId;
      }

      id = R.id.button_time_in_range_info;
      ImageButton buttonTimeInRangeInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTimeInRangeInfo == null) {
        break missingId;
      }

      id = R.id.chart_agp;
      // A view with this id but a class other than AGPChart fails with a ClassCastException at
      // this assignment, not with the missing-view error.
      AGPChart chartAgp = ViewBindings.findChildViewById(rootView, id);
      if (chartAgp == null) {
        break missingId;
      }

      id = R.id.chart_time_in_range;
      TimeInRangeChart chartTimeInRange = ViewBindings.findChildViewById(rootView, id);
      if (chartTimeInRange == null) {
        break missingId;
      }

      id = R.id.flow_insulin_legend;
      Flow flowInsulinLegend = ViewBindings.findChildViewById(rootView, id);
      if (flowInsulinLegend == null) {
        break missingId;
      }

      id = R.id.flow_line_legend;
      Flow flowLineLegend = ViewBindings.findChildViewById(rootView, id);
      if (flowLineLegend == null) {
        break missingId;
      }

      id = R.id.flow_percentile_legend;
      Flow flowPercentileLegend = ViewBindings.findChildViewById(rootView, id);
      if (flowPercentileLegend == null) {
        break missingId;
      }

      id = R.id.image_first_block_arrow;
      ImageView imageFirstBlockArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstBlockArrow == null) {
        break missingId;
      }

      id = R.id.image_fourth_block_arrow;
      ImageView imageFourthBlockArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageFourthBlockArrow == null) {
        break missingId;
      }

      id = R.id.image_second_block_arrow;
      ImageView imageSecondBlockArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondBlockArrow == null) {
        break missingId;
      }

      id = R.id.image_third_block_arrow;
      ImageView imageThirdBlockArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageThirdBlockArrow == null) {
        break missingId;
      }

      id = R.id.layout_apg_title;
      ConstraintLayout layoutApgTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutApgTitle == null) {
        break missingId;
      }

      id = R.id.layout_bucket_arrow;
      ConstraintLayout layoutBucketArrow = ViewBindings.findChildViewById(rootView, id);
      if (layoutBucketArrow == null) {
        break missingId;
      }

      id = R.id.layout_time_in_range_title;
      ConstraintLayout layoutTimeInRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeInRangeTitle == null) {
        break missingId;
      }

      // The lookups run in field order, and that order decides which id is reported when several
      // are missing. Reordering them changes the error message, not the result.
      id = R.id.legend_10th_90th_percentile;
      LegendView legend10th90thPercentile = ViewBindings.findChildViewById(rootView, id);
      if (legend10th90thPercentile == null) {
        break missingId;
      }

      id = R.id.legend_25th_75th_percentile;
      LegendView legend25th75thPercentile = ViewBindings.findChildViewById(rootView, id);
      if (legend25th75thPercentile == null) {
        break missingId;
      }

      id = R.id.legend_median;
      LegendView legendMedian = ViewBindings.findChildViewById(rootView, id);
      if (legendMedian == null) {
        break missingId;
      }

      id = R.id.legend_target_range;
      LegendView legendTargetRange = ViewBindings.findChildViewById(rootView, id);
      if (legendTargetRange == null) {
        break missingId;
      }

      id = R.id.legend_view_intermediate_acting;
      LegendView legendViewIntermediateActing = ViewBindings.findChildViewById(rootView, id);
      if (legendViewIntermediateActing == null) {
        break missingId;
      }

      id = R.id.legend_view_long_acting;
      LegendView legendViewLongActing = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLongActing == null) {
        break missingId;
      }

      id = R.id.legend_view_long_glp1;
      LegendView legendViewLongGlp1 = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLongGlp1 == null) {
        break missingId;
      }

      id = R.id.legend_view_pre_mixed;
      LegendView legendViewPreMixed = ViewBindings.findChildViewById(rootView, id);
      if (legendViewPreMixed == null) {
        break missingId;
      }

      id = R.id.legend_view_rapid_acting;
      LegendView legendViewRapidActing = ViewBindings.findChildViewById(rootView, id);
      if (legendViewRapidActing == null) {
        break missingId;
      }

      id = R.id.legend_view_short_acting;
      LegendView legendViewShortActing = ViewBindings.findChildViewById(rootView, id);
      if (legendViewShortActing == null) {
        break missingId;
      }

      id = R.id.recycler_view_agp_hour;
      RecyclerView recyclerViewAgpHour = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAgpHour == null) {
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

      // A missing spinner_date_filter fails the whole bind like any other view.
      id = R.id.spinner_date_filter;
      H2Spinner spinnerDateFilter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDateFilter == null) {
        break missingId;
      }

      id = R.id.text_above_target_title;
      TextView textAboveTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAboveTargetTitle == null) {
        break missingId;
      }

      id = R.id.text_apg_title;
      TextView textApgTitle = ViewBindings.findChildViewById(rootView, id);
      if (textApgTitle == null) {
        break missingId;
      }

      id = R.id.text_average;
      TextView textAverage = ViewBindings.findChildViewById(rootView, id);
      if (textAverage == null) {
        break missingId;
      }

      id = R.id.text_average_title;
      TextView textAverageTitle = ViewBindings.findChildViewById(rootView, id);
      if (textAverageTitle == null) {
        break missingId;
      }

      id = R.id.text_below_target_title;
      TextView textBelowTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBelowTargetTitle == null) {
        break missingId;
      }

      id = R.id.text_count;
      TextView textCount = ViewBindings.findChildViewById(rootView, id);
      if (textCount == null) {
        break missingId;
      }

      id = R.id.text_count_title;
      TextView textCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCountTitle == null) {
        break missingId;
      }

      id = R.id.text_cv;
      TextView textCv = ViewBindings.findChildViewById(rootView, id);
      if (textCv == null) {
        break missingId;
      }

      id = R.id.text_cv_title;
      TextView textCvTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCvTitle == null) {
        break missingId;
      }

      id = R.id.text_data_source_label;
      TextView textDataSourceLabel = ViewBindings.findChildViewById(rootView, id);
      if (textDataSourceLabel == null) {
        break missingId;
      }

      id = R.id.text_estimated_a1c;
      TextView textEstimatedA1c = ViewBindings.findChildViewById(rootView, id);
      if (textEstimatedA1c == null) {
        break missingId;
      }

      id = R.id.text_estimated_a1c_title;
      TextView textEstimatedA1cTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEstimatedA1cTitle == null) {
        break missingId;
      }

      id = R.id.text_hour_title;
      TextView textHourTitle = ViewBindings.findChildViewById(rootView, id);
      if (textHourTitle == null) {
        break missingId;
      }

      id = R.id.text_median_title;
      TextView textMedianTitle = ViewBindings.findChildViewById(rootView, id);
      if (textMedianTitle == null) {
        break missingId;
      }

      id = R.id.text_target_range_title;
      TextView textTargetRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTargetRangeTitle == null) {
        break missingId;
      }

      id = R.id.text_time_in_range_title;
      TextView textTimeInRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTimeInRangeTitle == null) {
        break missingId;
      }

      id = R.id.view_data_line;
      View viewDataLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDataLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // This is the final check. Past it, every local is non-null and of its declared type.
      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout here means a root of any other class throws a
      // ClassCastException. That happens only after all the child lookups have already succeeded.
      return new CgmTrendsFragmentBinding((ConstraintLayout) rootView, buttonAgpInfo,
          buttonTimeInRangeInfo, chartAgp, chartTimeInRange, flowInsulinLegend, flowLineLegend,
          flowPercentileLegend, imageFirstBlockArrow, imageFourthBlockArrow, imageSecondBlockArrow,
          imageThirdBlockArrow, layoutApgTitle, layoutBucketArrow, layoutTimeInRangeTitle,
          legend10th90thPercentile, legend25th75thPercentile, legendMedian, legendTargetRange,
          legendViewIntermediateActing, legendViewLongActing, legendViewLongGlp1,
          legendViewPreMixed, legendViewRapidActing, legendViewShortActing, recyclerViewAgpHour,
          spaceLeft, spaceRight, spinnerDateFilter, textAboveTargetTitle, textApgTitle, textAverage,
          textAverageTitle, textBelowTargetTitle, textCount, textCountTitle, textCv, textCvTitle,
          textDataSourceLabel, textEstimatedA1c, textEstimatedA1cTitle, textHourTitle,
          textMedianTitle, textTargetRangeTitle, textTimeInRangeTitle, viewDataLine, viewLine,
          viewTopShadow);
    }
    // Reached only through a break, with id holding the first missing id. getResourceName turns
    // that id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message takes the form "Missing required view with ID: <package>:id/chart_agp" when
    // chart_agp is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
