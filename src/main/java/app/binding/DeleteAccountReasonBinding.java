/*
 * Binds the fragment_delete_account_reason layout: a delete button, two frame layouts, a recycler
 * view, a title text and a nested toolbar binding, all under a constraint layout root. bind looks
 * up the six children in a fixed order and stops at the first one not found, throwing with that
 * view's resource name. Only when all six are present does it build the binding, so callers can
 * use every field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DeleteAccountReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final FrameLayout layoutButton;

  @NonNull
  public final FrameLayout layoutTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private DeleteAccountReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDelete, @NonNull FrameLayout layoutButton,
      @NonNull FrameLayout layoutTitle, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.layoutButton = layoutButton;
    this.layoutTitle = layoutTitle;
    this.recyclerView = recyclerView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating because inflate with attach true would return the
    // parent and not the layout root that bind expects. A null parent with attachToParent true
    // makes addView throw.
    View root = inflater.inflate(R.layout.fragment_delete_account_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountReasonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_delete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.layout_button;
      FrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_title;
      FrameLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The title lookup uses the id constant from com.appsflyer.R, so the layout's title view has
      // to carry that same id for the lookup to succeed.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // This method only checks that the toolbar child is present. AppBarToolbarBinding.bind
      // resolves the toolbar's own children, and anything that call throws passes straight out of
      // this method.
      AppBarToolbarBinding binding_toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new DeleteAccountReasonBinding((ConstraintLayout) rootView, buttonDelete, layoutButton,
          layoutTitle, recyclerView, title, binding_toolbar);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
