/*
 * Binds the fragment_log_with_voice layout, a screen of images, Lottie animations, text labels,
 * banner groups and an included toolbar, to 25 typed public fields. inflate creates the tree
 * without attaching it, optionally adds it to the parent, and hands its root to bind. bind runs 24
 * lookups in a fixed order, takes layoutMain from the root itself, wraps the toolbar view in its
 * own binding, and passes everything positionally to the private constructor. The first lookup
 * that finds nothing stops the process and throws with that view's resource name.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.evvezo.android.h2syncapp.R;

public final class LogWithVoiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout, and layoutMain
   * points to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier is a virtual helper that other views are constrained against; it is
   * still required to be present in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageExample;

  @NonNull
  public final ImageView imagePremium;

  @NonNull
  public final ImageView imageVoicePresent;

  @NonNull
  public final ConstraintLayout layoutBannerUpgradePremium;

  @NonNull
  public final ConstraintLayout layoutBannerVoiceExample;

  @NonNull
  public final FrameLayout layoutButton;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final FrameLayout layoutTopView;

  /**
   * These four fields are views from the Lottie library; the binding only locates them and neither
   * configures nor starts any animation.
   */
  @NonNull
  public final LottieAnimationView lottieDiaryLoading;

  @NonNull
  public final LottieAnimationView lottieDoneBackground;

  @NonNull
  public final LottieAnimationView lottieVoicePresent;

  @NonNull
  public final LottieAnimationView lottieWave;

  @NonNull
  public final TextView textDoneButton;

  @NonNull
  public final TextView textExampleContent;

  @NonNull
  public final TextView textExampleTitle;

  @NonNull
  public final TextView textPremium;

  @NonNull
  public final TextView textRecording;

  @NonNull
  public final TextView textStartButton;

  @NonNull
  public final TextView textStartOver;

  @NonNull
  public final TextView textTips;

  @NonNull
  public final View viewBottomDiaryLoading;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * The parameters hold runs of the same type, five ImageViews, four LottieAnimationViews and
   * eight TextViews, so reordering arguments in bind would still compile but would assign views to
   * the wrong fields; keep both lists in the same order.
   */
  private LogWithVoiceBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final Barrier barrier, @NonNull final ImageView imageArrow,
      @NonNull final ImageView imageCancel, @NonNull final ImageView imageExample,
      @NonNull final ImageView imagePremium, @NonNull final ImageView imageVoicePresent,
      @NonNull final ConstraintLayout layoutBannerUpgradePremium,
      @NonNull final ConstraintLayout layoutBannerVoiceExample,
      @NonNull final FrameLayout layoutButton, @NonNull final ConstraintLayout layoutMain,
      @NonNull final FrameLayout layoutTopView,
      @NonNull final LottieAnimationView lottieDiaryLoading,
      @NonNull final LottieAnimationView lottieDoneBackground,
      @NonNull final LottieAnimationView lottieVoicePresent,
      @NonNull final LottieAnimationView lottieWave, @NonNull final TextView textDoneButton,
      @NonNull final TextView textExampleContent, @NonNull final TextView textExampleTitle,
      @NonNull final TextView textPremium, @NonNull final TextView textRecording,
      @NonNull final TextView textStartButton, @NonNull final TextView textStartOver,
      @NonNull final TextView textTips, @NonNull final View viewBottomDiaryLoading,
      @NonNull final AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imageArrow = imageArrow;
    this.imageCancel = imageCancel;
    this.imageExample = imageExample;
    this.imagePremium = imagePremium;
    this.imageVoicePresent = imageVoicePresent;
    this.layoutBannerUpgradePremium = layoutBannerUpgradePremium;
    this.layoutBannerVoiceExample = layoutBannerVoiceExample;
    this.layoutButton = layoutButton;
    this.layoutMain = layoutMain;
    this.layoutTopView = layoutTopView;
    this.lottieDiaryLoading = lottieDiaryLoading;
    this.lottieDoneBackground = lottieDoneBackground;
    this.lottieVoicePresent = lottieVoicePresent;
    this.lottieWave = lottieWave;
    this.textDoneButton = textDoneButton;
    this.textExampleContent = textExampleContent;
    this.textExampleTitle = textExampleTitle;
    this.textPremium = textPremium;
    this.textRecording = textRecording;
    this.textStartButton = textStartButton;
    this.textStartOver = textStartOver;
    this.textTips = textTips;
    this.viewBottomDiaryLoading = viewBottomDiaryLoading;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogWithVoiceBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The fully qualified layout reference names the same R class as the import; passing false
    // makes the inflater return this layout's root instead of attaching it.
    final View root = inflater.inflate(
        com.evvezo.android.h2syncapp.R.layout.fragment_log_with_voice, parent, false);
    // Attaching is left to addView, which requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogWithVoiceBinding bind(@NonNull final View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id equal to the missing
    // child's id and skips the return at its end.
    missingId: {
      // Uses the imported R, while the later lookups spell out its fully qualified name; both
      // refer to the same class and the same ids.
      id = R.id.barrier;
      final Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.image_arrow;
      final ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.image_cancel;
      final ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.image_example;
      final ImageView imageExample = ViewBindings.findChildViewById(rootView, id);
      if (imageExample == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.image_premium;
      final ImageView imagePremium = ViewBindings.findChildViewById(rootView, id);
      if (imagePremium == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.image_voice_present;
      final ImageView imageVoicePresent = ViewBindings.findChildViewById(rootView, id);
      if (imageVoicePresent == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.layout_banner_upgrade_premium;
      final ConstraintLayout layoutBannerUpgradePremium = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerUpgradePremium == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.layout_banner_voice_example;
      final ConstraintLayout layoutBannerVoiceExample = ViewBindings.findChildViewById(rootView, id);
      if (layoutBannerVoiceExample == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.layout_button;
      final FrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root is taken by cast
      // instead of by lookup; with no id set here, this step never triggers the missing-view
      // exception.
      final ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = com.evvezo.android.h2syncapp.R.id.layout_top_view;
      final FrameLayout layoutTopView = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopView == null) {
        break missingId;
      }

      // The four Lottie lookups follow, and each must succeed like the others, so a layout lacking
      // any one of these animations fails binding as a whole.
      id = com.evvezo.android.h2syncapp.R.id.lottie_diary_loading;
      final LottieAnimationView lottieDiaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieDiaryLoading == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.lottie_done_background;
      final LottieAnimationView lottieDoneBackground = ViewBindings.findChildViewById(rootView, id);
      if (lottieDoneBackground == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.lottie_voice_present;
      final LottieAnimationView lottieVoicePresent = ViewBindings.findChildViewById(rootView, id);
      if (lottieVoicePresent == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.lottie_wave;
      final LottieAnimationView lottieWave = ViewBindings.findChildViewById(rootView, id);
      if (lottieWave == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_done_button;
      final TextView textDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (textDoneButton == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_example_content;
      final TextView textExampleContent = ViewBindings.findChildViewById(rootView, id);
      if (textExampleContent == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_example_title;
      final TextView textExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textExampleTitle == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_premium;
      final TextView textPremium = ViewBindings.findChildViewById(rootView, id);
      if (textPremium == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_recording;
      final TextView textRecording = ViewBindings.findChildViewById(rootView, id);
      if (textRecording == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_start_button;
      final TextView textStartButton = ViewBindings.findChildViewById(rootView, id);
      if (textStartButton == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_start_over;
      final TextView textStartOver = ViewBindings.findChildViewById(rootView, id);
      if (textStartOver == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.text_tips;
      final TextView textTips = ViewBindings.findChildViewById(rootView, id);
      if (textTips == null) {
        break missingId;
      }

      id = com.evvezo.android.h2syncapp.R.id.view_bottom_diary_loading;
      final View viewBottomDiaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomDiaryLoading == null) {
        break missingId;
      }

      // Looked up as a plain View because only the included layout's root is needed here; it is
      // then turned into a nested binding.
      id = com.evvezo.android.h2syncapp.R.id.view_toolbar;
      final View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Reached only with a non-null toolbar view, so the nested bind is never given null.
      final AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Arguments must follow the constructor's parameter order exactly, and the root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new LogWithVoiceBinding((ConstraintLayout) rootView, barrier, imageArrow, imageCancel,
          imageExample, imagePremium, imageVoicePresent, layoutBannerUpgradePremium,
          layoutBannerVoiceExample, layoutButton, layoutMain, layoutTopView, lottieDiaryLoading,
          lottieDoneBackground, lottieVoicePresent, lottieWave, textDoneButton, textExampleContent,
          textExampleTitle, textPremium, textRecording, textStartButton, textStartOver, textTips,
          viewBottomDiaryLoading, binding_viewToolbar);
    }
    // Example: if lottie_wave is absent, the first thirteen lookups pass, id holds the lottie_wave
    // id at the break, and the message ends with a resource name ending in :id/lottie_wave.
    final String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than returned, so callers of inflate or bind get no binding
    // at all when the layout lacks a required child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
