package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalverex.h2.customview.CustomEditText;
import com.evvezo.android.h2syncapp.R;

/**
 * Binds view_nutrition: each nutrient's value field and unit text, the sodium, sodium-info and salt
 * groups, the sugar title and the footnote.
 */
public final class NutritionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomEditText editCalories;

  @NonNull
  public final TextView textCaloriesUnit;

  @NonNull
  public final CustomEditText editCarbs;

  @NonNull
  public final TextView textCarbsUnit;

  @NonNull
  public final CustomEditText editFiber;

  @NonNull
  public final TextView textFiberUnit;

  @NonNull
  public final TextView sugarTitle;

  @NonNull
  public final CustomEditText editSugar;

  @NonNull
  public final TextView textSugarUnit;

  @NonNull
  public final CustomEditText editProtein;

  @NonNull
  public final TextView textProteinUnit;

  @NonNull
  public final CustomEditText editFat;

  @NonNull
  public final TextView textFatUnit;

  @NonNull
  public final CustomEditText editSaturated;

  @NonNull
  public final TextView textSaturatedUnit;

  @NonNull
  public final CustomEditText editTrans;

  @NonNull
  public final TextView textTransUnit;

  @NonNull
  public final CustomEditText editPolyunsaturated;

  @NonNull
  public final TextView textPolyunsaturatedUnit;

  @NonNull
  public final CustomEditText editMonounsaturated;

  @NonNull
  public final TextView textMonounsaturatedUnit;

  @NonNull
  public final CustomEditText editCholesterol;

  @NonNull
  public final TextView textCholesterolUnit;

  @NonNull
  public final LinearLayout layoutSodium;

  @NonNull
  public final CustomEditText editSodium;

  @NonNull
  public final TextView textSodiumUnit;

  @NonNull
  public final LinearLayout layoutSodiumInfo;

  @NonNull
  public final ConstraintLayout layoutSalt;

  @NonNull
  public final CustomEditText editSalt;

  @NonNull
  public final TextView textSaltUnit;

  @NonNull
  public final CustomEditText editPotassium;

  @NonNull
  public final TextView textPotassiumUnit;

  @NonNull
  public final TextView textFootnote;

  private NutritionViewBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.editCalories = (CustomEditText) views[0];
    this.textCaloriesUnit = (TextView) views[1];
    this.editCarbs = (CustomEditText) views[2];
    this.textCarbsUnit = (TextView) views[3];
    this.editFiber = (CustomEditText) views[4];
    this.textFiberUnit = (TextView) views[5];
    this.sugarTitle = (TextView) views[6];
    this.editSugar = (CustomEditText) views[7];
    this.textSugarUnit = (TextView) views[8];
    this.editProtein = (CustomEditText) views[9];
    this.textProteinUnit = (TextView) views[10];
    this.editFat = (CustomEditText) views[11];
    this.textFatUnit = (TextView) views[12];
    this.editSaturated = (CustomEditText) views[13];
    this.textSaturatedUnit = (TextView) views[14];
    this.editTrans = (CustomEditText) views[15];
    this.textTransUnit = (TextView) views[16];
    this.editPolyunsaturated = (CustomEditText) views[17];
    this.textPolyunsaturatedUnit = (TextView) views[18];
    this.editMonounsaturated = (CustomEditText) views[19];
    this.textMonounsaturatedUnit = (TextView) views[20];
    this.editCholesterol = (CustomEditText) views[21];
    this.textCholesterolUnit = (TextView) views[22];
    this.layoutSodium = (LinearLayout) views[23];
    this.editSodium = (CustomEditText) views[24];
    this.textSodiumUnit = (TextView) views[25];
    this.layoutSodiumInfo = (LinearLayout) views[26];
    this.layoutSalt = (ConstraintLayout) views[27];
    this.editSalt = (CustomEditText) views[28];
    this.textSaltUnit = (TextView) views[29];
    this.editPotassium = (CustomEditText) views[30];
    this.textPotassiumUnit = (TextView) views[31];
    this.textFootnote = (TextView) views[32];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NutritionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NutritionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_nutrition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NutritionViewBinding bind(@NonNull View rootView) {
    int[] ids = {
        R.id.edit_calories,
        R.id.text_calories_unit,
        R.id.edit_carbs,
        R.id.text_carbs_unit,
        R.id.edit_fiber,
        R.id.text_fiber_unit,
        R.id.sugar_title,
        R.id.edit_sugar,
        R.id.text_sugar_unit,
        R.id.edit_protein,
        R.id.text_protein_unit,
        R.id.edit_fat,
        R.id.text_fat_unit,
        R.id.edit_saturated,
        R.id.text_saturated_unit,
        R.id.edit_trans,
        R.id.text_trans_unit,
        R.id.edit_polyunsaturated,
        R.id.text_polyunsaturated_unit,
        R.id.edit_monounsaturated,
        R.id.text_monounsaturated_unit,
        R.id.edit_cholesterol,
        R.id.text_cholesterol_unit,
        R.id.layout_sodium,
        R.id.edit_sodium,
        R.id.text_sodium_unit,
        R.id.layout_sodium_info,
        R.id.layout_salt,
        R.id.edit_salt,
        R.id.text_salt_unit,
        R.id.edit_potassium,
        R.id.text_potassium_unit,
        R.id.text_footnote
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
    }
    return new NutritionViewBinding((LinearLayout) rootView, views);
  }
}
