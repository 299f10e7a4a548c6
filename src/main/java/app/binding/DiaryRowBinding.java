/*
 * Binds an existing TableRow view tree that holds a FrameLayout container, an ImageView and four
 * TextViews. There is no inflate, only bind, so callers pass in a view that is already inflated.
 * bind resolves the six children by ID in a fixed order and stops at the first one absent,
 * throwing NullPointerException that names it. Only when all six exist does it cast the root and
 * build the binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final FrameLayout containerDiary;

  @NonNull
  public final ImageView imageDiary;

  @NonNull
  public final TextView textAfterMealPeak;

  @NonNull
  public final TextView textBeforeMeal;

  @NonNull
  public final TextView textChange;

  @NonNull
  public final TextView textMealPeriod;

  private DiaryRowBinding(@NonNull TableRow rootView, @NonNull FrameLayout containerDiary,
      @NonNull ImageView imageDiary, @NonNull TextView textAfterMealPeak,
      @NonNull TextView textBeforeMeal, @NonNull TextView textChange,
      @NonNull TextView textMealPeriod) {
    this.rootView = rootView;
    this.containerDiary = containerDiary;
    this.imageDiary = imageDiary;
    this.textAfterMealPeak = textAfterMealPeak;
    this.textBeforeMeal = textBeforeMeal;
    this.textChange = textChange;
    this.textMealPeriod = textMealPeriod;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryRowBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before searching, so at a break id holds exactly the ID that was not
    // found. For example, if the first four children are present and text_change is not, the
    // message names text_change.
    missingId: {
      id = R.id.container_diary;
      FrameLayout containerDiary = ViewBindings.findChildViewById(rootView, id);
      if (containerDiary == null) {
        break missingId;
      }

      id = R.id.image_diary;
      ImageView imageDiary = ViewBindings.findChildViewById(rootView, id);
      if (imageDiary == null) {
        break missingId;
      }

      id = R.id.text_after_meal_peak;
      TextView textAfterMealPeak = ViewBindings.findChildViewById(rootView, id);
      if (textAfterMealPeak == null) {
        break missingId;
      }

      id = R.id.text_before_meal;
      TextView textBeforeMeal = ViewBindings.findChildViewById(rootView, id);
      if (textBeforeMeal == null) {
        break missingId;
      }

      id = R.id.text_change;
      TextView textChange = ViewBindings.findChildViewById(rootView, id);
      if (textChange == null) {
        break missingId;
      }

      id = R.id.text_meal_period;
      TextView textMealPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textMealPeriod == null) {
        break missingId;
      }

      // rootView must be a TableRow for this cast to pass. The binding keeps that same object as
      // its root, so getRoot returns the view that was handed to bind.
      return new DiaryRowBinding((TableRow) rootView, containerDiary, imageDiary, textAfterMealPeak,
          textBeforeMeal, textChange, textMealPeriod);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
