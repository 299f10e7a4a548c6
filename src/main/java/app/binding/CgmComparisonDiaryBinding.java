/*
 * Wraps the item_cgm_comparison_diary layout in typed references to its root and four child views,
 * so callers reach them through fields instead of repeated id lookups. A caller either calls
 * inflate, which creates the view tree and hands its root to bind, or passes an already inflated
 * root straight to bind. bind resolves each required child once and stores it in a final field. If
 * a child is absent, bind throws a NullPointerException naming the first id it could not find. The
 * layout field and getRoot both refer to the root view itself.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class CgmComparisonDiaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageCgmComparisonCancel;

  @NonNull
  public final ImageView cgmComparisonIcon;

  @NonNull
  public final TextView diaryDateText;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Group groupDiary;

  private CgmComparisonDiaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCgmComparisonCancel, @NonNull ImageView cgmComparisonIcon,
      @NonNull TextView diaryDateText, @NonNull ConstraintLayout layout,
      @NonNull Group groupDiary) {
    this.rootView = rootView;
    this.imageCgmComparisonCancel = imageCgmComparisonCancel;
    this.cgmComparisonIcon = cgmComparisonIcon;
    this.diaryDateText = diaryDateText;
    this.layout = layout;
    this.groupDiary = groupDiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CgmComparisonDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the inflater returns the layout's own root, which is then
    // added by hand. Passing attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_cgm_comparison_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CgmComparisonDiaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root doubles as the layout field. The cast throws ClassCastException before any child
      // lookup if the layout's root is not a ConstraintLayout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.group_diary;
      Group groupDiary = ViewBindings.findChildViewById(rootView, id);
      if (groupDiary == null) {
        break missingId;
      }

      id = R.id.image_cgm_comparison_cancel;
      ImageView imageCgmComparisonCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCgmComparisonCancel == null) {
        break missingId;
      }

      id = R.id.image_cgm_comparison_icon;
      ImageView cgmComparisonIcon = ViewBindings.findChildViewById(rootView, id);
      if (cgmComparisonIcon == null) {
        break missingId;
      }

      id = R.id.text_diary_date;
      TextView diaryDateText = ViewBindings.findChildViewById(rootView, id);
      if (diaryDateText == null) {
        break missingId;
      }

      return new CgmComparisonDiaryBinding((ConstraintLayout) rootView, imageCgmComparisonCancel,
          cgmComparisonIcon, diaryDateText, layout, groupDiary);
    }
    // Reached only through a break, so id still holds the lookup that failed. getResourceName
    // expands it to a full name of the form package:id/group_diary, and the exception message
    // carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
