/*
 * Binds the program detail layout and exposes its app bar, collapsing toolbar, seven-day calendar,
 * duration spinner, mission and collection lists and their dividers as typed, non-null fields.
 * inflate builds the layout unattached and passes its root to bind. bind walks each required id in
 * a fixed order, breaks out at the first one absent and reports it by resource name in a
 * NullPointerException. Only when every lookup succeeds does the private constructor assign the
 * fields. The container field and getRoot return the same root object, and the toolbar is exposed
 * through a nested ToolbarBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.h2.dashboard.filter.H2Spinner;
import com.h2.view.calendar.SevenDaysCalendarView;
import com.evvezo.android.h2syncapp.R;

public final class ProgramDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id layout_app_bar. Several fields here are named differently from their ids
   * (goToBottomImage is image_go_to_bottom, emptyText is text_view_empty, collectionList is
   * recycler_collection_section, daysCalendar is view_days_calendar), so trace a field to the
   * layout by its id.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final View calendarDivider;

  @NonNull
  public final View collectionDivider;

  @NonNull
  public final LinearLayout collapseLayout;

  @NonNull
  public final FrameLayout layoutCollectionSection;

  /**
   * The root under another name: bind assigns it by casting rootView, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView textBackToToday;

  @NonNull
  public final SevenDaysCalendarView daysCalendar;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final ConstraintLayout durationLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView goToBottomImage;

  /**
   * Typed only as View, so bind checks that it is present but nothing about its class.
   */
  @NonNull
  public final View viewHintAnchor;

  @NonNull
  public final RecyclerView collectionList;

  @NonNull
  public final H2Spinner spinnerDurationQuantity;

  @NonNull
  public final View missionDivider;

  @NonNull
  public final RecyclerView recyclerViewMission;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Bound from the view with id view_toolbar, not toolbar, and wrapped by ToolbarBinding.bind, so
   * its children are reached through that nested binding.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ProgramDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull View calendarDivider, @NonNull View collectionDivider,
      @NonNull LinearLayout collapseLayout, @NonNull FrameLayout layoutCollectionSection,
      @NonNull ConstraintLayout container, @NonNull TextView textBackToToday,
      @NonNull SevenDaysCalendarView daysCalendar, @NonNull CoordinatorLayout contentLayout,
      @NonNull ConstraintLayout durationLayout, @NonNull TextView emptyText,
      @NonNull ImageView goToBottomImage, @NonNull View viewHintAnchor,
      @NonNull RecyclerView collectionList, @NonNull H2Spinner spinnerDurationQuantity,
      @NonNull View missionDivider, @NonNull RecyclerView recyclerViewMission,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.calendarDivider = calendarDivider;
    this.collectionDivider = collectionDivider;
    this.collapseLayout = collapseLayout;
    this.layoutCollectionSection = layoutCollectionSection;
    this.container = container;
    this.textBackToToday = textBackToToday;
    this.daysCalendar = daysCalendar;
    this.contentLayout = contentLayout;
    this.durationLayout = durationLayout;
    this.emptyText = emptyText;
    this.goToBottomImage = goToBottomImage;
    this.viewHintAnchor = viewHintAnchor;
    this.collectionList = collectionList;
    this.spinnerDurationQuantity = spinnerDurationQuantity;
    this.missionDivider = missionDivider;
    this.recyclerViewMission = recyclerViewMission;
    this.toolbarLayout = toolbarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false keeps the returned view as the layout root, which bind needs;
    // the manual addView that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_program_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of the id names and each one stores id first, so a break
    // leaves id naming the first missing view in that order; for example, if both layout_content
    // and text_view_empty were absent, layout_content is the one reported.
    missingId: {
      id = R.id.image_go_to_bottom;
      ImageView goToBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (goToBottomImage == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layout_collapse;
      LinearLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.layout_collection_section;
      FrameLayout layoutCollectionSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollectionSection == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById searches the root's descendants and never the
      // root itself; the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_content;
      CoordinatorLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_duration;
      ConstraintLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.recycler_collection_section;
      RecyclerView collectionList = ViewBindings.findChildViewById(rootView, id);
      if (collectionList == null) {
        break missingId;
      }

      id = R.id.recycler_view_mission;
      RecyclerView recyclerViewMission = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMission == null) {
        break missingId;
      }

      id = R.id.spinner_duration_quantity;
      H2Spinner spinnerDurationQuantity = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDurationQuantity == null) {
        break missingId;
      }

      id = R.id.text_back_to_today;
      TextView textBackToToday = ViewBindings.findChildViewById(rootView, id);
      if (textBackToToday == null) {
        break missingId;
      }

      id = R.id.text_view_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.view_days_calendar;
      SevenDaysCalendarView daysCalendar = ViewBindings.findChildViewById(rootView, id);
      if (daysCalendar == null) {
        break missingId;
      }

      id = R.id.view_divider_calendar;
      View calendarDivider = ViewBindings.findChildViewById(rootView, id);
      if (calendarDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_collection;
      View collectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (collectionDivider == null) {
        break missingId;
      }

      id = R.id.view_divider_mission;
      View missionDivider = ViewBindings.findChildViewById(rootView, id);
      if (missionDivider == null) {
        break missingId;
      }

      id = R.id.view_hint_anchor;
      View viewHintAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewHintAnchor == null) {
        break missingId;
      }

      // The local keeps the id's spelling while the field is called toolbar; the raw view is
      // checked before ToolbarBinding.bind is called, so a missing include is reported by this
      // method.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(view_toolbar);

      // Arguments must follow the constructor's parameter order, which differs from the lookup
      // order above; swapping two View-typed arguments such as the dividers would still compile
      // but bind each field to the other view.
      return new ProgramDetailBinding((ConstraintLayout) rootView, appBar, calendarDivider,
          collectionDivider, collapseLayout, layoutCollectionSection, container, textBackToToday,
          daysCalendar, contentLayout, durationLayout, emptyText, goToBottomImage, viewHintAnchor,
          collectionList, spinnerDurationQuantity, missionDivider, recyclerViewMission, toolbarLayout,
          binding_viewToolbar);
    }
    // getResourceName maps the stored id to its entry name, for example
    // id/spinner_duration_quantity, so the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
