/*
 * Gives typed access to the fragment_setting_help layout, whose root is a LinearLayout, through
 * one text view field and a nested toolbar binding. inflate creates the tree and passes its root
 * to bind. bind checks setting_user_guide and then view_toolbar, and throws with the resource name
 * of the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class SettingHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView settingUserGuide;

  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  private SettingHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView settingUserGuide,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.settingUserGuide = settingUserGuide;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null, because the root is added by hand after
   * inflating.
   */
  @NonNull
  public static SettingHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_setting_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.setting_user_guide;
      TextView settingUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (settingUserGuide == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar layout's own views; if it throws, that exception leaves
      // this method as is.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Requires the layout's top view to be a LinearLayout, or the cast throws a
      // ClassCastException.
      return new SettingHelpBinding((LinearLayout) rootView, settingUserGuide,
          binding_viewToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
