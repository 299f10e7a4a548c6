/*
 * Binds a layout whose root is itself the only view of interest, a TextView. The binding's root
 * and its textView field therefore refer to the same object.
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

public final class MedicationTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private MedicationTitleBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicationTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medication_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicationTitleBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds silently, so without this check a null
    // would be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root is the text view; a non-TextView root throws
    // ClassCastException here.
    TextView textView = (TextView) rootView;

    return new MedicationTitleBinding((TextView) rootView, textView);
  }
}
