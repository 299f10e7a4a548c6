/*
 * Binds the fragment_about_device layout, whose root is a LinearLayout, to typed references: five
 * ItemMeterSettingsView rows, a scroll view and the toolbar's nested binding. inflate creates the
 * tree and calls bind. bind finds each child by id in a set order and throws a
 * NullPointerException naming the first one that is absent. Every field is final and set once by
 * the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentAboutDeviceBinding implements ViewBinding {
  /**
   * Root of the layout. It is returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names drop the item_ prefix of their ids. For example, hardwareRevision comes from
   * item_hardware_revision, so a search of the layout for the field name alone will not find it.
   */
  @NonNull
  public final ItemMeterSettingsView hardwareRevision;

  @NonNull
  public final ItemMeterSettingsView hardwareSerialNumber;

  @NonNull
  public final ItemMeterSettingsView manufacturer;

  @NonNull
  public final ItemMeterSettingsView serialNumber;

  @NonNull
  public final ItemMeterSettingsView softwareRevision;

  /**
   * Looked up under scroll_view, which differs from the scrollview id used by the glucose settings
   * binding.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  private FragmentAboutDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ItemMeterSettingsView hardwareRevision,
      @NonNull ItemMeterSettingsView hardwareSerialNumber,
      @NonNull ItemMeterSettingsView manufacturer, @NonNull ItemMeterSettingsView serialNumber,
      @NonNull ItemMeterSettingsView softwareRevision, @NonNull ScrollView scrollView,
      @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.hardwareRevision = hardwareRevision;
    this.hardwareSerialNumber = hardwareSerialNumber;
    this.manufacturer = manufacturer;
    this.serialNumber = serialNumber;
    this.softwareRevision = softwareRevision;
    this.scrollView = scrollView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself is returned. Attaching happens by hand
    // below, and then parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_about_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutDeviceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.item_hardware_revision;
      // The assignment to ItemMeterSettingsView throws ClassCastException if
      // item_hardware_revision is on some other view class.
      ItemMeterSettingsView hardwareRevision = ViewBindings.findChildViewById(rootView, id);
      if (hardwareRevision == null) {
        break missingId;
      }

      id = R.id.item_hardware_serial_number;
      ItemMeterSettingsView hardwareSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (hardwareSerialNumber == null) {
        break missingId;
      }

      id = R.id.item_manufacturer;
      ItemMeterSettingsView manufacturer = ViewBindings.findChildViewById(rootView, id);
      if (manufacturer == null) {
        break missingId;
      }

      id = R.id.item_serial_number;
      ItemMeterSettingsView serialNumber = ViewBindings.findChildViewById(rootView, id);
      if (serialNumber == null) {
        break missingId;
      }

      id = R.id.item_software_revision;
      ItemMeterSettingsView softwareRevision = ViewBindings.findChildViewById(rootView, id);
      if (softwareRevision == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built only after view_toolbar is found. Failures inside it are not
      // caught here.
      AppBarToolbarBinding toolbarBinding = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new FragmentAboutDeviceBinding((LinearLayout) rootView, hardwareRevision,
          hardwareSerialNumber, manufacturer, serialNumber, softwareRevision, scrollView,
          toolbarBinding);
    }
    // Names the first missing item, e.g. "com.evvezo.android.h2syncapp:id/item_manufacturer" when
    // only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
