/*
 * Binds the diary diet item layout, whose root is itself the ComposeView that holds the content.
 * bind looks up no children, so it only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DiaryDietItemBinding implements ViewBinding {
  @NonNull
  private final ComposeView root;

  @NonNull
  public final ComposeView contentView;

  private DiaryDietItemBinding(@NonNull ComposeView root, @NonNull ComposeView contentView) {
    this.root = root;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return root;
  }

  @NonNull
  public static DiaryDietItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps the returned view as the layout root instead of
    // the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_diary_diet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryDietItemBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because the annotation is not checked at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentView and root are the same object; the cast throws ClassCastException if the layout
    // root is not a ComposeView.
    ComposeView contentView = (ComposeView) rootView;
    return new DiaryDietItemBinding((ComposeView) rootView, contentView);
  }
}
