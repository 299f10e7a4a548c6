/*
 * Binds the fragment_h2_webview layout to its progress bar, loading text, a nested toolbar binding
 * and a frame used as a container. inflate builds the tree from the layout resource and passes it
 * to bind. bind resolves children in field order, delegating the view_toolbar container to
 * AppBarToolbarBinding.bind before looking up the frame, and throws naming the first id it cannot
 * find. The root must be a LinearLayout for the final cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentH2WebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found under the id tv_loading; the field name does not follow the id.
   */
  @NonNull
  public final TextView textLoading;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Found under the id web_view_container_layout, not a name matching the field.
   */
  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentH2WebviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull TextView textLoading, @NonNull AppBarToolbarBinding toolbar,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.textLoading = textLoading;
    this.toolbar = toolbar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentH2WebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_h2_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentH2WebviewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView textLoading = ViewBindings.findChildViewById(rootView, id);
      if (textLoading == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the frame lookup, so if the toolbar's own children are
      // missing, that error surfaces even when web_view_container_layout is also absent.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      id = R.id.web_view_container_layout;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new FragmentH2WebviewBinding((LinearLayout) rootView, progressBar, textLoading,
          toolbar, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
