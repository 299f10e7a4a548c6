/*
 * Holds typed references to the views of the fragment_exercise_info layout, so callers reach each
 * view through a field instead of repeated ID lookups. A caller either calls inflate, which builds
 * the layout and hands the new root to bind, or calls bind directly on a root that is already
 * inflated. bind resolves every required ID under that root in a fixed order and, once all are
 * found, passes them to the private constructor. The first ID it cannot find ends binding with a
 * NullPointerException naming that ID. All fields are final, so an instance keeps pointing at the
 * same views for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ExerciseInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that was handed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three divider fields are typed as plain View because bind looks them up without a narrower
   * type, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View dividerAlert;

  @NonNull
  public final View dividerBenefit;

  @NonNull
  public final View dividerIntensity;

  @NonNull
  public final TextView highContent;

  @NonNull
  public final ImageView imageHigh;

  @NonNull
  public final ImageView imageModerate;

  /**
   * The field keeps the ID's spelling exactly, because the ID scrollview has no underscore to turn
   * into camel case.
   */
  @NonNull
  public final ScrollView scrollview;

  /**
   * The alert texts and their labels come in four numbered pairs (textAlert1 to 4 with
   * textLabelAlert1 to 4) and the benefit ones in three; adding another entry needs a new field, a
   * constructor parameter and assignment, a lookup in bind and an argument in the constructor call
   * there.
   */
  @NonNull
  public final TextView textAlert1;

  @NonNull
  public final TextView textAlert2;

  @NonNull
  public final TextView textAlert3;

  @NonNull
  public final TextView textAlert4;

  @NonNull
  public final TextView textBenefit1;

  @NonNull
  public final TextView textBenefit2;

  @NonNull
  public final TextView textBenefit3;

  @NonNull
  public final TextView textHigh;

  @NonNull
  public final TextView textLabelAlert1;

  @NonNull
  public final TextView textLabelAlert2;

  @NonNull
  public final TextView textLabelAlert3;

  @NonNull
  public final TextView textLabelAlert4;

  @NonNull
  public final TextView textLabelBenefit1;

  @NonNull
  public final TextView textLabelBenefit2;

  @NonNull
  public final TextView textLabelBenefit3;

  @NonNull
  public final TextView textModerate;

  @NonNull
  public final TextView textModerateContent;

  @NonNull
  public final TextView textSectionAlert;

  @NonNull
  public final TextView textSectionBenefit;

  @NonNull
  public final TextView textSectionIntensity;

  @NonNull
  public final TextView textSummary;

  /**
   * Not a view but a nested binding built by AppBarToolbarBinding.bind from the view_toolbar view,
   * so the toolbar's children are reached through this object rather than through fields of this
   * class.
   */
  @NonNull
  public final AppBarToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, which passes only views it has found; the call in
   * bind lists the arguments by position, so their order must match this parameter list exactly.
   */
  private ExerciseInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerAlert,
      @NonNull View dividerBenefit, @NonNull View dividerIntensity,
      @NonNull TextView highContent, @NonNull ImageView imageHigh,
      @NonNull ImageView imageModerate, @NonNull ScrollView scrollview,
      @NonNull TextView textAlert1, @NonNull TextView textAlert2, @NonNull TextView textAlert3,
      @NonNull TextView textAlert4, @NonNull TextView textBenefit1, @NonNull TextView textBenefit2,
      @NonNull TextView textBenefit3, @NonNull TextView textHigh,
      @NonNull TextView textLabelAlert1, @NonNull TextView textLabelAlert2,
      @NonNull TextView textLabelAlert3, @NonNull TextView textLabelAlert4,
      @NonNull TextView textLabelBenefit1, @NonNull TextView textLabelBenefit2,
      @NonNull TextView textLabelBenefit3, @NonNull TextView textModerate,
      @NonNull TextView textModerateContent, @NonNull TextView textSectionAlert,
      @NonNull TextView textSectionBenefit, @NonNull TextView textSectionIntensity,
      @NonNull TextView textSummary, @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.dividerAlert = dividerAlert;
    this.dividerBenefit = dividerBenefit;
    this.dividerIntensity = dividerIntensity;
    this.highContent = highContent;
    this.imageHigh = imageHigh;
    this.imageModerate = imageModerate;
    this.scrollview = scrollview;
    this.textAlert1 = textAlert1;
    this.textAlert2 = textAlert2;
    this.textAlert3 = textAlert3;
    this.textAlert4 = textAlert4;
    this.textBenefit1 = textBenefit1;
    this.textBenefit2 = textBenefit2;
    this.textBenefit3 = textBenefit3;
    this.textHigh = textHigh;
    this.textLabelAlert1 = textLabelAlert1;
    this.textLabelAlert2 = textLabelAlert2;
    this.textLabelAlert3 = textLabelAlert3;
    this.textLabelAlert4 = textLabelAlert4;
    this.textLabelBenefit1 = textLabelBenefit1;
    this.textLabelBenefit2 = textLabelBenefit2;
    this.textLabelBenefit3 = textLabelBenefit3;
    this.textModerate = textModerate;
    this.textModerateContent = textModerateContent;
    this.textSectionAlert = textSectionAlert;
    this.textSectionBenefit = textSectionBenefit;
    this.textSectionIntensity = textSectionIntensity;
    this.textSummary = textSummary;
    this.toolbar = toolbar;
  }

  /**
   * Returns the stored root with a narrower return type than ViewBinding requires, so callers get
   * a ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true; passing parent still lets
    // the inflater build layout params for the root, and the addView below then attaches it. A
    // true attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_exercise_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root after any addView, so if a required ID is missing the exception
    // is thrown while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ExerciseInfoBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // Every lookup that returns null breaks out of this labelled block to the throw below; the
    // only normal exit is the return at its end.
    missingId: {
      // Lookups run in the alphabetical order of the ID names, from divider_alert to view_toolbar,
      // so if both text_alert2 and text_summary were absent the exception would name text_alert2.
      // ViewBindings.findChildViewById searches below rootView and does not match rootView itself.
      id = R.id.divider_alert;
      View dividerAlert = ViewBindings.findChildViewById(rootView, id);
      if (dividerAlert == null) {
        break missingId;
      }

      id = R.id.divider_benefit;
      View dividerBenefit = ViewBindings.findChildViewById(rootView, id);
      if (dividerBenefit == null) {
        break missingId;
      }

      id = R.id.divider_intensity;
      View dividerIntensity = ViewBindings.findChildViewById(rootView, id);
      if (dividerIntensity == null) {
        break missingId;
      }

      id = R.id.high_content;
      // findChildViewById is generic, so assigning its result to TextView casts it; a view with
      // this ID but an unrelated type throws ClassCastException here instead of taking the
      // missing-ID path.
      TextView highContent = ViewBindings.findChildViewById(rootView, id);
      if (highContent == null) {
        break missingId;
      }

      id = R.id.image_high;
      ImageView imageHigh = ViewBindings.findChildViewById(rootView, id);
      if (imageHigh == null) {
        break missingId;
      }

      id = R.id.image_moderate;
      ImageView imageModerate = ViewBindings.findChildViewById(rootView, id);
      if (imageModerate == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.text_alert1;
      TextView textAlert1 = ViewBindings.findChildViewById(rootView, id);
      if (textAlert1 == null) {
        break missingId;
      }

      id = R.id.text_alert2;
      TextView textAlert2 = ViewBindings.findChildViewById(rootView, id);
      if (textAlert2 == null) {
        break missingId;
      }

      id = R.id.text_alert3;
      TextView textAlert3 = ViewBindings.findChildViewById(rootView, id);
      if (textAlert3 == null) {
        break missingId;
      }

      id = R.id.text_alert4;
      TextView textAlert4 = ViewBindings.findChildViewById(rootView, id);
      if (textAlert4 == null) {
        break missingId;
      }

      id = R.id.text_benefit1;
      TextView textBenefit1 = ViewBindings.findChildViewById(rootView, id);
      if (textBenefit1 == null) {
        break missingId;
      }

      id = R.id.text_benefit2;
      TextView textBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (textBenefit2 == null) {
        break missingId;
      }

      id = R.id.text_benefit3;
      TextView textBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (textBenefit3 == null) {
        break missingId;
      }

      id = R.id.text_high;
      TextView textHigh = ViewBindings.findChildViewById(rootView, id);
      if (textHigh == null) {
        break missingId;
      }

      id = R.id.text_label_alert1;
      TextView textLabelAlert1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAlert1 == null) {
        break missingId;
      }

      id = R.id.text_label_alert2;
      TextView textLabelAlert2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAlert2 == null) {
        break missingId;
      }

      id = R.id.text_label_alert3;
      TextView textLabelAlert3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAlert3 == null) {
        break missingId;
      }

      id = R.id.text_label_alert4;
      TextView textLabelAlert4 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelAlert4 == null) {
        break missingId;
      }

      id = R.id.text_label_benefit1;
      TextView textLabelBenefit1 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBenefit1 == null) {
        break missingId;
      }

      id = R.id.text_label_benefit2;
      TextView textLabelBenefit2 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBenefit2 == null) {
        break missingId;
      }

      id = R.id.text_label_benefit3;
      TextView textLabelBenefit3 = ViewBindings.findChildViewById(rootView, id);
      if (textLabelBenefit3 == null) {
        break missingId;
      }

      id = R.id.text_moderate;
      TextView textModerate = ViewBindings.findChildViewById(rootView, id);
      if (textModerate == null) {
        break missingId;
      }

      id = R.id.text_moderate_content;
      TextView textModerateContent = ViewBindings.findChildViewById(rootView, id);
      if (textModerateContent == null) {
        break missingId;
      }

      id = R.id.text_section_alert;
      TextView textSectionAlert = ViewBindings.findChildViewById(rootView, id);
      if (textSectionAlert == null) {
        break missingId;
      }

      id = R.id.text_section_benefit;
      TextView textSectionBenefit = ViewBindings.findChildViewById(rootView, id);
      if (textSectionBenefit == null) {
        break missingId;
      }

      id = R.id.text_section_intensity;
      TextView textSectionIntensity = ViewBindings.findChildViewById(rootView, id);
      if (textSectionIntensity == null) {
        break missingId;
      }

      id = R.id.text_summary;
      TextView textSummary = ViewBindings.findChildViewById(rootView, id);
      if (textSummary == null) {
        break missingId;
      }

      // The toolbar is located as a plain View and bound separately, because its children are
      // resolved by AppBarToolbarBinding.bind rather than here.
      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Nothing here catches what the nested bind throws, so any failure inside it propagates
      // unchanged out of this method.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another type throws ClassCastException rather than the missing-ID exception.
      return new ExerciseInfoBinding((ConstraintLayout) rootView, dividerAlert, dividerBenefit,
          dividerIntensity, highContent, imageHigh, imageModerate, scrollview, textAlert1,
          textAlert2, textAlert3, textAlert4, textBenefit1, textBenefit2, textBenefit3, textHigh,
          textLabelAlert1, textLabelAlert2, textLabelAlert3, textLabelAlert4, textLabelBenefit1,
          textLabelBenefit2, textLabelBenefit3, textModerate, textModerateContent,
          textSectionAlert, textSectionBenefit, textSectionIntensity, textSummary, toolbar);
    }
    // getResourceName turns the numeric ID kept from the failed step into its full resource name
    // of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name; for example, a missing text_summary
    // produces a message ending in id/text_summary.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
