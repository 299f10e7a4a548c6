/*
 * Gives typed access to the views of the profile diet goal screen: the confirm button, the profile
 * item rows, the collapsing app bar with its toolbar, and assorted text and layout containers.
 * inflate builds the tree, and bind resolves every child by ID in a fixed order, throwing on the
 * first one missing. The root must be a ConstraintLayout and is exposed twice, through getRoot and
 * as layoutRoot. Every field is final, so a binding stays tied to the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.h2.guide.view.custom.ObraLixProfileItemView;
import com.evvezo.android.h2syncapp.R;

public final class ProfileDietGoalBinding implements ViewBinding {
  /**
   * This is the same object as layoutRoot. It is kept private and returned by getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button buttonConfirm;

  @NonNull
  public final ImageView imageSuggestion;

  @NonNull
  public final ObraLixProfileItemView itemActivity;

  @NonNull
  public final ObraLixProfileItemView itemAge;

  @NonNull
  public final ObraLixProfileItemView itemBmi;

  @NonNull
  public final ObraLixProfileItemView itemGender;

  @NonNull
  public final ObraLixProfileItemView itemHeight;

  @NonNull
  public final ObraLixProfileItemView itemWeight;

  @NonNull
  public final ObraLixProfileItemView itemWeightGoal;

  @NonNull
  public final AppBarLayout layoutAppBar;

  @NonNull
  public final FrameLayout layoutButton;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsing;

  @NonNull
  public final CoordinatorLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Not looked up by ID: bind fills this with the root view itself cast to ConstraintLayout, so it
   * is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textDataSource;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textWeightGoalRange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewToastBackground;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so every argument is
   * non-null and belongs to the same inflated tree.
   */
  private ProfileDietGoalBinding(@NonNull ConstraintLayout root, @NonNull Button buttonConfirm,
      @NonNull ImageView imageSuggestion, @NonNull ObraLixProfileItemView itemActivity,
      @NonNull ObraLixProfileItemView itemAge,
      @NonNull ObraLixProfileItemView itemBmi,
      @NonNull ObraLixProfileItemView itemGender,
      @NonNull ObraLixProfileItemView itemHeight,
      @NonNull ObraLixProfileItemView itemWeight,
      @NonNull ObraLixProfileItemView itemWeightGoal, @NonNull AppBarLayout layoutAppBar,
      @NonNull FrameLayout layoutButton, @NonNull CollapsingToolbarLayout layoutCollapsing,
      @NonNull CoordinatorLayout layoutContainer, @NonNull LinearLayout layoutContent,
      @NonNull ConstraintLayout layoutRoot, @NonNull ConstraintLayout layoutTop,
      @NonNull NestedScrollView scrollView, @NonNull TextView textDataSource,
      @NonNull TextView textInfo, @NonNull TextView textTitle,
      @NonNull TextView textWeightGoalRange, @NonNull Toolbar toolbar, @NonNull View viewDivider,
      @NonNull View viewToastBackground) {
    this.root = root;
    this.buttonConfirm = buttonConfirm;
    this.imageSuggestion = imageSuggestion;
    this.itemActivity = itemActivity;
    this.itemAge = itemAge;
    this.itemBmi = itemBmi;
    this.itemGender = itemGender;
    this.itemHeight = itemHeight;
    this.itemWeight = itemWeight;
    this.itemWeightGoal = itemWeightGoal;
    this.layoutAppBar = layoutAppBar;
    this.layoutButton = layoutButton;
    this.layoutCollapsing = layoutCollapsing;
    this.layoutContainer = layoutContainer;
    this.layoutContent = layoutContent;
    this.layoutRoot = layoutRoot;
    this.layoutTop = layoutTop;
    this.scrollView = scrollView;
    this.textDataSource = textDataSource;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
    this.textWeightGoalRange = textWeightGoalRange;
    this.toolbar = toolbar;
    this.viewDivider = viewDivider;
    this.viewToastBackground = viewToastBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProfileDietGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout root; passing parent still lets it
    // supply layout params. When attachToParent is true the parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(R.layout.fragment_profile_diet_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDietGoalBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id left at the failed lookup. For example, if item_bmi is absent, button_confirm
    // through item_age are found, id stays at R.id.item_bmi, and nothing after it is checked.
    // Because checks run in this order, the exception reports only the first missing view even
    // when several are absent.
    missingId: {
      id = R.id.button_confirm;
      // The result type is inferred from the variable being assigned, so a view of another type
      // under this ID fails with ClassCastException at the assignment, not with the missing-ID
      // message.
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.image_suggestion;
      ImageView imageSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imageSuggestion == null) {
        break missingId;
      }

      id = R.id.item_activity;
      ObraLixProfileItemView itemActivity = ViewBindings.findChildViewById(rootView, id);
      if (itemActivity == null) {
        break missingId;
      }

      id = R.id.item_age;
      ObraLixProfileItemView itemAge = ViewBindings.findChildViewById(rootView, id);
      if (itemAge == null) {
        break missingId;
      }

      id = R.id.item_bmi;
      ObraLixProfileItemView itemBmi = ViewBindings.findChildViewById(rootView, id);
      if (itemBmi == null) {
        break missingId;
      }

      id = R.id.item_gender;
      ObraLixProfileItemView itemGender = ViewBindings.findChildViewById(rootView, id);
      if (itemGender == null) {
        break missingId;
      }

      id = R.id.item_height;
      ObraLixProfileItemView itemHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.item_weight;
      ObraLixProfileItemView itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.item_weight_goal;
      ObraLixProfileItemView itemWeightGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemWeightGoal == null) {
        break missingId;
      }

      id = R.id.layout_app_bar;
      AppBarLayout layoutAppBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppBar == null) {
        break missingId;
      }

      id = R.id.layout_button;
      FrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_collapsing;
      CollapsingToolbarLayout layoutCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsing == null) {
        break missingId;
      }

      id = R.id.layout_container;
      CoordinatorLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root is cast here, among the lookups, rather than found by ID because it is the
      // layout's top view. id is not updated for this step, and a root that is not a
      // ConstraintLayout throws ClassCastException before layout_top and later IDs are checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_data_source;
      TextView textDataSource = ViewBindings.findChildViewById(rootView, id);
      if (textDataSource == null) {
        break missingId;
      }

      id = R.id.text_info;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_weight_goal_range;
      TextView textWeightGoalRange = ViewBindings.findChildViewById(rootView, id);
      if (textWeightGoalRange == null) {
        break missingId;
      }

      // The Toolbar here is the AppCompat class, so a platform Toolbar under this ID would fail
      // the inferred cast.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_toast_background;
      View viewToastBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewToastBackground == null) {
        break missingId;
      }

      // rootView is cast again for the root field; since layoutRoot comes from the same cast, the
      // two always match.
      return new ProfileDietGoalBinding((ConstraintLayout) rootView, buttonConfirm, imageSuggestion,
          itemActivity, itemAge, itemBmi, itemGender, itemHeight, itemWeight, itemWeightGoal,
          layoutAppBar, layoutButton, layoutCollapsing, layoutContainer, layoutContent, layoutRoot,
          layoutTop, scrollView, textDataSource, textInfo, textTitle, textWeightGoalRange, toolbar,
          viewDivider, viewToastBackground);
    }
    // getResourceName returns the full package:type/entry name of the failed ID, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
