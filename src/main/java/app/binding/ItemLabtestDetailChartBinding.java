/*
 * Binds a CardView-rooted card holding a LabTestChart, a constraint Group, an icon, a spinner, six
 * text views and a plain view. inflate creates the root with the parent's layout params and
 * attaches it only on request; bind then resolves the eleven children in a fixed order, stopping
 * at the first absent one, and only then casts the root and builds the binding. Every field of a
 * returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.labdata.view.chart.LabTestChart;
import com.evvezo.android.h2syncapp.R;

public final class ItemLabtestDetailChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LabTestChart chart;

  /**
   * A ConstraintLayout Group is a View subclass, so findChildViewById can return it like any other
   * child.
   */
  @NonNull
  public final Group groupValueDiff;

  @NonNull
  public final ImageView imageReferenceIcon;

  @NonNull
  public final AppCompatSpinner spinnerDisplayMode;

  @NonNull
  public final TextView textChartChangeInYear;

  @NonNull
  public final TextView textChartReference;

  @NonNull
  public final TextView textChartTimeRange;

  @NonNull
  public final TextView textChartTitle;

  @NonNull
  public final TextView textChartValueDiff;

  @NonNull
  public final TextView textChartValueDiffUnit;

  /**
   * Typed plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View viewLimitSection;

  /**
   * Private: bind is the only creator, and the arguments follow field order after the root.
   */
  private ItemLabtestDetailChartBinding(@NonNull CardView rootView, @NonNull LabTestChart chart,
      @NonNull Group groupValueDiff, @NonNull ImageView imageReferenceIcon,
      @NonNull AppCompatSpinner spinnerDisplayMode, @NonNull TextView textChartChangeInYear,
      @NonNull TextView textChartReference, @NonNull TextView textChartTimeRange,
      @NonNull TextView textChartTitle, @NonNull TextView textChartValueDiff,
      @NonNull TextView textChartValueDiffUnit, @NonNull View viewLimitSection) {
    this.rootView = rootView;
    this.chart = chart;
    this.groupValueDiff = groupValueDiff;
    this.imageReferenceIcon = imageReferenceIcon;
    this.spinnerDisplayMode = spinnerDisplayMode;
    this.textChartChangeInYear = textChartChangeInYear;
    this.textChartReference = textChartReference;
    this.textChartTimeRange = textChartTimeRange;
    this.textChartTitle = textChartTitle;
    this.textChartValueDiff = textChartValueDiff;
    this.textChartValueDiffUnit = textChartValueDiffUnit;
    this.viewLimitSection = viewLimitSection;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLabtestDetailChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets LayoutInflater apply the root's layout attributes for that parent;
    // false defers attaching to the addView call.
    View root = inflater.inflate(R.layout.item_labtest_detail_chart, parent, false);
    if (attachToParent) {
      // Attaching here instead of in the inflater keeps the returned root the card rather than the
      // parent; a null parent with true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLabtestDetailChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before each search, so on a break it still names the search that failed.
    missingId: {
      id = R.id.chart;
      // The generic result is cast to LabTestChart on assignment, so a different view class under
      // this id throws ClassCastException rather than being reported missing.
      LabTestChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.group_value_diff;
      Group groupValueDiff = ViewBindings.findChildViewById(rootView, id);
      if (groupValueDiff == null) {
        break missingId;
      }

      id = R.id.image_reference_icon;
      ImageView imageReferenceIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageReferenceIcon == null) {
        break missingId;
      }

      id = R.id.spinner_display_mode;
      // If spinner_display_mode is absent, the three views found before it are dropped and the
      // message names spinner_display_mode.
      AppCompatSpinner spinnerDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDisplayMode == null) {
        break missingId;
      }

      id = R.id.text_chart_change_in_year;
      TextView textChartChangeInYear = ViewBindings.findChildViewById(rootView, id);
      if (textChartChangeInYear == null) {
        break missingId;
      }

      id = R.id.text_chart_reference;
      TextView textChartReference = ViewBindings.findChildViewById(rootView, id);
      if (textChartReference == null) {
        break missingId;
      }

      id = R.id.text_chart_time_range;
      TextView textChartTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (textChartTimeRange == null) {
        break missingId;
      }

      id = R.id.text_chart_title;
      TextView textChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (textChartTitle == null) {
        break missingId;
      }

      id = R.id.text_chart_value_diff;
      TextView textChartValueDiff = ViewBindings.findChildViewById(rootView, id);
      if (textChartValueDiff == null) {
        break missingId;
      }

      id = R.id.text_chart_value_diff_unit;
      TextView textChartValueDiffUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChartValueDiffUnit == null) {
        break missingId;
      }

      id = R.id.view_limit_section;
      View viewLimitSection = ViewBindings.findChildViewById(rootView, id);
      if (viewLimitSection == null) {
        break missingId;
      }

      // The CardView cast runs only after all eleven searches pass, so a wrong root type fails
      // here with ClassCastException.
      return new ItemLabtestDetailChartBinding((CardView) rootView, chart, groupValueDiff,
          imageReferenceIcon, spinnerDisplayMode, textChartChangeInYear, textChartReference,
          textChartTimeRange, textChartTitle, textChartValueDiff, textChartValueDiffUnit,
          viewLimitSection);
    }
    // getResourceName gives package:type/entry text, and concat appends it to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
