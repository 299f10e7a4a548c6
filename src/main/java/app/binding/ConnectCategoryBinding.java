/*
 * Gives typed access to the item_connect_category layout, whose root is a lone TextView exposed as
 * categoryText. bind does no child lookup: after a null check it casts the root, so getRoot and
 * categoryText return the same view.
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

public final class ConnectCategoryBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView categoryText;

  private ConnectCategoryBinding(@NonNull TextView rootView, @NonNull TextView categoryText) {
    this.rootView = rootView;
    this.categoryText = categoryText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; attaching happens below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_connect_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectCategoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView categoryText = (TextView) rootView;

    return new ConnectCategoryBinding((TextView) rootView, categoryText);
  }
}
