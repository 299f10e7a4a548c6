/*
 * Binds the partner web screen: a WebView with a progress bar, a toolbar that is an included
 * layout with its own binding, a back button, and a bottom button inside its own frame. bind
 * resolves each child by id in a fixed order and throws on the first id it cannot find. It builds
 * the object only when every lookup succeeds. inflate inflates R.layout.fragment_partner_web and
 * forwards the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentPartnerWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button buttonBottom;

  @NonNull
  public final FrameLayout layoutBottomButton;

  /**
   * The same object as rootView, since bind assigns the root itself here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarBinding viewToolbar;

  @NonNull
  public final WebView webView;

  private FragmentPartnerWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull Button buttonBottom,
      @NonNull FrameLayout layoutBottomButton, @NonNull ConstraintLayout layoutRoot,
      @NonNull ProgressBar progressBar, @NonNull ToolbarBinding viewToolbar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonBottom = buttonBottom;
    this.layoutBottomButton = layoutBottomButton;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.viewToolbar = viewToolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartnerWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_partner_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnerWebBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought, so a break leaves it pointing at the
    // missing view for the message below.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_bottom;
      Button buttonBottom = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_button;
      FrameLayout layoutBottomButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomButton == null) {
        break missingId;
      }

      // No lookup and no null check, because the root itself is used; this cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar's own children are checked inside ToolbarBinding.bind, which runs before the
      // WebView lookup.
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentPartnerWebBinding((ConstraintLayout) rootView, buttonBack, buttonBottom,
          layoutBottomButton, layoutRoot, progressBar, binding_viewToolbar, webView);
    }
    // Runs only after a break; e.g. a missing progress_bar makes the message end with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
