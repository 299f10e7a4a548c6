/*
 * Gives typed access to the views with ids in the fragment_peer_quit_reason layout, whose root is
 * a RelativeLayout. inflate creates the tree and passes its root to bind. bind resolves the ids in
 * a fixed order and throws on the first one missing, so a returned instance has no null fields.
 * The seven radio buttons are kept as separate fields next to their RadioGroup. The view found at
 * toolbar is wrapped in its own TitleBarBinding2 before the binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.evvezo.android.h2syncapp.R;

public final class PeerQuitReasonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Button bottomButton;

  @NonNull
  public final EditText etEditReason;

  @NonNull
  public final RadioGroup quitReasonGroup;

  @NonNull
  public final RadioButton reason1;

  @NonNull
  public final RadioButton reason2;

  @NonNull
  public final RadioButton reason3;

  @NonNull
  public final RadioButton reason4;

  @NonNull
  public final RadioButton reason5;

  @NonNull
  public final RadioButton reason6;

  @NonNull
  public final RadioButton reason7;

  @NonNull
  public final NestedScrollView reasonListLayout;

  /**
   * A nested binding created from the view found at the toolbar id, not the view itself.
   */
  @NonNull
  public final TitleBarBinding2 toolbar;

  @NonNull
  public final FrameLayout viewOneBottomButton;

  /**
   * Private and called only from bind, once every view and the nested toolbar binding exist.
   */
  private PeerQuitReasonBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull Button bottomButton,
      @NonNull EditText etEditReason, @NonNull RadioGroup quitReasonGroup,
      @NonNull RadioButton reason1, @NonNull RadioButton reason2, @NonNull RadioButton reason3,
      @NonNull RadioButton reason4, @NonNull RadioButton reason5, @NonNull RadioButton reason6,
      @NonNull RadioButton reason7, @NonNull NestedScrollView reasonListLayout,
      @NonNull TitleBarBinding2 toolbar, @NonNull FrameLayout viewOneBottomButton) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.bottomButton = bottomButton;
    this.etEditReason = etEditReason;
    this.quitReasonGroup = quitReasonGroup;
    this.reason1 = reason1;
    this.reason2 = reason2;
    this.reason3 = reason3;
    this.reason4 = reason4;
    this.reason5 = reason5;
    this.reason6 = reason6;
    this.reason7 = reason7;
    this.reasonListLayout = reasonListLayout;
    this.toolbar = toolbar;
    this.viewOneBottomButton = viewOneBottomButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the layout's own root is what reaches bind. With attachToParent
   * true, parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static PeerQuitReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_peer_quit_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order below. The toolbar's nested binding is built before
   * view_one_bottom_button is looked up, so a failure inside that nested bind surfaces first, even
   * when the bottom button is also missing.
   */
  @NonNull
  public static PeerQuitReasonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and the return inside it is
    // reached only when every view was found.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      Button bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.et_edit_reason;
      EditText etEditReason = ViewBindings.findChildViewById(rootView, id);
      if (etEditReason == null) {
        break missingId;
      }

      id = R.id.quit_reason_group;
      RadioGroup quitReasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (quitReasonGroup == null) {
        break missingId;
      }

      id = R.id.reason_1;
      RadioButton reason1 = ViewBindings.findChildViewById(rootView, id);
      if (reason1 == null) {
        break missingId;
      }

      id = R.id.reason_2;
      RadioButton reason2 = ViewBindings.findChildViewById(rootView, id);
      if (reason2 == null) {
        break missingId;
      }

      id = R.id.reason_3;
      RadioButton reason3 = ViewBindings.findChildViewById(rootView, id);
      if (reason3 == null) {
        break missingId;
      }

      id = R.id.reason_4;
      RadioButton reason4 = ViewBindings.findChildViewById(rootView, id);
      if (reason4 == null) {
        break missingId;
      }

      id = R.id.reason_5;
      RadioButton reason5 = ViewBindings.findChildViewById(rootView, id);
      if (reason5 == null) {
        break missingId;
      }

      id = R.id.reason_6;
      RadioButton reason6 = ViewBindings.findChildViewById(rootView, id);
      if (reason6 == null) {
        break missingId;
      }

      id = R.id.reason_7;
      RadioButton reason7 = ViewBindings.findChildViewById(rootView, id);
      if (reason7 == null) {
        break missingId;
      }

      id = R.id.reason_list_layout;
      NestedScrollView reasonListLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonListLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is passed straight to the nested binding and not stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs the nested layout's own checks before the last lookup here; if it throws, that
      // exception propagates unchanged.
      TitleBarBinding2 binding_toolbar = TitleBarBinding2.bind(toolbar);

      id = R.id.view_one_bottom_button;
      FrameLayout viewOneBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (viewOneBottomButton == null) {
        break missingId;
      }

      // Assumes the layout's top view is a RelativeLayout; any other type fails here with a
      // ClassCastException.
      return new PeerQuitReasonBinding((RelativeLayout) rootView, appbarLayout, bottomButton,
          etEditReason, quitReasonGroup, reason1, reason2, reason3, reason4, reason5, reason6,
          reason7, reasonListLayout, binding_toolbar, viewOneBottomButton);
    }
    // id still holds the id that failed, because each lookup sets it first; getResourceName turns
    // it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
