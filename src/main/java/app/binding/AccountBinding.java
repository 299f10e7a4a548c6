/*
 * Holds typed references to the views of the fragment_account layout, so callers can reach them
 * without repeated lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each required child by id, wraps the toolbar subtree in an AppBarToolbarBinding
 * and passes everything to the private constructor. Every reference is final and set once, so an
 * instance always reflects the tree it was bound to. A required child that is absent stops bind
 * with a NullPointerException that names that id.
 */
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

public final class AccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageEmailAlert;

  @NonNull
  public final ImageView imageEmailNext;

  @NonNull
  public final ImageView imagePhoneAlert;

  @NonNull
  public final ImageView imagePhoneNext;

  @NonNull
  public final ConstraintLayout layoutCor;

  @NonNull
  public final ConstraintLayout layoutEmail;

  @NonNull
  public final ConstraintLayout layoutPhone;

  @NonNull
  public final TextView textContactSupport;

  @NonNull
  public final TextView textCorContent;

  @NonNull
  public final TextView textCorTitle;

  @NonNull
  public final TextView textEmailContent;

  @NonNull
  public final TextView textEmailMessage;

  @NonNull
  public final TextView textEmailTitle;

  @NonNull
  public final TextView textEmailVerify;

  @NonNull
  public final TextView textPhoneContent;

  @NonNull
  public final TextView textPhoneMessage;

  @NonNull
  public final TextView textPhoneTitle;

  @NonNull
  public final TextView textPhoneVerify;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checking.
   */
  private AccountBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageEmailAlert,
      @NonNull ImageView imageEmailNext, @NonNull ImageView imagePhoneAlert,
      @NonNull ImageView imagePhoneNext, @NonNull ConstraintLayout layoutCor,
      @NonNull ConstraintLayout layoutEmail, @NonNull ConstraintLayout layoutPhone,
      @NonNull TextView textContactSupport, @NonNull TextView textCorContent,
      @NonNull TextView textCorTitle, @NonNull TextView textEmailContent,
      @NonNull TextView textEmailMessage, @NonNull TextView textEmailTitle,
      @NonNull TextView textEmailVerify, @NonNull TextView textPhoneContent,
      @NonNull TextView textPhoneMessage, @NonNull TextView textPhoneTitle,
      @NonNull TextView textPhoneVerify, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.imageEmailAlert = imageEmailAlert;
    this.imageEmailNext = imageEmailNext;
    this.imagePhoneAlert = imagePhoneAlert;
    this.imagePhoneNext = imagePhoneNext;
    this.layoutCor = layoutCor;
    this.layoutEmail = layoutEmail;
    this.layoutPhone = layoutPhone;
    this.textContactSupport = textContactSupport;
    this.textCorContent = textCorContent;
    this.textCorTitle = textCorTitle;
    this.textEmailContent = textEmailContent;
    this.textEmailMessage = textEmailMessage;
    this.textEmailTitle = textEmailTitle;
    this.textEmailVerify = textEmailVerify;
    this.textPhoneContent = textPhoneContent;
    this.textPhoneMessage = textPhoneMessage;
    this.textPhoneTitle = textPhoneTitle;
    this.textPhoneVerify = textPhoneVerify;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, which is what bind needs; attaching is then done by hand below. When attachToParent
    // is true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each step assigns id first and then breaks out of this block on null. A full pass returns
    // from inside the block, so the code after it runs only on failure. Lookups run in this fixed
    // order, so when several views are missing, the earliest one here is reported. For example, if
    // both image_phone_next and text_email_title are absent, the message names image_phone_next.
    missingId: {
      id = R.id.image_email_alert;
      ImageView imageEmailAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageEmailAlert == null) {
        break missingId;
      }

      id = R.id.image_email_next;
      ImageView imageEmailNext = ViewBindings.findChildViewById(rootView, id);
      if (imageEmailNext == null) {
        break missingId;
      }

      id = R.id.image_phone_alert;
      ImageView imagePhoneAlert = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoneAlert == null) {
        break missingId;
      }

      id = R.id.image_phone_next;
      ImageView imagePhoneNext = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoneNext == null) {
        break missingId;
      }

      id = R.id.layout_cor;
      ConstraintLayout layoutCor = ViewBindings.findChildViewById(rootView, id);
      if (layoutCor == null) {
        break missingId;
      }

      id = R.id.layout_email;
      ConstraintLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      ConstraintLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.text_contact_support;
      TextView textContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (textContactSupport == null) {
        break missingId;
      }

      id = R.id.text_cor_content;
      TextView textCorContent = ViewBindings.findChildViewById(rootView, id);
      if (textCorContent == null) {
        break missingId;
      }

      id = R.id.text_cor_title;
      TextView textCorTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCorTitle == null) {
        break missingId;
      }

      id = R.id.text_email_content;
      TextView textEmailContent = ViewBindings.findChildViewById(rootView, id);
      if (textEmailContent == null) {
        break missingId;
      }

      id = R.id.text_email_message;
      TextView textEmailMessage = ViewBindings.findChildViewById(rootView, id);
      if (textEmailMessage == null) {
        break missingId;
      }

      id = R.id.text_email_title;
      TextView textEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmailTitle == null) {
        break missingId;
      }

      id = R.id.text_email_verify;
      TextView textEmailVerify = ViewBindings.findChildViewById(rootView, id);
      if (textEmailVerify == null) {
        break missingId;
      }

      id = R.id.text_phone_content;
      TextView textPhoneContent = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneContent == null) {
        break missingId;
      }

      id = R.id.text_phone_message;
      TextView textPhoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneMessage == null) {
        break missingId;
      }

      id = R.id.text_phone_title;
      TextView textPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneTitle == null) {
        break missingId;
      }

      id = R.id.text_phone_verify;
      TextView textPhoneVerify = ViewBindings.findChildViewById(rootView, id);
      if (textPhoneVerify == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View because only its subtree matters here. AppBarToolbarBinding.bind
      // then resolves the toolbar's own children, and anything that call throws is not caught in
      // this method.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The cast requires the bound root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException, but only after every lookup has succeeded.
      return new AccountBinding((ConstraintLayout) rootView, imageEmailAlert, imageEmailNext, imagePhoneAlert, imagePhoneNext, layoutCor, layoutEmail, layoutPhone, textContactSupport, textCorContent, textCorTitle, textEmailContent, textEmailMessage, textEmailTitle, textEmailVerify, textPhoneContent, textPhoneMessage, textPhoneTitle, textPhoneVerify, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
