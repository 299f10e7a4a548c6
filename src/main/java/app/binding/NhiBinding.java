/*
 * Gives typed access to the views with ids in the fragment_nhi layout, including a nested binding
 * for an included toolbar, so callers reach each view directly. inflate builds the tree and passes
 * its root to bind, and bind can also be called on a tree the caller already has. bind resolves
 * the ids in a fixed order and throws on the first one it cannot find, so every field of a
 * returned instance is filled. The toolbar is not stored as a plain view. It is reached through a
 * second binding built from the view found at its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NhiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImport;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnStartNhi;

  @NonNull
  public final CardView cardImport;

  @NonNull
  public final CardView cardLogin;

  /**
   * A ConstraintLayout Group is a helper that sets the visibility of the views it references, yet
   * bind still requires it by id like any drawn view.
   */
  @NonNull
  public final Group groupNoPreAuthView;

  @NonNull
  public final LinearLayout layoutHasPreAuthKeyView;

  @NonNull
  public final ScrollView scrollViewNhiIntroduction;

  @NonNull
  public final TextView textImportDesc;

  @NonNull
  public final TextView textImportTitle;

  @NonNull
  public final TextView textLoginDesc;

  @NonNull
  public final TextView textLoginTitle;

  @NonNull
  public final TextView textNhiIntroDescription;

  @NonNull
  public final View viewDividerButton;

  /**
   * Holds a binding rather than a view: bind wraps the view found at view_toolbar with
   * AppBarToolbarBinding.bind, and callers reach the toolbar's children through this field.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  /**
   * Private and called only from bind, after every lookup has succeeded; it just stores the
   * arguments.
   */
  private NhiBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnImport,
      @NonNull Button btnLogin, @NonNull Button btnStartNhi, @NonNull CardView cardImport,
      @NonNull CardView cardLogin, @NonNull Group groupNoPreAuthView,
      @NonNull LinearLayout layoutHasPreAuthKeyView, @NonNull ScrollView scrollViewNhiIntroduction,
      @NonNull TextView textImportDesc, @NonNull TextView textImportTitle,
      @NonNull TextView textLoginDesc, @NonNull TextView textLoginTitle,
      @NonNull TextView textNhiIntroDescription, @NonNull View viewDividerButton,
      @NonNull AppBarToolbarBinding viewToolbar) {
    this.rootView = rootView;
    this.btnImport = btnImport;
    this.btnLogin = btnLogin;
    this.btnStartNhi = btnStartNhi;
    this.cardImport = cardImport;
    this.cardLogin = cardLogin;
    this.groupNoPreAuthView = groupNoPreAuthView;
    this.layoutHasPreAuthKeyView = layoutHasPreAuthKeyView;
    this.scrollViewNhiIntroduction = scrollViewNhiIntroduction;
    this.textImportDesc = textImportDesc;
    this.textImportTitle = textImportTitle;
    this.textLoginDesc = textLoginDesc;
    this.textLoginTitle = textLoginTitle;
    this.textNhiIntroDescription = textNhiIntroDescription;
    this.viewDividerButton = viewDividerButton;
    this.viewToolbar = viewToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the returned view is the layout's own root, which is what bind
   * needs. When attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static NhiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nhi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast, in the order below. For example, with both card_login and text_login_title absent,
   * the message names only card_login, because its check comes first and the later lookup never
   * runs.
   */
  @NonNull
  public static NhiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block to the throw, and only a complete set of
    // views reaches the return inside it.
    missingId: {
      id = R.id.btn_import;
      Button btnImport = ViewBindings.findChildViewById(rootView, id);
      if (btnImport == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_start_nhi;
      Button btnStartNhi = ViewBindings.findChildViewById(rootView, id);
      if (btnStartNhi == null) {
        break missingId;
      }

      id = R.id.card_import;
      CardView cardImport = ViewBindings.findChildViewById(rootView, id);
      if (cardImport == null) {
        break missingId;
      }

      id = R.id.card_login;
      CardView cardLogin = ViewBindings.findChildViewById(rootView, id);
      if (cardLogin == null) {
        break missingId;
      }

      id = R.id.group_no_pre_auth_view;
      Group groupNoPreAuthView = ViewBindings.findChildViewById(rootView, id);
      if (groupNoPreAuthView == null) {
        break missingId;
      }

      id = R.id.layout_has_pre_auth_key_view;
      LinearLayout layoutHasPreAuthKeyView = ViewBindings.findChildViewById(rootView, id);
      if (layoutHasPreAuthKeyView == null) {
        break missingId;
      }

      id = R.id.scroll_view_nhi_introduction;
      ScrollView scrollViewNhiIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewNhiIntroduction == null) {
        break missingId;
      }

      id = R.id.text_import_desc;
      TextView textImportDesc = ViewBindings.findChildViewById(rootView, id);
      if (textImportDesc == null) {
        break missingId;
      }

      id = R.id.text_import_title;
      TextView textImportTitle = ViewBindings.findChildViewById(rootView, id);
      if (textImportTitle == null) {
        break missingId;
      }

      id = R.id.text_login_desc;
      TextView textLoginDesc = ViewBindings.findChildViewById(rootView, id);
      if (textLoginDesc == null) {
        break missingId;
      }

      id = R.id.text_login_title;
      TextView textLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (textLoginTitle == null) {
        break missingId;
      }

      id = R.id.text_nhi_intro_description;
      TextView textNhiIntroDescription = ViewBindings.findChildViewById(rootView, id);
      if (textNhiIntroDescription == null) {
        break missingId;
      }

      id = R.id.view_divider_button;
      View viewDividerButton = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerButton == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // Found as a plain View because only its presence matters here; typed access to its contents
      // comes from the nested binding built next.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the included layout; if it throws, that exception
      // leaves this method directly and NhiBinding is never built.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Assumes the layout's top view is a ConstraintLayout; any other root type fails here with a
      // ClassCastException.
      return new NhiBinding((ConstraintLayout) rootView, btnImport, btnLogin, btnStartNhi,
          cardImport, cardLogin, groupNoPreAuthView, layoutHasPreAuthKeyView,
          scrollViewNhiIntroduction, textImportDesc, textImportTitle, textLoginDesc, textLoginTitle,
          textNhiIntroDescription, viewDividerButton, binding_viewToolbar);
    }
    // Reached only after a break, so id is the id of the first view that was not found; its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
