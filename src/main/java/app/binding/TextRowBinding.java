/*
 * Wraps an already-inflated three-column text row by finding its start, middle and end TextViews
 * by id. There is no inflate method, so the caller supplies the row view to bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textEnd;

  @NonNull
  public final TextView textMiddle;

  @NonNull
  public final TextView textStart;

  private TextRowBinding(@NonNull LinearLayout rootView, @NonNull TextView textEnd,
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
  public static TextRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run in the order end, middle, start, so when several views are absent the exception
    // names text_end first. The root must be a LinearLayout, or the cast on return throws
    // ClassCastException.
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

      return new TextRowBinding((LinearLayout) rootView, textEnd, textMiddle, textStart);
    }
    // getResourceName turns the numeric id into its full name for the message, and the error is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
