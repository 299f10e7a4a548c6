/*
 * Exposes the edit item's current-value TextView and its top divider View, both found under a
 * FrameLayout root. inflate builds the item from its layout and passes the result to bind. bind
 * resolves the two ids in turn and stops at the first missing one with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class EditItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textEditCurrent;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View viewBaseInfoTopDivider;

  private EditItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textEditCurrent,
      @NonNull View viewBaseInfoTopDivider) {
    this.rootView = rootView;
    this.textEditCurrent = textEditCurrent;
    this.viewBaseInfoTopDivider = viewBaseInfoTopDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_edit_current;
      TextView textEditCurrent = ViewBindings.findChildViewById(rootView, id);
      if (textEditCurrent == null) {
        break missingId;
      }

      // The divider is looked up only after the text view, so a layout lacking both reports
      // text_edit_current.
      id = R.id.view_base_info_top_divider;
      View viewBaseInfoTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseInfoTopDivider == null) {
        break missingId;
      }

      return new EditItemBinding((FrameLayout) rootView, textEditCurrent, viewBaseInfoTopDivider);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
