/*
 * Wraps a layout whose root is a single TextView: bind checks rootView for null, casts it and
 * exposes it both as the root and as title, so both references point to one view. inflate builds
 * item_program_section_title and routes it through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class ProgramSectionTitleBinding implements ViewBinding {

  @NonNull
  private final TextView root;

  @NonNull
  public final TextView title;

  private ProgramSectionTitleBinding(@NonNull TextView root, @NonNull TextView title) {
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ProgramSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_program_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramSectionTitleBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only missing-view error, and it names the
    // parameter rather than a resource id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView title = (TextView) rootView;

    return new ProgramSectionTitleBinding((TextView) rootView, title);
  }
}
