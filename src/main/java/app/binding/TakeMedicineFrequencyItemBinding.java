/*
 * Binds a layout whose RelativeLayout root holds a radio button and a text view, exposing the
 * radio button typed as AppCompatRadioButton. inflate builds the tree and calls bind, which finds
 * both children by id and either returns the binding or throws a NullPointerException naming the
 * first absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TakeMedicineFrequencyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AppCompatRadioButton, so the view found under its id must be of that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView textFrequencyDetail;

  private TakeMedicineFrequencyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView textFrequencyDetail) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.textFrequencyDetail = textFrequencyDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true requires a non-null parent, since parent.addView is called directly; with
   * false, parent only shapes the root's layout parameters.
   */
  @NonNull
  public static TakeMedicineFrequencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_take_medicine_frequency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakeMedicineFrequencyItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.radio_button;
      // The generic lookup result is cast when it is assigned. A plain RadioButton under this id
      // would throw ClassCastException here rather than reach the missing-view path.
      AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.text_frequency_detail;
      TextView textFrequencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (textFrequencyDetail == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other class makes this cast throw.
      return new TakeMedicineFrequencyItemBinding((RelativeLayout) rootView, radioButton,
          textFrequencyDetail);
    }
    // Reached only through a break, so id names whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
