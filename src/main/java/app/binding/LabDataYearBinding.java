/*
 * Wraps a layout that consists of a single text view, so there are no child lookups: bind casts
 * the root and stores it twice.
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

public final class LabDataYearBinding
    implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private LabDataYearBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static LabDataYearBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop a caller from passing null. Without this check the cast
    // would let null through and the binding would hold nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and root are the same object, so changes made through either field affect the one view.
    TextView text = (TextView) rootView;
    return new LabDataYearBinding((TextView) rootView, text);
  }

  @NonNull
  public static LabDataYearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lab_data_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
