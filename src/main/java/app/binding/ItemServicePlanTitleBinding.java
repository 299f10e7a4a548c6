/*
 * Binds the item_service_plan_title layout, whose whole tree is a single TextView, so the root and
 * titleText are the same view and bind needs no id lookups.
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

public final class ItemServicePlanTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView; bind sets both from the one cast.
   */
  @NonNull
  public final TextView titleText;

  private ItemServicePlanTitleBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServicePlanTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_plan_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServicePlanTitleBinding bind(@NonNull View rootView) {
    // The layout has no children to look up, so a null root is the only missing-view case and is
    // reported by the parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView titleText = (TextView) rootView;

    return new ItemServicePlanTitleBinding((TextView) rootView, titleText);
  }
}
