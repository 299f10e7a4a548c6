/*
 * Binds the fragment_titration_faq_content layout: a ConstraintLayout root with a scroll view,
 * title and content texts and an included toolbar. bind resolves the four children by id and turns
 * the toolbar view into an AppBarToolbarBinding. It returns a holder only if all four are present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * A view binding implementation for the fragment_titration_faq_content.xml layout file.
 */
public final class TitrationFaqContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the nested toolbar binding, not the view_toolbar view itself.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private TitrationFaqContentBinding(@NonNull ConstraintLayout root,
      @NonNull ScrollView scrollView, @NonNull TextView contentText, @NonNull TextView titleText,
      @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.scrollView = scrollView;
    this.contentText = contentText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitrationFaqContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root rather than parent. If
    // attachToParent is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.fragment_titration_faq_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationFaqContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run scroll_view, text_content, text_title, then view_toolbar. id always carries the
    // current one so the error path can name it.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_content;
      // contentText comes from text_content and titleText from text_title, so the field names
      // reverse the id word order.
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new TitrationFaqContentBinding((ConstraintLayout) rootView, scrollView, contentText,
          titleText, toolbar);
    }
    // getResourceName turns the int into a readable name. With text_title missing, the message
    // reads "Missing required view with ID: " followed by a name ending in ":id/text_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
