/*
 * Binds the view_smart_hint_popup_window layout, whose FrameLayout root holds a close button, an
 * image icon and a Lottie animation icon inside an icon frame, a container, a call-to-action row,
 * and hint and call-to-action texts. inflate produces the tree and bind resolves each child by id
 * in field order, throwing on the first one absent. The root is exposed twice, through getRoot()
 * and through the rootFrame field, and both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class NordaLiaPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton buttonClose;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutCta;

  @NonNull
  public final FrameLayout layoutIcon;

  /**
   * Same object as rootView. It is taken from the root itself instead of being looked up, so it
   * can never be the cause of a missing-id failure.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LottieAnimationView lottieIcon;

  @NonNull
  public final TextView textCta;

  @NonNull
  public final TextView textHint;

  private NordaLiaPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageButton buttonClose,
      @NonNull ImageView imageIcon, @NonNull LinearLayout layoutContainer,
      @NonNull LinearLayout layoutCta, @NonNull FrameLayout layoutIcon,
      @NonNull FrameLayout rootFrame, @NonNull LottieAnimationView lottieIcon,
      @NonNull TextView textCta, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.imageIcon = imageIcon;
    this.layoutContainer = layoutContainer;
    this.layoutCta = layoutCta;
    this.layoutIcon = layoutIcon;
    this.rootFrame = rootFrame;
    this.lottieIcon = lottieIcon;
    this.textCta = textCta;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NordaLiaPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added, so that bind receives the layout root.
    // Passing attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.view_smart_hint_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NordaLiaPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_close;
      ImageButton buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.layout_cta;
      LinearLayout layoutCta = ViewBindings.findChildViewById(rootView, id);
      if (layoutCta == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is reused as rootFrame. If the root
      // is not a FrameLayout, this cast throws ClassCastException before the remaining three
      // lookups run, so a wrong root type can hide a later missing id.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.lottie_icon;
      LottieAnimationView lottieIcon = ViewBindings.findChildViewById(rootView, id);
      if (lottieIcon == null) {
        break missingId;
      }

      id = R.id.text_cta;
      TextView textCta = ViewBindings.findChildViewById(rootView, id);
      if (textCta == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; the earlier cast has already succeeded by
      // this point, so this one cannot fail.
      return new NordaLiaPopupBinding((FrameLayout) rootView, buttonClose, imageIcon,
          layoutContainer, layoutCta, layoutIcon, rootFrame, lottieIcon, textCta, textHint);
    }
    // id is the last value assigned before the break. For example, it is text_cta if every earlier
    // view was found but that one was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
