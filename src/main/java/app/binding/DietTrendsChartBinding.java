/*
 * Binds a chart layout whose root is a FrameLayout. The layout holds a card, a custom
 * DietTrendsChart, a chip group, an arrow image, two constraint layouts, a spinner, a title and a
 * divider. inflate creates the view tree and passes it to bind. bind resolves every child by id in
 * a fixed order and fails fast on the first absent one. Only when all nine are found does it call
 * the private constructor. The constructor stores them as final public fields, so the set of views
 * never changes afterwards.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.h2.dashboard.chart.DietTrendsChart;
import com.evvezo.android.h2syncapp.R;

public final class DietTrendsChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final DietTrendsChart chartDiet;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ConstraintLayout layoutDietContent;

  @NonNull
  public final ConstraintLayout layoutTitleBar;

  @NonNull
  public final AppCompatSpinner spinnerChartType;

  @NonNull
  public final TextView textChartTitle;

  @NonNull
  public final View viewTitleDivider;

  /**
   * layoutDietContent and layoutTitleBar share a type, so swapping those two arguments would still
   * compile but would bind each field to the other view; the argument order in bind must match
   * this list.
   */
  private DietTrendsChartBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull DietTrendsChart chartDiet, @NonNull ChipGroup chipGroup,
      @NonNull ImageView imageArrow, @NonNull ConstraintLayout layoutDietContent,
      @NonNull ConstraintLayout layoutTitleBar, @NonNull AppCompatSpinner spinnerChartType,
      @NonNull TextView textChartTitle, @NonNull View viewTitleDivider) {
    this.rootView = rootView;
    this.card = card;
    this.chartDiet = chartDiet;
    this.chipGroup = chipGroup;
    this.imageArrow = imageArrow;
    this.layoutDietContent = layoutDietContent;
    this.layoutTitleBar = layoutTitleBar;
    this.spinnerChartType = spinnerChartType;
    this.textChartTitle = textChartTitle;
    this.viewTitleDivider = viewTitleDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DietTrendsChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it can still receive layout
    // parameters from parent.
    View root = inflater.inflate(R.layout.item_diet_trends_chart, parent, false);
    // A true flag with a null parent throws at addView, so callers asking to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietTrendsChartBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order; if several views are absent, only the first one in this sequence
    // is named in the exception.
    missingId: {
      // The card field is found under the id card_view rather than an id matching the field name,
      // so renaming that id in the layout must be mirrored here.
      id = R.id.card_view;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.chart_diet;
      // Whatever view carries chart_diet is assigned to a DietTrendsChart variable; a layout
      // declaring a different class under this id fails here with a ClassCastException.
      DietTrendsChart chartDiet = ViewBindings.findChildViewById(rootView, id);
      if (chartDiet == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.layout_diet_content;
      ConstraintLayout layoutDietContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutDietContent == null) {
        break missingId;
      }

      id = R.id.layout_title_bar;
      ConstraintLayout layoutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleBar == null) {
        break missingId;
      }

      id = R.id.spinner_chart_type;
      AppCompatSpinner spinnerChartType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerChartType == null) {
        break missingId;
      }

      id = R.id.text_chart_title;
      TextView textChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChartTitle == null) {
        break missingId;
      }

      id = R.id.view_title_divider;
      // Typed as a plain View, so any view class under view_title_divider is accepted.
      View viewTitleDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleDivider == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout for this cast to succeed.
      return new DietTrendsChartBinding((FrameLayout) rootView, card, chartDiet, chipGroup,
          imageArrow, layoutDietContent, layoutTitleBar, spinnerChartType, textChartTitle,
          viewTitleDivider);
    }
    // The numeric id still held in id is turned into its full resource name, so the message
    // identifies which view was missing rather than printing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
