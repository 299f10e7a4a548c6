/*
 * Shows six fields for the low and high targets before meals, after meals and at bedtime. The
 * stored values from SettingsManager.getUserSettings appear as hints, not text, so the fields
 * start empty. Each field gets its own RangeTextWatcher, built with this fragment and that field.
 * The back button uses RangeBackClickListener, and hideKeyboard dismisses the soft keyboard for
 * all six fields.
 */
package com.dalverex.h2.fragment.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.UserSettings;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.SettingsManager;
import com.evvezo.android.h2syncapp.R;

public class EditTargetRangeFragment extends BaseFragment {
    /**
     * Assigned only in onCreateView, so hideKeyboard needs the view to exist.
     */
    EditText lowBeforeMeal, highBeforeMeal, lowAfterMeal, highAfterMeal, lowBedtime, highBedtime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_setting_range, null);
        lowBeforeMeal = (EditText) layout.findViewById(R.id.low_value_before_meal);
        highBeforeMeal = (EditText) layout.findViewById(R.id.high_value_before_meal);
        // One watcher per field, each constructed with the field it watches.
        lowBeforeMeal
                .addTextChangedListener(new RangeTextWatcher(this, lowBeforeMeal));
        highBeforeMeal.addTextChangedListener(new RangeTextWatcher(this,
                highBeforeMeal));
        lowAfterMeal = (EditText) layout.findViewById(R.id.low_value_after_meal);
        highAfterMeal = (EditText) layout.findViewById(R.id.high_value_after_meal);
        lowAfterMeal
                .addTextChangedListener(new RangeTextWatcher(this, lowAfterMeal));
        highAfterMeal.addTextChangedListener(new RangeTextWatcher(this,
                highAfterMeal));
        lowBedtime = (EditText) layout.findViewById(R.id.low_value_bedtime);
        highBedtime = (EditText) layout.findViewById(R.id.high_value_bedtime);
        lowBedtime.addTextChangedListener(new RangeTextWatcher(this, lowBedtime));
        highBedtime.addTextChangedListener(new RangeTextWatcher(this,
                highBedtime));
        // getUserSettings must return a non-null object; each stored limit is formatted by
        // AppUtils.formatValue before it becomes a hint.
        UserSettings userSettingFromFile = SettingsManager.getUserSettings();
        lowBeforeMeal.setHint(AppUtils.formatValue(userSettingFromFile.beforeMealLow));
        highBeforeMeal.setHint(AppUtils.formatValue(userSettingFromFile.beforeMealHigh));
        lowAfterMeal.setHint(AppUtils.formatValue(userSettingFromFile.afterMealLow));
        highAfterMeal.setHint(AppUtils.formatValue(userSettingFromFile.afterMealHigh));
        lowBedtime.setHint(AppUtils.formatValue(userSettingFromFile.bedtimeLow));
        highBedtime.setHint(AppUtils.formatValue(userSettingFromFile.bedtimeHigh));
        AppUtils.setupUi(getActivity(), layout);
        ((TextView) layout.findViewById(R.id.after_meal_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        ((TextView) layout.findViewById(R.id.before_meal_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        ((TextView) layout.findViewById(R.id.bedtime_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_bold.ttf"));
        return layout;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getResources().getString(R.string.title_target_range));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getResources().getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener8);
    }

    /**
     * A field initializer, so the listener is ready before setupActionBar registers it.
     */
    private View.OnClickListener backClickListener8 = new RangeBackClickListener(this);

    final void hideKeyboard() {
        // Does nothing once the fragment has no activity. Otherwise it passes each field's window
        // token with flags 0.
        if (getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(lowBeforeMeal.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(highBeforeMeal.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(lowAfterMeal.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(highAfterMeal.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(lowBedtime.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(highBedtime.getWindowToken(), 0);
        }
    }
}
