/*
 * Gives typed access to the six child views of the item_dashboard_slide layout, two images and
 * four texts under a FrameLayout root. inflate creates the tree and delegates to bind, which looks
 * up each child in a fixed order. It either returns a binding holding all six or throws naming the
 * first absent id. Every field is final and set once in the private constructor, so a binding
 * stays tied to the one tree it was built from.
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

import com.evvezo.android.h2syncapp.R;

public final class DashboardSlideItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageContent;

  @NonNull
  public final TextView textAction;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textDismiss;

  @NonNull
  public final TextView textTitle;

  private DashboardSlideItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBackground,
      @NonNull ImageView imageContent, @NonNull TextView textAction, @NonNull TextView textContent,
      @NonNull TextView textDismiss, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageBackground = imageBackground;
    this.imageContent = imageContent;
    this.textAction = textAction;
    this.textContent = textContent;
    this.textDismiss = textDismiss;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSlideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only supplies layout params and the view stays
    // unattached; with true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.item_dashboard_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSlideItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      // Lookup order decides which id the error names: if image_content and text_title are both
      // absent, image_content is reported because it is checked first.
      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.text_action;
      TextView textAction = ViewBindings.findChildViewById(rootView, id);
      if (textAction == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_dismiss;
      TextView textDismiss = ViewBindings.findChildViewById(rootView, id);
      if (textDismiss == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Arguments are positional, and textAction, textContent, textDismiss and textTitle share one
      // type, so swapping two of them would still compile and point the fields at the wrong views.
      return new DashboardSlideItemBinding((FrameLayout) rootView, imageBackground, imageContent,
          textAction, textContent, textDismiss, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
