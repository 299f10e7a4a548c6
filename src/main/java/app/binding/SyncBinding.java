/*
 * Binds the sync screen: a sync button, an instruction image, a scroll view, an instruction text
 * and a toolbar sub-layout. bind resolves five ids in order and wraps the toolbar container in
 * ToolbarBinding. It returns a binding only when all five resolve and otherwise throws naming the
 * first id not found. inflate creates the tree from the sync layout resource and defers to bind,
 * so both paths share the same checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SyncBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final ImageView instructionImage;

  /**
   * Typed as ScrollView, so the layout_sync_instruction id must resolve to that class for the
   * binding to be built.
   */
  @NonNull
  public final ScrollView syncInstructionLayout;

  @NonNull
  public final TextView syncInstructionText;

  @NonNull
  public final ToolbarBinding toolbar;

  private SyncBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSync,
      @NonNull ImageView instructionImage, @NonNull ScrollView syncInstructionLayout,
      @NonNull TextView syncInstructionText, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnSync = btnSync;
    this.instructionImage = instructionImage;
    this.syncInstructionLayout = syncInstructionLayout;
    this.syncInstructionText = syncInstructionText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so parent only lends layout params; the returned root is the sync screen's
    // own view.
    View root = inflater.inflate(R.layout.fragment_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break to one shared error path; id is set before
    // every lookup so that path knows which one failed.
    missingId: {
      id = R.id.btn_sync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.image_instruction;
      ImageView instructionImage = ViewBindings.findChildViewById(rootView, id);
      if (instructionImage == null) {
        break missingId;
      }

      id = R.id.layout_sync_instruction;
      ScrollView syncInstructionLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncInstructionLayout == null) {
        break missingId;
      }

      id = R.id.text_sync_instruction;
      TextView syncInstructionText = ViewBindings.findChildViewById(rootView, id);
      if (syncInstructionText == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Only the toolbar's outer container is checked here; its inner views are resolved by
      // ToolbarBinding.bind.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The cast assumes the layout's root is a ConstraintLayout.
      return new SyncBinding((ConstraintLayout) rootView, btnSync, instructionImage,
          syncInstructionLayout, syncInstructionText, toolbar);
    }
    // For example, with btn_sync present but image_instruction absent, the walk stops at the
    // second lookup and the message names image_instruction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
