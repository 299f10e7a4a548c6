/*
 * Shows one free-text question of an interactive form and keeps the question's answer in step with
 * the text field. Each edit rebuilds the answer and asks MaterialNavigator for the next question
 * id, which sets the bottom button's label and enabled state. Pressing the button stores the text
 * as the answer and either ends the form, posting outcomes and closing the activity, or opens the
 * fragment for the next question's type. The route list of visited question ids gains this
 * question's id in restoreState and loses it in onBackPressed.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.obvonia.Answer;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;

import navigation.MaterialNavigator;

import java.util.ArrayList;
import java.util.List;

import base.InteractiveFormBaseFragment;

import click.ViewClickListener;

import keyboard.KeyboardUtils;

import repository.FormRepository;

import dialog.DialogHelper;

import choice.ChoiceListener;

import event.FormOutcomeEvent;

public class TextTypeFragment extends InteractiveFormBaseFragment {

    @BindView(R.id.question_textview)
    TextView questionText;

    @BindView(R.id.answer_edittext)
    EditText answerEdittext;

    @BindView(R.id.bottom_button)
    Button mBottomButton;

    private Question question;

    private String questionType = "";

    private ArrayList<Integer> routeList = new ArrayList<>();

    /**
     * Stores the untrimmed text as the single answer when it has non-blank characters or the
     * question can be skipped, so a skippable question moves on with a blank answer; otherwise the
     * click does nothing. The keyboard is hidden after proceed has navigated or finished the
     * activity.
     */
    private final ViewClickListener nextClickListener = new ViewClickListener() {
        @Override
        protected void onViewClicked(View v) {

            List<Answer> answers = new ArrayList();
            String answerText = getAnswerText();

            if (!answerText.trim().isEmpty() || question.canSkip()) {

                Answer answer = new Answer();
                answer.setValue(answerText);

                answers.add(answer);

                question.setAnswers(answers);

                proceed(question);

                KeyboardUtils.hideKeyboard(getActivity());
            }
        }
    };

    /**
     * Returns the field's full text, including leading and trailing spaces.
     */
    private String getAnswerText() {
        if (answerEdittext.getText().toString().trim() != null) {

            return String.valueOf(answerEdittext.getText());

        } else {
            return "";
        }
    }

    /**
     * Returns without moving only when there is no answer and skipping is not allowed; unlike the
     * choice screen, the default route plays no part in this check. Ending the form reports it
     * finished to the content store before closing the activity.
     */
    private void proceed(Question question) {
        if (question.getAnswers() == null || question.getAnswers().size() == 0) {
            if (!question.canSkip()) {
                return;
            }
        }

        int targetQuestionId = MaterialNavigator.getInstance().getNextQuestionId(question);

        if (question.getQuestionId() == targetQuestionId || targetQuestionId == -1) {
            if (shouldRecordResponse()) {
                final String outcomes = MaterialNavigator.getInstance().getOutcomes(formObj, routeList);
                H2Application.getInstance().getEventBus().post(new FormOutcomeEvent(outcomes));
            }

            FormRepository.ContentStore.getInstance().onFormFinished(formId);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);
        } else {
            Question nextQuestion = formObj.getQuestions().get(targetQuestionId);

            BaseFragment fragment = ObvoNiaActivity.getFragmentByType(nextQuestion.getType());
            Bundle bundle = new Bundle();
            bundle.putLong("id", formId);
            bundle.putInt("next_question_id", nextQuestion.getQuestionId());
            bundle.putSerializable("question_route_list", routeList);

            navigateTo(fragment.getClass().getName(), bundle);
        }

    }

    /**
     * Unlike the click handler, blank text stores no answer here, so the navigator sees an empty
     * list. The label follows the choice screen's rule: with target -1 and text "hi" it reads
     * complete, and with blank text and no skip it reads next. The button is enabled in exactly
     * the cases where the click handler would proceed.
     */
    private void refreshButtonState() {

        List<Answer> answers = new ArrayList();
        String answerText = getAnswerText();

        if (!answerText.trim().isEmpty()) {
            Answer answer = new Answer();
            answer.setValue(answerText);

            answers.add(answer);
        }

        question.setAnswers(answers);

        final int targetQuestionId = MaterialNavigator.getInstance().getNextQuestionId(question);

        // This screen could be the last
        // We should show complete instead of next if there is no more screens
        boolean canProceed = !answerText.trim().isEmpty() || question.canSkip();
        if (question.getQuestionId() != targetQuestionId && (targetQuestionId != -1 || !canProceed)) {
            mBottomButton.setText(R.string.next);
        } else {
            mBottomButton.setText(R.string.complete);
        }

        mBottomButton.setEnabled(!answerText.trim().isEmpty() || question.canSkip());
    }

    @Override
    public void setupToolbar() {

        toolbar.setMode(ToolbarView.Mode.TITLE);

        if (formObj != null) {
            toolbar.setCenterTitle(formObj.getTitle());
        }
        // The setBackEnabled call below overrides this one.
        toolbar.setBackEnabled(true);

        toolbar.setRightText(getString(R.string.cancel));

        // Do not add back button if it's on the first screen
        toolbar.setBackEnabled(!isFirstScreen);

        toolbar.setRightTextButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether to confirm is left to the navigator's shouldConfirmCancel, and the
                // dialog's listener closes the activity on any choice it reports.
                if (MaterialNavigator.getInstance().shouldConfirmCancel(formObj)) {
                    DialogHelper.CancelConfirmDialog.show(getContext(), new ChoiceListener() {
                        @Override
                        public void onChoice(DialogInterface dialog, int which) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, R.anim.slide_down);
                        }
                    });
                } else {
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.slide_down);
                }
            }

        });
    }

    @Override
    public boolean onBackPressed() {
        if (question != null) {
            // Boxing to Integer makes remove resolve to remove(Object), so this id is removed by
            // value instead of by index.
            Integer questionId = question.getQuestionId();

            routeList.remove(questionId);
        }

        return super.onBackPressed();
    }

    /**
     * Shows the question named by next_question_id and prefills the field with its first stored
     * answer, so returning to this screen shows the earlier text. refreshButtonState then sets the
     * answers and the button from that text. The route list from the arguments replaces the empty
     * default and gains this question's id only if it is absent.
     */
    @Override
    protected void restoreState(Bundle arguments) {

        if (arguments.containsKey("next_question_id")) {
            int questionId = arguments.getInt("next_question_id");

            question = formObj.getQuestions().get(questionId);

            questionType = question.getType();

            questionText.setText(question.getTitle());

            answerEdittext.setHint(getString(R.string.tap_to_answer_question));

            if (question.getAnswers() != null && question.getAnswers().size() != 0) {

                Answer answer = question.getAnswers().get(0);
                answerEdittext.setText(answer.getValue());
            }

            refreshButtonState();
        }

        if (arguments.containsKey("question_route_list")) {
            routeList = (ArrayList) arguments.get("question_route_list");

            if (question != null && !routeList.contains(question.getQuestionId())) {
                routeList.add(question.getQuestionId());
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBottomButton.setOnClickListener(nextClickListener);

        // Refreshes the answers and the button after every edit, so the question's answers match
        // the field's text after each change.
        answerEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //called before text is edited
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //called when text is edited
            }

            @Override
            public void afterTextChanged(Editable s) {
                //called after text is edited
                refreshButtonState();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the three views through TextTypeFragment_ViewBinding; they are null before this
        // runs.
        View view = inflater.inflate(R.layout.fragment_text_type, container, false);

        ButterKnife.bind(this, view);

        return view;
    }


}
