/*
 * Connects a controller object to views found under a source view by resource id. The constructor
 * looks up one layout, thirteen input fields and thirteen text views, stores each in the
 * controller's fields, and attaches a text watcher to each input field that passes every finished
 * edit to a matching controller method. The binding keeps each input view with its watcher so that
 * unbind can detach exactly that watcher. Construction happens once on the UI thread, and unbind
 * may run only once after that: it clears the controller's view fields, removes all watchers, and
 * leaves the binding unusable.
 */
package com.h2.food.controller;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvezo.android.h2syncapp.R;

/**
 * Holds one controller reference plus a view and watcher pair for each input field; the label
 * views need no pair because no listener is attached to them.
 */
public class NutritionInfoViewController_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks a binding that has already
   * been cleared and makes a second unbind call throw.
   */
  private NutritionInfoViewController target;

  /**
   * The view is kept separately from the controller's field so unbind can still reach it after the
   * controller's field has been set to null.
   */
  private View editCaloriesView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener, since a new or
   * different watcher would leave this one attached.
   */
  private TextWatcher editCaloriesTextWatcher;

  /**
   * Each remaining field follows the same pattern: a view paired with its watcher, filled in the
   * constructor in this order and released by unbind in the same order.
   */
  private View editCarbsView;

  private TextWatcher editCarbsTextWatcher;

  private View editFiberView;

  private TextWatcher editFiberTextWatcher;

  private View editSugarView;

  private TextWatcher editSugarTextWatcher;

  private View editProteinView;

  private TextWatcher editProteinTextWatcher;

  private View editFatView;

  private TextWatcher editFatTextWatcher;

  private View editSaturatedView;

  private TextWatcher editSaturatedTextWatcher;

  private View editTransView;

  private TextWatcher editTransTextWatcher;

  private View editPolyunsaturatedView;

  private TextWatcher editPolyunsaturatedTextWatcher;

  private View editMonounsaturatedView;

  private TextWatcher editMonounsaturatedTextWatcher;

  private View editCholesterolView;

  private TextWatcher editCholesterolTextWatcher;

  private View editSodiumView;

  private TextWatcher editSodiumTextWatcher;

  private View editPotassiumView;

  private TextWatcher editPotassiumTextWatcher;

  /**
   * Views are touched here, so this must run on the main thread; if any lookup fails partway,
   * fields and watchers bound before it stay assigned on the controller.
   */
  @UiThread
  public NutritionInfoViewController_ViewBinding(final NutritionInfoViewController target,
      View source) {
    // Stored only for unbind; the watchers below capture the final parameter, not this field, so
    // nulling the field later does not stop them calling the controller.
    this.target = target;

    // findRequiredViewAsType throws an exception if the id is missing under source or the view is
    // not a LinearLayout, and the quoted description goes into that error message.
    target.layoutNutrition = Utils.findRequiredViewAsType(source, R.id.layout_nutrition, "field 'layoutNutrition'", LinearLayout.class);
    // One local variable is reused for every input field, because each field needs the untyped
    // view kept for its listener as well as the typed cast for the controller.
    View view;
    // The description names both the field and the handler method, so a missing id reports both
    // members that depend on it.
    view = Utils.findRequiredView(source, R.id.edit_calories, "field 'editCalories' and method 'afterCaloriesChange'");
    // The cast checks the type: a view that is not an EditText fails here instead of later in
    // controller code.
    target.editCalories = Utils.castView(view, R.id.edit_calories, "field 'editCalories'", EditText.class);
    // Kept as the untyped view so unbind can cast it to TextView and remove the listener even
    // though the controller's editCalories is already null.
    editCaloriesView = view;
    // Anonymous watcher created per field; it captures the constructor's target, so it keeps
    // calling that controller until it is removed from the view.
    editCaloriesTextWatcher = new TextWatcher() {
      // Left empty because only the completed text is passed on; no per-character diff is needed.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      // Runs after every change, including text set from code; for example, typing 1 and then 2
      // calls the handler twice, first with "1" and then with "12".
      @Override
      public void afterTextChanged(Editable s) {
        // The live Editable is passed, not a copy; if the handler edits s, the field changes and
        // this watcher fires again.
        target.afterCaloriesChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editCaloriesTextWatcher);
    // Carbs gets the same lookup, cast, stored view and forwarding watcher as calories, calling
    // afterCarbsChange.
    view = Utils.findRequiredView(source, R.id.edit_carbs, "field 'editCarbs' and method 'afterCarbsChange'");
    target.editCarbs = Utils.castView(view, R.id.edit_carbs, "field 'editCarbs'", EditText.class);
    editCarbsView = view;
    editCarbsTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterCarbsChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editCarbsTextWatcher);
    // Fiber input, forwarded to afterFiberChange; a failure here leaves calories and carbs already
    // bound with live watchers.
    view = Utils.findRequiredView(source, R.id.edit_fiber, "field 'editFiber' and method 'afterFiberChange'");
    target.editFiber = Utils.castView(view, R.id.edit_fiber, "field 'editFiber'", EditText.class);
    editFiberView = view;
    editFiberTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterFiberChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editFiberTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_sugar, "field 'editSugar' and method 'afterSugarChange'");
    target.editSugar = Utils.castView(view, R.id.edit_sugar, "field 'editSugar'", EditText.class);
    editSugarView = view;
    editSugarTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSugarChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editSugarTextWatcher);
    // Protein input, forwarded to afterProteinChange.
    view = Utils.findRequiredView(source, R.id.edit_protein, "field 'editProtein' and method 'afterProteinChange'");
    target.editProtein = Utils.castView(view, R.id.edit_protein, "field 'editProtein'", EditText.class);
    editProteinView = view;
    editProteinTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterProteinChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editProteinTextWatcher);
    // Looked up under R.id.eidt_fat while the Java members are editFat and afterFatChange; the
    // description string uses the Java names, so an error names those members.
    view = Utils.findRequiredView(source, R.id.eidt_fat, "field 'editFat' and method 'afterFatChange'");
    target.editFat = Utils.castView(view, R.id.eidt_fat, "field 'editFat'", EditText.class);
    editFatView = view;
    editFatTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterFatChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editFatTextWatcher);
    // Saturated input, forwarded to afterSaturatedChange.
    view = Utils.findRequiredView(source, R.id.edit_saturated, "field 'editSaturated' and method 'afterSaturatedChange'");
    target.editSaturated = Utils.castView(view, R.id.edit_saturated, "field 'editSaturated'", EditText.class);
    editSaturatedView = view;
    editSaturatedTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSaturatedChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editSaturatedTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_trans, "field 'editTrans' and method 'afterTransChange'");
    target.editTrans = Utils.castView(view, R.id.edit_trans, "field 'editTrans'", EditText.class);
    editTransView = view;
    editTransTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterTransChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editTransTextWatcher);
    // Polyunsaturated input, forwarded to afterPolyunsaturatedChange.
    view = Utils.findRequiredView(source, R.id.edit_polyunsaturated, "field 'editPolyunsaturated' and method 'afterPolyunsaturatedChange'");
    target.editPolyunsaturated = Utils.castView(view, R.id.edit_polyunsaturated, "field 'editPolyunsaturated'", EditText.class);
    editPolyunsaturatedView = view;
    editPolyunsaturatedTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterPolyunsaturatedChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editPolyunsaturatedTextWatcher);
    // Uses the id eidt_monounsaturated; the error text still names editMonounsaturated and
    // afterMonounsaturatedChange.
    view = Utils.findRequiredView(source, R.id.eidt_monounsaturated, "field 'editMonounsaturated' and method 'afterMonounsaturatedChange'");
    target.editMonounsaturated = Utils.castView(view, R.id.eidt_monounsaturated, "field 'editMonounsaturated'", EditText.class);
    editMonounsaturatedView = view;
    editMonounsaturatedTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterMonounsaturatedChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editMonounsaturatedTextWatcher);
    // Uses the id eidt_cholesterol for editCholesterol and afterCholesterolChange.
    view = Utils.findRequiredView(source, R.id.eidt_cholesterol, "field 'editCholesterol' and method 'afterCholesterolChange'");
    target.editCholesterol = Utils.castView(view, R.id.eidt_cholesterol, "field 'editCholesterol'", EditText.class);
    editCholesterolView = view;
    editCholesterolTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterCholesterolChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editCholesterolTextWatcher);
    view = Utils.findRequiredView(source, R.id.edit_sodium, "field 'editSodium' and method 'afterSodiumChange'");
    target.editSodium = Utils.castView(view, R.id.edit_sodium, "field 'editSodium'", EditText.class);
    editSodiumView = view;
    editSodiumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterSodiumChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editSodiumTextWatcher);
    // Last input field; after this listener is attached, every input has a watcher and edits to
    // any of them reach the controller.
    view = Utils.findRequiredView(source, R.id.edit_potassium, "field 'editPotassium' and method 'afterPotassiumChange'");
    target.editPotassium = Utils.castView(view, R.id.edit_potassium, "field 'editPotassium'", EditText.class);
    editPotassiumView = view;
    editPotassiumTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterPotassiumChange(s);
      }
    };
    ((TextView) view).addTextChangedListener(editPotassiumTextWatcher);
    // The text views only display values, so they are looked up and cast without listeners, and
    // unbind just nulls them.
    target.textCalories = Utils.findRequiredViewAsType(source, R.id.text_calories, "field 'textCalories'", TextView.class);
    target.textCarbs = Utils.findRequiredViewAsType(source, R.id.text_carbs, "field 'textCarbs'", TextView.class);
    target.textFiber = Utils.findRequiredViewAsType(source, R.id.text_fiber, "field 'textFiber'", TextView.class);
    target.textSugar = Utils.findRequiredViewAsType(source, R.id.text_sugar, "field 'textSugar'", TextView.class);
    target.textProtein = Utils.findRequiredViewAsType(source, R.id.text_protein, "field 'textProtein'", TextView.class);
    target.textFat = Utils.findRequiredViewAsType(source, R.id.text_fat, "field 'textFat'", TextView.class);
    target.textSaturated = Utils.findRequiredViewAsType(source, R.id.text_saturated, "field 'textSaturated'", TextView.class);
    target.textTrans = Utils.findRequiredViewAsType(source, R.id.text_trans, "field 'textTrans'", TextView.class);
    target.textPolyunsaturated = Utils.findRequiredViewAsType(source, R.id.text_polyunsaturated, "field 'textPolyunsaturated'", TextView.class);
    target.textMonounsaturated = Utils.findRequiredViewAsType(source, R.id.text_monounsaturated, "field 'textMonounsaturated'", TextView.class);
    target.textCholesterol = Utils.findRequiredViewAsType(source, R.id.text_cholesterol, "field 'textCholesterol'", TextView.class);
    target.textSodium = Utils.findRequiredViewAsType(source, R.id.text_sodium, "field 'textSodium'", TextView.class);
    // From here on every field the controller expects is assigned, and the constructor returns
    // with the binding active.
    target.textPotassium = Utils.findRequiredViewAsType(source, R.id.text_potassium, "field 'textPotassium'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this method so the watchers below are still removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the field be cleared at once while the rest of the method still writes to
    // the controller.
    NutritionInfoViewController target = this.target;
    // Calling unbind a second time fails here instead of casting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // Nulling the controller's fields stops it from holding views from a layout that is no longer
    // bound; the controller must not touch them after this.
    target.layoutNutrition = null;
    target.editCalories = null;
    target.editCarbs = null;
    target.editFiber = null;
    target.editSugar = null;
    target.editProtein = null;
    target.editFat = null;
    target.editSaturated = null;
    target.editTrans = null;
    target.editPolyunsaturated = null;
    target.editMonounsaturated = null;
    target.editCholesterol = null;
    target.editSodium = null;
    target.editPotassium = null;
    // The label views were never given listeners, so clearing the controller's references is all
    // they need.
    target.textCalories = null;
    target.textCarbs = null;
    target.textFiber = null;
    target.textSugar = null;
    target.textProtein = null;
    target.textFat = null;
    target.textSaturated = null;
    target.textTrans = null;
    target.textPolyunsaturated = null;
    target.textMonounsaturated = null;
    target.textCholesterol = null;
    target.textSodium = null;
    target.textPotassium = null;

    ((TextView) editCaloriesView).removeTextChangedListener(editCaloriesTextWatcher);
    // After removal the view no longer calls afterCaloriesChange, and both references are dropped
    // so the binding holds nothing from the old layout.
    editCaloriesTextWatcher = null;
    editCaloriesView = null;
    ((TextView) editCarbsView).removeTextChangedListener(editCarbsTextWatcher);
    editCarbsTextWatcher = null;
    editCarbsView = null;
    ((TextView) editFiberView).removeTextChangedListener(editFiberTextWatcher);
    editFiberTextWatcher = null;
    editFiberView = null;
    ((TextView) editSugarView).removeTextChangedListener(editSugarTextWatcher);
    editSugarTextWatcher = null;
    editSugarView = null;
    ((TextView) editProteinView).removeTextChangedListener(editProteinTextWatcher);
    editProteinTextWatcher = null;
    editProteinView = null;
    ((TextView) editFatView).removeTextChangedListener(editFatTextWatcher);
    editFatTextWatcher = null;
    editFatView = null;
    ((TextView) editSaturatedView).removeTextChangedListener(editSaturatedTextWatcher);
    editSaturatedTextWatcher = null;
    editSaturatedView = null;
    ((TextView) editTransView).removeTextChangedListener(editTransTextWatcher);
    editTransTextWatcher = null;
    editTransView = null;
    ((TextView) editPolyunsaturatedView).removeTextChangedListener(editPolyunsaturatedTextWatcher);
    editPolyunsaturatedTextWatcher = null;
    editPolyunsaturatedView = null;
    ((TextView) editMonounsaturatedView).removeTextChangedListener(editMonounsaturatedTextWatcher);
    editMonounsaturatedTextWatcher = null;
    editMonounsaturatedView = null;
    ((TextView) editCholesterolView).removeTextChangedListener(editCholesterolTextWatcher);
    editCholesterolTextWatcher = null;
    editCholesterolView = null;
    ((TextView) editSodiumView).removeTextChangedListener(editSodiumTextWatcher);
    editSodiumTextWatcher = null;
    editSodiumView = null;
    ((TextView) editPotassiumView).removeTextChangedListener(editPotassiumTextWatcher);
    editPotassiumTextWatcher = null;
    // Last pair released; all thirteen watchers are now detached and the binding keeps no view or
    // controller reference.
    editPotassiumView = null;
  }
}
