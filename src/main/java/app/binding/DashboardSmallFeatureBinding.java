/*
 * Gives typed access to the five child views of the
 * R.layout.item_dashboard_program_supplement_small_feature layout, whose root is a FrameLayout.
 * inflate creates the layout and calls bind. bind checks each id in turn and builds the binding
 * only when all five are found; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DashboardSmallFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * A ConstraintLayout Guideline is a positioning helper that draws nothing. This reference exists
   * so code can move the guide, which shifts any views constrained to it.
   */
  @NonNull
  public final Guideline guideTag;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView textTitle;

  private DashboardSmallFeatureBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull Guideline guideTag,
      @NonNull ImageView iconImage, @NonNull TextView tagText, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideTag = guideTag;
    this.iconImage = iconImage;
    this.tagText = tagText;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardSmallFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true it is added
    // manually, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_dashboard_program_supplement_small_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardSmallFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown. If text_tag and text_title are both absent, id is left at
    // R.id.text_tag when the break happens, so only that name appears in the message.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.guide_tag;
      Guideline guideTag = ViewBindings.findChildViewById(rootView, id);
      if (guideTag == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.text_tag;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or it throws ClassCastException.
      return new DashboardSmallFeatureBinding((FrameLayout) rootView, contentLayout, guideTag,
          iconImage, tagText, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
