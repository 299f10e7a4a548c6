/*
 * Binds a text layout made of a scroll view, a content text view, and an included toolbar held as
 * a ToolbarBinding, under a LinearLayout root. inflate passes the new root to bind. bind finds
 * each view in order and either builds the binding through the private constructor or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TitrationDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private TitrationDeviceBinding(@NonNull LinearLayout rootView, @NonNull ScrollView scrollView,
      @NonNull TextView textContent, @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.textContent = textContent;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitrationDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_titration_medical_device_tw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitrationDeviceBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Other bindings use the same scroll_view id name, but the lookup starts from this root, so
      // only a view inside this tree can match.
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
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      return new TitrationDeviceBinding((LinearLayout) rootView, scrollView, textContent,
          binding_viewToolbar);
    }
    // Reached only through a break, with id holding the id of the step that failed, for example
    // R.id.text_content when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
