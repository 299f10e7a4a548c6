/*
 * Binds the item_diary_search_expand_or_collapse layout, a LinearLayout with an arrow image and a
 * label. bind looks up image_arrow and then text_expand_or_collapse, and returns an instance only
 * when both exist. inflate builds the tree and passes it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiarySearchExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  @NonNull
  public final TextView textExpandOrCollapse;

  private DiarySearchExpandBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageArrow,
      @NonNull TextView textExpandOrCollapse) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.textExpandOrCollapse = textExpandOrCollapse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiarySearchExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params, but the view is added to it only when attachToParent is
    // true, and a non-null parent is needed then.
    View root = inflater.inflate(R.layout.item_diary_search_expand_or_collapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiarySearchExpandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_arrow;
      // The assignment fixes the expected type, so a view under this id that is not an ImageView
      // throws ClassCastException instead of yielding null.
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.text_expand_or_collapse;
      TextView textExpandOrCollapse = ViewBindings.findChildViewById(rootView, id);
      if (textExpandOrCollapse == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, the type getRoot returns.
      return new DiarySearchExpandBinding((LinearLayout) rootView, imageArrow,
          textExpandOrCollapse);
    }
    // If both views are missing, the message names image_arrow, since that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
