/*
 * Binds the view_encourage_modal layout: an OK button, a content TextView and two
 * LottieAnimationViews under a ConstraintLayout root. inflate builds the tree and bind resolves
 * the children. The container field is not looked up at all; it is the root itself. bind returns a
 * binding only when every required child exists, otherwise it throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class EncourageModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final LottieAnimationView confettiAnimation;

  @NonNull
  public final LottieAnimationView mainAnimation;

  private EncourageModalBinding(@NonNull ConstraintLayout rootView, @NonNull Button okButton,
      @NonNull ConstraintLayout container, @NonNull TextView contentText,
      @NonNull LottieAnimationView confettiAnimation, @NonNull LottieAnimationView mainAnimation) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.container = container;
    this.contentText = contentText;
    this.confettiAnimation = confettiAnimation;
    this.mainAnimation = mainAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncourageModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root; the optional attach happens on the next lines
    // instead.
    View root = inflater.inflate(R.layout.view_encourage_modal, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncourageModalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break here leaves the failing id ready for the
    // error message below.
    missingId: {
      id = R.id.button_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // No lookup here: container is the root cast to ConstraintLayout, so container and getRoot()
      // are one instance. id is left unchanged, and a root of another type throws
      // ClassCastException before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.text_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.view_lottie_confetti;
      LottieAnimationView confettiAnimation = ViewBindings.findChildViewById(rootView, id);
      if (confettiAnimation == null) {
        break missingId;
      }

      id = R.id.view_lottie_main;
      LottieAnimationView mainAnimation = ViewBindings.findChildViewById(rootView, id);
      if (mainAnimation == null) {
        break missingId;
      }

      // Casts the same root again; it already passed the cast above, so this cannot fail here.
      return new EncourageModalBinding((ConstraintLayout) rootView, okButton, container, contentText,
          confettiAnimation, mainAnimation);
    }
    // Reached only through a break, with id set to button_ok, text_content, view_lottie_confetti
    // or view_lottie_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
