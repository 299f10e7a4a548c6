/*
 * Binds the view_target_diet_nutrition_setting layout, a ConstraintLayout holding a guideline, a
 * rectangle image and five text views. inflate creates the layout and passes its root to bind.
 * bind checks seven children in a fixed order and throws a NullPointerException naming the first
 * one absent. Once built, the binding only holds references and sets no text or values itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class TargetDietNutritionSettingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Guideline is a ConstraintLayout positioning helper, so it is bound and looked up like any
     * other child even though it draws nothing.
     */
    @NonNull
    public final Guideline guideTitle;

    @NonNull
    public final ImageView imageNutritionRectangle;

    @NonNull
    public final TextView textNutritionGram;

    @NonNull
    public final TextView textNutritionPercent;

    @NonNull
    public final TextView textNutritionTitle;

    @NonNull
    public final TextView textNutritionUnit;

    @NonNull
    public final TextView textPercentSign;

    private TargetDietNutritionSettingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideTitle,
                                              @NonNull ImageView imageNutritionRectangle, @NonNull TextView textNutritionGram,
                                              @NonNull TextView textNutritionPercent, @NonNull TextView textNutritionTitle,
                                              @NonNull TextView textNutritionUnit, @NonNull TextView textPercentSign) {
        this.rootView = rootView;
        this.guideTitle = guideTitle;
        this.imageNutritionRectangle = imageNutritionRectangle;
        this.textNutritionGram = textNutritionGram;
        this.textNutritionPercent = textNutritionPercent;
        this.textNutritionTitle = textNutritionTitle;
        this.textNutritionUnit = textNutritionUnit;
        this.textPercentSign = textPercentSign;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TargetDietNutritionSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each of the seven lookups. If text_nutrition_percent is absent,
        // the first three succeed, the fourth breaks out, and the message names
        // text_nutrition_percent.
        missingId:
        {
            id = R.id.guide_title;
            Guideline guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }

            id = R.id.image_nutrition_rectangle;
            ImageView imageNutritionRectangle = ViewBindings.findChildViewById(rootView, id);
            if (imageNutritionRectangle == null) {
                break missingId;
            }

            id = R.id.text_nutrition_gram;
            TextView textNutritionGram = ViewBindings.findChildViewById(rootView, id);
            if (textNutritionGram == null) {
                break missingId;
            }

            id = R.id.text_nutrition_percent;
            TextView textNutritionPercent = ViewBindings.findChildViewById(rootView, id);
            if (textNutritionPercent == null) {
                break missingId;
            }

            id = R.id.text_nutrition_title;
            TextView textNutritionTitle = ViewBindings.findChildViewById(rootView, id);
            if (textNutritionTitle == null) {
                break missingId;
            }

            id = R.id.text_nutrition_unit;
            TextView textNutritionUnit = ViewBindings.findChildViewById(rootView, id);
            if (textNutritionUnit == null) {
                break missingId;
            }

            id = R.id.text_percent_sign;
            TextView textPercentSign = ViewBindings.findChildViewById(rootView, id);
            if (textPercentSign == null) {
                break missingId;
            }

            // Arguments are passed in constructor order. The five TextView parameters share a
            // type, so a reordering here would still compile but swap which label each field
            // points to.
            return new TargetDietNutritionSettingBinding((ConstraintLayout) rootView, guideTitle,
                    imageNutritionRectangle, textNutritionGram, textNutritionPercent, textNutritionTitle,
                    textNutritionUnit, textPercentSign);
        }
        // Reached only by a break. getResourceName gives the package:type/entry form of the
        // missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TargetDietNutritionSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflating with attach false returns the layout root itself for bind to cast; parent,
        // when given, only supplies layout params. The explicit addView below requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_target_diet_nutrition_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
