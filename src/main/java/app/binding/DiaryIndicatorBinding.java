/*
 * Inflates a layout rooted in a FrameLayout and keeps five of its descendants in final fields: two
 * images, an icon container, a message text and a LottieAnimationView. inflate builds the
 * hierarchy and hands its root to bind. bind can also be called on its own; it resolves each id in
 * a fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class DiaryIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final LottieAnimationView viewAnimationIcon;

  private DiaryIndicatorBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageArrow,
      @NonNull ImageView imageIcon, @NonNull FrameLayout iconLayout, @NonNull TextView message,
      @NonNull LottieAnimationView viewAnimationIcon) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.imageIcon = imageIcon;
    this.iconLayout = iconLayout;
    this.message = message;
    this.viewAnimationIcon = viewAnimationIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false, so parent is used only to build the root's LayoutParams.
   * The root is then added by hand when requested, which means a true flag needs a non-null
   * parent. The returned binding covers the same root in both cases.
   */
  @NonNull
  public static DiaryIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_diary_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in the order arrow, icon, icon layout, message, animation, and the first null
   * ends the chain. For example, if image_icon and text_message are both absent, the message names
   * only image_icon, because it is checked first.
   */
  @NonNull
  public static DiaryIndicatorBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.layout_icon;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.text_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.view_animation_icon;
      LottieAnimationView viewAnimationIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewAnimationIcon == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so a root that is not a FrameLayout fails with
      // ClassCastException, not with the missing-view message.
      return new DiaryIndicatorBinding((FrameLayout) rootView, imageArrow, imageIcon, iconLayout, message,
          viewAnimationIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
