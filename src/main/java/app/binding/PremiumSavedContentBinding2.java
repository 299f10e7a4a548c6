/*
 * Wraps a layout whose root is itself a RecyclerView, so bind needs no child lookups. It casts the
 * given view and stores it twice, once as the root and once as the public recyclerView field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;

/**
 * A view binding class for the layout fragment_premium_saved_content.
 */
public final class PremiumSavedContentBinding2 implements ViewBinding {
  @NonNull
  private final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView;

  private PremiumSavedContentBinding2(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    // bind passes the same object for both arguments, so getRoot and recyclerView refer to one
    // view.
    this.recyclerView2 = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return recyclerView2;
  }

  @NonNull
  public static PremiumSavedContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_premium_saved_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumSavedContentBinding2 bind(@NonNull View rootView) {
    // A null root fails here with the message rootView. Without this check, the cast would pass
    // null through and a binding would be built around it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a RecyclerView.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new PremiumSavedContentBinding2((RecyclerView) rootView, recyclerView);
  }
}
