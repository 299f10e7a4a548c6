/*
 * Binds the item_diet_settings_target card, whose root is a CardView, to three typed fields: a
 * goals button, a close image and a title text. inflate creates the card without attaching it,
 * adds it to the parent only if asked, and delegates to bind. bind finds each child by id and
 * returns only when all three exist, otherwise it throws naming the absent id.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DietSettingsTargetBinding implements ViewBinding {
  /**
   * The root type is CardView, so getRoot() returns the card itself rather than a generic View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonSetGoals;

  @NonNull
  public final ImageView imageClose;

  @NonNull
  public final TextView textSettingTargetTitle;

  private DietSettingsTargetBinding(@NonNull CardView rootView, @NonNull Button buttonSetGoals,
      @NonNull ImageView imageClose, @NonNull TextView textSettingTargetTitle) {
    this.rootView = rootView;
    this.buttonSetGoals = buttonSetGoals;
    this.imageClose = imageClose;
    this.textSettingTargetTitle = textSettingTargetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DietSettingsTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the card is added to it only by the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.item_diet_settings_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DietSettingsTargetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks button_set_goals, then image_close, then text_setting_target_title; a missing button
    // is reported even when the other two are also absent.
    missingId: {
      id = R.id.button_set_goals;
      Button buttonSetGoals = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetGoals == null) {
        break missingId;
      }

      id = R.id.image_close;
      ImageView imageClose = ViewBindings.findChildViewById(rootView, id);
      if (imageClose == null) {
        break missingId;
      }

      id = R.id.text_setting_target_title;
      TextView textSettingTargetTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSettingTargetTitle == null) {
        break missingId;
      }

      // The root is cast to CardView here; any other root class throws ClassCastException even
      // though all three children were found.
      return new DietSettingsTargetBinding((CardView) rootView, buttonSetGoals, imageClose,
          textSettingTargetTitle);
    }
    // Converts the failed id to its resource name for the exception text; a NullPointerException
    // is thrown, not a checked exception, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
