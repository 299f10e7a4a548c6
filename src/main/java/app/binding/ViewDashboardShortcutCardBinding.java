/*
 * Holds typed references to two Buttons, an ImageView and a TextView inside the MaterialCardView
 * root of the view_dashboard_shortcut_card layout. inflate builds the card and passes it to bind,
 * which resolves the four children by id in field order. A missing child stops the lookup with a
 * NullPointerException naming its resource. A root that is not a MaterialCardView fails on the
 * cast after the lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.evvezo.android.h2syncapp.R;

public final class ViewDashboardShortcutCardBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView so getRoot returns the card class and callers need no cast.
   */
  @NonNull
  private final MaterialCardView root;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final Button buttonGoToCgmDashboard;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView textDescription;

  private ViewDashboardShortcutCardBinding(@NonNull MaterialCardView root,
      @NonNull Button buttonAction, @NonNull Button buttonGoToCgmDashboard,
      @NonNull ImageView imageClose, @NonNull TextView textDescription) {
    this.root = root;
    this.buttonAction = buttonAction;
    this.buttonGoToCgmDashboard = buttonGoToCgmDashboard;
    this.imageClose = imageClose;
    this.textDescription = textDescription;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @NonNull
  public static ViewDashboardShortcutCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here. The addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_dashboard_shortcut_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDashboardShortcutCardBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // id is assigned before each search, so it names the failing child after a break. If
    // button_go_to_cgm_dashboard is absent, image_close and text_description are skipped and the
    // error reports that button's id.
    missingId: {
      id = R.id.button_action;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_go_to_cgm_dashboard;
      Button buttonGoToCgmDashboard = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToCgmDashboard == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.text_description;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      // Each lookup result is cast to its field type on assignment, so a view of the wrong class
      // under one of these ids throws ClassCastException rather than the missing-view error.
      return new ViewDashboardShortcutCardBinding((MaterialCardView) rootView, buttonAction,
          buttonGoToCgmDashboard, imageClose, textDescription);
    }
    // getResourceName maps the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
