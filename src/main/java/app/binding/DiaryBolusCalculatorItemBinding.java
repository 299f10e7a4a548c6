/*
 * Binds the diary bolus calculator item, a LinearLayout with a start control and a title. bind
 * resolves both children by id and returns a binding whose root is the cast LinearLayout. inflate
 * is the entry point when the caller has no view yet.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryBolusCalculatorItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView rather than Button, so any TextView or subclass placed under button_start is
   * accepted.
   */
  @NonNull
  public final TextView buttonStart;

  @NonNull
  public final TextView textTitle;

  private DiaryBolusCalculatorItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonStart, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryBolusCalculatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; the root then gets no layout params
    // from a parent.
    View root = inflater.inflate(R.layout.item_diary_bolus_calculator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryBolusCalculatorItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.button_start;
      TextView buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This line is reached only after both lookups succeed. buttonStart is checked before
      // textTitle, so if both are missing the message names button_start.
      return new DiaryBolusCalculatorItemBinding((LinearLayout) rootView, buttonStart, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
