/*
 * Binds a layout whose FrameLayout root holds one text view, giving callers that text view and the
 * root as typed references. inflate builds the tree and calls bind, which either finds the single
 * child by id or throws a NullPointerException carrying its resource name.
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

public final class LabReportEditDeleteItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textDelete;

  private LabReportEditDeleteItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textDelete) {
    this.rootView = rootView;
    this.textDelete = textDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it. The
   * returned binding's root is the inflated view either way.
   */
  @NonNull
  public static LabReportEditDeleteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lab_report_edit_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabReportEditDeleteItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // With only one lookup, any failure always reports the text_delete resource name.
    missingId: {
      id = R.id.text_delete;
      TextView textDelete = ViewBindings.findChildViewById(rootView, id);
      if (textDelete == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other class makes this cast throw ClassCastException.
      return new LabReportEditDeleteItemBinding((FrameLayout) rootView, textDelete);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
