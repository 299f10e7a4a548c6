/*
 * Collects the views of R.layout.fragment_camera into one object with a final field per view.
 * inflate builds the view tree and hands its root to bind. bind looks up each required child by id
 * in a fixed order. It either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find, so callers read fields instead of
 * searching the tree themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.custom.DiaryEntryPromotedView;
import com.evvezo.android.h2syncapp.R;

public final class CameraFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCancel;

  @NonNull
  public final ImageButton buttonTakePhoto;

  @NonNull
  public final ImageView imageAlbum;

  /**
   * Refers to the same object as rootView, because bind assigns it from the cast root rather than
   * from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textAlbum;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final PreviewView viewPreview;

  @NonNull
  public final DiaryEntryPromotedView viewShortcutPromoted;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CameraFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCancel, @NonNull ImageButton buttonTakePhoto,
      @NonNull ImageView imageAlbum, @NonNull ConstraintLayout layout, @NonNull TextView textAlbum,
      @NonNull TextView textHint, @NonNull PreviewView viewPreview,
      @NonNull DiaryEntryPromotedView viewShortcutPromoted) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonTakePhoto = buttonTakePhoto;
    this.imageAlbum = imageAlbum;
    this.layout = layout;
    this.textAlbum = textAlbum;
    this.textHint = textHint;
    this.viewPreview = viewPreview;
    this.viewShortcutPromoted = viewShortcutPromoted;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. The addView below does the attaching, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_cancel;
      ImageButton buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_take_photo;
      ImageButton buttonTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.image_album;
      ImageView imageAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imageAlbum == null) {
        break missingId;
      }

      // The root itself is the layout view. This cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout, before the remaining four lookups run.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.text_album;
      TextView textAlbum = ViewBindings.findChildViewById(rootView, id);
      if (textAlbum == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_preview;
      PreviewView viewPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewPreview == null) {
        break missingId;
      }

      id = R.id.view_shortcut_promoted;
      DiaryEntryPromotedView viewShortcutPromoted = ViewBindings.findChildViewById(rootView, id);
      if (viewShortcutPromoted == null) {
        break missingId;
      }

      return new CameraFragmentBinding((ConstraintLayout) rootView, buttonCancel, buttonTakePhoto,
          imageAlbum, layout, textAlbum, textHint, viewPreview, viewShortcutPromoted);
    }
    // Reached only through a break, so id holds the first lookup that came back null. For example,
    // if view_preview is absent, the first five lookups succeed, id is R.id.view_preview, and the
    // message ends with its name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
