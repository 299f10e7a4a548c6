/*
 * Turns an item row of the view_diary_list_content_item layout into a holder of typed child
 * references, including a nested CgmSpikeBinding for the glucose spike section. inflate creates
 * the row and delegates to bind. bind finds each child by id in field order and throws on the
 * first miss, so a built binding never holds a null field. The private constructor leaves the
 * static methods as the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryListContentItemBinding implements ViewBinding {
  /**
   * Root of the row. getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView imageSubIcon;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutSubContent;

  /**
   * Only the RecyclerView widget is captured. Nothing in this class gives it an adapter or layout
   * manager, so the caller must set those before it shows photos.
   */
  @NonNull
  public final RecyclerView recyclerViewPhoto;

  @NonNull
  public final TextView textItemTitle;

  @NonNull
  public final TextView textItemValue;

  /**
   * Wraps the view_cgm_glucose_spike child. Its inner views are reached through this binding, not
   * through fields here.
   */
  @NonNull
  public final CgmSpikeBinding cgmGlucoseSpikeBinding;

  private DiaryListContentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageIcon, @NonNull ImageView imageSubIcon,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutSubContent,
      @NonNull RecyclerView recyclerViewPhoto, @NonNull TextView textItemTitle,
      @NonNull TextView textItemValue, @NonNull CgmSpikeBinding cgmGlucoseSpikeBinding) {
    this.rootView = rootView;
    this.imageIcon = imageIcon;
    this.imageSubIcon = imageSubIcon;
    this.layoutContent = layoutContent;
    this.layoutSubContent = layoutSubContent;
    this.recyclerViewPhoto = recyclerViewPhoto;
    this.textItemTitle = textItemTitle;
    this.textItemValue = textItemValue;
    this.cgmGlucoseSpikeBinding = cgmGlucoseSpikeBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload, so callers always supply a parent and the attach flag.
   * For a RecyclerView item, passing the parent with false lets the RecyclerView attach the row
   * itself.
   */
  @NonNull
  public static DiaryListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the row root, while parent still provides
    // layout params. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_diary_list_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryListContentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first miss. A layout lacking both image_icon and text_item_value
      // reports only image_icon.
      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.image_sub_icon;
      ImageView imageSubIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageSubIcon == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_sub_content;
      LinearLayout layoutSubContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubContent == null) {
        break missingId;
      }

      id = R.id.recycler_view_photo;
      // The assignment to RecyclerView fails with ClassCastException if recycler_view_photo names
      // a view of another class.
      RecyclerView recyclerViewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPhoto == null) {
        break missingId;
      }

      id = R.id.text_item_title;
      TextView textItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textItemTitle == null) {
        break missingId;
      }

      id = R.id.text_item_value;
      TextView textItemValue = ViewBindings.findChildViewById(rootView, id);
      if (textItemValue == null) {
        break missingId;
      }

      id = R.id.view_cgm_glucose_spike;
      View viewCgmGlucoseSpike = ViewBindings.findChildViewById(rootView, id);
      if (viewCgmGlucoseSpike == null) {
        break missingId;
      }
      // The nested bind runs only after its root view is found. Exceptions it throws are not
      // caught here.
      CgmSpikeBinding cgmGlucoseSpikeBinding = CgmSpikeBinding.bind(viewCgmGlucoseSpike);

      // Requires the row root to be a ConstraintLayout, otherwise this cast throws
      // ClassCastException.
      return new DiaryListContentItemBinding((ConstraintLayout) rootView, imageIcon, imageSubIcon,
          layoutContent, layoutSubContent, recyclerViewPhoto, textItemTitle, textItemValue,
          cgmGlucoseSpikeBinding);
    }
    // getResourceName gives the full "package:type/entry" form, e.g.
    // "com.evvezo.android.h2syncapp:id/image_icon" when image_icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
