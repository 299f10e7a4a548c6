/*
 * Wraps the dashboard section layout, whose root is itself a TextView, so binding needs no child
 * lookups and cannot report a missing id.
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

public final class DashboardSectionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textView;

  private DashboardSectionBinding(@NonNull TextView rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand lets attachToParent alone decide attachment.
    View root = inflater.inflate(R.layout.item_dashboard_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSectionBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly despite the annotation, and the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and textView are the same object. A root of another type throws ClassCastException.
    TextView textView = (TextView) rootView;

    return new DashboardSectionBinding((TextView) rootView, textView);
  }
}
