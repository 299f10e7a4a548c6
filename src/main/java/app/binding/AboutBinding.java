/*
 * Holds typed references to the child views of the R.layout.fragment_setting_about layout, so
 * callers can reach them without repeated lookups. inflate builds the layout and passes its root
 * to bind. bind looks up each required child by id in a fixed order, wraps the toolbar child in
 * its own ToolbarBinding, and only then calls the private constructor, so every instance has every
 * field filled. If any lookup fails, bind throws a NullPointerException naming the first id that
 * was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.settings.view.SettingsSubtitleItemView;
import com.evvezo.android.h2syncapp.R;

public final class AboutBinding implements ViewBinding {
  /**
   * The root exactly as bind received it, cast to LinearLayout. getRoot returns it, and callers
   * reach the children through the typed fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView versionValueText;

  /**
   * Found under R.id.view_item_class. Field names here do not always mirror their ids, so check
   * bind before renaming either one.
   */
  @NonNull
  public final SettingsSubtitleItemView classItem;

  @NonNull
  public final SettingsSubtitleItemView licenseNumberItem;

  @NonNull
  public final SettingsSubtitleItemView manufacturerItem;

  @NonNull
  public final SettingsSubtitleItemView viewManufacturerAddress;

  @NonNull
  public final SettingsSubtitleItemView packagingUnitItem;

  @NonNull
  public final SettingsSubtitleItemView productItem;

  @NonNull
  public final SettingsSubtitleItemView purposeItem;

  @NonNull
  public final SettingsSubtitleItemView viewReferenceNumber;

  @NonNull
  public final SettingsSubtitleItemView sponsorItem;

  /**
   * This is a nested binding rather than a view. bind wraps the R.id.view_toolbar child with
   * ToolbarBinding.bind, so the toolbar's views are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final SettingsSubtitleItemView udiItem;

  /**
   * Private, so bind is the only way to create an instance. It only stores references and relies
   * on bind having confirmed that every view is present.
   */
  private AboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLogo,
      @NonNull LinearLayout consentLayout, @NonNull LinearLayout infoLayout,
      @NonNull TextView versionValueText, @NonNull SettingsSubtitleItemView classItem,
      @NonNull SettingsSubtitleItemView licenseNumberItem,
      @NonNull SettingsSubtitleItemView manufacturerItem,
      @NonNull SettingsSubtitleItemView viewManufacturerAddress,
      @NonNull SettingsSubtitleItemView packagingUnitItem,
      @NonNull SettingsSubtitleItemView productItem, @NonNull SettingsSubtitleItemView purposeItem,
      @NonNull SettingsSubtitleItemView viewReferenceNumber,
      @NonNull SettingsSubtitleItemView sponsorItem, @NonNull ToolbarBinding toolbar,
      @NonNull SettingsSubtitleItemView udiItem) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.consentLayout = consentLayout;
    this.infoLayout = infoLayout;
    this.versionValueText = versionValueText;
    this.classItem = classItem;
    this.licenseNumberItem = licenseNumberItem;
    this.manufacturerItem = manufacturerItem;
    this.viewManufacturerAddress = viewManufacturerAddress;
    this.packagingUnitItem = packagingUnitItem;
    this.productItem = productItem;
    this.purposeItem = purposeItem;
    this.viewReferenceNumber = viewReferenceNumber;
    this.sponsorItem = sponsorItem;
    this.toolbar = toolbar;
    this.udiItem = udiItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent while not attaching still lets it supply layout parameters for the root.
    // Attaching is then done separately below.
    View root = inflater.inflate(R.layout.fragment_setting_about, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    // Always holds the id looked up last, so after a break it names the view that was absent.
    int id;
    // Any null lookup breaks out of this labelled block, and reaching the return is the only way a
    // binding gets built. For example, if R.id.image_logo is found but R.id.layout_consent is not,
    // id stays at R.id.layout_consent and the exception names that resource.
    missingId: {
      id = R.id.image_logo;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.layout_consent;
      LinearLayout consentLayout = ViewBindings.findChildViewById(rootView, id);
      if (consentLayout == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.setting_version_value;
      TextView versionValueText = ViewBindings.findChildViewById(rootView, id);
      if (versionValueText == null) {
        break missingId;
      }

      id = R.id.view_item_class;
      SettingsSubtitleItemView classItem = ViewBindings.findChildViewById(rootView, id);
      if (classItem == null) {
        break missingId;
      }

      id = R.id.view_license_number;
      SettingsSubtitleItemView licenseNumberItem = ViewBindings.findChildViewById(rootView, id);
      if (licenseNumberItem == null) {
        break missingId;
      }

      id = R.id.view_manufacturer;
      SettingsSubtitleItemView manufacturerItem = ViewBindings.findChildViewById(rootView, id);
      if (manufacturerItem == null) {
        break missingId;
      }

      id = R.id.view_manufacturer_address;
      SettingsSubtitleItemView viewManufacturerAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewManufacturerAddress == null) {
        break missingId;
      }

      id = R.id.view_packaging_unit;
      SettingsSubtitleItemView packagingUnitItem = ViewBindings.findChildViewById(rootView, id);
      if (packagingUnitItem == null) {
        break missingId;
      }

      id = R.id.view_product;
      SettingsSubtitleItemView productItem = ViewBindings.findChildViewById(rootView, id);
      if (productItem == null) {
        break missingId;
      }

      id = R.id.view_purpose;
      SettingsSubtitleItemView purposeItem = ViewBindings.findChildViewById(rootView, id);
      if (purposeItem == null) {
        break missingId;
      }

      id = R.id.view_reference_number;
      SettingsSubtitleItemView viewReferenceNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewReferenceNumber == null) {
        break missingId;
      }

      id = R.id.view_sponsor;
      SettingsSubtitleItemView sponsorItem = ViewBindings.findChildViewById(rootView, id);
      if (sponsorItem == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_viewToolbar = ToolbarBinding.bind(viewToolbar);

      id = R.id.view_udi;
      SettingsSubtitleItemView udiItem = ViewBindings.findChildViewById(rootView, id);
      if (udiItem == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when every child was found.
      return new AboutBinding((LinearLayout) rootView, imageLogo, consentLayout, infoLayout,
          versionValueText, classItem, licenseNumberItem, manufacturerItem, viewManufacturerAddress,
          packagingUnitItem, productItem, purposeItem, viewReferenceNumber, sponsorItem,
          binding_viewToolbar, udiItem);
    }
    // Converts the numeric id into its resource name, so the exception message identifies which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
