/*
 * Gives typed access to the views of the fragment_introduction_diary_entry_guide layout. The call
 * path is the same as in the other binding: inflate, then bind, then the private constructor. bind
 * checks six children by id and throws on the first one it cannot find. The root view is stored
 * twice, once as rootView and once as containerLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ObraLixBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonStart;

  @NonNull
  public final ImageView imageCancel;

  @NonNull
  public final ImageView imageGuideIntroduction;

  /**
   * This is the same object as rootView. It is taken directly from the root, not found by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Private so that instances come only from bind, after all six lookups have returned non-null
   * views.
   */
  private ObraLixBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonStart,
      @NonNull ImageView imageCancel, @NonNull ImageView imageGuideIntroduction,
      @NonNull ConstraintLayout containerLayout, @NonNull TextView textDescription,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonStart = buttonStart;
    this.imageCancel = imageCancel;
    this.imageGuideIntroduction = imageGuideIntroduction;
    this.containerLayout = containerLayout;
    this.textDescription = textDescription;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObraLixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the returned view is its root. It is added
    // to parent afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_introduction_diary_entry_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ObraLixBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so after a break the exception can report which view
    // was missing.
    int id;
    // Any failed lookup breaks to the exception, so the return below runs only when all six views
    // were found.
    missingId: {
      id = R.id.button_start;
      Button buttonStart = ViewBindings.findChildViewById(rootView, id);
      if (buttonStart == null) {
        break missingId;
      }

      id = R.id.image_cancel;
      ImageView imageCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCancel == null) {
        break missingId;
      }

      id = R.id.image_guide_introduction;
      ImageView imageGuideIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideIntroduction == null) {
        break missingId;
      }

      // No lookup and no null check happen here. If the root is not a ConstraintLayout, the cast
      // throws ClassCastException instead of the missing-view exception.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as containerLayout, so both fields
      // refer to the same view.
      return new ObraLixBinding((ConstraintLayout) rootView, buttonStart, imageCancel,
          imageGuideIntroduction, containerLayout, textDescription, textSubtitle, textTitle);
    }
    // This is reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns that id into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
