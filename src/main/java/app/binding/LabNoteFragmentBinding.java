/*
 * Binds the fragment_lab_note tree: a scroll view, a note text and an included toolbar wrapped in
 * a ToolbarBinding. Either inflate overload builds the tree and passes its root to bind. bind
 * checks the three children in order and throws with the first absent id. The one-argument inflate
 * creates a detached tree for callers that have no parent yet.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class LabNoteFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final ToolbarBinding toolbarBinding;

  private LabNoteFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollView, @NonNull TextView noteText,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.noteText = noteText;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabNoteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null with false is always valid, because addView runs only when attachToParent is
    // true, so the null parent is never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabNoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than parent. Attaching is done by
    // hand afterwards, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lab_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabNoteFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The included toolbar is bound by ToolbarBinding.bind after its root is found. Any
      // exception from that call propagates out uncaught.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(viewToolbar);

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new LabNoteFragmentBinding((ConstraintLayout) rootView, scrollView, noteText,
          toolbarBinding);
    }
    // id holds the last id assigned before the break. For example, if the scroll view exists but
    // text_note does not, the message names text_note.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
