/*
 * Binds the fragment_meter_user_profile layout. Its ConstraintLayout root holds a done button,
 * three ItemMeterSettingsView rows for birthday, gender and height, a button frame, a scrolling
 * profile area and an included toolbar. inflate builds the tree and passes its root to bind, which
 * looks up seven children by id and assembles the binding once all are present. A missing child
 * ends binding with a NullPointerException naming its id, and the toolbar view is wrapped by
 * ToolbarBinding.bind before it is stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.ItemMeterSettingsView;
import com.evvezo.android.h2syncapp.R;

public final class MeterUserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ItemMeterSettingsView itemProfileBirthday;

  @NonNull
  public final ItemMeterSettingsView itemProfileGender;

  @NonNull
  public final ItemMeterSettingsView itemProfileHeight;

  @NonNull
  public final FrameLayout layoutButton;

  @NonNull
  public final ScrollView layoutUserProfile;

  /**
   * A nested binding built from the view_toolbar child, not the raw view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private MeterUserProfileBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonDone,
      @NonNull ItemMeterSettingsView itemProfileBirthday,
      @NonNull ItemMeterSettingsView itemProfileGender,
      @NonNull ItemMeterSettingsView itemProfileHeight, @NonNull FrameLayout layoutButton,
      @NonNull ScrollView layoutUserProfile, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.itemProfileBirthday = itemProfileBirthday;
    this.itemProfileGender = itemProfileGender;
    this.itemProfileHeight = itemProfileHeight;
    this.layoutButton = layoutButton;
    this.layoutUserProfile = layoutUserProfile;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeterUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only shapes layout parameters. addView below attaches the view,
    // and it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.fragment_meter_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeterUserProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      // The three settings rows share one view type, so the compiler cannot catch swapped ids;
      // each field is tied to its row only by the id used here.
      id = R.id.item_profile_birthday;
      ItemMeterSettingsView itemProfileBirthday = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileBirthday == null) {
        break missingId;
      }

      id = R.id.item_profile_gender;
      ItemMeterSettingsView itemProfileGender = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileGender == null) {
        break missingId;
      }

      id = R.id.item_profile_height;
      ItemMeterSettingsView itemProfileHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemProfileHeight == null) {
        break missingId;
      }

      id = R.id.layout_button;
      FrameLayout layoutButton = ViewBindings.findChildViewById(rootView, id);
      if (layoutButton == null) {
        break missingId;
      }

      id = R.id.layout_user_profile;
      ScrollView layoutUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProfile == null) {
        break missingId;
      }

      // The toolbar lookup comes last, so ToolbarBinding.bind runs only after every other child
      // has been found.
      id = R.id.view_toolbar;
      View view_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (view_toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(view_toolbar);

      // The root is cast to ConstraintLayout here, after all lookups. A root of another type
      // therefore fails with ClassCastException only once every child exists.
      return new MeterUserProfileBinding((ConstraintLayout) rootView, buttonDone,
          itemProfileBirthday, itemProfileGender, itemProfileHeight, layoutButton,
          layoutUserProfile, toolbar);
    }
    // id names the first missing child in the lookup order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
