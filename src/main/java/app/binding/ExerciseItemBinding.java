/*
 * Binds an exercise row made of a check box and two text views inside a constraint layout. Callers
 * get an instance from inflate, which inflates the row layout and defers to bind, or they call
 * bind directly on a row that is already inflated. bind resolves the three ids in a fixed order,
 * so only one id is reported even when several are missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ExerciseItemBinding
    implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBoxExercise;

  @NonNull
  public final TextView textExercise;

  @NonNull
  public final TextView textExerciseDuration;

  /**
   * The check box argument is stored under checkBoxExercise. Every argument is expected to be
   * non-null, which bind ensures by refusing to construct after any failed lookup.
   */
  private ExerciseItemBinding(@NonNull ConstraintLayout root, @NonNull CheckBox checkBox,
      @NonNull TextView textExercise, @NonNull TextView textExerciseDuration) {
    this.root = root;
    this.checkBoxExercise = checkBox;
    this.textExercise = textExercise;
    this.textExerciseDuration = textExerciseDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExerciseItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run check box, exercise text, duration text. If the first two exist and the
      // duration text does not, the thrown message names text_exercise_duration.
      id = R.id.check_box_exercise;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text_exercise;
      TextView textExercise = ViewBindings.findChildViewById(rootView, id);
      if (textExercise == null) {
        break missingId;
      }

      id = R.id.text_exercise_duration;
      TextView textExerciseDuration = ViewBindings.findChildViewById(rootView, id);
      if (textExerciseDuration == null) {
        break missingId;
      }

      return new ExerciseItemBinding((ConstraintLayout) rootView, checkBox, textExercise,
          textExerciseDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned binding's root is this inflated view, whether or not it was added to parent.
    View root = inflater.inflate(R.layout.item_diary_exercise_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
