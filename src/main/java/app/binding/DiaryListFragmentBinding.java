/*
 * Wraps the fragment_diary_list layout, whose root is a SwipeRefreshLayout, so callers get typed
 * references to its required child views. The inflate and bind entry points follow the same
 * pattern as other bindings: inflate builds the tree and calls bind, and bind looks up ids in
 * order. bind throws a NullPointerException naming the first missing id. Three of the children are
 * wrapped in their own binding classes rather than stored as raw views, so their inner views are
 * reached through those nested objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DiaryIndicatorView;
import com.h2.diary.view.DiarySearchFunctionView;
import com.h2.diary.view.DiarySearchKeywordView;
import com.h2.diary.view.DiarySearchPreferenceView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryListFragmentBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout root;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final ConstraintLayout layoutSearchBar;

  @NonNull
  public final FrameLayout layoutTopSpace;

  @NonNull
  public final RecyclerView recyclerDiaryList;

  /**
   * Refers to the same object as root. It is taken from rootView by a cast, not from an id lookup.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final DiaryIndicatorView viewDiaryIndicator;

  /**
   * Holds the binding made from the view with id view_empty, not that view itself. emptyFilterView
   * and sectionTitleView follow the same pattern.
   */
  @NonNull
  public final LinearRootBinding emptyStateView;

  @NonNull
  public final PlainLinearLayoutBinding emptyFilterView;

  @NonNull
  public final DiarySearchFunctionView viewSearchFunction;

  @NonNull
  public final DiarySearchKeywordView viewSearchKeyword;

  @NonNull
  public final DiarySearchPreferenceView viewSearchPreference;

  @NonNull
  public final ItemSectionTitleBinding sectionTitleView;

  @NonNull
  public final View viewTopShadow;

  private DiaryListFragmentBinding(@NonNull SwipeRefreshLayout root,
      @NonNull ConstraintLayout layoutConstraint, @NonNull ConstraintLayout layoutSearchBar,
      @NonNull FrameLayout layoutTopSpace, @NonNull RecyclerView recyclerDiaryList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull DiaryIndicatorView viewDiaryIndicator, @NonNull LinearRootBinding emptyStateView,
      @NonNull PlainLinearLayoutBinding emptyFilterView,
      @NonNull DiarySearchFunctionView viewSearchFunction,
      @NonNull DiarySearchKeywordView viewSearchKeyword,
      @NonNull DiarySearchPreferenceView viewSearchPreference,
      @NonNull ItemSectionTitleBinding sectionTitleView, @NonNull View viewTopShadow) {
    this.root = root;
    this.layoutConstraint = layoutConstraint;
    this.layoutSearchBar = layoutSearchBar;
    this.layoutTopSpace = layoutTopSpace;
    this.recyclerDiaryList = recyclerDiaryList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewDiaryIndicator = viewDiaryIndicator;
    this.emptyStateView = emptyStateView;
    this.emptyFilterView = emptyFilterView;
    this.viewSearchFunction = viewSearchFunction;
    this.viewSearchKeyword = viewSearchKeyword;
    this.viewSearchPreference = viewSearchPreference;
    this.sectionTitleView = sectionTitleView;
    this.viewTopShadow = viewTopShadow;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return root;
  }

  @NonNull
  public static DiaryListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created without attaching it, then added to parent only on request. With
    // attachToParent true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = R.id.layout_search_bar;
      ConstraintLayout layoutSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchBar == null) {
        break missingId;
      }

      id = R.id.layout_top_space;
      FrameLayout layoutTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSpace == null) {
        break missingId;
      }

      id = R.id.recycler_diary_list;
      RecyclerView recyclerDiaryList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiaryList == null) {
        break missingId;
      }

      // The root is cast rather than searched for by id. A root that is not a SwipeRefreshLayout
      // throws a ClassCastException here, after the first four lookups but before the rest.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.view_diary_indicator;
      DiaryIndicatorView viewDiaryIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewDiaryIndicator == null) {
        break missingId;
      }

      id = R.id.view_empty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }
      // The nested bind runs only after view_empty was found, so a missing view_empty is reported
      // under its own id. What that bind requires inside the view is up to LinearRootBinding.
      LinearRootBinding emptyStateView = LinearRootBinding.bind(viewEmpty);

      id = R.id.view_empty_filter;
      View viewEmptyFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyFilter == null) {
        break missingId;
      }
      // This is the same two-step pattern: check that view_empty_filter exists, then wrap it in
      // PlainLinearLayoutBinding.
      PlainLinearLayoutBinding emptyFilterView = PlainLinearLayoutBinding.bind(viewEmptyFilter);

      id = R.id.view_search_function;
      DiarySearchFunctionView viewSearchFunction = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchFunction == null) {
        break missingId;
      }

      id = R.id.view_search_keyword;
      DiarySearchKeywordView viewSearchKeyword = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchKeyword == null) {
        break missingId;
      }

      id = R.id.view_search_preference;
      DiarySearchPreferenceView viewSearchPreference = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchPreference == null) {
        break missingId;
      }

      id = R.id.view_section_title;
      View viewSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewSectionTitle == null) {
        break missingId;
      }
      // The section-title view is wrapped in ItemSectionTitleBinding only after its own null check
      // has passed.
      ItemSectionTitleBinding sectionTitleView = ItemSectionTitleBinding.bind(viewSectionTitle);

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // rootView is cast again here, so root and swipeRefreshLayout end up as the same object.
      return new DiaryListFragmentBinding((SwipeRefreshLayout) rootView, layoutConstraint,
          layoutSearchBar, layoutTopSpace, recyclerDiaryList, swipeRefreshLayout,
          viewDiaryIndicator, emptyStateView, emptyFilterView, viewSearchFunction,
          viewSearchKeyword, viewSearchPreference, sectionTitleView, viewTopShadow);
    }
    // Reached only when a lookup broke out of the block. id holds the first missing id, for
    // example view_search_keyword if every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
