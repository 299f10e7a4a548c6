/*
 * Wraps the layout_promote_exercise layout, a ScrollView root with an exercise image, title, body
 * text and a got-it text view. inflate creates the tree unattached, optionally adds it to parent,
 * and delegates to bind. bind resolves the four children in a fixed order and either builds the
 * holder or throws with the resource name of the first ID it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PromoteExerciseBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound to the view with ID image_dashboard_exercise, so a missing image is reported under that
   * name.
   */
  @NonNull
  public final ImageView imageExercise;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textGotIt;

  @NonNull
  public final TextView textTitle;

  private PromoteExerciseBinding(@NonNull ScrollView rootView, @NonNull ImageView imageExercise,
      @NonNull TextView textContent, @NonNull TextView textGotIt, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageExercise = imageExercise;
    this.textContent = textContent;
    this.textGotIt = textGotIt;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoteExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; it must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.layout_promote_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoteExerciseBinding bind(@NonNull View rootView) {
    // id holds the first required child that could not be found
    int id;
    // Order is image_dashboard_exercise, text_content, text_got_it, text_title; if only text_title
    // is absent, the first three lookups succeed and id ends at text_title for the message.
    missingId: {
      id = R.id.image_dashboard_exercise;
      ImageView imageExercise = ViewBindings.findChildViewById(rootView, id);
      if (imageExercise == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_got_it;
      TextView textGotIt = ViewBindings.findChildViewById(rootView, id);
      if (textGotIt == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new PromoteExerciseBinding((ScrollView) rootView, imageExercise, textContent, textGotIt,
          textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
