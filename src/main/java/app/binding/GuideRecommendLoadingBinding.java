/*
 * Binds the recommendation loading screen: inflate builds fragment_guide_recommend_loading and
 * passes it to bind. bind takes the root itself as the content layout, then finds the Lottie
 * animation, two loading texts and a background view beneath it. A null from any lookup ends bind
 * with a NullPointerException naming the id, so a binding exists only when all four children are
 * present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class GuideRecommendLoadingBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  /**
   * Same object as the root; bind fills it from rootView rather than by looking it up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView textLoadingBottom;

  @NonNull
  public final TextView textLoadingTop;

  @NonNull
  public final View backgroundView;

  private GuideRecommendLoadingBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull LottieAnimationView loadingView,
      @NonNull TextView textLoadingBottom, @NonNull TextView textLoadingTop,
      @NonNull View backgroundView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.textLoadingBottom = textLoadingBottom;
    this.textLoadingTop = textLoadingTop;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuideRecommendLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide_recommend_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideRecommendLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when child views are missing. It also means the content layout can
      // never be reported as missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // findChildViewById searches only beneath rootView, which is why the root-level content
      // layout is taken by the cast above rather than looked up.
      id = R.id.lottie_animation_loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.text_loading_bottom;
      TextView textLoadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (textLoadingBottom == null) {
        break missingId;
      }

      id = R.id.text_loading_top;
      TextView textLoadingTop = ViewBindings.findChildViewById(rootView, id);
      if (textLoadingTop == null) {
        break missingId;
      }

      id = R.id.view_background;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      return new GuideRecommendLoadingBinding((ConstraintLayout) rootView, contentLayout,
          loadingView, textLoadingBottom, textLoadingTop, backgroundView);
    }
    // id holds the first absent id in the order animation, bottom text, top text, background; with
    // only view_background missing, that is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
