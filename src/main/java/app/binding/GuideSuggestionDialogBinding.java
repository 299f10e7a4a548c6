/*
 * Wraps the guide suggestion dialog layout so callers reach its image and five text views through
 * typed fields instead of repeated id lookups. Callers either inflate the layout with one of the
 * two inflate methods, which both end in bind, or pass an already inflated root to bind directly.
 * bind resolves every child once, in a fixed order, and builds the object only when all six are
 * present. Otherwise it throws, naming the first id it failed to find. The root and all views are
 * held in final fields, so the object stays tied to one view tree.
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
import com.evvezo.android.h2syncapp.R;

public final class GuideSuggestionDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a layout with any
   * other root type fails with ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageSuggestion;

  @NonNull
  public final TextView textEduContent;

  @NonNull
  public final TextView textGotIt;

  @NonNull
  public final TextView textHowToRecord;

  @NonNull
  public final TextView textStatement;

  @NonNull
  public final TextView textTitle;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private GuideSuggestionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageSuggestion, @NonNull TextView textEduContent,
      @NonNull TextView textGotIt, @NonNull TextView textHowToRecord,
      @NonNull TextView textStatement, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageSuggestion = imageSuggestion;
    this.textEduContent = textEduContent;
    this.textGotIt = textGotIt;
    this.textHowToRecord = textHowToRecord;
    this.textStatement = textStatement;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is inflated without a container's layout params and is never
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideSuggestionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater size the root from
    // parent's layout params, yet returns the layout's own root for bind; when attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_guide_suggestion_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideSuggestionDialogBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id holding the first missing
    // view; for example, if text_got_it is absent, the three later lookups never run and the
    // message names text_got_it.
    missingId: {
      id = R.id.image_suggestion;
      ImageView imageSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imageSuggestion == null) {
        break missingId;
      }

      id = R.id.text_edu_content;
      TextView textEduContent = ViewBindings.findChildViewById(rootView, id);
      if (textEduContent == null) {
        break missingId;
      }

      id = R.id.text_got_it;
      TextView textGotIt = ViewBindings.findChildViewById(rootView, id);
      if (textGotIt == null) {
        break missingId;
      }

      id = R.id.text_how_to_record;
      TextView textHowToRecord = ViewBindings.findChildViewById(rootView, id);
      if (textHowToRecord == null) {
        break missingId;
      }

      id = R.id.text_statement;
      TextView textStatement = ViewBindings.findChildViewById(rootView, id);
      if (textStatement == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new GuideSuggestionDialogBinding((ConstraintLayout) rootView, imageSuggestion,
          textEduContent, textGotIt, textHowToRecord, textStatement, textTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
