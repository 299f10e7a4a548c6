/*
 * Binds the fragment_diary_list_search layout to typed fields. inflate inflates the layout,
 * optionally attaches it and hands the root to bind, which can also be called directly on a root
 * that is already inflated. bind looks up each required child by id in a fixed order and wraps the
 * view_toolbar include in its own binding. It then passes everything to the private constructor.
 * The first id that is not found ends the search with an exception naming it, so a returned
 * binding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Instances come only from bind, because the constructor is private, and every field is final and
 * set once.
 */
public final class DiaryListSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final FrameLayout layoutBottom;

  /**
   * This is the root view itself rather than a child found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  /**
   * Holds the binding built from the view with id view_toolbar, not the raw view.
   */
  @NonNull
  public final ToolbarBinding layoutToolbar;

  @NonNull
  public final RecyclerView recyclerViewPeriodType;

  @NonNull
  public final RecyclerView recyclerViewRecordType;

  @NonNull
  public final NestedScrollView scrollView;

  private DiaryListSearchBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDone,
      @NonNull FrameLayout layoutBottom, @NonNull ConstraintLayout layoutRoot,
      @NonNull RecyclerView recyclerViewPeriodType, @NonNull RecyclerView recyclerViewRecordType,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarBinding layoutToolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.layoutBottom = layoutBottom;
    this.layoutRoot = layoutRoot;
    this.layoutToolbar = layoutToolbar;
    this.recyclerViewPeriodType = recyclerViewPeriodType;
    this.recyclerViewRecordType = recyclerViewRecordType;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below, and when attachToParent is true parent must
    // not be null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_diary_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryListSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // Nothing is looked up here: the root itself must be a ConstraintLayout, otherwise this cast
      // throws ClassCastException before any missing-view error is raised.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.recycler_view_period_type;
      RecyclerView recyclerViewPeriodType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPeriodType == null) {
        break missingId;
      }

      id = R.id.recycler_view_record_type;
      RecyclerView recyclerViewRecordType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecordType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The field stores this nested binding, so callers reach toolbar children through
      // layoutToolbar rather than through the view found above.
      ToolbarBinding binding_layoutToolbar = ToolbarBinding.bind(layoutToolbar);

      return new DiaryListSearchBinding((ConstraintLayout) rootView, buttonDone, layoutBottom,
          layoutRoot, recyclerViewPeriodType, recyclerViewRecordType, scrollView,
          binding_layoutToolbar);
    }
    // Reached only by a break, with id still holding the last id tried. For example, if both
    // layout_bottom and scroll_view are absent, the message names layout_bottom, because it is
    // checked first. getResourceName supplies the full package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
