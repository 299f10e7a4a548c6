/*
 * Wraps the item_diet_daily_meal layout, a CardView holding two RecyclerViews, a FlexboxLayout, a
 * nutrition table, a load-more view and the text and image views for a meal's glucose trend.
 * inflate creates the tree and passes its root to bind. Callers holding an already inflated root
 * call bind directly. bind looks up every child once, fails on the first absent id with a
 * NullPointerException naming it, and otherwise builds an instance whose seventeen child fields
 * are all non-null. Field names do not always mirror ids, for example photoRecycler is bound to
 * recycler_photo, so look in bind to see which id feeds a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.h2.dashboard.customview.DietNutritionTable;
import com.h2.dashboard.customview.LoadMoreView;
import com.evvezo.android.h2syncapp.R;

public final class DietDailyMealBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView glucoseTrendArrow;

  @NonNull
  public final ImageView imageGlucoseTrend;

  /**
   * Bound to R.id.recycler_food. photoRecycler below is a separate list bound to
   * R.id.recycler_photo, so the two must keep distinct ids in the layout.
   */
  @NonNull
  public final RecyclerView recyclerFood;

  @NonNull
  public final FlexboxLayout layoutMealBeforeAfter;

  @NonNull
  public final TextView glucoseTrendAfterMealText;

  @NonNull
  public final TextView glucoseTrendAfterMealTitle;

  @NonNull
  public final TextView glucoseTrendBeforeMealText;

  @NonNull
  public final TextView glucoseTrendBeforeMealTitle;

  @NonNull
  public final TextView textGlucoseTrend;

  @NonNull
  public final TextView textGlucoseTrendTitle;

  @NonNull
  public final TextView textGlucoseTrendUnit;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final DietNutritionTable viewNutrition;

  @NonNull
  public final TextView mealTitle;

  @NonNull
  public final TextView textTrendWarning;

  @NonNull
  public final LoadMoreView viewPhotoLoadMore;

  /**
   * Private and called only from bind, so each argument has already been checked for null. The
   * parameter order differs from the order bind looks views up.
   */
  private DietDailyMealBinding(@NonNull CardView rootView,
      @NonNull View divider, @NonNull ImageView glucoseTrendArrow,
      @NonNull ImageView imageGlucoseTrend, @NonNull RecyclerView recyclerFood,
      @NonNull FlexboxLayout layoutMealBeforeAfter, @NonNull TextView glucoseTrendAfterMealText,
      @NonNull TextView glucoseTrendAfterMealTitle, @NonNull TextView glucoseTrendBeforeMealText,
      @NonNull TextView glucoseTrendBeforeMealTitle, @NonNull TextView textGlucoseTrend,
      @NonNull TextView textGlucoseTrendTitle, @NonNull TextView textGlucoseTrendUnit,
      @NonNull RecyclerView photoRecycler, @NonNull DietNutritionTable viewNutrition,
      @NonNull TextView mealTitle, @NonNull TextView textTrendWarning,
      @NonNull LoadMoreView viewPhotoLoadMore) {
    this.rootView = rootView;
    this.divider = divider;
    this.glucoseTrendArrow = glucoseTrendArrow;
    this.imageGlucoseTrend = imageGlucoseTrend;
    this.recyclerFood = recyclerFood;
    this.layoutMealBeforeAfter = layoutMealBeforeAfter;
    this.glucoseTrendAfterMealText = glucoseTrendAfterMealText;
    this.glucoseTrendAfterMealTitle = glucoseTrendAfterMealTitle;
    this.glucoseTrendBeforeMealText = glucoseTrendBeforeMealText;
    this.glucoseTrendBeforeMealTitle = glucoseTrendBeforeMealTitle;
    this.textGlucoseTrend = textGlucoseTrend;
    this.textGlucoseTrendTitle = textGlucoseTrendTitle;
    this.textGlucoseTrendUnit = textGlucoseTrendUnit;
    this.photoRecycler = photoRecycler;
    this.viewNutrition = viewNutrition;
    this.mealTitle = mealTitle;
    this.textTrendWarning = textTrendWarning;
    this.viewPhotoLoadMore = viewPhotoLoadMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DietDailyMealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the CardView root itself. When attachToParent is
    // true it is added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_diet_daily_meal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietDailyMealBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Ids are checked alphabetically by id name, and the first null result ends binding. The id
      // here is divider, with no view_ prefix.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.image_glucose_trend;
      ImageView imageGlucoseTrend = ViewBindings.findChildViewById(rootView, id);
      if (imageGlucoseTrend == null) {
        break missingId;
      }

      // image_glucose_trend is looked up just before image_glucose_trend_arrow, and the two go
      // into the constructor in the opposite order. Keep their names straight when editing either
      // step.
      id = R.id.image_glucose_trend_arrow;
      ImageView glucoseTrendArrow = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTrendArrow == null) {
        break missingId;
      }

      id = R.id.layout_meal_before_after;
      // FlexboxLayout comes from an external library. If the view under this id is another class,
      // the generic lookup throws ClassCastException at this assignment instead of reporting a
      // missing view.
      FlexboxLayout layoutMealBeforeAfter = ViewBindings.findChildViewById(rootView, id);
      if (layoutMealBeforeAfter == null) {
        break missingId;
      }

      id = R.id.recycler_food;
      RecyclerView recyclerFood = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFood == null) {
        break missingId;
      }

      // The id is recycler_photo, but the local variable and field are named photoRecycler. A
      // search by field name will not find this id.
      id = R.id.recycler_photo;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend;
      TextView textGlucoseTrend = ViewBindings.findChildViewById(rootView, id);
      if (textGlucoseTrend == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_after_meal;
      TextView glucoseTrendAfterMealText = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTrendAfterMealText == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_after_meal_title;
      TextView glucoseTrendAfterMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTrendAfterMealTitle == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_before_meal;
      TextView glucoseTrendBeforeMealText = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTrendBeforeMealText == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_before_meal_title;
      TextView glucoseTrendBeforeMealTitle = ViewBindings.findChildViewById(rootView, id);
      if (glucoseTrendBeforeMealTitle == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_title;
      TextView textGlucoseTrendTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGlucoseTrendTitle == null) {
        break missingId;
      }

      id = R.id.text_glucose_trend_unit;
      TextView textGlucoseTrendUnit = ViewBindings.findChildViewById(rootView, id);
      if (textGlucoseTrendUnit == null) {
        break missingId;
      }

      id = R.id.text_meal_title;
      TextView mealTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealTitle == null) {
        break missingId;
      }

      id = R.id.text_trend_warning;
      TextView textTrendWarning = ViewBindings.findChildViewById(rootView, id);
      if (textTrendWarning == null) {
        break missingId;
      }

      id = R.id.view_nutrition;
      // DietNutritionTable and LoadMoreView are app-defined classes. Changing either tag in the
      // layout without changing the type here makes binding fail with ClassCastException.
      DietNutritionTable viewNutrition = ViewBindings.findChildViewById(rootView, id);
      if (viewNutrition == null) {
        break missingId;
      }

      id = R.id.view_photo_load_more;
      LoadMoreView viewPhotoLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotoLoadMore == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter list. Several neighbours share a type, so a
      // swap would compile and bind a field to the wrong view. The cast throws if the root is not
      // a CardView.
      return new DietDailyMealBinding((CardView) rootView, divider, glucoseTrendArrow,
          imageGlucoseTrend, recyclerFood, layoutMealBeforeAfter, glucoseTrendAfterMealText,
          glucoseTrendAfterMealTitle, glucoseTrendBeforeMealText, glucoseTrendBeforeMealTitle,
          textGlucoseTrend, textGlucoseTrendTitle, textGlucoseTrendUnit, photoRecycler, viewNutrition,
          mealTitle, textTrendWarning, viewPhotoLoadMore);
    }
    // id still holds the id whose lookup failed. Its resource name, for example
    // package:id/view_photo_load_more, becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
