/*
 * Binds a layout whose ConstraintLayout root holds an inner ConstraintLayout, a FrameLayout and
 * two text views. inflate creates the tree and forwards it to bind. bind resolves the four
 * children by id in order and throws on the first missing one. The root itself is exposed twice:
 * through getRoot and through the public mineContainer field. Both refer to the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MessageBaseMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutMineContent;

  @NonNull
  public final FrameLayout layoutMineTopContent;

  @NonNull
  public final ConstraintLayout mineContainer;

  @NonNull
  public final TextView textMineError;

  @NonNull
  public final TextView textMineSendTime;

  private MessageBaseMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutMineContent, @NonNull FrameLayout layoutMineTopContent,
      @NonNull ConstraintLayout mineContainer, @NonNull TextView textMineError,
      @NonNull TextView textMineSendTime) {
    this.rootView = rootView;
    this.layoutMineContent = layoutMineContent;
    this.layoutMineTopContent = layoutMineTopContent;
    this.mineContainer = mineContainer;
    this.textMineError = textMineError;
    this.textMineSendTime = textMineSendTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBaseMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout parameters only; attachment happens below if requested.
    View root = inflater.inflate(R.layout.item_message_base_mine, parent, false);
    // A true flag with a null parent fails at addView, so parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBaseMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_mine_content;
      ConstraintLayout layoutMineContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMineContent == null) {
        break missingId;
      }

      id = R.id.layout_mine_top_content;
      FrameLayout layoutMineTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMineTopContent == null) {
        break missingId;
      }

      // mineContainer is the root view itself rather than a child, so it needs no id lookup and no
      // null check. Writing to mineContainer changes the same view that getRoot returns. The cast
      // throws a ClassCastException before text_mine_error is checked when the root is not a
      // ConstraintLayout.
      ConstraintLayout mineContainer = (ConstraintLayout) rootView;

      id = R.id.text_mine_error;
      TextView textMineError = ViewBindings.findChildViewById(rootView, id);
      if (textMineError == null) {
        break missingId;
      }

      id = R.id.text_mine_send_time;
      TextView textMineSendTime = ViewBindings.findChildViewById(rootView, id);
      if (textMineSendTime == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout again for the private root field. It ends up in both
      // that field and mineContainer.
      return new MessageBaseMineBinding((ConstraintLayout) rootView, layoutMineContent,
          layoutMineTopContent, mineContainer, textMineError, textMineSendTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
