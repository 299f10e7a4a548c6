/*
 * Holds typed references to the views of the fragment_consent_by_country layout, including a
 * nested toolbar binding. inflate builds the view tree and hands it to bind. bind looks up eleven
 * children by id in a fixed order and reuses the root itself as the content layout. It then either
 * returns a holder filled once by the private constructor or throws with the resource name of the
 * first id not found. Only the three-argument inflate is offered.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentConsentByCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAction;

  @NonNull
  public final LinearLayout layoutButton;

  /**
   * Same object as rootView, since bind takes the content layout from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout layoutCountry;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerViewConsent;

  @NonNull
  public final TextView consentTitle;

  @NonNull
  public final TextView countryTitle;

  @NonNull
  public final TextView selectCountryText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * A nested binding rather than a view: bind wraps the view_toolbar child with
   * ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentConsentByCountryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAction, @NonNull LinearLayout layoutButton,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout layoutCountry,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerViewConsent,
      @NonNull TextView consentTitle, @NonNull TextView countryTitle,
      @NonNull TextView selectCountryText, @NonNull TextView titleText,
      @NonNull View dividerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutButton = layoutButton;
    this.contentLayout = contentLayout;
    this.layoutCountry = layoutCountry;
    this.scrollView = scrollView;
    this.recyclerViewConsent = recyclerViewConsent;
    this.consentTitle = consentTitle;
    this.countryTitle = countryTitle;
    this.selectCountryText = selectCountryText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentByCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_consent_by_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentByCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before every lookup, so a break leaves it naming the first missing view;
    // views after that one are never searched.
    missingId: {
      id = R.id.button_action;
      Button buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.layout_button;
      LinearLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      // The root is cast after two lookups, so a root that is not a ConstraintLayout is only hit
      // once button_action and layout_button were found; otherwise the missing-id exception comes
      // first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.layout_country;
      LinearLayout layoutCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountry == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_consent;
      RecyclerView recyclerViewConsent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewConsent == null) {
        break missingId;
      }

      id = R.id.text_consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      id = R.id.text_country_title;
      TextView countryTitle = ViewBindings.findChildViewById(rootView, id);
      if (countryTitle == null) {
        break missingId;
      }

      id = R.id.text_select_country;
      TextView selectCountryText = ViewBindings.findChildViewById(rootView, id);
      if (selectCountryText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only once the toolbar view was found, so a missing view_toolbar is reported by
      // this method's own exception rather than from ToolbarBinding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // contentLayout is passed twice, filling both rootView and contentLayout with the same root.
      return new FragmentConsentByCountryBinding(contentLayout, buttonAction, layoutButton,
          contentLayout, layoutCountry, scrollView, recyclerViewConsent, consentTitle, countryTitle,
          selectCountryText, titleText, dividerView, binding_toolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing text_title is
    // reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
