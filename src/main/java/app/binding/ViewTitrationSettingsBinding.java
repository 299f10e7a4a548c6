/*
 * Holds typed references to the views of the view_titration_settings layout: two ImageViews, a
 * FrameLayout, a SwitchCompat and two TextViews under a ConstraintLayout root. inflate builds the
 * layout and passes it to bind. bind looks up the six children by id in field order and throws a
 * NullPointerException naming the first one missing. Because the root cast follows the lookups, a
 * root of another type is reported only once all children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ViewTitrationSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageNext;

  @NonNull
  public final FrameLayout layoutAction;

  /**
   * AppCompat's SwitchCompat is not the framework Switch, so the view under switch_setting must be
   * a SwitchCompat or a subclass for bind's cast to succeed.
   */
  @NonNull
  public final SwitchCompat switchSetting;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textSubContent;

  private ViewTitrationSettingsBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView imageIcon, @NonNull ImageView imageNext,
      @NonNull FrameLayout layoutAction, @NonNull SwitchCompat switchSetting,
      @NonNull TextView textContent, @NonNull TextView textSubContent) {
    this.root = root;
    this.imageIcon = imageIcon;
    this.imageNext = imageNext;
    this.layoutAction = layoutAction;
    this.switchSetting = switchSetting;
    this.textContent = textContent;
    this.textSubContent = textSubContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTitrationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent contributes only layout parameters. The explicit addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_titration_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitrationSettingsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below as soon as a required child view is missing.
    int id;
    // id is stored before each search so that, after a break, it names the child that failed. For
    // example, a missing layout_action leaves switch_setting and both TextViews unsearched and
    // puts layout_action in the error.
    missingId: {
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_next;
      ImageView imageNext = ViewBindings.findChildViewById(rootView, id);
      if (imageNext == null) {
        break missingId;
      }

      id = R.id.layout_action;
      FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
      if (layoutAction == null) {
        break missingId;
      }

      id = R.id.switch_setting;
      SwitchCompat switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_sub_content;
      TextView textSubContent = ViewBindings.findChildViewById(rootView, id);
      if (textSubContent == null) {
        break missingId;
      }

      // Each child was cast to its field type on assignment, so a wrong view class under any id
      // throws ClassCastException instead of the missing-view error.
      return new ViewTitrationSettingsBinding((ConstraintLayout) rootView, imageIcon, imageNext,
          layoutAction, switchSetting, textContent, textSubContent);
    }
    // getResourceName turns the numeric id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
