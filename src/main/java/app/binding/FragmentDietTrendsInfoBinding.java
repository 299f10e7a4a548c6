/*
 * Holds typed references to the views of the fragment_diet_trends_info layout: images, titles and
 * texts for achieved and partial results, a scroll view, a divider and a nested toolbar binding.
 * inflate builds the view tree and hands it to bind. bind looks up ten children by id in a fixed
 * order and either returns a holder filled once by the private constructor or throws naming the
 * first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class FragmentDietTrendsInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView achievedImage;

  @NonNull
  public final ImageView partialImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView achievedContent;

  @NonNull
  public final TextView achievedTitle;

  @NonNull
  public final TextView partialContent;

  @NonNull
  public final TextView partialTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  /**
   * Built by bind from the view_toolbar child through ToolbarBinding.bind, not found directly as a
   * view.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentDietTrendsInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView achievedImage, @NonNull ImageView partialImage,
      @NonNull ScrollView scrollView, @NonNull TextView achievedContent,
      @NonNull TextView achievedTitle, @NonNull TextView partialContent,
      @NonNull TextView partialTitle, @NonNull TextView titleText, @NonNull View dividerView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.achievedImage = achievedImage;
    this.partialImage = partialImage;
    this.scrollView = scrollView;
    this.achievedContent = achievedContent;
    this.achievedTitle = achievedTitle;
    this.partialContent = partialContent;
    this.partialTitle = partialTitle;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDietTrendsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only lends layout params; passing attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_diet_trends_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDietTrendsInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned before its lookup, so a break leaves id naming the first absent view,
    // and no later view is searched.
    missingId: {
      id = R.id.image_achieved;
      ImageView achievedImage = ViewBindings.findChildViewById(rootView, id);
      if (achievedImage == null) {
        break missingId;
      }

      id = R.id.image_partial;
      ImageView partialImage = ViewBindings.findChildViewById(rootView, id);
      if (partialImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_achieved_content;
      TextView achievedContent = ViewBindings.findChildViewById(rootView, id);
      if (achievedContent == null) {
        break missingId;
      }

      id = R.id.text_achieved_title;
      TextView achievedTitle = ViewBindings.findChildViewById(rootView, id);
      if (achievedTitle == null) {
        break missingId;
      }

      id = R.id.text_partial_content;
      TextView partialContent = ViewBindings.findChildViewById(rootView, id);
      if (partialContent == null) {
        break missingId;
      }

      id = R.id.text_partial_title;
      TextView partialTitle = ViewBindings.findChildViewById(rootView, id);
      if (partialTitle == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after view_toolbar was found, so a missing toolbar is reported here by id rather
      // than inside ToolbarBinding.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The cast requires a LinearLayout root; another root type throws ClassCastException even
      // when all ten children were found.
      return new FragmentDietTrendsInfoBinding((LinearLayout) rootView, achievedImage, partialImage,
          scrollView, achievedContent, achievedTitle, partialContent, partialTitle, titleText,
          dividerView, binding_toolbar);
    }
    // The numeric id becomes a full resource name for the message, e.g. a missing image_partial is
    // reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
