/*
 * Binds one diary list row. inflate builds item_diary_list and passes the root to bind, which
 * finds the content layout, time text and search-flag card by id and stores them with the root.
 * The root ConstraintLayout is stored twice, as rootView and as rootContainer. Lookups stop at the
 * first missing id, and the thrown NullPointerException names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final CardView viewDiarySearchFlag;

  /**
   * Private, so bind, which has checked each child, is the only way to build an instance.
   */
  private DiaryListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView textTime, @NonNull CardView viewDiarySearchFlag) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.rootContainer = rootContainer;
    this.textTime = textTime;
    this.viewDiarySearchFlag = viewDiarySearchFlag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the row without attaching it. Attachment, when asked for,
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_diary_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryListItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.layout_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs before text_time is checked, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when a later child is missing.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      // For example, with both text_time and view_diary_search_flag absent, id still holds
      // text_time when the break fires, so only that name is reported.
      id = R.id.view_diary_search_flag;
      CardView viewDiarySearchFlag = ViewBindings.findChildViewById(rootView, id);
      if (viewDiarySearchFlag == null) {
        break missingId;
      }

      return new DiaryListItemBinding((ConstraintLayout) rootView, contentLayout, rootContainer,
          textTime, viewDiarySearchFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
