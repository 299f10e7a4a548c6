/*
 * Holds typed references to the views of the item_agree_all_consent layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes it to bind. bind looks up each required
 * child by id in a fixed order and only then calls the private constructor, so a returned instance
 * has every field set. A missing child stops bind with a NullPointerException that names that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.evvezo.android.h2syncapp.R;

public final class AgreeAllConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox checkboxAgreeAll;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewFooter;

  @NonNull
  public final View viewSpace;

  private AgreeAllConsentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox checkboxAgreeAll, @NonNull ConstraintLayout layoutContainer,
      @NonNull TextView textSubtitle, @NonNull TextView textTitle, @NonNull View viewDivider,
      @NonNull View viewFooter, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.checkboxAgreeAll = checkboxAgreeAll;
    this.layoutContainer = layoutContainer;
    this.textSubtitle = textSubtitle;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
    this.viewFooter = viewFooter;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreeAllConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, and the addView below attaches it only on request. A caller passing
    // true must therefore supply a non-null parent.
    View root = inflater.inflate(R.layout.item_agree_all_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreeAllConsentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkbox_agree_all;
      // findChildViewById searches below rootView and returns null when no view there has the id.
      // The result is typed by this assignment, so a view of another class under this id throws
      // ClassCastException instead of returning null.
      MaterialCheckBox checkboxAgreeAll = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAgreeAll == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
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

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // The cast requires rootView to be the layout's LinearLayout root, matching getRoot; any
      // other view type throws ClassCastException here.
      return new AgreeAllConsentBinding((LinearLayout) rootView, checkboxAgreeAll, layoutContainer,
          textSubtitle, textTitle, viewDivider, viewFooter, viewSpace);
    }
    // Reached only through a break, with id left at the first absent view. For example, if
    // text_subtitle and view_footer are both gone, the message names text_subtitle because it is
    // checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
