/*
 * Binds a diary card for a blood glucose entry: a FrameLayout root holding a nested value-edit
 * layout, a card title, a change-unit text and a delete view. bind checks the four children in a
 * fixed order. The nested layout is wrapped through ValueEditBinding.bind, so callers reach its
 * views through layoutGlucose. inflate is the usual entry point; bind serves views inflated
 * elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class DiaryBloodGlucoseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A binding of an included layout rather than a plain view, built from the view found under the
   * layout_glucose ID.
   */
  @NonNull
  public final ValueEditBinding layoutGlucose;

  @NonNull
  public final AppCompatTextView textCardTitle;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final View viewDeleteCard;

  private DiaryBloodGlucoseBinding(@NonNull FrameLayout rootView,
      @NonNull ValueEditBinding layoutGlucose, @NonNull AppCompatTextView textCardTitle,
      @NonNull TextView textChangeUnit, @NonNull View viewDeleteCard) {
    this.rootView = rootView;
    this.layoutGlucose = layoutGlucose;
    this.textCardTitle = textCardTitle;
    this.textChangeUnit = textChangeUnit;
    this.viewDeleteCard = viewDeleteCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaryBloodGlucoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_diary_blood_glucose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaryBloodGlucoseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_glucose;
      View layoutGlucose = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlucose == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a failure raised by ValueEditBinding.bind surfaces
      // before a missing title, unit or delete view is reported.
      ValueEditBinding binding_layoutGlucose = ValueEditBinding.bind(layoutGlucose);

      id = R.id.text_card_title;
      AppCompatTextView textCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (textCardTitle == null) {
        break missingId;
      }

      id = R.id.text_change_unit;
      TextView textChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChangeUnit == null) {
        break missingId;
      }

      id = R.id.view_delete_card;
      // Fetched as a plain View, so any view type with this ID is accepted.
      View viewDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (viewDeleteCard == null) {
        break missingId;
      }

      return new DiaryBloodGlucoseBinding((FrameLayout) rootView, binding_layoutGlucose,
          textCardTitle, textChangeUnit, viewDeleteCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
