/*
 * Binds the diary table footer layout, which is a single TextView serving as both the root and
 * footerText. bind does no lookups, only a null check and a cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class DiaryTableFooterItemBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView footerText;

  private DiaryTableFooterItemBinding(@NonNull TextView root, @NonNull TextView footerText) {
    this.root = root;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static DiaryTableFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_table_footer, parent, false);
    // When attachToParent is true, the parent must be non-null because the view is added to it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryTableFooterItemBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a null at runtime, so it is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing at the same TextView, and any other root type fails here with
    // ClassCastException.
    TextView footerText = (TextView) rootView;
    return new DiaryTableFooterItemBinding((TextView) rootView, footerText);
  }
}
