/*
 * Binds the item_country layout, a FrameLayout root holding one TextView with id text_country;
 * bind, and so inflate, return an instance only when that text view is present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CountryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textCountry;

  private CountryItemBinding(@NonNull FrameLayout rootView, @NonNull TextView textCountry) {
    this.rootView = rootView;
    this.textCountry = textCountry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryItemBinding bind(@NonNull View rootView) {
    // Holds the id being resolved so the code after the block can name it in the exception. With a
    // single lookup, that id is always text_country.
    int id;
    missingId: {
      id = R.id.text_country;
      TextView textCountry = ViewBindings.findChildViewById(rootView, id);
      if (textCountry == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout, matching getRoot's return type; any other
      // root throws ClassCastException.
      return new CountryItemBinding((FrameLayout) rootView, textCountry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
