/*
 * Wraps the fragment_daily_routine_info layout with typed references to its ten required children.
 * These are three images and three labels that pair up, a content text, a scroll view, a divider
 * view and a nested toolbar binding. inflate builds the tree and hands the root to bind, which
 * finds each child by id in a fixed order. bind throws on the first child it cannot find, so every
 * field of a returned instance is set. The fields are final and are filled once through the
 * private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentDailyRoutineInfoBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAfterMeal;

  @NonNull
  public final ImageView imageBedTime;

  @NonNull
  public final ImageView imageBeforeMeal;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textAfterMeal;

  @NonNull
  public final TextView textBedTime;

  @NonNull
  public final TextView textBeforeMeal;

  @NonNull
  public final TextView textDailyInfoContent;

  /**
   * Typed as a plain View, so any widget class under view_line is accepted. The typed fields fail
   * with ClassCastException on a class mismatch.
   */
  @NonNull
  public final View viewLine;

  /**
   * Nested binding made from the view_toolbar child. It is not a view itself.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  /**
   * Parameters follow field order. Several share the TextView or ImageView type, so swapping two
   * of them would still compile but bind the wrong views.
   */
  private FragmentDailyRoutineInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageAfterMeal, @NonNull ImageView imageBedTime,
      @NonNull ImageView imageBeforeMeal, @NonNull ScrollView scrollView,
      @NonNull TextView textAfterMeal, @NonNull TextView textBedTime,
      @NonNull TextView textBeforeMeal, @NonNull TextView textDailyInfoContent,
      @NonNull View viewLine, @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.imageAfterMeal = imageAfterMeal;
    this.imageBedTime = imageBedTime;
    this.imageBeforeMeal = imageBeforeMeal;
    this.scrollView = scrollView;
    this.textAfterMeal = textAfterMeal;
    this.textBedTime = textBedTime;
    this.textBeforeMeal = textBeforeMeal;
    this.textDailyInfoContent = textDailyInfoContent;
    this.viewLine = viewLine;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyRoutineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent because attachToRoot is false. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_daily_routine_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyRoutineInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, and the first miss ends the search. If image_bed_time and
      // text_after_meal are both absent, only image_bed_time is reported.
      id = R.id.image_after_meal;
      ImageView imageAfterMeal = ViewBindings.findChildViewById(rootView, id);
      if (imageAfterMeal == null) {
        break missingId;
      }

      id = R.id.image_bed_time;
      ImageView imageBedTime = ViewBindings.findChildViewById(rootView, id);
      if (imageBedTime == null) {
        break missingId;
      }

      id = R.id.image_before_meal;
      ImageView imageBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (imageBeforeMeal == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_after_meal;
      TextView textAfterMeal = ViewBindings.findChildViewById(rootView, id);
      if (textAfterMeal == null) {
        break missingId;
      }

      id = R.id.text_bed_time;
      TextView textBedTime = ViewBindings.findChildViewById(rootView, id);
      if (textBedTime == null) {
        break missingId;
      }

      id = R.id.text_before_meal;
      TextView textBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeMeal == null) {
        break missingId;
      }

      id = R.id.text_daily_info_content;
      TextView textDailyInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (textDailyInfoContent == null) {
        break missingId;
      }

      // Checked after every text view, so a missing view_line is reported only when all earlier
      // views are present.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only once view_toolbar has been found. An exception from the nested bind is not
      // caught here.
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(viewToolbar);

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDailyRoutineInfoBinding((ConstraintLayout) rootView, imageAfterMeal,
          imageBedTime, imageBeforeMeal, scrollView, textAfterMeal, textBedTime, textBeforeMeal,
          textDailyInfoContent, viewLine, toolbarBinding);
    }
    // Reached only through a break, so id is the first id not found. The message appends its full
    // resource name after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
