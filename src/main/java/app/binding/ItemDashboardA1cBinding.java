/*
 * Binds a FrameLayout-rooted layout holding an A1cChart, two images, a ConstraintLayout and seven
 * text views. inflate creates the root with the parent's layout params, adds it to the parent only
 * on request, then calls bind, which resolves the eleven children in a fixed order and builds the
 * binding only when all are present. After construction every field is final and non-null, so
 * callers read them directly.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.chart.A1cChart;
import com.evvezo.android.h2syncapp.R;

public final class ItemDashboardA1cBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final A1cChart chartA1c;

  @NonNull
  public final ImageView imageA1c;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ConstraintLayout layoutTextContainer;

  @NonNull
  public final TextView textA1c;

  @NonNull
  public final TextView textCompare;

  @NonNull
  public final TextView textCompareRatio;

  @NonNull
  public final TextView textCompareRatioUnit;

  @NonNull
  public final TextView textLastA1c;

  @NonNull
  public final TextView textLastRecordTime;

  @NonNull
  public final TextView textUnit;

  /**
   * Private so instances come only from bind, after every lookup succeeded; the arguments follow
   * the same order as the fields.
   */
  private ItemDashboardA1cBinding(@NonNull FrameLayout rootView, @NonNull A1cChart chartA1c,
      @NonNull ImageView imageA1c, @NonNull ImageView imageNext,
      @NonNull ConstraintLayout layoutTextContainer, @NonNull TextView textA1c,
      @NonNull TextView textCompare, @NonNull TextView textCompareRatio,
      @NonNull TextView textCompareRatioUnit, @NonNull TextView textLastA1c,
      @NonNull TextView textLastRecordTime, @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.chartA1c = chartA1c;
    this.imageA1c = imageA1c;
    this.imageNext = imageNext;
    this.layoutTextContainer = layoutTextContainer;
    this.textA1c = textA1c;
    this.textCompare = textCompare;
    this.textCompareRatio = textCompareRatio;
    this.textCompareRatioUnit = textCompareRatioUnit;
    this.textLastA1c = textLastA1c;
    this.textLastRecordTime = textLastRecordTime;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardA1cBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_a1c, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than letting the inflater attach, keeps the returned root
      // the FrameLayout itself instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardA1cBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is reassigned before every search, so breaking out of the labelled block leaves the
    // failing id for the message below.
    missingId: {
      id = R.id.chart_a1c;
      // findChildViewById returns null if the root is not a ViewGroup and searches descendants at
      // any depth, excluding the root; the generic result is cast to A1cChart on assignment.
      A1cChart chartA1c = ViewBindings.findChildViewById(rootView, id);
      if (chartA1c == null) {
        break missingId;
      }

      id = R.id.image_a1c;
      ImageView imageA1c = ViewBindings.findChildViewById(rootView, id);
      if (imageA1c == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_text_container;
      // Found from the root like the other views; the container is a lookup target by id, not the
      // search scope for the text views that follow.
      ConstraintLayout layoutTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTextContainer == null) {
        break missingId;
      }

      id = R.id.text_a1c;
      TextView textA1c = ViewBindings.findChildViewById(rootView, id);
      if (textA1c == null) {
        break missingId;
      }

      id = R.id.text_compare;
      TextView textCompare = ViewBindings.findChildViewById(rootView, id);
      // If text_compare is missing, id equals R.id.text_compare at the break, so the exception
      // names that id and the five views already found are discarded.
      if (textCompare == null) {
        break missingId;
      }

      id = R.id.text_compare_ratio;
      TextView textCompareRatio = ViewBindings.findChildViewById(rootView, id);
      if (textCompareRatio == null) {
        break missingId;
      }

      id = R.id.text_compare_ratio_unit;
      TextView textCompareRatioUnit = ViewBindings.findChildViewById(rootView, id);
      if (textCompareRatioUnit == null) {
        break missingId;
      }

      id = R.id.text_last_a1c;
      TextView textLastA1c = ViewBindings.findChildViewById(rootView, id);
      if (textLastA1c == null) {
        break missingId;
      }

      id = R.id.text_last_record_time;
      TextView textLastRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (textLastRecordTime == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the FrameLayout cast happens here, so a
      // root of another type throws ClassCastException after the searches.
      return new ItemDashboardA1cBinding((FrameLayout) rootView, chartA1c, imageA1c, imageNext,
          layoutTextContainer, textA1c, textCompare, textCompareRatio, textCompareRatioUnit,
          textLastA1c, textLastRecordTime, textUnit);
    }
    // getResourceName turns the int id into package:type/entry text, for example ending in
    // :id/text_unit when the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
