/*
 * Bottom sheet with two number pickers for a low and a high threshold, plus a title and done and
 * cancel buttons. setmBottomNumberPickerData drives setup in a fixed order: the number type is
 * stored before the range and values are applied, because both of those switch on it. DECIMAL
 * ranges are stored scaled by ten so the integer picker can step by tenths, with string labels
 * showing the decimals. showPicker and hidePicker slide the sheet in and out.
 */
package com.dalverex.h2.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.model.BottomNumberPickerData;
import com.evvezo.android.h2syncapp.R;

import java.util.Map;

import net.simonvt.numberpicker.NumberPicker;

public class CustomBottomNumberPicker extends RelativeLayout {

    private TextView titleText;
    NumberPicker lowThresholdPicker;
    NumberPicker highThresholdPicker;
    private TextView doneButton;
    private TextView cancelButton;
    private NumberPickerType numberType;
    private BottomNumberPickerData pickerData;

    int minValue = 0;
    private int maxValue = 0;


    /**
     * Initialized before any constructor body runs, so it is non-null when inflateLayout attaches
     * it to both buttons.
     */
    private OnClickListener buttonClickListener = new PickerButtonClickListener(this);

    DoneClickListener doneListener;
    CancelClickListener cancelListener;
    Context context;

    /**
     * context is stored after inflation; inflateLayout does not read it, and only the show and
     * hide animations use it.
     */
    public CustomBottomNumberPicker(Context context) {
        super(context);
        inflateLayout(LayoutInflater.from(context));
        this.context = context;
    }

    public CustomBottomNumberPicker(Context context, AttributeSet attr) {
        super(context, attr);
        inflateLayout(LayoutInflater.from(context));
        this.context = context;
    }

    public CustomBottomNumberPicker(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        inflateLayout(LayoutInflater.from(context));
        this.context = context;
    }

    /**
     * The type must be set before applyRange and setPickerValue, which switch on it. The values
     * are applied after the range so they are set against the new bounds.
     */
    public void setmBottomNumberPickerData(BottomNumberPickerData pickerData) {
        this.pickerData = pickerData;
        setTitleText(pickerData.getTitle());
        setNumberType(pickerData.getNumberType());
        applyRange(pickerData.getRange());
        setPickerValue(lowThresholdPicker, pickerData.getLowValue());
        setPickerValue(highThresholdPicker, pickerData.getHighValue());
        setOnDoneClickListener(pickerData.getDoneClickListener());
        setOnCancelClickListener(pickerData.getCancelClickListener());
    }

    public void setOnDoneClickListener(DoneClickListener listener) {
        this.doneListener = listener;
    }

    public void setOnCancelClickListener(CancelClickListener listener) {
        this.cancelListener = listener;
    }

    private void inflateLayout(LayoutInflater inflator) {
        inflator.inflate(R.layout.custom_bottom_number_picker, this);

        titleText = (TextView) findViewById(R.id.txt_picker_title);
        lowThresholdPicker = (NumberPicker) findViewById(R.id.low_threshold_picker);
        highThresholdPicker = (NumberPicker) findViewById(R.id.high_threshold_picker);
        doneButton = (TextView) findViewById(R.id.picker_done);
        cancelButton = (TextView) findViewById(R.id.picker_cancel);

        doneButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
    }

    /**
     * bringToFront raises the sheet above its siblings before the slide_up animation starts.
     */
    public void showPicker() {
        setVisibility(VISIBLE);
        bringToFront();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        startAnimation(anim);
    }

    /**
     * The sheet stays visible while slide_down plays and becomes GONE only when the animation
     * ends.
     */
    public void hidePicker() {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.slide_down);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(anim);
    }

    private void setTitleText(String string) {
        titleText.setText(string);
    }

    /**
     * min and max may be Float or Integer, and a Float is truncated by intValue. Any other type
     * fails on the cast, and a missing key fails on unboxing.
     */
    private void applyRange(Map<String, Object> rangeMap) {
        Object minNumber = rangeMap.get("min");
        Object maxNumber = rangeMap.get("max");

        if (minNumber instanceof Float) {
            this.minValue = ((Float) minNumber).intValue();
        } else {
            this.minValue = (Integer) minNumber;
        }

        if (maxNumber instanceof Float) {
            this.maxValue = ((Float) maxNumber).intValue();
        } else {
            this.maxValue = (Integer) maxNumber;
        }

        String[] displayedValues = null;

        // numberType must be set; a null type throws here. For example, INTEGER with min 1 and max
        // 3 gives labels "1","2","3" for positions 1 to 3. DECIMAL with min 2 and max 4 scales to
        // 20 to 40 and gives 21 labels, "2.0","2.1" and so on up to "4.0".
        switch (numberType) {
            case INTEGER:
                displayedValues = new String[maxValue - minValue + 1];
                for (int i = 0; i <= (maxValue - minValue); i++) {
                    displayedValues[i] = "" + (minValue + i);
                }
                break;
            case DECIMAL:
                // we multiply the values by 10 to iterate through the actual values
                this.minValue *= 10;
                this.maxValue *= 10;
                displayedValues = new String[maxValue - minValue + 1];
                for (int i = 0; i <= (maxValue - minValue); i++) {
                    displayedValues[i] = "" + (minValue + i) / 10.0f;
                }
                break;
            // Any other type leaves displayedValues null, so the pickers show plain integers.
            default:
                break;
        }

        // Labels are dropped before the bounds change so the previous array, sized for the old
        // range, is not used with the new one.
        clearDisplayedValues();
        setPickerRange(lowThresholdPicker, minValue, maxValue);
        setPickerRange(highThresholdPicker, minValue, maxValue);
        lowThresholdPicker.setDisplayedValues(displayedValues);
        highThresholdPicker.setDisplayedValues(displayedValues);
    }

    private void clearDisplayedValues() {
        lowThresholdPicker.setDisplayedValues(null);
        highThresholdPicker.setDisplayedValues(null);
    }

    private void setPickerRange(NumberPicker picker, int minValue, int maxValue) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
    }

    /**
     * value is the real threshold. In DECIMAL mode it is converted to the scaled picker position,
     * and the int cast truncates toward zero. Other types leave the picker untouched.
     */
    private void setPickerValue(NumberPicker picker, double value) {
        switch (numberType) {
            case INTEGER:
                picker.setValue((int) value);
                break;
            case DECIMAL:
                // here we multiply by 10 for the same reason as above. If we have a value like 5.0, we will set 5.0 * 10 = 50
                picker.setValue((int) (AppUtils.roundTo(value, 1) * 10.0));
                break;
            default:
                break;
        }
    }

    private void setNumberType(NumberPickerType numberType) {
        this.numberType = numberType;
    }
}
