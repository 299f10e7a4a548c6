/*
 * Inflates or wraps the guardian email sent layout: a ConstraintLayout root with a done button, a
 * scroll view, an email text and a toolbar. It returns typed references to these views. bind
 * checks the four child ids in order and throws naming the first one absent, so a returned binding
 * always has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentGuardianEmailSentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonDone;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textEmail;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentGuardianEmailSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonDone, @NonNull ScrollView scrollView, @NonNull TextView textEmail,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.scrollView = scrollView;
    this.textEmail = textEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuardianEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the root itself is returned to bind. A true
    // attachToParent then adds it to the parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_guardian_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuardianEmailSentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.button_done;
      Button buttonDone = ViewBindings.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_email;
      TextView textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped in a nested binding only after the null check passes.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentGuardianEmailSentBinding((ConstraintLayout) rootView, buttonDone,
          scrollView, textEmail, toolbar);
    }
    // Example: if button_done, scrollview and text_email are found but view_toolbar is not, id
    // holds view_toolbar and the thrown NullPointerException names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
