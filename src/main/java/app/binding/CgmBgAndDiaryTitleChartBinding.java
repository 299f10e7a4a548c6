/*
 * Binds one inflated layout to typed references for its chart, title, legend, spinner and banner
 * views, so callers never look views up themselves. inflate builds the view tree from the layout
 * resource and passes the root to bind. bind finds each required child by ID, casts the root, and
 * wraps the included banner in its own binding. Any absent child stops construction with a
 * NullPointerException that names the missing resource. Once built, every field points at a live
 * view in that one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.GlucoseDailyChart;
import com.h2.dashboard.chart.widget.LegendView;
import com.h2.dashboard.filter.CGMDiaryChartSpinner;
import com.evvezo.android.h2syncapp.R;

public final class CgmBgAndDiaryTitleChartBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which is the same view that bind received; getRoot returns
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GlucoseDailyChart chartBgAndDiary;

  @NonNull
  public final View dividerBgAndDiaryChartBottom;

  @NonNull
  public final Flow flowLegend;

  @NonNull
  public final ImageView imageBgAndDiaryInfo;

  @NonNull
  public final ConstraintLayout layoutBgAndDiaryTitle;

  @NonNull
  public final ConstraintLayout layoutChartInfo;

  /**
   * Holds the root itself rather than a child, so it is the same object as rootView under a second
   * name.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LegendView legendViewLong;

  @NonNull
  public final LegendView legendViewLongGlp1;

  @NonNull
  public final LegendView legendViewMediate;

  @NonNull
  public final LegendView legendViewMixed;

  @NonNull
  public final LegendView legendViewRapid;

  @NonNull
  public final LegendView legendViewShort;

  @NonNull
  public final LegendView legendViewTargetRange;

  @NonNull
  public final CGMDiaryChartSpinner spinnerDiaryChartType;

  @NonNull
  public final TextView textBgAndDiaryTitle;

  /**
   * A nested binding over the included banner layout; the banner's inner views are reached through
   * this object, not through fields of this class.
   */
  @NonNull
  public final AnnouncementBannerBinding viewSpikePromotion;

  /**
   * The constructor is private, so bind is the only caller and passes only views it has already
   * found; the fields never change afterwards.
   */
  private CgmBgAndDiaryTitleChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlucoseDailyChart chartBgAndDiary,
      @NonNull View dividerBgAndDiaryChartBottom, @NonNull Flow flowLegend,
      @NonNull ImageView imageBgAndDiaryInfo,
      @NonNull ConstraintLayout layoutBgAndDiaryTitle, @NonNull ConstraintLayout layoutChartInfo,
      @NonNull ConstraintLayout main, @NonNull LegendView legendViewLong,
      @NonNull LegendView legendViewLongGlp1, @NonNull LegendView legendViewMediate,
      @NonNull LegendView legendViewMixed, @NonNull LegendView legendViewRapid,
      @NonNull LegendView legendViewShort, @NonNull LegendView legendViewTargetRange,
      @NonNull CGMDiaryChartSpinner spinnerDiaryChartType, @NonNull TextView textBgAndDiaryTitle,
      @NonNull AnnouncementBannerBinding viewSpikePromotion) {
    this.rootView = rootView;
    this.chartBgAndDiary = chartBgAndDiary;
    this.dividerBgAndDiaryChartBottom = dividerBgAndDiaryChartBottom;
    this.flowLegend = flowLegend;
    this.imageBgAndDiaryInfo = imageBgAndDiaryInfo;
    this.layoutBgAndDiaryTitle = layoutBgAndDiaryTitle;
    this.layoutChartInfo = layoutChartInfo;
    this.main = main;
    this.legendViewLong = legendViewLong;
    this.legendViewLongGlp1 = legendViewLongGlp1;
    this.legendViewMediate = legendViewMediate;
    this.legendViewMixed = legendViewMixed;
    this.legendViewRapid = legendViewRapid;
    this.legendViewShort = legendViewShort;
    this.legendViewTargetRange = legendViewTargetRange;
    this.spinnerDiaryChartType = spinnerDiaryChartType;
    this.textBgAndDiaryTitle = textBgAndDiaryTitle;
    this.viewSpikePromotion = viewSpikePromotion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false so the inflater returns the layout root rather than the
   * parent, and it still uses parent to build the root's layout params. The root is then added to
   * the parent by hand when asked. When attachToParent is true, parent must be non-null because
   * addView is called on it.
   */
  @NonNull
  public static CgmBgAndDiaryTitleChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cgm_bg_and_diary_title_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding only when every required child is present; otherwise it throws, so a caller
   * never receives a partly filled binding.
   */
  @NonNull
  public static CgmBgAndDiaryTitleChartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so on any break id still holds the view
    // that was missing. For example, if the chart is found but divider_bg_and_diary_chart_bottom
    // is not, the break leaves id at the divider's ID and the error names that entry.
    missingId: {
      id = R.id.chart_bg_and_diary;
      // findChildViewById searches the descendants of the root and skips the root itself, so a
      // matching ID on the root would not count.
      GlucoseDailyChart chartBgAndDiary = ViewBindings.findChildViewById(rootView, id);
      if (chartBgAndDiary == null) {
        break missingId;
      }

      id = R.id.divider_bg_and_diary_chart_bottom;
      View dividerBgAndDiaryChartBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBgAndDiaryChartBottom == null) {
        break missingId;
      }

      id = R.id.flow_legend;
      Flow flowLegend = ViewBindings.findChildViewById(rootView, id);
      if (flowLegend == null) {
        break missingId;
      }

      id = R.id.image_bg_and_diary_info;
      ImageView imageBgAndDiaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (imageBgAndDiaryInfo == null) {
        break missingId;
      }

      id = R.id.layout_bg_and_diary_title;
      ConstraintLayout layoutBgAndDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutBgAndDiaryTitle == null) {
        break missingId;
      }

      id = R.id.layout_chart_info;
      ConstraintLayout layoutChartInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartInfo == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.legend_view_long;
      LegendView legendViewLong = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLong == null) {
        break missingId;
      }

      id = R.id.legend_view_long_glp1;
      LegendView legendViewLongGlp1 = ViewBindings.findChildViewById(rootView, id);
      if (legendViewLongGlp1 == null) {
        break missingId;
      }

      id = R.id.legend_view_mediate;
      LegendView legendViewMediate = ViewBindings.findChildViewById(rootView, id);
      if (legendViewMediate == null) {
        break missingId;
      }

      id = R.id.legend_view_mixed;
      LegendView legendViewMixed = ViewBindings.findChildViewById(rootView, id);
      if (legendViewMixed == null) {
        break missingId;
      }

      id = R.id.legend_view_rapid;
      LegendView legendViewRapid = ViewBindings.findChildViewById(rootView, id);
      if (legendViewRapid == null) {
        break missingId;
      }

      id = R.id.legend_view_short;
      LegendView legendViewShort = ViewBindings.findChildViewById(rootView, id);
      if (legendViewShort == null) {
        break missingId;
      }

      id = R.id.legend_view_target_range;
      LegendView legendViewTargetRange = ViewBindings.findChildViewById(rootView, id);
      if (legendViewTargetRange == null) {
        break missingId;
      }

      id = R.id.spinner_diary_chart_type;
      CGMDiaryChartSpinner spinnerDiaryChartType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDiaryChartType == null) {
        break missingId;
      }

      id = R.id.text_bg_and_diary_title;
      TextView textBgAndDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textBgAndDiaryTitle == null) {
        break missingId;
      }

      // Only the root of the include is checked here; its children are resolved afterwards by
      // AnnouncementBannerBinding.bind.
      id = R.id.view_spike_promotion;
      View viewSpikePromotion = ViewBindings.findChildViewById(rootView, id);
      if (viewSpikePromotion == null) {
        break missingId;
      }
      AnnouncementBannerBinding binding_viewSpikePromotion = AnnouncementBannerBinding.bind(viewSpikePromotion);

      return new CgmBgAndDiaryTitleChartBinding((ConstraintLayout) rootView, chartBgAndDiary,
          dividerBgAndDiaryChartBottom, flowLegend, imageBgAndDiaryInfo, layoutBgAndDiaryTitle,
          layoutChartInfo, main, legendViewLong, legendViewLongGlp1, legendViewMediate,
          legendViewMixed, legendViewRapid, legendViewShort, legendViewTargetRange,
          spinnerDiaryChartType, textBgAndDiaryTitle, binding_viewSpikePromotion);
    }
    // This point is reached only through a break, because the block otherwise returns.
    // getResourceName gives the full package:type/entry name for the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
