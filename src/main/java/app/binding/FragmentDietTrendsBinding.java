/*
 * Wraps the diet-trends layout so callers reach its week selector, trends list, weekly status
 * view, spacer and dividers through typed fields instead of repeated id lookups. inflate builds
 * the view tree from R.layout.fragment_diet_trends and hands the root to bind. bind finds every
 * child by id, stops at the first one missing, and calls the private constructor only once all
 * seven are found. The object then holds plain references, and nothing is looked up again.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.view.custom.WeeklyStatusView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentDietTrendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutSelectWeek;

  @NonNull
  public final RecyclerView recyclerViewTrends;

  @NonNull
  public final Space spaceWeeklyBottom;

  @NonNull
  public final TextView textSelectWeek;

  @NonNull
  public final View viewDateDivider;

  @NonNull
  public final View viewWeeklyDivider;

  @NonNull
  public final WeeklyStatusView viewWeeklyStatus;

  private FragmentDietTrendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutSelectWeek, @NonNull RecyclerView recyclerViewTrends,
      @NonNull Space spaceWeeklyBottom, @NonNull TextView textSelectWeek,
      @NonNull View viewDateDivider, @NonNull View viewWeeklyDivider,
      @NonNull WeeklyStatusView viewWeeklyStatus) {
    this.rootView = rootView;
    this.layoutSelectWeek = layoutSelectWeek;
    this.recyclerViewTrends = recyclerViewTrends;
    this.spaceWeeklyBottom = spaceWeeklyBottom;
    this.textSelectWeek = textSelectWeek;
    this.viewDateDivider = viewDateDivider;
    this.viewWeeklyDivider = viewWeeklyDivider;
    this.viewWeeklyStatus = viewWeeklyStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDietTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_diet_trends, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDietTrendsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id still names the view that
    // was missing; when several are absent, the first one in this order is the one reported.
    missingId: {
      id = R.id.layout_select_week;
      // The cast expects this id on a FrameLayout; a view of another type fails with
      // ClassCastException rather than the missing-view message.
      FrameLayout layoutSelectWeek = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectWeek == null) {
        break missingId;
      }

      id = R.id.recycler_view_trends;
      RecyclerView recyclerViewTrends = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTrends == null) {
        break missingId;
      }

      id = R.id.space_weekly_bottom;
      Space spaceWeeklyBottom = (Space) ViewBindings.findChildViewById(rootView, id);
      if (spaceWeeklyBottom == null) {
        break missingId;
      }

      id = R.id.text_select_week;
      TextView textSelectWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textSelectWeek == null) {
        break missingId;
      }

      id = R.id.view_date_divider;
      View viewDateDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDateDivider == null) {
        break missingId;
      }

      id = R.id.view_weekly_divider;
      View viewWeeklyDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewWeeklyDivider == null) {
        break missingId;
      }

      id = R.id.view_weekly_status;
      WeeklyStatusView viewWeeklyStatus = (WeeklyStatusView) ViewBindings.findChildViewById(rootView, id);
      if (viewWeeklyStatus == null) {
        break missingId;
      }

      return new FragmentDietTrendsBinding((ConstraintLayout) rootView, layoutSelectWeek,
          recyclerViewTrends, spaceWeeklyBottom, textSelectWeek, viewDateDivider, viewWeeklyDivider,
          viewWeeklyStatus);
    }
    // Reached only through a break, and turns the numeric id into its resource name; e.g. a
    // missing text_select_week gives "Missing required view with ID: " followed by that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
