/*
 * Binds a layout with a completion button, a meter row of image and name, an insulin list, a
 * description, a divider and an included toolbar. bind checks eight ids in sequence, turns the
 * toolbar include into its nested binding, and only then calls the private constructor. A failed
 * lookup jumps out of the labeled block straight to the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MountingIdChangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final LinearLayout layoutMeter;

  @NonNull
  public final RecyclerView recyclerViewInsulin;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textMeterName;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Resolved from the image_meter id; unlike the other fields, its name is not derived from its
   * id, so searching by the id name will not find this field.
   */
  @NonNull
  public final AppCompatImageView meterImage;

  @NonNull
  public final View viewDivider;

  /**
   * Parameter order differs from field declaration order: meterImage comes second and viewDivider
   * sits just before viewToolbar. The call in bind must follow this parameter order;
   * textDescription and textMeterName share a type, so swapping them would still compile.
   */
  private MountingIdChangeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnComplete,
      @NonNull AppCompatImageView meterImage, @NonNull LinearLayout layoutMeter,
      @NonNull RecyclerView recyclerViewInsulin, @NonNull TextView textDescription,
      @NonNull TextView textMeterName, @NonNull View viewDivider,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.layoutMeter = layoutMeter;
    this.recyclerViewInsulin = recyclerViewInsulin;
    this.textDescription = textDescription;
    this.textMeterName = textMeterName;
    this.viewToolbar = viewToolbar;
    this.meterImage = meterImage;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MountingIdChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mounting_id_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MountingIdChangeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      // Lookup order matches the constructor's parameter order, so the view reported as missing is
      // the earliest absent one in that order.
      id = R.id.image_meter;
      AppCompatImageView meterImage = ViewBindings.findChildViewById(rootView, id);
      if (meterImage == null) {
        break missingId;
      }

      id = R.id.layout_meter;
      LinearLayout layoutMeter = ViewBindings.findChildViewById(rootView, id);
      if (layoutMeter == null) {
        break missingId;
      }

      id = R.id.recycler_view_insulin;
      RecyclerView recyclerViewInsulin = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInsulin == null) {
        break missingId;
      }

      // textDescription and textMeterName are both TextViews; each id must stay paired with its
      // own variable, since the compiler cannot catch a mix-up.
      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.text_meter_name;
      TextView textMeterName = ViewBindings.findChildViewById(rootView, id);
      if (textMeterName == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Runs only after the include root was found; any exception thrown by the nested bind is not
      // caught here and propagates to the caller.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new MountingIdChangeBinding((ConstraintLayout) rootView, btnComplete, meterImage,
          layoutMeter, recyclerViewInsulin, textDescription, textMeterName, viewDivider,
          binding_viewToolbar);
    }
    // id holds whichever of the eight ids failed; for example, a missing layout_meter leaves id
    // equal to R.id.layout_meter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
