/*
 * Wraps an inflated bot-loading item whose root is itself an animation view, so bind looks up no
 * children. inflate builds the view from the layout resource and passes it to bind, which casts
 * the root and stores it in both fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

/**
 * Helper class used to access items within item_message_bot_loading.xml using View Binding.
 */
public final class ItemMessageBotLoadingBinding implements ViewBinding {
  /**
   * The root view for item_message_bot_loading.xml.
   */
  @NonNull
  private final LottieAnimationView root;

  /**
   * The root view, exposed as the animation view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  private ItemMessageBotLoadingBinding(@NonNull LottieAnimationView root,
      @NonNull LottieAnimationView animationView) {
    this.root = root;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return root;
  }

  @NonNull
  public static ItemMessageBotLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_bot_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBotLoadingBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only input rejected by message, and the
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // animationView and root end up as the same object; a root of any other type fails here with
    // ClassCastException.
    LottieAnimationView animationView = (LottieAnimationView) rootView;

    return new ItemMessageBotLoadingBinding((LottieAnimationView) rootView, animationView);
  }
}
