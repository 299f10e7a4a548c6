/*
 * Binds the view_program_task_progress_bar layout to a Lottie thumb animation, a seek bar and two
 * target-value labels. inflate builds the tree and delegates to bind. bind looks up the four
 * children by id in order and throws on the first absent one, so a returned binding has no null
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class ProgramTaskProgressBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Lottie animation view from the com.airbnb.lottie library. A view of another class under
   * lottie_view_thumb makes bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieViewThumb;

  /**
   * Typed as AppCompatSeekBar, so the layout must place that class or a subclass under
   * seek_bar_task_progress.
   */
  @NonNull
  public final AppCompatSeekBar seekBarTaskProgress;

  @NonNull
  public final TextView textTargetValueMax;

  @NonNull
  public final TextView textTargetValueMin;

  /**
   * The max label comes before the min label in both the fields and the parameters. Swapping those
   * two arguments would compile but invert the labels.
   */
  private ProgramTaskProgressBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieViewThumb, @NonNull AppCompatSeekBar seekBarTaskProgress,
      @NonNull TextView textTargetValueMax, @NonNull TextView textTargetValueMin) {
    this.rootView = rootView;
    this.lottieViewThumb = lottieViewThumb;
    this.seekBarTaskProgress = seekBarTaskProgress;
    this.textTargetValueMax = textTargetValueMax;
    this.textTargetValueMin = textTargetValueMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTaskProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned. Attaching is done by hand, and
    // then parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_program_task_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTaskProgressBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.lottie_view_thumb;
      LottieAnimationView lottieViewThumb = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewThumb == null) {
        break missingId;
      }

      id = R.id.seek_bar_task_progress;
      AppCompatSeekBar seekBarTaskProgress = ViewBindings.findChildViewById(rootView, id);
      if (seekBarTaskProgress == null) {
        break missingId;
      }

      id = R.id.text_target_value_max;
      TextView textTargetValueMax = ViewBindings.findChildViewById(rootView, id);
      if (textTargetValueMax == null) {
        break missingId;
      }

      // Checked after the max label, so with both labels missing the message names
      // text_target_value_max.
      id = R.id.text_target_value_min;
      TextView textTargetValueMin = ViewBindings.findChildViewById(rootView, id);
      if (textTargetValueMin == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ProgramTaskProgressBarBinding((ConstraintLayout) rootView, lottieViewThumb,
          seekBarTaskProgress, textTargetValueMax, textTargetValueMin);
    }
    // Reached only through a break, with id set to the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
