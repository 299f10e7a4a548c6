/*
 * Binds the empty-diary placeholder inflated from item_cgm_daily_no_diary_data, holding its image,
 * its title and content texts, and the root layout. inflate builds the tree and hands it to bind.
 * bind reuses the root for the layout field and looks up the other three children by id, throwing
 * on the first one missing.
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

public final class NoDiaryDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills both fields from the root.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView noDiaryImage;

  @NonNull
  public final TextView textEmptyDiaryContent;

  @NonNull
  public final TextView textEmptyDiaryTitle;

  private NoDiaryDataBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView noDiaryImage, @NonNull TextView textEmptyDiaryContent,
      @NonNull TextView textEmptyDiaryTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.noDiaryImage = noDiaryImage;
    this.textEmptyDiaryContent = textEmptyDiaryContent;
    this.textEmptyDiaryTitle = textEmptyDiaryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDiaryDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cgm_daily_no_diary_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDiaryDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The root itself fills this field instead of a lookup, because findChildViewById searches
      // only below the root. A root that is not a ConstraintLayout throws ClassCastException here,
      // before any lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.image_no_diary;
      ImageView noDiaryImage = ViewBindings.findChildViewById(rootView, id);
      if (noDiaryImage == null) {
        break missingId;
      }

      id = R.id.text_empty_diary_content;
      TextView textEmptyDiaryContent = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyDiaryContent == null) {
        break missingId;
      }

      id = R.id.text_empty_diary_title;
      TextView textEmptyDiaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEmptyDiaryTitle == null) {
        break missingId;
      }

      return new NoDiaryDataBinding((ConstraintLayout) rootView, layout, noDiaryImage,
          textEmptyDiaryContent, textEmptyDiaryTitle);
    }
    // Because layout needs no lookup, the only ids this message can name are image_no_diary,
    // text_empty_diary_content and text_empty_diary_title, whichever is missing first in that
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
