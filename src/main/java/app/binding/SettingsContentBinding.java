package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evvezo.android.h2syncapp.R;

/** Binds R.layout.settings_content: one settings row (icon, title, badge, value, action image). */
public final class SettingsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageAction;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView notifyIcon;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textValue;

  private SettingsContentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageAction,
      @NonNull ImageView imageIcon, @NonNull ImageView notifyIcon, @NonNull TextView textContent,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.imageAction = imageAction;
    this.imageIcon = imageIcon;
    this.notifyIcon = notifyIcon;
    this.textContent = textContent;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_action;
      ImageView imageAction = ViewBindings.findChildViewById(rootView, id);
      if (imageAction == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.notify_icon;
      ImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_value;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new SettingsContentBinding((ConstraintLayout) rootView, imageAction, imageIcon,
          notifyIcon, textContent, textValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
