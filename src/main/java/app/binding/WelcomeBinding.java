package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * Holds typed references to the views of fragment_welcome. Every view is required, and
 * layoutContainer is the root itself rather than a child.
 */
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ImageView imageWelcome;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView textAnotherWay;

  @NonNull
  public final TextView textCertificateSettings;

  @NonNull
  public final TextView textServerUrl;

  @NonNull
  public final TextView textTitle;

  private WelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonLogin,
      @NonNull ImageView imageLogo, @NonNull ImageView imageWelcome,
      @NonNull ConstraintLayout layoutContainer, @NonNull TextView textAnotherWay,
      @NonNull TextView textCertificateSettings, @NonNull TextView textServerUrl,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.imageLogo = imageLogo;
    this.imageWelcome = imageWelcome;
    this.layoutContainer = layoutContainer;
    this.textAnotherWay = textAnotherWay;
    this.textCertificateSettings = textCertificateSettings;
    this.textServerUrl = textServerUrl;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. A null parent
    // combined with attachToParent true throws NullPointerException on the next line.
    View root = inflater.inflate(R.layout.fragment_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the message after the block names the first missing
    // view in this order.
    int id;
    missingId: {
      id = R.id.button_login;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.image_welcome;
      ImageView imageWelcome = ViewBindings.findChildViewById(rootView, id);
      if (imageWelcome == null) {
        break missingId;
      }

      // The same object that getRoot returns, cast instead of looked up. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.text_another_way;
      TextView textAnotherWay = ViewBindings.findChildViewById(rootView, id);
      if (textAnotherWay == null) {
        break missingId;
      }

      id = R.id.text_certificate_settings;
      TextView textCertificateSettings = ViewBindings.findChildViewById(rootView, id);
      if (textCertificateSettings == null) {
        break missingId;
      }

      id = R.id.text_server_url;
      TextView textServerUrl = ViewBindings.findChildViewById(rootView, id);
      if (textServerUrl == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new WelcomeBinding((ConstraintLayout) rootView, buttonLogin, imageLogo, imageWelcome,
          layoutContainer, textAnotherWay, textCertificateSettings, textServerUrl, textTitle);
    }
    // Reached only by a break. The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
