/*
 * Binds the fragment_partners layout to typed fields: four buttons, a LinearLayout panel, a
 * RecyclerView, a SwipeRefreshLayout and a nested toolbar binding, under a ConstraintLayout root.
 * inflate creates the view tree and hands it to bind. bind looks up each required view by id in a
 * fixed order and builds the binding only if all of them are present. A missing view stops the
 * lookups at once and is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentPartnersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddCode;

  @NonNull
  public final Button buttonAddEmail;

  @NonNull
  public final Button buttonAddQrcode;

  @NonNull
  public final Button buttonAddSms;

  @NonNull
  public final LinearLayout layoutAddPartnerPanel;

  /**
   * Same object as rootView. bind takes it by casting the root rather than by an id lookup, so it
   * can never be reported as missing.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerViewPartners;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Nested binding built from the view with id view_toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentPartnersBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonAddCode,
      @NonNull Button buttonAddEmail, @NonNull Button buttonAddQrcode,
      @NonNull Button buttonAddSms, @NonNull LinearLayout layoutAddPartnerPanel,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView recyclerViewPartners,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonAddCode = buttonAddCode;
    this.buttonAddEmail = buttonAddEmail;
    this.buttonAddQrcode = buttonAddQrcode;
    this.buttonAddSms = buttonAddSms;
    this.layoutAddPartnerPanel = layoutAddPartnerPanel;
    this.rootLayout = rootLayout;
    this.recyclerViewPartners = recyclerViewPartners;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so parent can supply layout params. The view is added with addView
   * only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentPartnersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_partners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartnersBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the same error path. id is set before
    // each search, so after a break it names the view that was absent; for example, it names
    // button_add_email when button_add_code exists but button_add_email does not.
    missingId: {
      id = R.id.button_add_code;
      Button buttonAddCode = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCode == null) {
        break missingId;
      }

      id = R.id.button_add_email;
      Button buttonAddEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddEmail == null) {
        break missingId;
      }

      id = R.id.button_add_qrcode;
      Button buttonAddQrcode = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddQrcode == null) {
        break missingId;
      }

      id = R.id.button_add_sms;
      Button buttonAddSms = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddSms == null) {
        break missingId;
      }

      id = R.id.layout_add_partner_panel;
      LinearLayout layoutAddPartnerPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddPartnerPanel == null) {
        break missingId;
      }

      // The root cast sits between lookups but needs no id. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only after the five earlier views were found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.recycler_view_partners;
      RecyclerView recyclerViewPartners = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPartners == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The toolbar is first found as a plain View and then passed to ToolbarBinding.bind, which
      // builds the nested binding from it.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      return new FragmentPartnersBinding((ConstraintLayout) rootView, buttonAddCode, buttonAddEmail,
          buttonAddQrcode, buttonAddSms, layoutAddPartnerPanel, rootLayout, recyclerViewPartners,
          swipeRefreshLayout, toolbar);
    }
    // getResourceName turns the stored numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
