/*
 * Binds the item_diary_exercise layout, a FrameLayout root holding an exercise list, a card title,
 * an estimated-calorie text and a delete view. inflate builds the tree and passes its root to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all four
 * are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryExerciseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewExercise;

  @NonNull
  public final AppCompatTextView textCardTitle;

  @NonNull
  public final TextView textExerciseEstimateCal;

  @NonNull
  public final View viewDeleteCard;

  private DiaryExerciseBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewExercise, @NonNull AppCompatTextView textCardTitle,
      @NonNull TextView textExerciseEstimateCal, @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.recyclerViewExercise = recyclerViewExercise;
    this.textCardTitle = textCardTitle;
    this.textExerciseEstimateCal = textExerciseEstimateCal;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the inflater uses parent only for layout parameters. When
    // attachToParent is true the view is added below, and a null parent then throws.
    View root = inflater.inflate(R.layout.item_diary_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryExerciseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id still holds the one that
      // failed. For example, a missing text_card_title leaves id at R.id.text_card_title, and the
      // recycler view already found is dropped.
      id = R.id.recycler_view_exercise;
      RecyclerView recyclerViewExercise = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewExercise == null) {
        break missingId;
      }

      id = R.id.text_card_title;
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.text_exercise_estimate_cal;
      TextView textExerciseEstimateCal = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseEstimateCal == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteCard == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout. Any other root type throws ClassCastException,
      // and only after all children were found.
      return new DiaryExerciseBinding((FrameLayout) rootView, recyclerViewExercise, textCardTitle,
          textExerciseEstimateCal, viewDeleteCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
