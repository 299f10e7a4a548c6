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

/**
 * Helper class used to access items within item_diary_list_footer.xml using View Binding.
 */
public final class ItemDiaryListFooterBinding implements ViewBinding {
  /**
   * The root view for item_diary_list_footer.xml.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * The view with {@code text_footer_hint} ID.
   */
  @NonNull
  public final TextView textFooterHint;

  /**
   * The view with {@code view_separator} ID.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Only bind calls this, so the root and every child field come from the same view tree.
   */
  private ItemDiaryListFooterBinding(@NonNull ConstraintLayout root,
      @NonNull TextView textFooterHint, @NonNull View viewSeparator) {
    this.root = root;
    this.textFooterHint = textFooterHint;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates item_diary_list_footer.xml without attaching it, then adds it only when asked. parent
   * must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ItemDiaryListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root take layout params from it even when it is not attached here.
    View root = inflater.inflate(R.layout.item_diary_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent ID, or ClassCastException if rootView is
   * not a ConstraintLayout.
   */
  @NonNull
  public static ItemDiaryListFooterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.text_footer_hint;
      TextView textFooterHint = ViewBindings.findChildViewById(rootView, id);
      if (textFooterHint == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ItemDiaryListFooterBinding((ConstraintLayout) rootView, textFooterHint,
          viewSeparator);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
