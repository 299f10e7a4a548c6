/*
 * Binds a program task row whose ConstraintLayout root holds layout helpers, a thumbnail, a static
 * and an animated action icon, value and content labels, and a custom task progress bar. inflate
 * creates the row and may attach it to a parent. bind resolves nine child ids in order and
 * constructs the binding only when all are found. A lookup that returns null stops the sequence
 * and raises a NullPointerException carrying that id's resource name, so the order decides which
 * id a broken layout reports.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.h2.program.view.custom.ProgramTaskProgressBar;
import com.evvezo.android.h2syncapp.R;

public final class ProgramTaskItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow and Guideline are found with the same findChildViewById call as ordinary views, so both
   * must exist in the tree under their ids.
   */
  @NonNull
  public final Flow flowGoal;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageViewActionIcon;

  @NonNull
  public final ShapeableImageView imageViewThumbnail;

  /**
   * Both the static and the animated action icon must be present for bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lottieViewActionIcon;

  @NonNull
  public final TextView textViewActualValue;

  @NonNull
  public final TextView textViewGoalValueOrUnit;

  @NonNull
  public final TextView textViewTaskContent;

  @NonNull
  public final ProgramTaskProgressBar viewTaskProgressBar;

  private ProgramTaskItemBinding(@NonNull ConstraintLayout rootView, @NonNull Flow flowGoal,
      @NonNull Guideline guideline, @NonNull ImageView imageViewActionIcon,
      @NonNull ShapeableImageView imageViewThumbnail,
      @NonNull LottieAnimationView lottieViewActionIcon, @NonNull TextView textViewActualValue,
      @NonNull TextView textViewGoalValueOrUnit, @NonNull TextView textViewTaskContent,
      @NonNull ProgramTaskProgressBar viewTaskProgressBar) {
    this.rootView = rootView;
    this.flowGoal = flowGoal;
    this.guideline = guideline;
    this.imageViewActionIcon = imageViewActionIcon;
    this.imageViewThumbnail = imageViewThumbnail;
    this.lottieViewActionIcon = lottieViewActionIcon;
    this.textViewActualValue = textViewActualValue;
    this.textViewGoalValueOrUnit = textViewGoalValueOrUnit;
    this.textViewTaskContent = textViewTaskContent;
    this.viewTaskProgressBar = viewTaskProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row root itself for bind; parent may be null
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_program_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramTaskItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // This lookup is first in the sequence: if flow_goal is absent, no other id is checked and
      // flow_goal is reported.
      id = R.id.flow_goal;
      Flow flowGoal = ViewBindings.findChildViewById(rootView, id);
      if (flowGoal == null) {
        break missingId;
      }

      // Uses the fully qualified resource class instead of the imported R; it is the same class,
      // so this id comes from the same table as the others.
      id = com.evvezo.android.h2syncapp.R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.image_view_action_icon;
      ImageView imageViewActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewActionIcon == null) {
        break missingId;
      }

      id = R.id.image_view_thumbnail;
      // Typed as ShapeableImageView, so a plain ImageView under this id fails with
      // ClassCastException instead of the missing-view error.
      ShapeableImageView imageViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageViewThumbnail == null) {
        break missingId;
      }

      id = R.id.lottie_view_action_icon;
      LottieAnimationView lottieViewActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewActionIcon == null) {
        break missingId;
      }

      id = R.id.text_view_actual_value;
      TextView textViewActualValue = ViewBindings.findChildViewById(rootView, id);
      if (textViewActualValue == null) {
        break missingId;
      }

      id = R.id.text_view_goal_value_or_unit;
      TextView textViewGoalValueOrUnit = ViewBindings.findChildViewById(rootView, id);
      if (textViewGoalValueOrUnit == null) {
        break missingId;
      }

      id = R.id.text_view_task_content;
      TextView textViewTaskContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewTaskContent == null) {
        break missingId;
      }

      id = R.id.view_task_progress_bar;
      // The view under view_task_progress_bar must be a ProgramTaskProgressBar or a subclass of
      // it, or this assignment throws ClassCastException.
      ProgramTaskProgressBar viewTaskProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskProgressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nine children have been found.
      return new ProgramTaskItemBinding((ConstraintLayout) rootView, flowGoal, guideline,
          imageViewActionIcon, imageViewThumbnail, lottieViewActionIcon, textViewActualValue,
          textViewGoalValueOrUnit, textViewTaskContent, viewTaskProgressBar);
    }
    // For example, if the thumbnail is absent, the flow, the guideline and the static icon
    // resolve, the fourth lookup returns null, and the message names image_view_thumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
