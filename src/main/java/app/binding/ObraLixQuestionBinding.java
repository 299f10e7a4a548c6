/*
 * Binds the views of R.layout.fragment_diary_entry_guide_question: a confirm button, a Lottie
 * animation view, a RecyclerView, a question text and a nested toolbar binding. inflate creates
 * the tree and delegates to bind, which resolves the children in field order. bind either returns
 * the complete binding or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class ObraLixQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonConfirm;

  /**
   * A view from the Lottie library. bind only finds it, so loading or playing an animation is left
   * to the caller.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationDevices;

  @NonNull
  public final RecyclerView recyclerViewQuestion;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ObraLixQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonConfirm, @NonNull LottieAnimationView lottieAnimationDevices,
      @NonNull RecyclerView recyclerViewQuestion, @NonNull TextView textQuestion,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.lottieAnimationDevices = lottieAnimationDevices;
    this.recyclerViewQuestion = recyclerViewQuestion;
    this.textQuestion = textQuestion;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraLixQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false, so it only supplies layout params. When
    // attachToParent is true, addView attaches the root, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_diary_entry_guide_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixQuestionBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_confirm;
      Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.lottie_animation_devices;
      LottieAnimationView lottieAnimationDevices = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationDevices == null) {
        break missingId;
      }

      id = R.id.recycler_view_question;
      RecyclerView recyclerViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewQuestion == null) {
        break missingId;
      }

      id = R.id.text_question;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      // The nested binding is made from the view_toolbar container after the four direct lookups.
      // Any exception from AppBarToolbarBinding.bind reaches the caller unchanged.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      return new ObraLixQuestionBinding((ConstraintLayout) rootView, buttonConfirm,
          lottieAnimationDevices, recyclerViewQuestion, textQuestion, toolbar);
    }
    // id holds the lookup that failed. With text_question missing, three lookups succeed, and the
    // message ends with the resource name of R.id.text_question.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
