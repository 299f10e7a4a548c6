/*
 * Binds the record suggestion screen layout, R.layout.fragment_record_suggestion. Its root is a
 * CoordinatorLayout, and its children include an AppBarLayout, a CollapsingToolbarLayout, a
 * Toolbar, a RecyclerView, a title, an image, item and shadow layouts, and two shadow views.
 * inflate builds the tree and calls bind. bind looks up eleven ids in order, takes the root itself
 * as layoutRoot, and builds the binding. The first missing id is reported through a
 * NullPointerException.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.evvezo.android.h2syncapp.R;

public final class RecordSuggestionBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout, so getRoot returns that type and bind must receive a
   * CoordinatorLayout root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageSuggestion;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsing;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutItems;

  @NonNull
  public final ConstraintLayout layoutShadow;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final RecyclerView recyclerViewRecommend;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as a plain View, so any view class under view_bottom_shadow satisfies the lookup. The
   * same applies to viewTopShadow.
   */
  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewTopShadow;

  /**
   * Private, so instances come only from bind after all lookups succeed. The arguments are stored
   * as given.
   */
  private RecordSuggestionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageSuggestion, @NonNull AppBarLayout layoutAppBar,
      @NonNull CollapsingToolbarLayout layoutCollapsing, @NonNull CoordinatorLayout layoutRoot,
      @NonNull LinearLayout layoutItems, @NonNull ConstraintLayout layoutShadow,
      @NonNull ConstraintLayout layoutTop, @NonNull RecyclerView recyclerViewRecommend,
      @NonNull TextView textTitle, @NonNull Toolbar toolbar, @NonNull View viewBottomShadow,
      @NonNull View viewTopShadow) {
    this.rootView = rootView;
    this.imageSuggestion = imageSuggestion;
    this.layoutAppBar = layoutAppBar;
    this.layoutCollapsing = layoutCollapsing;
    this.layoutRoot = layoutRoot;
    this.layoutItems = layoutItems;
    this.layoutShadow = layoutShadow;
    this.layoutTop = layoutTop;
    this.recyclerViewRecommend = recyclerViewRecommend;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.viewBottomShadow = viewBottomShadow;
    this.viewTopShadow = viewTopShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater uses parent only for layout parameters. Attaching happens below,
    // only on request, and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_record_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordSuggestionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this block, so the return at its end runs only when all
    // eleven lookups succeeded. With several views missing, only the earliest in this order is
    // reported.
    missingId: {
      id = R.id.image_suggestion;
      ImageView imageSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imageSuggestion == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_collapsing;
      CollapsingToolbarLayout layoutCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsing == null) {
        break missingId;
      }

      // The root itself is taken here, with no lookup and no id assignment. A
      // non-CoordinatorLayout root fails with ClassCastException here, before layout_items is
      // checked.
      CoordinatorLayout layoutRoot = (CoordinatorLayout) rootView;

      id = R.id.layout_items;
      LinearLayout layoutItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutItems == null) {
        break missingId;
      }

      id = R.id.layout_shadow;
      ConstraintLayout layoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (layoutShadow == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.recycler_view_recommend;
      RecyclerView recyclerViewRecommend = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecommend == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Assigning the result to the appcompat Toolbar type implies a cast. A view of another class
      // under this id fails with ClassCastException instead of reaching the null check.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      id = R.id.view_top_shadow;
      View viewTopShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewTopShadow == null) {
        break missingId;
      }

      // rootView and layoutRoot are the same object, passed in two argument positions.
      return new RecordSuggestionBinding((CoordinatorLayout) rootView, imageSuggestion,
          layoutAppBar, layoutCollapsing, layoutRoot, layoutItems, layoutShadow, layoutTop,
          recyclerViewRecommend, textTitle, toolbar, viewBottomShadow, viewTopShadow);
    }
    // id is the first missing view's identifier, because the layoutRoot step does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
