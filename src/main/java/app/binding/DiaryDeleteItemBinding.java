/*
 * Binds a layout whose FrameLayout root holds a single required text view, exposed as
 * textDiaryDelete.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryDeleteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textDiaryDelete;

  private DiaryDeleteItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textDiaryDelete) {
    this.rootView = rootView;
    this.textDiaryDelete = textDiaryDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets false, so parent only supplies LayoutParams, and the view is then added by
   * hand when attachToParent is true. In that case parent must be non-null.
   */
  @NonNull
  public static DiaryDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_diary_delete, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * With only one lookup, a missing text_diary_delete is the only way to reach the throw, and its
   * resource name goes into the message.
   */
  @NonNull
  public static DiaryDeleteItemBinding bind(@NonNull View rootView) {
    // id holds the view ID being looked up, so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.text_diary_delete;
      TextView textDiaryDelete = ViewBindings.findChildViewById(rootView, R.id.text_diary_delete);
      if (textDiaryDelete == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when the child was found.
      return new DiaryDeleteItemBinding((FrameLayout) rootView, textDiaryDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
