/*
 * Binds the legend layout, a LinearLayout root holding a text label and a plain view, into typed
 * fields. inflate creates the tree detached, adds it to the parent only when asked, then calls
 * bind. bind looks up the text first and the plain view second. The first one not found stops the
 * lookup, and its resource name goes into the thrown exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LegendViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView legendText;

  @NonNull
  public final View legendView;

  private LegendViewBinding(@NonNull LinearLayout root, @NonNull TextView legendText,
      @NonNull View legendView) {
    this.root = root;
    this.legendText = legendText;
    this.legendView = legendView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LegendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LegendViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error report below with id
    // still set to the view that was not found; for example, a missing legend text leaves id at
    // R.id.text_legend.
    missingId: {
      id = R.id.text_legend;
      TextView legendText = ViewBindings.findChildViewById(rootView, id);
      if (legendText == null) {
        break missingId;
      }

      id = R.id.view_legend;
      View legendView = ViewBindings.findChildViewById(rootView, id);
      if (legendView == null) {
        break missingId;
      }

      return new LegendViewBinding((LinearLayout) rootView, legendText, legendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
