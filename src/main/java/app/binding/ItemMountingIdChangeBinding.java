/*
 * Binds the item_mounting_id_change layout, a LinearLayout root, to one ItemMeterSettingsView and
 * two text views. Callers either inflate the layout with inflate or pass an existing tree to bind;
 * both end in bind, which resolves the three ids in order and throws a NullPointerException naming
 * the first one not found. A returned instance therefore never carries a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class ItemMountingIdChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemMeterSettingsView itemInsulinInjector;

  @NonNull
  public final TextView textInjectionTimeRange;

  @NonNull
  public final TextView textInjectionTimeTitle;

  private ItemMountingIdChangeBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMeterSettingsView itemInsulinInjector,
      @NonNull TextView textInjectionTimeRange, @NonNull TextView textInjectionTimeTitle) {
    this.rootView = rootView;
    this.itemInsulinInjector = itemInsulinInjector;
    this.textInjectionTimeRange = textInjectionTimeRange;
    this.textInjectionTimeTitle = textInjectionTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMountingIdChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false during inflation so the layout's own root comes back; the parent
    // still supplies layout params, and attaching, if asked for, is done next by addView.
    View root = inflater.inflate(R.layout.item_mounting_id_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMountingIdChangeBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_insulin_injector;
      // The lookup's result is typed as the custom settings item view, so a view of another class
      // under this id fails with a ClassCastException rather than a null.
      ItemMeterSettingsView itemInsulinInjector = ViewBindings.findChildViewById(rootView, id);
      if (itemInsulinInjector == null) {
        break missingId;
      }

      id = R.id.text_injection_time_range;
      TextView textInjectionTimeRange = ViewBindings.findChildViewById(rootView, id);
      if (textInjectionTimeRange == null) {
        break missingId;
      }

      id = R.id.text_injection_time_title;
      TextView textInjectionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (textInjectionTimeTitle == null) {
        break missingId;
      }

      return new ItemMountingIdChangeBinding((LinearLayout) rootView, itemInsulinInjector,
          textInjectionTimeRange, textInjectionTimeTitle);
    }
    // id here is the lookup that returned null, for example text_injection_time_title when the
    // first two were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
