/*
 * Holds typed references to the views of the view_peer_diet_analysis_chart layout: an
 * MPAndroidChart BarChart, a divider View, an ImageView and three TextViews under a LinearLayout
 * root. inflate builds the layout and hands it to bind, which resolves the six children in field
 * order. The first child not found ends the lookup with a NullPointerException carrying its
 * resource name, so every field of a returned binding is set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.BarChart;
import com.evvezo.android.h2syncapp.R;

public final class ViewPeerDietAnalysisChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The view under bar_chart_diet_analysis must be a BarChart or a subclass, because bind's
   * assignment casts the lookup result.
   */
  @NonNull
  public final BarChart barChartDietAnalysis;

  /**
   * Kept as a plain View, so any view type under the divider id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSwitchIcon;

  @NonNull
  public final TextView textviewNoData;

  @NonNull
  public final TextView textviewSwitchTitle;

  @NonNull
  public final TextView textviewTitle;

  private ViewPeerDietAnalysisChartBinding(@NonNull LinearLayout root,
      @NonNull BarChart barChartDietAnalysis, @NonNull View divider,
      @NonNull ImageView imgSwitchIcon, @NonNull TextView textviewNoData,
      @NonNull TextView textviewSwitchTitle, @NonNull TextView textviewTitle) {
    this.root = root;
    this.barChartDietAnalysis = barChartDietAnalysis;
    this.divider = divider;
    this.imgSwitchIcon = imgSwitchIcon;
    this.textviewNoData = textviewNoData;
    this.textviewSwitchTitle = textviewSwitchTitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewPeerDietAnalysisChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, since attachToRoot is false. Attaching needs a
    // non-null parent at the addView below.
    View root = inflater.inflate(R.layout.view_peer_diet_analysis_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPeerDietAnalysisChartBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // Lookups run in field order, each setting id first. If img_switch_icon is missing, id keeps
    // that value, the three TextView lookups are skipped, and the error names img_switch_icon.
    missingId: {
      id = R.id.bar_chart_diet_analysis;
      BarChart barChartDietAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (barChartDietAnalysis == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_switch_icon;
      ImageView imgSwitchIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchIcon == null) {
        break missingId;
      }

      id = R.id.textview_no_data;
      TextView textviewNoData = ViewBindings.findChildViewById(rootView, id);
      if (textviewNoData == null) {
        break missingId;
      }

      id = R.id.textview_switch_title;
      TextView textviewSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSwitchTitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root cast happens after all six lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every child exists.
      return new ViewPeerDietAnalysisChartBinding((LinearLayout) rootView, barChartDietAnalysis,
          divider, imgSwitchIcon, textviewNoData, textviewSwitchTitle, textviewTitle);
    }
    // Converts the failing id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
