/*
 * Wraps the item_diary_note layout, whose FrameLayout root holds a note field, a photo list, a
 * title, a delete view and a divider. inflate builds the tree and passes its root to bind, which
 * looks the five children up in a fixed order and returns them in an instance, or throws naming
 * the first one it could not find. Callers reach each child through its public field and the tree
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class DiaryNoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editTextNote;

  @NonNull
  public final RecyclerView recyclerViewDiaryPhoto;

  @NonNull
  public final AppCompatTextView textCardTitle;

  @NonNull
  public final View viewDeleteCard;

  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DiaryNoteBinding(@NonNull FrameLayout rootView, @NonNull EditText editTextNote,
      @NonNull RecyclerView recyclerViewDiaryPhoto, @NonNull AppCompatTextView textCardTitle,
      @NonNull View viewDeleteCard, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.editTextNote = editTextNote;
    this.recyclerViewDiaryPhoto = recyclerViewDiaryPhoto;
    this.textCardTitle = textCardTitle;
    this.viewDeleteCard = viewDeleteCard;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryNoteBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss: if recycler_view_diary_photo is
    // absent, the title, delete and divider ids are never looked up and the error names only the
    // photo list.
    missingId: {
      id = R.id.edit_text_note;
      EditText editTextNote = ViewBindings.findChildViewById(rootView, R.id.edit_text_note);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.recycler_view_diary_photo;
      RecyclerView recyclerViewDiaryPhoto = ViewBindings.findChildViewById(rootView, R.id.recycler_view_diary_photo);
      if (recyclerViewDiaryPhoto == null) {
        break missingId;
      }

      id = R.id.text_card_title;
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, R.id.text_card_title);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, R.id.view_delete_card);
      if (viewDeleteCard == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, R.id.view_divider);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the bound view to be the layout's FrameLayout root; any other type
      // throws ClassCastException here.
      return new DiaryNoteBinding((FrameLayout) rootView, editTextNote, recyclerViewDiaryPhoto,
          textCardTitle, viewDeleteCard, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DiaryNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_note, parent, false);
    // Skipped when attachToParent is false, leaving the caller to attach the returned root itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
