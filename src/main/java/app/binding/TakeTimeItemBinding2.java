/*
 * Binds one take-time item row under a RelativeLayout root: a check box, a CustomEditText for the
 * serving, and title and unit text views. inflate inflates item_take_time_item and hands it to
 * bind. bind finds the four children in order and throws a NullPointerException naming the first
 * absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;
import com.evvezo.android.h2syncapp.R;

public final class TakeTimeItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Typed as CustomEditText, so a plain EditText carrying the edit_serving ID would fail the cast
   * in bind with a ClassCastException.
   */
  @NonNull
  public final CustomEditText editServing;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textUnit;

  private TakeTimeItemBinding2(@NonNull RelativeLayout rootView, @NonNull CheckBox checkBox,
      @NonNull CustomEditText editServing, @NonNull TextView textTitle,
      @NonNull TextView textUnit) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.editServing = editServing;
    this.textTitle = textTitle;
    this.textUnit = textUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TakeTimeItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run check_box, edit_serving, text_title, text_unit; with both text views absent,
      // the exception names text_title because it is reached first.
      id = R.id.check_box;
      CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.edit_serving;
      CustomEditText editServing = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
      if (editServing == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_unit;
      TextView textUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUnit == null) {
        break missingId;
      }

      return new TakeTimeItemBinding2((RelativeLayout) rootView, checkBox, editServing, textTitle,
          textUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TakeTimeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the row root. When attachToParent is true the row is
    // added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_take_time_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
