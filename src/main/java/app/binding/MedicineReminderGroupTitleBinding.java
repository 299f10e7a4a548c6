/*
 * Exposes the hint and title texts of the item_medicine_reminder_group_title header, whose root is
 * a LinearLayout, as typed fields. inflate builds the header, adds it to the parent only on
 * request, and passes it to bind. bind finds both texts by id in a fixed order and returns only
 * when both exist; otherwise it throws naming the first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MedicineReminderGroupTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textGroupHint;

  @NonNull
  public final TextView textGroupTitle;

  private MedicineReminderGroupTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textGroupHint, @NonNull TextView textGroupTitle) {
    this.rootView = rootView;
    this.textGroupHint = textGroupHint;
    this.textGroupTitle = textGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicineReminderGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; the header joins the parent only
    // through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_medicine_reminder_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicineReminderGroupTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // text_group_hint is checked before text_group_title, so when both are missing, the hint's id
    // is reported.
    missingId: {
      id = R.id.text_group_hint;
      TextView textGroupHint = ViewBindings.findChildViewById(rootView, id);
      if (textGroupHint == null) {
        break missingId;
      }

      id = R.id.text_group_title;
      TextView textGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textGroupTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another class throws ClassCastException once
      // both texts have been found.
      return new MedicineReminderGroupTitleBinding((LinearLayout) rootView, textGroupHint,
          textGroupTitle);
    }
    // Turns the id left by the failed lookup into a resource name; the exception is unchecked, so
    // it reaches the caller of bind or inflate unless caught.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
