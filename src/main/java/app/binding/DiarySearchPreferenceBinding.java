/*
 * Wraps an inflated layout whose root is a horizontal scroll view and exposes two text views from
 * it as final fields. inflate creates the view tree and hands it to bind. bind looks up each child
 * by id, fails on the first one that is absent, and otherwise builds the holder. Callers then
 * reach the scroll view through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiarySearchPreferenceBinding
    implements ViewBinding {
  /**
   * Same view that was passed to bind, kept only for getRoot.
   */
  @NonNull
  private final HorizontalScrollView root;

  @NonNull
  public final TextView textRange;

  @NonNull
  public final TextView textResult;

  private DiarySearchPreferenceBinding(@NonNull HorizontalScrollView root,
      @NonNull TextView textRange, @NonNull TextView textResult) {
    this.root = root;
    this.textRange = textRange;
    this.textResult = textResult;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return root;
  }

  @NonNull
  public static DiarySearchPreferenceBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.text_range;
      // Returns null rather than throwing when no view with this id is found, which is what the
      // break on the next lines tests.
      TextView textRange = ViewBindings.findChildViewById(rootView, id);
      if (textRange == null) {
        break missingId;
      }

      id = R.id.text_result;
      TextView textResult = ViewBindings.findChildViewById(rootView, id);
      if (textResult == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a HorizontalScrollView,
      // even when both text views were found.
      return new DiarySearchPreferenceBinding((HorizontalScrollView) rootView, textRange,
          textResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DiarySearchPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_diary_search_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
