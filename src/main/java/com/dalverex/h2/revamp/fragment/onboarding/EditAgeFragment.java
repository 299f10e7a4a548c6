/*
 * Onboarding question that asks the user's age with a number picker limited to 1–99. selectedAge
 * starts at 40, or at an earlier answer from getAnswer, and follows the picker through its value
 * and scroll listeners. The age is saved through saveAnswer both when the user goes back and when
 * the end-question image is tapped, in the second case before onQuestionCompleted.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.util.FormManager;
import com.evvezo.android.h2syncapp.R;

import net.simonvt.numberpicker.NumberPicker;

public class EditAgeFragment extends OnBoardingBaseFragment {
    @InjectView(R.id.question_textview) TextView questionTextView;
    @InjectView(R.id.age_picker) NumberPicker agePicker;
    @InjectView(R.id.img_end_question) ImageView endQuestionButton;
    @InjectView(R.id.cover_img_end_question) ImageView coverEndQuestionButton;
    @InjectView(R.id.text_end_question) TextView endQuestionTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_onboarding_edit_age, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Inclusive picker bounds, so the range is 1 to 99.
     */
    private final int minAge = 1;
    private final int maxAge = 99;
    /**
     * Shown when there is no earlier answer.
     */
    int selectedAge = 40;

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        actionBar26.setCenterTitle(getString(R.string.onboarding_personalization));
    }

    @Override
    public void onStart() {
        Analytics.trackScreen(getActivity(),"Personalization_Age");
        super.onStart();
    }

    @Override
    public boolean goBack(Bundle bundle) {
        // Saving before going back means the chosen age is shown again when the user returns to
        // this question.
        saveAnswer(selectedAge);
        return super.goBack(bundle);
    }

    @Override
    public void setupViews() {
        if (getAnswer() != null){
            // The cast relies on the answer being the boxed int that saveAnswer stored from this
            // fragment.
            selectedAge = (Integer) getAnswer();
        }
        String questionTextId = question.getTextId();
        String questionText = FormManager.getText(questionTextId);
        questionTextView.setText(questionText);

        setupAgePicker();
        updateEndQuestionButton();
    }

    private void setupAgePicker() {
        agePicker.setMinValue(minAge);
        agePicker.setMaxValue(maxAge);
        // Bounds are set before the value, so 40 is already inside the allowed range when setValue
        // runs.
        agePicker.setValue(selectedAge);
        // Blocking descendant focus stops the picker's text field from being edited. Values then
        // change only by scrolling or tapping, which the listeners below record.
        agePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Records each value change from taps or flings.
        agePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedAge = newVal;
            }
        });
        // Reads the final value again when scrolling stops, so selectedAge matches what the picker
        // shows.
        agePicker.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                switch (scrollState) {
                    case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                        selectedAge = view.getValue();
                        break;
                }
            }
        });
    }

    @OnClick({ R.id.img_end_question })
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_end_question:
                // Saves before completing, so the next step sees the chosen age.
                saveAnswer(selectedAge);
                onQuestionCompleted(question);
                break;
        }
    }

}
