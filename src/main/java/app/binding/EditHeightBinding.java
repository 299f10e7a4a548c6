/*
 * Binds the fragment_edit_height layout: a button, two texts, three UnitWithEditText inputs
 * (view_height_cm, view_height_ft, view_height_in), a DigitKeyboardView and the toolbar's nested
 * binding. inflate creates the tree and delegates to bind, which resolves each child in a fixed
 * order. Every field of a returned instance is set, and a missing child stops bind with a
 * NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.h2.diary.view.DigitKeyboardView;
import com.h2.view.UnitWithEditText;
import com.evvezo.android.h2syncapp.R;

public final class EditHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name differs from its id: bind looks it up as R.id.button_complete.
   */
  @NonNull
  public final Button completeButton;

  @NonNull
  public final TextView textChangeUnit;

  @NonNull
  public final TextView textTitle;

  /**
   * All three height inputs are bound together and none is optional, so the layout must contain
   * all of them, whichever one is shown at a given time.
   */
  @NonNull
  public final UnitWithEditText viewHeightCm;

  @NonNull
  public final UnitWithEditText viewHeightFt;

  @NonNull
  public final UnitWithEditText viewHeightIn;

  /**
   * Looked up under R.id.view_keyboard, not under an id matching the field name.
   */
  @NonNull
  public final DigitKeyboardView keyboard;

  @NonNull
  public final AppBarToolbarBinding toolbar;

  private EditHeightBinding(@NonNull ConstraintLayout rootView, @NonNull Button completeButton,
      @NonNull TextView textChangeUnit, @NonNull TextView textTitle,
      @NonNull UnitWithEditText viewHeightCm, @NonNull UnitWithEditText viewHeightFt,
      @NonNull UnitWithEditText viewHeightIn, @NonNull DigitKeyboardView keyboard,
      @NonNull AppBarToolbarBinding toolbar) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.textChangeUnit = textChangeUnit;
    this.textTitle = textTitle;
    this.viewHeightCm = viewHeightCm;
    this.viewHeightFt = viewHeightFt;
    this.viewHeightIn = viewHeightIn;
    this.keyboard = keyboard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than parent; attaching afterwards by hand
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditHeightBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the id before its lookup, so the code after this block knows which one
    // failed. For example, if view_height_ft is absent, the break leaves id at
    // R.id.view_height_ft, and view_height_in, the keyboard and the toolbar are never checked.
    missingId: {
      id = R.id.button_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.text_change_unit;
      TextView textChangeUnit = ViewBindings.findChildViewById(rootView, id);
      if (textChangeUnit == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.view_height_cm;
      UnitWithEditText viewHeightCm = ViewBindings.findChildViewById(rootView, id);
      if (viewHeightCm == null) {
        break missingId;
      }

      id = R.id.view_height_ft;
      UnitWithEditText viewHeightFt = ViewBindings.findChildViewById(rootView, id);
      if (viewHeightFt == null) {
        break missingId;
      }

      id = R.id.view_height_in;
      UnitWithEditText viewHeightIn = ViewBindings.findChildViewById(rootView, id);
      if (viewHeightIn == null) {
        break missingId;
      }

      id = R.id.view_keyboard;
      DigitKeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.view_toolbar;
      View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // The toolbar subtree gets its own binding, and anything that bind call throws is not caught
      // here.
      AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);

      // Casting the root means bind accepts only a ConstraintLayout; any other root fails with
      // ClassCastException here.
      return new EditHeightBinding((ConstraintLayout) rootView, completeButton, textChangeUnit,
          textTitle, viewHeightCm, viewHeightFt, viewHeightIn, keyboard, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
