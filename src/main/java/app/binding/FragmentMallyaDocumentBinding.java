/*
 * Binds the fragment_mallya_document layout to typed fields, including an H2VideoView and a nested
 * toolbar binding. inflate creates the tree and hands it to bind. bind resolves each view by id in
 * a fixed order and fails fast, naming the first id it cannot find. The toolbar is found as a
 * plain View and then wrapped by AppBarToolbarBinding.bind, so callers reach the toolbar's
 * children through viewToolbar rather than through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.sync.view.H2VideoView;
import com.evvezo.android.h2syncapp.R;

public final class FragmentMallyaDocumentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonNegative;

  @NonNull
  public final Button buttonPositive;

  @NonNull
  public final Button buttonSingle;

  @NonNull
  public final ImageView imageInstruction;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textContent;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewFooter;

  /**
   * This field holds a binding for the included toolbar layout, not a View; its root is the view
   * found under view_toolbar.
   */
  @NonNull
  public final AppBarToolbarBinding viewToolbar;

  @NonNull
  public final H2VideoView viewVideo;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields can hold null.
   */
  private FragmentMallyaDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonNegative, @NonNull Button buttonPositive, @NonNull Button buttonSingle,
      @NonNull ImageView imageInstruction, @NonNull ScrollView scrollView,
      @NonNull TextView textContent, @NonNull TextView textHint, @NonNull View viewDivider,
      @NonNull View viewFooter, @NonNull AppBarToolbarBinding viewToolbar,
      @NonNull H2VideoView viewVideo) {
    this.rootView = rootView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.buttonSingle = buttonSingle;
    this.imageInstruction = imageInstruction;
    this.scrollView = scrollView;
    this.textContent = textContent;
    this.textHint = textHint;
    this.viewDivider = viewDivider;
    this.viewFooter = viewFooter;
    this.viewToolbar = viewToolbar;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallyaDocumentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching it, so root is the layout's ConstraintLayout and
    // not parent. If attachToParent is true, parent must be non-null, because the view is then
    // added to parent explicitly.
    View root = inflater.inflate(R.layout.fragment_mallya_document, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallyaDocumentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // When a lookup returns null, the break leaves this block with id naming the view that failed.
    // Control then skips the return and reaches the throw at the end.
    missingId: {
      id = R.id.button_negative;
      Button buttonNegative = ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.button_positive;
      Button buttonPositive = ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.button_single;
      Button buttonSingle = ViewBindings.findChildViewById(rootView, id);
      if (buttonSingle == null) {
        break missingId;
      }

      id = R.id.image_instruction;
      ImageView imageInstruction = ViewBindings.findChildViewById(rootView, id);
      if (imageInstruction == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.view_footer;
      View viewFooter = ViewBindings.findChildViewById(rootView, id);
      if (viewFooter == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      // The toolbar is located as a plain View because it is the root of an included layout, which
      // the nested binding then splits into its own typed fields.
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // This nested bind runs before view_video is checked. If the video view turns out to be
      // missing, the toolbar binding built here is thrown away when the method throws. An
      // exception raised inside this call leaves the method directly instead of going through
      // missingId.
      AppBarToolbarBinding binding_viewToolbar = AppBarToolbarBinding.bind(viewToolbar);

      id = R.id.view_video;
      H2VideoView viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      return new FragmentMallyaDocumentBinding((ConstraintLayout) rootView, buttonNegative,
          buttonPositive, buttonSingle, imageInstruction, scrollView, textContent, textHint,
          viewDivider, viewFooter, binding_viewToolbar, viewVideo);
    }
    // Turns the numeric id left by the failed lookup into its resource name, for example one
    // ending in id/view_video when the video view is absent, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
