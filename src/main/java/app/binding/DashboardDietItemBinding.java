/*
 * Wraps one inflated diet card layout so callers reach its 24 child views through typed final
 * fields instead of repeated lookups. A binding comes either from inflate, which builds the layout
 * and hands it to bind, or from bind called directly on a view that already exists. Both paths end
 * in the private constructor, so an instance only exists once bind has found each required child.
 * bind looks the children up in a fixed order and stops at the first absent one, turning its ID
 * into a resource name for the thrown error. getRoot returns the same FrameLayout the binding was
 * built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.view.custom.WeeklyStatusView;
import com.h2.diary.view.DietPieChart;
import com.evvezo.android.h2syncapp.R;

/**
 * Instances cannot change once built, because every field is final and is assigned only in the
 * private constructor.
 */
public final class DashboardDietItemBinding implements ViewBinding {
  /**
   * rootView stays private and is exposed through getRoot. bind casts to FrameLayout, so the
   * layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields are in alphabetical order by name, which is also the constructor parameter order
   * and the lookup order in bind. Adding a view means adding a field, a constructor parameter, a
   * lookup and an argument, each in the matching position.
   */
  @NonNull
  public final ImageView imageDiet;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final ImageView imagePhoto1;

  @NonNull
  public final ImageView imagePhoto2;

  @NonNull
  public final ImageView imagePhoto3;

  @NonNull
  public final ImageView imagePhoto4;

  @NonNull
  public final FrameLayout layoutPhoto4;

  @NonNull
  public final LinearLayout layoutPhotos;

  @NonNull
  public final ConstraintLayout layoutTodayContent;

  @NonNull
  public final ConstraintLayout layoutWeeklyContent;

  @NonNull
  public final DietPieChart pieChartDiet;

  @NonNull
  public final TextView textCalories;

  @NonNull
  public final TextView textCaloriesUnit;

  @NonNull
  public final TextView textCarbs;

  @NonNull
  public final TextView textCarbsUnit;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final TextView textDiet;

  @NonNull
  public final TextView textMore;

  @NonNull
  public final TextView textNoData;

  @NonNull
  public final TextView textSlash;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textThisWeek;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final WeeklyStatusView viewWeeklyStatus;

  /**
   * Only bind calls this, after checking that each argument is non-null. Many parameters share a
   * type: six ImageViews, eleven TextViews and two ConstraintLayouts. Swapping two of the same
   * type would still compile but would wire the wrong view to a field, so the argument order in
   * bind must match this list exactly.
   */
  private DashboardDietItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageDiet,
      @NonNull ImageView imageNext, @NonNull ImageView imagePhoto1,
      @NonNull ImageView imagePhoto2, @NonNull ImageView imagePhoto3,
      @NonNull ImageView imagePhoto4, @NonNull FrameLayout layoutPhoto4,
      @NonNull LinearLayout layoutPhotos, @NonNull ConstraintLayout layoutTodayContent,
      @NonNull ConstraintLayout layoutWeeklyContent, @NonNull DietPieChart pieChartDiet,
      @NonNull TextView textCalories, @NonNull TextView textCaloriesUnit,
      @NonNull TextView textCarbs, @NonNull TextView textCarbsUnit, @NonNull TextView textDate,
      @NonNull TextView textDiet, @NonNull TextView textMore, @NonNull TextView textNoData,
      @NonNull TextView textSlash, @NonNull TextView textSubTitle, @NonNull TextView textThisWeek,
      @NonNull View viewDivider, @NonNull WeeklyStatusView viewWeeklyStatus) {
    this.rootView = rootView;
    this.imageDiet = imageDiet;
    this.imageNext = imageNext;
    this.imagePhoto1 = imagePhoto1;
    this.imagePhoto2 = imagePhoto2;
    this.imagePhoto3 = imagePhoto3;
    this.imagePhoto4 = imagePhoto4;
    this.layoutPhoto4 = layoutPhoto4;
    this.layoutPhotos = layoutPhotos;
    this.layoutTodayContent = layoutTodayContent;
    this.layoutWeeklyContent = layoutWeeklyContent;
    this.pieChartDiet = pieChartDiet;
    this.textCalories = textCalories;
    this.textCaloriesUnit = textCaloriesUnit;
    this.textCarbs = textCarbs;
    this.textCarbsUnit = textCarbsUnit;
    this.textDate = textDate;
    this.textDiet = textDiet;
    this.textMore = textMore;
    this.textNoData = textNoData;
    this.textSlash = textSlash;
    this.textSubTitle = textSubTitle;
    this.textThisWeek = textThisWeek;
    this.viewDivider = viewDivider;
    this.viewWeeklyStatus = viewWeeklyStatus;
  }

  /**
   * Returns the view bind received, already typed as FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the item_dashboard_diet layout and binds it in one step. parent may be null only when
   * attachToParent is false, because addView is called on it otherwise.
   */
  @NonNull
  public static DashboardDietItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false, so parent only supplies LayoutParams and the view is not
    // attached here. Attaching is left to the explicit step below.
    View view = inflater.inflate(R.layout.item_dashboard_diet, parent, false);
    if (attachToParent) {
      // addView appends the view as the last child of parent.
      parent.addView(view);
    }
    // Handing the view to bind means inflate and bind share one failure path for a missing child.
    return bind(view);
  }

  /**
   * Checks that rootView contains all 24 required children and returns the binding. Reaching the
   * return inside the labeled block means every lookup succeeded. Only the first missing ID, in
   * lookup order, is reported. For example, if image_diet is found but image_next is not, id holds
   * R.id.image_next when the break runs, and the remaining 22 lookups never happen.
   */
  @NonNull
  public static DashboardDietItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    // This is a Java labeled block: break missingId skips the rest of the block, including the
    // return, and continues at the statement after it.
    missingId: {
      // id is set before each lookup, so whichever lookup fails, id already names that view.
      id = R.id.image_diet;
      ImageView imageDiet = ViewBindings.findChildViewById(rootView, R.id.image_diet);
      if (imageDiet == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, R.id.image_next);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.image_photo_1;
      ImageView imagePhoto1 = ViewBindings.findChildViewById(rootView, R.id.image_photo_1);
      if (imagePhoto1 == null) {
        break missingId;
      }

      id = R.id.image_photo_2;
      ImageView imagePhoto2 = ViewBindings.findChildViewById(rootView, R.id.image_photo_2);
      if (imagePhoto2 == null) {
        break missingId;
      }

      id = R.id.image_photo_3;
      ImageView imagePhoto3 = ViewBindings.findChildViewById(rootView, R.id.image_photo_3);
      if (imagePhoto3 == null) {
        break missingId;
      }

      id = R.id.image_photo_4;
      ImageView imagePhoto4 = ViewBindings.findChildViewById(rootView, R.id.image_photo_4);
      if (imagePhoto4 == null) {
        break missingId;
      }

      id = R.id.layout_photo_4;
      FrameLayout layoutPhoto4 = ViewBindings.findChildViewById(rootView, R.id.layout_photo_4);
      if (layoutPhoto4 == null) {
        break missingId;
      }

      id = R.id.layout_photos;
      LinearLayout layoutPhotos = ViewBindings.findChildViewById(rootView, R.id.layout_photos);
      if (layoutPhotos == null) {
        break missingId;
      }

      id = R.id.layout_today_content;
      ConstraintLayout layoutTodayContent = ViewBindings.findChildViewById(rootView, R.id.layout_today_content);
      if (layoutTodayContent == null) {
        break missingId;
      }

      id = R.id.layout_weekly_content;
      ConstraintLayout layoutWeeklyContent = ViewBindings.findChildViewById(rootView, R.id.layout_weekly_content);
      if (layoutWeeklyContent == null) {
        break missingId;
      }

      id = R.id.pie_chart_diet;
      // findChildViewById has a generic return type, so the result is assigned straight to a typed
      // local. If a view with this ID exists but has another class, the failure is a
      // ClassCastException here, not the missing-view error below.
      DietPieChart pieChartDiet = ViewBindings.findChildViewById(rootView, R.id.pie_chart_diet);
      if (pieChartDiet == null) {
        break missingId;
      }

      id = R.id.text_calories;
      TextView textCalories = ViewBindings.findChildViewById(rootView, R.id.text_calories);
      if (textCalories == null) {
        break missingId;
      }

      id = R.id.text_calories_unit;
      TextView textCaloriesUnit = ViewBindings.findChildViewById(rootView, R.id.text_calories_unit);
      if (textCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.text_carbs;
      TextView textCarbs = ViewBindings.findChildViewById(rootView, R.id.text_carbs);
      if (textCarbs == null) {
        break missingId;
      }

      id = R.id.text_carbs_unit;
      TextView textCarbsUnit = ViewBindings.findChildViewById(rootView, R.id.text_carbs_unit);
      if (textCarbsUnit == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, R.id.text_date);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.text_diet;
      TextView textDiet = ViewBindings.findChildViewById(rootView, R.id.text_diet);
      if (textDiet == null) {
        break missingId;
      }

      id = R.id.text_more;
      TextView textMore = ViewBindings.findChildViewById(rootView, R.id.text_more);
      if (textMore == null) {
        break missingId;
      }

      id = R.id.text_no_data;
      TextView textNoData = ViewBindings.findChildViewById(rootView, R.id.text_no_data);
      if (textNoData == null) {
        break missingId;
      }

      id = R.id.text_slash;
      TextView textSlash = ViewBindings.findChildViewById(rootView, R.id.text_slash);
      if (textSlash == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, R.id.text_sub_title);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_this_week;
      TextView textThisWeek = ViewBindings.findChildViewById(rootView, R.id.text_this_week);
      if (textThisWeek == null) {
        break missingId;
      }

      id = R.id.view_divider;
      // viewDivider is typed as plain View, so a view of any class carrying this ID satisfies the
      // lookup.
      View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_weekly_status;
      WeeklyStatusView viewWeeklyStatus = ViewBindings.findChildViewById(rootView, R.id.view_weekly_status);
      if (viewWeeklyStatus == null) {
        break missingId;
      }

      // Only reached when all 24 lookups succeed. The cast to FrameLayout throws
      // ClassCastException if the layout's top element is of another type.
      return new DashboardDietItemBinding((FrameLayout) rootView, imageDiet, imageNext, imagePhoto1,
          imagePhoto2, imagePhoto3, imagePhoto4, layoutPhoto4, layoutPhotos, layoutTodayContent,
          layoutWeeklyContent, pieChartDiet, textCalories, textCaloriesUnit, textCarbs,
          textCarbsUnit, textDate, textDiet, textMore, textNoData, textSlash, textSubTitle,
          textThisWeek, viewDivider, viewWeeklyStatus);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. If text_calories were
    // the first absent view, the message would end in :id/text_calories.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it, and callers see
    // it only if they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
