/*
 * Binds the single-view layout for the user's own text message, whose root is itself an
 * AppCompatTextView. With no children to look up, bind only casts the root, so getRoot and
 * textView return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class MineTextMessageBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private MineTextMessageBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MineTextMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_mine_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTextMessageBinding bind(@NonNull View rootView) {
    // A null argument is rejected here with a NullPointerException whose message is just the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is some other view type.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new MineTextMessageBinding((AppCompatTextView) rootView, textView);
  }
}
