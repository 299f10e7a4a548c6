/*
 * Binds the diary editing screen's layout, R.layout.fragment_edit_diary, to typed view fields.
 * inflate creates the tree and hands it to bind. bind looks up each required child by id in a
 * fixed order and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. The root appears twice in the
 * result: as the private rootView returned by getRoot and as the public layoutRoot field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.evvezo.android.h2syncapp.R;

public final class EditDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonCancel;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ImageView imageGoToBottom;

  @NonNull
  public final FrameLayout layoutFriendButton;

  /**
   * Refers to the same object as rootView, not a separate child.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final ConstraintLayout layoutSelfButton;

  @NonNull
  public final RecyclerView recyclerViewVertical;

  @NonNull
  public final DigitKeyboardView viewKeyboard;

  private EditDiaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonCancel, @NonNull Button buttonDone, @NonNull ImageView imageGoToBottom,
      @NonNull FrameLayout layoutFriendButton, @NonNull ConstraintLayout layoutRoot,
      @NonNull ConstraintLayout layoutSelfButton,
      @NonNull RecyclerView recyclerViewVertical,
      @NonNull DigitKeyboardView viewKeyboard) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonCancel = buttonCancel;
    this.buttonDone = buttonDone;
    this.imageGoToBottom = imageGoToBottom;
    this.layoutFriendButton = layoutFriendButton;
    this.layoutRoot = layoutRoot;
    this.layoutSelfButton = layoutSelfButton;
    this.recyclerViewVertical = recyclerViewVertical;
    this.viewKeyboard = viewKeyboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the explicit addView below. A null parent combined with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_edit_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditDiaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null lookup exits this block, so the constructor call at its end runs only when all
    // eight child lookups succeeded. If several views are missing, the one checked earliest is
    // reported.
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_cancel;
      Button buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.image_go_to_bottom;
      ImageView imageGoToBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageGoToBottom == null) {
        break missingId;
      }

      id = R.id.layout_friend_button;
      FrameLayout layoutFriendButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutFriendButton == null) {
        break missingId;
      }

      // No lookup and no id assignment happen here, because the root view itself is taken. A root
      // that is not a ConstraintLayout fails with ClassCastException at this cast, before
      // layout_self_button is checked.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.layout_self_button;
      ConstraintLayout layoutSelfButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelfButton == null) {
        break missingId;
      }

      id = R.id.recycler_view_vertical;
      RecyclerView recyclerViewVertical = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVertical == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView viewKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (viewKeyboard == null) {
        break missingId;
      }

      // layoutRoot and the cast rootView are the same object, passed in two argument positions.
      return new EditDiaryBinding((ConstraintLayout) rootView, buttonBack, buttonCancel, buttonDone,
          imageGoToBottom, layoutFriendButton, layoutRoot, layoutSelfButton,
          recyclerViewVertical, viewKeyboard);
    }
    // id holds the last value assigned before the break, which is always the missing view's id,
    // since the layoutRoot step assigns none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
