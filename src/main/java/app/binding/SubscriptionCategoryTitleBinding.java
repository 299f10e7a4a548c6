/*
 * Binds a category heading whose layout root is a single TextView. titleText and the root are the
 * same object, so no child lookup takes place.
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

public final class SubscriptionCategoryTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleText;

  private SubscriptionCategoryTitleBinding(@NonNull TextView rootView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionCategoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_subscription_category_title, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionCategoryTitleBinding bind(@NonNull View rootView) {
    // Guards the null case explicitly, because casting null would succeed and leave both fields
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the title; a root of another type throws ClassCastException.
    TextView titleText = (TextView) rootView;

    return new SubscriptionCategoryTitleBinding((TextView) rootView, titleText);
  }
}
