/*
 * Binds the fragment_biocorp_data_processing layout into final fields: a scroll view, a text view
 * and a nested toolbar binding. inflate builds the view tree and hands its root to bind. bind
 * looks up each required child by id, in a fixed order, and either returns a binding with every
 * field set or throws, so a returned binding never holds a null view.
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

public final class BiocorpDataProcessingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the view with id text_content; the field name and the id differ.
   */
  @NonNull
  public final TextView contentText;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private BiocorpDataProcessingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView contentText,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiocorpDataProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, because inflating with attach true returns
    // the parent instead of the layout root, and bind needs the root. A true attachToParent needs
    // a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_biocorp_data_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiocorpDataProcessingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's id. If
    // scroll_view is present but text_content is absent, for example, the message below names
    // text_content.
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new BiocorpDataProcessingBinding((ConstraintLayout) rootView, scrollView, textContent,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
