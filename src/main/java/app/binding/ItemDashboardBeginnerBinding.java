/*
 * Binds the item_dashboard_beginner layout to typed fields: an arrow image, three BeginnerItem
 * custom views and a title text view under a FrameLayout root. bind looks each id up in order and
 * returns a binding only when all five exist. The first missing id is reported in a
 * NullPointerException. inflate creates the layout detached from parent, attaches it only on
 * request, and then binds it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.dashboard.widget.BeginnerItem;
import com.evvezo.android.h2syncapp.R;

public final class ItemDashboardBeginnerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageArrow;

  /**
   * The generic lookup result is cast to this type on assignment in bind, so the view under
   * item_add_diary must be a BeginnerItem or the assignment throws ClassCastException.
   */
  @NonNull
  public final BeginnerItem itemAddDiary;

  @NonNull
  public final BeginnerItem itemCheckGoal;

  @NonNull
  public final BeginnerItem itemH2Chatroom;

  @NonNull
  public final TextView textTitle;

  private ItemDashboardBeginnerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageArrow, @NonNull BeginnerItem itemAddDiary,
      @NonNull BeginnerItem itemCheckGoal, @NonNull BeginnerItem itemH2Chatroom,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.imageArrow = imageArrow;
    this.itemAddDiary = itemAddDiary;
    this.itemCheckGoal = itemCheckGoal;
    this.itemH2Chatroom = itemH2Chatroom;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDashboardBeginnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dashboard_beginner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDashboardBeginnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image_arrow;
      ImageView imageArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageArrow == null) {
        break missingId;
      }

      id = R.id.item_add_diary;
      // The three BeginnerItem fields are found under separate ids, so each refers to a distinct
      // view even though they share a type.
      BeginnerItem itemAddDiary = ViewBindings.findChildViewById(rootView, id);
      if (itemAddDiary == null) {
        break missingId;
      }

      id = R.id.item_check_goal;
      BeginnerItem itemCheckGoal = ViewBindings.findChildViewById(rootView, id);
      if (itemCheckGoal == null) {
        break missingId;
      }

      id = R.id.item_h2_chatroom;
      BeginnerItem itemH2Chatroom = ViewBindings.findChildViewById(rootView, id);
      if (itemH2Chatroom == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new ItemDashboardBeginnerBinding((FrameLayout) rootView, imageArrow, itemAddDiary,
          itemCheckGoal, itemH2Chatroom, textTitle);
    }
    // For example, if item_check_goal is absent, id is R.id.item_check_goal here, and
    // item_h2_chatroom and text_title are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
