/*
 * Binds the meter list layout, R.layout.fragment_meter_list, to a RecyclerView named meterList and
 * a nested toolbar binding. bind requires the root it receives to be a ConstraintLayout that
 * contains both ids. inflate inflates the layout, optionally attaches it to parent, then calls
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MeterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView meterList;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private MeterListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView meterList,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.meterList = meterList;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the attach step below runs only on request. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_meter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run in order; the first null breaks out, and only that id is reported.
    missingId: {
      id = R.id.meter_list;
      RecyclerView meterList = ViewBindings.findChildViewById(rootView, id);
      if (meterList == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The views inside the toolbar are bound by AppBarToolbarBinding after its outer view is
      // confirmed present.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new MeterListBinding((ConstraintLayout) rootView, meterList, binding_viewToolbar);
    }
    // id is R.id.meter_list or R.id.view_toolbar, depending on which lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
