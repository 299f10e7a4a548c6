/*
 * Binds the R.layout.fragment_unit_settings layout to typed fields: two SettingsContentItemView
 * rows and a nested ToolbarBinding. inflate creates the view tree and passes it to bind. bind
 * looks up the glucose row, then the toolbar, then the weight row. It builds the binding only if
 * all three are found and otherwise throws a NullPointerException naming the first id it could not
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.settings.view.SettingsContentItemView;
import com.evvezo.android.h2syncapp.R;

public final class UnitSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SettingsContentItemView glucoseUnitItem;

  /**
   * A nested binding wrapping the R.id.view_toolbar child. The toolbar's views are reached through
   * it rather than through this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SettingsContentItemView weightUnitItem;

  private UnitSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull SettingsContentItemView glucoseUnitItem, @NonNull ToolbarBinding toolbar,
      @NonNull SettingsContentItemView weightUnitItem) {
    this.rootView = rootView;
    this.glucoseUnitItem = glucoseUnitItem;
    this.toolbar = toolbar;
    this.weightUnitItem = weightUnitItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached by the inflater. When attachToParent is true it is added
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_unit_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_glucose_unit;
      SettingsContentItemView glucoseUnitItem = ViewBindings.findChildViewById(rootView, id);
      if (glucoseUnitItem == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // The toolbar is looked up as a plain View and then handed to ToolbarBinding.bind. If the
      // weight row is absent, that nested binding is still built before the exception is thrown.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_weight_unit;
      SettingsContentItemView weightUnitItem = ViewBindings.findChildViewById(rootView, id);
      if (weightUnitItem == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or a ClassCastException is thrown.
      return new UnitSettingsBinding((LinearLayout) rootView, glucoseUnitItem,
          binding_viewToolbar, weightUnitItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
