/*
 * Gives typed access to the views of the item_dashboard_program_supplement_large_feature layout:
 * an icon, a title, a subtitle, a tag label, a button label and a guideline, all under a
 * FrameLayout root. inflate builds the layout unattached, adds it to the parent only when asked,
 * and passes the result to bind. bind resolves the six children in declaration order. It casts the
 * root and returns only when all six are found; otherwise it throws with the resource name of the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DashboardProgramSupplementLargeFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A guideline only positions other views, yet bind still treats a missing guide_tag as fatal,
   * like any other field.
   */
  @NonNull
  public final Guideline guideTag;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final TextView textTag;

  @NonNull
  public final TextView textTitle;

  private DashboardProgramSupplementLargeFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull Guideline guideTag, @NonNull ImageView imageIcon, @NonNull TextView textButton,
      @NonNull TextView textSubTitle, @NonNull TextView textTag, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.guideTag = guideTag;
    this.imageIcon = imageIcon;
    this.textButton = textButton;
    this.textSubTitle = textSubTitle;
    this.textTag = textTag;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardProgramSupplementLargeFeatureBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind always receives the inflated layout itself;
    // if true were passed on, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_large_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardProgramSupplementLargeFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent; with both
      // guide_tag and text_title missing, only guide_tag is named.
      id = R.id.guide_tag;
      Guideline guideTag = ViewBindings.findChildViewById(rootView, id);
      if (guideTag == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.text_button;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.text_sub_title;
      TextView textSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.text_tag;
      TextView textTag = ViewBindings.findChildViewById(rootView, id);
      if (textTag == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a wrong root type surfaces as
      // ClassCastException, and only once all six children exist.
      return new DashboardProgramSupplementLargeFeatureBinding((FrameLayout) rootView, guideTag,
          imageIcon, textButton, textSubTitle, textTag, textTitle);
    }
    // getResourceName turns the int id back into its full resource name, so the message shows a
    // readable name such as one ending in id/text_title rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
