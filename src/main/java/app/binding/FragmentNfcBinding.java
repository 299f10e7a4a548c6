/*
 * Binds the NFC fragment layout to typed fields. inflate builds the tree and delegates to bind,
 * which resolves each required child by id, including an included toolbar that it wraps in
 * ToolbarBinding. The private constructor sets every field once, so a binding either holds all its
 * views or is never created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentNfcBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageInstruction;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textInstructions;

  @NonNull
  public final TextView textInstructionsAction;

  @NonNull
  public final ToolbarBinding viewToolbar;

  private FragmentNfcBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageInstruction, @NonNull ScrollView scrollView,
      @NonNull TextView textInstructions, @NonNull TextView textInstructionsAction,
      @NonNull ToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.imageInstruction = imageInstruction;
    this.scrollView = scrollView;
    this.textInstructions = textInstructions;
    this.textInstructionsAction = textInstructionsAction;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate form here; there is no one-argument overload, so callers must state
   * parent and attachToParent explicitly.
   */
  @NonNull
  public static FragmentNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root instead of parent, which bind needs. parent still
    // supplies layout params. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNfcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_instruction;
      ImageView imageInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imageInstruction == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_instructions;
      TextView textInstructions = ViewBindings.findChildViewById(rootView, id);
      if (textInstructions == null) {
        break missingId;
      }

      id = R.id.text_instructions_action;
      TextView textInstructionsAction = ViewBindings.findChildViewById(rootView, id);
      if (textInstructionsAction == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // The toolbar is an included layout, so its root is found as a plain View. Its inner views
      // are then resolved by ToolbarBinding.bind, which may throw for its own missing ids.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all lookups succeed.
      return new FragmentNfcBinding((ConstraintLayout) rootView, imageInstruction, scrollView,
          textInstructions, textInstructionsAction, binding_viewToolbar);
    }
    // id names the lookup that failed. For example, if scroll_view is missing, the message carries
    // the resource name of R.id.scroll_view, not image_instruction.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
