/*
 * Holds typed references to the view_glucose_distribution layout: a RecyclerView for the
 * distribution rows plus eight TextView headings and range labels. inflate creates the tree and
 * calls bind. bind finds all nine children by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing. Unlike the screen bindings in this
 * package, it has no toolbar or nested binding. Every field is final and set once by the private
 * constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class GlucoseDistributionBinding implements ViewBinding {
  /**
   * Root of the layout. It is returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the widget is captured. This class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewGlucoseDistribution;

  @NonNull
  public final TextView textDistributionPeriodTitle;

  @NonNull
  public final TextView textDistributionRangeTitle;

  /**
   * One of five separate range unit labels, unit1 to unit5, each with its own field and id. No
   * array groups them, so code that updates all five must name each field.
   */
  @NonNull
  public final TextView textDistributionRangeUnit1;

  @NonNull
  public final TextView textDistributionRangeUnit2;

  @NonNull
  public final TextView textDistributionRangeUnit3;

  @NonNull
  public final TextView textDistributionRangeUnit4;

  @NonNull
  public final TextView textDistributionRangeUnit5;

  @NonNull
  public final TextView textDistributionRatioTitle;

  /**
   * All nine children after the root are passed positionally, and eight share the TextView type.
   * Swapping two arguments would compile but bind labels to the wrong fields.
   */
  private GlucoseDistributionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerViewGlucoseDistribution,
      @NonNull TextView textDistributionPeriodTitle, @NonNull TextView textDistributionRangeTitle,
      @NonNull TextView textDistributionRangeUnit1, @NonNull TextView textDistributionRangeUnit2,
      @NonNull TextView textDistributionRangeUnit3, @NonNull TextView textDistributionRangeUnit4,
      @NonNull TextView textDistributionRangeUnit5, @NonNull TextView textDistributionRatioTitle) {
    this.rootView = rootView;
    this.recyclerViewGlucoseDistribution = recyclerViewGlucoseDistribution;
    this.textDistributionPeriodTitle = textDistributionPeriodTitle;
    this.textDistributionRangeTitle = textDistributionRangeTitle;
    this.textDistributionRangeUnit1 = textDistributionRangeUnit1;
    this.textDistributionRangeUnit2 = textDistributionRangeUnit2;
    this.textDistributionRangeUnit3 = textDistributionRangeUnit3;
    this.textDistributionRangeUnit4 = textDistributionRangeUnit4;
    this.textDistributionRangeUnit5 = textDistributionRangeUnit5;
    this.textDistributionRatioTitle = textDistributionRatioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlucoseDistributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back. If attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_glucose_distribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlucoseDistributionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.recycler_view_glucose_distribution;
      // The assignment to RecyclerView throws ClassCastException if a view of another class
      // carries this id.
      RecyclerView recyclerViewGlucoseDistribution = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGlucoseDistribution == null) {
        break missingId;
      }

      id = R.id.text_distribution_period_title;
      TextView textDistributionPeriodTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionPeriodTitle == null) {
        break missingId;
      }

      id = R.id.text_distribution_range_title;
      TextView textDistributionRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeTitle == null) {
        break missingId;
      }

      // The unit lookups run from 1 to 5. If unit3 and unit5 are both absent, the break happens at
      // unit3 and the message names text_distribution_range_unit3.
      id = R.id.text_distribution_range_unit1;
      TextView textDistributionRangeUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeUnit1 == null) {
        break missingId;
      }

      id = R.id.text_distribution_range_unit2;
      TextView textDistributionRangeUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeUnit2 == null) {
        break missingId;
      }

      id = R.id.text_distribution_range_unit3;
      TextView textDistributionRangeUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeUnit3 == null) {
        break missingId;
      }

      id = R.id.text_distribution_range_unit4;
      TextView textDistributionRangeUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeUnit4 == null) {
        break missingId;
      }

      id = R.id.text_distribution_range_unit5;
      TextView textDistributionRangeUnit5 = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRangeUnit5 == null) {
        break missingId;
      }

      // The last lookup, so a missing ratio title is reported only when all eight earlier children
      // are present.
      id = R.id.text_distribution_ratio_title;
      TextView textDistributionRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (textDistributionRatioTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new GlucoseDistributionBinding((ConstraintLayout) rootView,
          recyclerViewGlucoseDistribution, textDistributionPeriodTitle, textDistributionRangeTitle,
          textDistributionRangeUnit1, textDistributionRangeUnit2, textDistributionRangeUnit3,
          textDistributionRangeUnit4, textDistributionRangeUnit5, textDistributionRatioTitle);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // the full name appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
