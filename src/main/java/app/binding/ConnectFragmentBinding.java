/*
 * Binds the connect screen: inflate builds fragment_connect and passes it to bind, which locates
 * the two buttons, their container, the intro and warning texts, the transfer view and the toolbar
 * under the root. The toolbar is a nested layout, so its view is found first and then handed to
 * AppBarToolbarBinding.bind, whose result is kept as a child binding. Any lookup that returns null
 * stops bind and throws a NullPointerException naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.connect.view.custom.ConnectTransferView;
import com.evvezo.android.h2syncapp.R;

public final class ConnectFragmentBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final FrameLayout layoutButtonContainer;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView warningText;

  @NonNull
  public final ConnectTransferView transferView;

  /**
   * Holds a binding for the included toolbar rather than a view, so its inner views are reached
   * through this object.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private ConnectFragmentBinding(@NonNull ConstraintLayout root, @NonNull Button connectButton,
      @NonNull Button disconnectButton, @NonNull FrameLayout layoutButtonContainer,
      @NonNull TextView introText, @NonNull TextView warningText,
      @NonNull ConnectTransferView transferView, @NonNull AppBarToolbarBinding toolbar) {
    this.root = root;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.layoutButtonContainer = layoutButtonContainer;
    this.introText = introText;
    this.warningText = warningText;
    this.transferView = transferView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets parent shape the layout parameters; when
    // attachToParent is true the view is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.button_connect;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.button_disconnect;
      Button disconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectButton == null) {
        break missingId;
      }

      id = R.id.layout_button_container;
      FrameLayout layoutButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.text_introduce;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.text_warning;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      id = R.id.view_connect_transfer;
      ConnectTransferView transferView = ViewBindings.findChildViewById(rootView, id);
      if (transferView == null) {
        break missingId;
      }

      // The toolbar is checked last, and a missing toolbar view is reported here under
      // view_toolbar before AppBarToolbarBinding.bind is ever called.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(view_toolbar);

      // The root cast happens only after every lookup succeeds, so a root of the wrong type
      // surfaces as ClassCastException rather than as a missing-view error.
      return new ConnectFragmentBinding((ConstraintLayout) rootView, connectButton,
          disconnectButton, layoutButtonContainer, introText, warningText, transferView, toolbar);
    }
    // id holds whichever of the seven ids failed first; for example, if both button_disconnect and
    // text_warning are absent, only button_disconnect is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
