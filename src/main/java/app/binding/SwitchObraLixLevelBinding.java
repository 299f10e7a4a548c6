/*
 * Holds typed references to two TextViews and a plain View under the ConstraintLayout root of the
 * switch_diary_entry_guide_level layout. inflate builds that layout and passes it to bind. bind
 * finds text_item1, text_item2 and view_block in that order and throws a NullPointerException
 * naming the first missing id.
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

import com.evvezo.android.h2syncapp.R;

public final class SwitchObraLixLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView textItem1;

  @NonNull
  public final TextView textItem2;

  /**
   * Held as a plain View, so bind accepts any view type under view_block without a cast failure.
   */
  @NonNull
  public final View viewBlock;

  private SwitchObraLixLevelBinding(@NonNull ConstraintLayout root,
      @NonNull TextView textItem1, @NonNull TextView textItem2, @NonNull View viewBlock) {
    this.root = root;
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.viewBlock = viewBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchObraLixLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params. attachToParent true with a
    // null parent would fail at addView.
    View root = inflater.inflate(R.layout.switch_diary_entry_guide_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchObraLixLevelBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the missing child. If
    // text_item2 is absent, view_block is never searched and the error names text_item2.
    missingId: {
      id = R.id.text_item1;
      TextView textItem1 = ViewBindings.findChildViewById(rootView, id);
      if (textItem1 == null) {
        break missingId;
      }

      id = R.id.text_item2;
      TextView textItem2 = ViewBindings.findChildViewById(rootView, id);
      if (textItem2 == null) {
        break missingId;
      }

      id = R.id.view_block;
      View viewBlock = ViewBindings.findChildViewById(rootView, id);
      if (viewBlock == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a root of another type throws
      // ClassCastException only once the children are found.
      return new SwitchObraLixLevelBinding((ConstraintLayout) rootView, textItem1, textItem2,
          viewBlock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
