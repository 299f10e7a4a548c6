/*
 * Gives typed access to the image and three text views of the layout_connect_exercise_dialog
 * layout, whose root is a ScrollView. inflate builds the layout and hands its root to bind, and
 * bind either returns an instance with all four views set or throws, naming the first missing id.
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

public final class ConnectExerciseDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView connectImage;

  @NonNull
  public final TextView connectNowText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView gotItText;

  private ConnectExerciseDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView connectImage, @NonNull TextView connectNowText,
      @NonNull TextView contentText, @NonNull TextView gotItText) {
    this.rootView = rootView;
    this.connectImage = connectImage;
    this.connectNowText = connectNowText;
    this.contentText = contentText;
    this.gotItText = gotItText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectExerciseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects; with
    // attachToParent true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_connect_exercise_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectExerciseDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in this order and stop at the first view not found, leaving id on that view. If
    // text_content is missing, the image and text_connect_now succeed and text_content is named.
    missingId: {
      id = R.id.image_connect_exercise;
      ImageView connectImage = ViewBindings.findChildViewById(rootView, id);
      if (connectImage == null) {
        break missingId;
      }

      id = R.id.text_connect_now;
      TextView connectNowText = ViewBindings.findChildViewById(rootView, id);
      if (connectNowText == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.text_got_it;
      TextView gotItText = ViewBindings.findChildViewById(rootView, id);
      if (gotItText == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new ConnectExerciseDialogBinding((ScrollView) rootView, connectImage, connectNowText,
          contentText, gotItText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
