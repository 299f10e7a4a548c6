/*
 * Binds fragment_voice_record_tips, a ConstraintLayout with a confirm button, two example images,
 * title, bullet and example texts, two line views and an included toolbar. inflate creates the
 * tree and hands it to bind, which checks fourteen ids in a fixed order. It returns a binding
 * holding all of them or throws naming the first absent id. The toolbar is checked last and
 * wrapped in a nested ToolbarBinding instead of being kept as a raw view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class VoiceRecordTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.button_got_it; the field name and the id put their words in a different
   * order, so search by the id when tracing it in the layout.
   */
  @NonNull
  public final Button gotItButton;

  @NonNull
  public final ImageView imageFirstExample;

  @NonNull
  public final ImageView imageSecondExample;

  @NonNull
  public final TextView textBullet1;

  @NonNull
  public final TextView textBullet2;

  @NonNull
  public final TextView textBullet3;

  @NonNull
  public final TextView textExamples;

  @NonNull
  public final TextView textFirstExample;

  @NonNull
  public final TextView textSecondExample;

  @NonNull
  public final TextView textTipsTitle;

  @NonNull
  public final TextView textUserSay;

  /**
   * Typed as plain View, so any widget with this id is accepted; the typed fields above would
   * instead throw ClassCastException if their id held a different widget class.
   */
  @NonNull
  public final View viewExampleLine;

  @NonNull
  public final View viewTitleLine;

  /**
   * Nested binding for the included toolbar, built from the view with id view_toolbar rather than
   * the id toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Arguments bind by position, and eight TextView parameters sit next to each other, so the call
   * that ends bind must list them in this same order or fields silently point at the wrong texts.
   */
  private VoiceRecordTipsBinding(@NonNull ConstraintLayout rootView, @NonNull Button gotItButton,
      @NonNull ImageView imageFirstExample, @NonNull ImageView imageSecondExample,
      @NonNull TextView textBullet1, @NonNull TextView textBullet2, @NonNull TextView textBullet3,
      @NonNull TextView textExamples, @NonNull TextView textFirstExample,
      @NonNull TextView textSecondExample, @NonNull TextView textTipsTitle,
      @NonNull TextView textUserSay, @NonNull View viewExampleLine, @NonNull View viewTitleLine,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.imageFirstExample = imageFirstExample;
    this.imageSecondExample = imageSecondExample;
    this.textBullet1 = textBullet1;
    this.textBullet2 = textBullet2;
    this.textBullet3 = textBullet3;
    this.textExamples = textExamples;
    this.textFirstExample = textFirstExample;
    this.textSecondExample = textSecondExample;
    this.textTipsTitle = textTipsTitle;
    this.textUserSay = textUserSay;
    this.viewExampleLine = viewExampleLine;
    this.viewTitleLine = viewTitleLine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRecordTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only lends layout params; with true, a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_voice_record_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRecordTipsBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      // Order of checks decides the reported id: if both text_bullet_2 and view_title_line are
      // absent, text_bullet_2 is named because it comes first.
      id = R.id.button_got_it;
      Button gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.image_first_example;
      ImageView imageFirstExample = ViewBindings.findChildViewById(rootView, id);
      if (imageFirstExample == null) {
        break missingId;
      }

      id = R.id.image_second_example;
      ImageView imageSecondExample = ViewBindings.findChildViewById(rootView, id);
      if (imageSecondExample == null) {
        break missingId;
      }

      id = R.id.text_bullet_1;
      TextView textBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (textBullet1 == null) {
        break missingId;
      }

      id = R.id.text_bullet_2;
      TextView textBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (textBullet2 == null) {
        break missingId;
      }

      id = R.id.text_bullet_3;
      TextView textBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (textBullet3 == null) {
        break missingId;
      }

      id = R.id.text_examples;
      TextView textExamples = ViewBindings.findChildViewById(rootView, id);
      if (textExamples == null) {
        break missingId;
      }

      id = R.id.text_first_example;
      TextView textFirstExample = ViewBindings.findChildViewById(rootView, id);
      if (textFirstExample == null) {
        break missingId;
      }

      id = R.id.text_second_example;
      TextView textSecondExample = ViewBindings.findChildViewById(rootView, id);
      if (textSecondExample == null) {
        break missingId;
      }

      id = R.id.text_tips_title;
      TextView textTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTipsTitle == null) {
        break missingId;
      }

      id = R.id.text_user_say;
      TextView textUserSay = ViewBindings.findChildViewById(rootView, id);
      if (textUserSay == null) {
        break missingId;
      }

      id = R.id.view_example_line;
      View viewExampleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewExampleLine == null) {
        break missingId;
      }

      id = R.id.view_title_line;
      View viewTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleLine == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only when every other view is present. Only
      // its presence is checked here; the children inside it are left to ToolbarBinding.bind.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // An exception from inside this call is not caught here and reaches the caller as is, not
      // wrapped in the missing-view message.
      ToolbarBinding toolbar = ToolbarBinding.bind(viewToolbar);

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // even after all fourteen lookups succeeded.
      return new VoiceRecordTipsBinding((ConstraintLayout) rootView, gotItButton, imageFirstExample,
          imageSecondExample, textBullet1, textBullet2, textBullet3, textExamples, textFirstExample,
          textSecondExample, textTipsTitle, textUserSay, viewExampleLine, viewTitleLine, toolbar);
    }
    // Only reached through a break, each placed right after its own id assignment, so id names the
    // view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
