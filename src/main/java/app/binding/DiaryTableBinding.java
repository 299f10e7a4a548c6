/*
 * Binds the views of the fragment_diary_table layout to typed final fields so callers can reach
 * each view without doing their own lookups. Callers either use inflate, which inflates the layout
 * and passes its root to bind, or call bind on a root that already holds this layout. bind finds
 * each required child by ID and wraps three included sub-layouts in their own binding types. It
 * builds an instance only once every view is found; otherwise it throws, naming the first ID it
 * could not find. The root must itself be a SwipeRefreshLayout, and both getRoot and the
 * swipeRefreshLayout field return that root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DiaryIndicatorView;
import com.h2.diary.view.DiarySearchFunctionView;
import com.h2.diary.view.DiarySearchPreferenceView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryTableBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. It is the same object as swipeRefreshLayout,
   * because bind uses the root for both.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout layoutConstraint;

  @NonNull
  public final ConstraintLayout layoutDiarySearch;

  @NonNull
  public final FrameLayout layoutTopSpace;

  @NonNull
  public final RecyclerView recyclerDiaryTable;

  @NonNull
  public final AppCompatSpinner spinnerItem;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final DiaryIndicatorView viewDiaryIndicator;

  /**
   * Holds the binding for the included view_empty sub-layout rather than the raw view, so that
   * sub-layout's own views are reached through this wrapper.
   */
  @NonNull
  public final LinearRootBinding viewEmpty;

  @NonNull
  public final PlainLinearLayoutBinding viewEmptyFilter;

  @NonNull
  public final DiarySearchFunctionView viewSearchFunction;

  @NonNull
  public final DiarySearchPreferenceView viewSearchPreference;

  /**
   * Bound with OtherPeriodRowBinding, so the view_table_header view must have the child views that
   * binding requires.
   */
  @NonNull
  public final OtherPeriodRowBinding viewTableHeader;

  @NonNull
  public final View viewTableHeaderDivider;

  @NonNull
  public final View viewTopShadow;

  /**
   * Private, so instances come only from bind, which calls this only after every view has been
   * found; no public field is ever null.
   */
  private DiaryTableBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout layoutConstraint, @NonNull ConstraintLayout layoutDiarySearch,
      @NonNull FrameLayout layoutTopSpace, @NonNull RecyclerView recyclerDiaryTable,
      @NonNull AppCompatSpinner spinnerItem, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull DiaryIndicatorView viewDiaryIndicator, @NonNull LinearRootBinding viewEmpty,
      @NonNull PlainLinearLayoutBinding viewEmptyFilter,
      @NonNull DiarySearchFunctionView viewSearchFunction,
      @NonNull DiarySearchPreferenceView viewSearchPreference,
      @NonNull OtherPeriodRowBinding viewTableHeader, @NonNull View viewTableHeaderDivider,
      @NonNull View viewTopShadow) {
    this.rootView = rootView;
    this.layoutConstraint = layoutConstraint;
    this.layoutDiarySearch = layoutDiarySearch;
    this.layoutTopSpace = layoutTopSpace;
    this.recyclerDiaryTable = recyclerDiaryTable;
    this.spinnerItem = spinnerItem;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.viewDiaryIndicator = viewDiaryIndicator;
    this.viewEmpty = viewEmpty;
    this.viewEmptyFilter = viewEmptyFilter;
    this.viewSearchFunction = viewSearchFunction;
    this.viewSearchPreference = viewSearchPreference;
    this.viewTableHeader = viewTableHeader;
    this.viewTableHeaderDivider = viewTableHeaderDivider;
    this.viewTopShadow = viewTopShadow;
  }

  /**
   * Narrows the View return type of ViewBinding to SwipeRefreshLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return this layout's own root instead of parent, while
    // parent is still used to build the root's layout params. Attaching, if requested, happens on
    // the next lines.
    View root = inflater.inflate(R.layout.fragment_diary_table, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Can throw NullPointerException if the inflated layout lacks any required view.
    return bind(root);
  }

  @NonNull
  public static DiaryTableBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the error below.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw, with id
    // still holding the lookup that failed. For example, if layout_constraint is found but
    // layout_diary_search is not, the message names layout_diary_search and no later view is
    // checked.
    missingId: {
      id = R.id.layout_constraint;
      ConstraintLayout layoutConstraint = ViewBindings.findChildViewById(rootView, id);
      if (layoutConstraint == null) {
        break missingId;
      }

      id = R.id.layout_diary_search;
      ConstraintLayout layoutDiarySearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiarySearch == null) {
        break missingId;
      }

      id = R.id.layout_top_space;
      FrameLayout layoutTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopSpace == null) {
        break missingId;
      }

      id = R.id.recycler_diary_table;
      RecyclerView recyclerDiaryTable = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDiaryTable == null) {
        break missingId;
      }

      id = R.id.spinner_item;
      AppCompatSpinner spinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerItem == null) {
        break missingId;
      }

      // The root itself serves as the swipe-refresh layout, so this is a cast rather than a
      // lookup. A root of any other type throws ClassCastException here, before the remaining
      // lookups run.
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
      // Binding the included layout runs that binding's own checks. These can throw for a view
      // missing inside view_empty before this method has checked the views that come after it.
      LinearRootBinding binding_viewEmpty = LinearRootBinding.bind(viewEmpty);

      id = R.id.view_empty_filter;
      View viewEmptyFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewEmptyFilter == null) {
        break missingId;
      }
      PlainLinearLayoutBinding binding_viewEmptyFilter = PlainLinearLayoutBinding.bind(viewEmptyFilter);

      id = R.id.view_search_function;
      DiarySearchFunctionView viewSearchFunction = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchFunction == null) {
        break missingId;
      }

      id = R.id.view_search_preference;
      DiarySearchPreferenceView viewSearchPreference = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchPreference == null) {
        break missingId;
      }

      id = R.id.view_table_header;
      View viewTableHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewTableHeader == null) {
        break missingId;
      }
      // Like the other includes, this nested bind can throw for a view missing inside the header
      // before the divider and shadow are looked up.
      OtherPeriodRowBinding binding_viewTableHeader = OtherPeriodRowBinding.bind(viewTableHeader);

      id = R.id.view_table_header_divider;
      View viewTableHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTableHeaderDivider == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public
      // swipeRefreshLayout field.
      return new DiaryTableBinding((SwipeRefreshLayout) rootView, layoutConstraint,
          layoutDiarySearch, layoutTopSpace, recyclerDiaryTable, spinnerItem, swipeRefreshLayout,
          viewDiaryIndicator, binding_viewEmpty, binding_viewEmptyFilter, viewSearchFunction,
          viewSearchPreference, binding_viewTableHeader, viewTableHeaderDivider, viewTopShadow);
    }
    // getResourceName turns the int ID into its full resource name, which includes package, type
    // and entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
