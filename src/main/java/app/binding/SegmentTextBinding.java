/*
 * Binds an existing LinearLayout holding three TextViews for the start, middle and end positions.
 * There is only bind, so the caller supplies a view that is already inflated. bind finds text_end,
 * text_middle and text_start in that order and throws NullPointerException naming the first one
 * absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SegmentTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textMiddle;

  @NonNull
  public final TextView textStart;

  private SegmentTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textEnd,
      @NonNull TextView textMiddle, @NonNull TextView textStart) {
    this.rootView = rootView;
    this.textEnd = textEnd;
    this.textMiddle = textMiddle;
    this.textStart = textStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported when several are absent. With all three
    // absent, the message names text_end, because it is tried first.
    missingId: {
      id = R.id.text_end;
      TextView textEnd = ViewBindings.findChildViewById(rootView, id);
      if (textEnd == null) {
        break missingId;
      }

      id = R.id.text_middle;
      TextView textMiddle = ViewBindings.findChildViewById(rootView, id);
      if (textMiddle == null) {
        break missingId;
      }

      id = R.id.text_start;
      TextView textStart = ViewBindings.findChildViewById(rootView, id);
      if (textStart == null) {
        break missingId;
      }

      return new SegmentTextBinding((LinearLayout) rootView, textEnd, textMiddle, textStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
