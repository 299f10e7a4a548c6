package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvezo.android.h2syncapp.R;
import com.h2.view.picker.H2Picker;

/**
 * Binds dialog_picker: the title between the cancel and done buttons, and the two pickers, each
 * with its suffix text.
 */
public final class DialogPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonLeft;

  @NonNull
  public final TextView buttonRight;

  @NonNull
  public final H2Picker pickerLeft;

  @NonNull
  public final H2Picker pickerRight;

  @NonNull
  public final TextView textLeftSuffix;

  @NonNull
  public final TextView textRightSuffix;

  @NonNull
  public final TextView titleText;

  private DialogPickerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonLeft,
      @NonNull TextView buttonRight, @NonNull H2Picker pickerLeft, @NonNull H2Picker pickerRight,
      @NonNull TextView textLeftSuffix, @NonNull TextView textRightSuffix,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.buttonLeft = buttonLeft;
    this.buttonRight = buttonRight;
    this.pickerLeft = pickerLeft;
    this.pickerRight = pickerRight;
    this.textLeftSuffix = textLeftSuffix;
    this.textRightSuffix = textRightSuffix;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickerBinding bind(@NonNull View rootView) {
    return new DialogPickerBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.button_left),
        rootView.findViewById(R.id.button_right),
        rootView.findViewById(R.id.picker_left),
        rootView.findViewById(R.id.picker_right),
        rootView.findViewById(R.id.text_left_suffix),
        rootView.findViewById(R.id.text_right_suffix),
        rootView.findViewById(R.id.title_text));
  }
}
