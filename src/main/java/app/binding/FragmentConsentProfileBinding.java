/*
 * Binds the fragment_consent_profile layout, a ConstraintLayout root, to typed fields for its
 * button, progress bar, birthday item and a nested toolbar binding. inflate creates the view tree
 * and passes it to bind, and bind can also be called with a tree created elsewhere. Three children
 * are direct typed lookups, while the toolbar is found as a plain view under view_toolbar and
 * handed to AppBarToolbarBinding.bind, so a missing view inside that toolbar is reported by the
 * nested binding, not here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.settings.view.SettingsContentItemView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentConsentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNext;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final SettingsContentItemView viewBirthday;

  /**
   * Not a view but the nested binding for the toolbar, whose views are reached through its own
   * getRoot and fields.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  private FragmentConsentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNext, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull SettingsContentItemView viewBirthday, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonNext = buttonNext;
    this.progressBar = progressBar;
    this.viewBirthday = viewBirthday;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false during inflation so the layout root, not the parent, comes back;
    // attaching happens below only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.fragment_consent_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsentProfileBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.button_next;
      Button buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.view_birthday;
      SettingsContentItemView viewBirthday = ViewBindings.findChildViewById(rootView, id);
      if (viewBirthday == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Fetched as a plain View because its children are bound by the nested binding, not by this
      // class.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      return new FragmentConsentProfileBinding((ConstraintLayout) rootView, buttonNext, progressBar,
          viewBirthday, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
