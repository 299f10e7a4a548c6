/*
 * Binds the lab-test detail infobox item, whose whole layout is one TextView, so the root and text
 * are the same object. bind rejects a null root by name and casts it, with no child lookups.
 * inflate creates the view and optionally attaches it first.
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

public final class LabtestDetailInfoboxItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private LabtestDetailInfoboxItemBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LabtestDetailInfoboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_labtest_detail_infobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabtestDetailInfoboxItemBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast below and reach the constructor.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a TextView or a subclass of it.
    TextView text = (TextView) rootView;

    return new LabtestDetailInfoboxItemBinding((TextView) rootView, text);
  }
}
