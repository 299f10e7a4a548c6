/*
 * Wraps the inflated empty calendar item layout and exposes only its root view. inflate builds the
 * view and hands it to bind, which checks it for null and stores it without looking up any child
 * views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

public final class CalendarEmptyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CalendarEmptyItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params while still returning
    // the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_calendar_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarEmptyItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null is caught here and reported by
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CalendarEmptyItemBinding(rootView);
  }
}
