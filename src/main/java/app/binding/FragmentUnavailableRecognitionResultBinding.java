/*
 * Binds the layout shown when a recognition result is unavailable. inflate builds the tree and
 * delegates to bind, which finds the required children by id. The root is a ConstraintLayout that
 * is also exposed as the public contentLayout. A missing child makes bind throw with that child's
 * id name, so no partial binding is ever built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentUnavailableRecognitionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final Button buttonReshoot;

  /**
   * The same view as rootView, assigned in bind without a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView textTipsMessage;

  private FragmentUnavailableRecognitionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull Button buttonReshoot,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView textTipsMessage) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonReshoot = buttonReshoot;
    this.contentLayout = contentLayout;
    this.textTipsMessage = textTipsMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnavailableRecognitionResultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value that bind casts. attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_unavailable_recognition_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnavailableRecognitionResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_reshoot;
      Button buttonReshoot = ViewBindings.findChildViewById(rootView, id);
      if (buttonReshoot == null) {
        break missingId;
      }

      // The root serves as this field, so no id is set or checked here. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before text_tips_message is
      // looked up.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.text_tips_message;
      TextView textTipsMessage = ViewBindings.findChildViewById(rootView, id);
      if (textTipsMessage == null) {
        break missingId;
      }

      // rootView fills both the root slot and contentLayout.
      return new FragmentUnavailableRecognitionResultBinding((ConstraintLayout) rootView,
          buttonBack, buttonReshoot, contentLayout, textTipsMessage);
    }
    // id holds the last id tried; e.g. if button_reshoot is absent, its name is reported and
    // text_tips_message is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
