/*
 * Wraps the inflated article layout so callers reach its web view and its nested bottom-button
 * binding through typed fields instead of repeated lookups. inflate builds the view tree and hands
 * it to bind. bind finds each required child by id and binds the bottom-button subtree through
 * BottomButtonBinding.bind. It then returns a binding holding all references, or throws naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ArticleTypeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final WebView webContent;

  @NonNull
  public final BottomButtonBinding bottomButton;

  private ArticleTypeFragmentBinding(@NonNull RelativeLayout root, @NonNull WebView webContent,
      @NonNull BottomButtonBinding bottomButton) {
    this.root = root;
    this.webContent = webContent;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArticleTypeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params, and
    // attaching is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_article_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleTypeFragmentBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.content_webview;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      id = R.id.view_bottom_button;
      View viewBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomButton == null) {
        break missingId;
      }
      BottomButtonBinding bottomButton = BottomButtonBinding.bind(viewBottomButton);

      // The cast requires the root of the bound view to be a RelativeLayout; any other root type
      // fails here with ClassCastException.
      return new ArticleTypeFragmentBinding((RelativeLayout) rootView, webContent, bottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
