/*
 * Shows one choice question of an interactive form as a list of options and turns the selected
 * options into the question's answers. Each tap updates the selection, rebuilds the answers and
 * asks MaterialNavigator for the next question id, which sets the bottom button's label and
 * enabled state. Pressing the button either ends the form, posting outcomes and closing the
 * activity, or opens the fragment for the next question's type with the form id, the next question
 * id and the route list. The route list of visited question ids gains this question's id in
 * restoreState and loses it in onBackPressed.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ExpandableListView;
import com.dalverex.h2.model.obvonia.Answer;
import com.dalverex.h2.model.obvonia.Option;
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

import repository.FormRepository;

import dialog.DialogHelper;

import choice.ChoiceListener;

import event.FormOutcomeEvent;

import adapter.OptionsAdapter;

public class SelectedTypeFragment extends InteractiveFormBaseFragment {

    @BindView(R.id.question_tv)
    TextView questionText;

    @BindView(R.id.options_listview)
    ExpandableListView optionsListview;

    @BindView(R.id.bottom_button)
    Button mBottomButton;

    /**
     * Holds the question's own Option objects, so the selection flags set here are stored on the
     * question's options and are still set when the screen is shown again.
     */
    private final List<Option> options = new ArrayList<>();

    private OptionsAdapter optionsAdapter;

    private Question question;

    private String questionType = "";

    private ArrayList<Integer> routeList = new ArrayList<>();

    /**
     * For the type multiple_choice, every other option is cleared first so at most one stays
     * selected; the tapped option is then toggled, so tapping the selected one leaves none
     * selected. Other types toggle each option independently.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

            if (questionType.equals("multiple_choice")) {
                for (Option option : options) {
                    if (option != options.get(position)) {
                        option.setSelected(false);
                    }
                }
            }

            Option option = options.get(position);

            option.setSelected(!option.isSelected());

            optionsAdapter.notifyDataSetChanged();

            updateAnswersAndButton();
        }
    };

    private final ViewClickListener nextClickListener = new ViewClickListener() {
        @Override
        protected void onViewClicked(View v) {
            proceed(question);
        }
    };

    /**
     * Ends the form when the navigator returns this question's id or -1, and otherwise opens the
     * fragment for the next question's type with the same Bundle keys the article screen uses.
     */
    private void proceed(Question question) {
        // With no answers, no default route (-1) and no skipping allowed, the click does nothing.
        if (question.getAnswers() == null || question.getAnswers().size() == 0) {
            if (question.getDefaultRoutingId() == -1 && !question.canSkip()) {
                return;
            }
        }
        
        int targetQuestionId = MaterialNavigator.getInstance().getNextQuestionId(question);

        if (question.getQuestionId() == targetQuestionId || targetQuestionId == -1) {
            if (shouldRecordResponse()) {
                final String outcome = MaterialNavigator.getInstance().getOutcomes(formObj, routeList);
                H2Application.getInstance().getEventBus().post(new FormOutcomeEvent(outcome));
            }

            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);
            FormRepository.ContentStore.getInstance().onFormFinished(formId);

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
     * Rebuilds the answers from the selected options in list order, copying index and value, and
     * stores them on the question before asking the navigator, because the next id depends on
     * them. The label reads next only when the target differs from this question and either a
     * target exists or the user cannot proceed. For example, with target -1, no selection and no
     * skip it reads next, and after one selection it reads complete.
     */
    private void updateAnswersAndButton() {
        List<Answer> answers = new ArrayList<>();

        for (Option option : options) {
            if (option.isSelected()) {
                Answer answer = new Answer();
                answer.setIndex(option.getIndex());
                answer.setValue(option.getValue());

                answers.add(answer);
            }
        }

        question.setAnswers(answers);

        final int targetQuestionId = MaterialNavigator.getInstance().getNextQuestionId(question);

        // This screen could be the last
        // We should show complete instead of next if there is no more screens
        boolean canProceed = answers.size() != 0 || question.canSkip();
        if (question.getQuestionId() != targetQuestionId && (targetQuestionId != -1 || !canProceed)) {
            mBottomButton.setText(R.string.next);
        } else {
            mBottomButton.setText(R.string.complete);
        }

        boolean hasAnswers = question.getAnswers() != null && question.getAnswers().size() != 0;

        mBottomButton.setEnabled(hasAnswers || question.canSkip());
    }

    @Override
    public void setupToolbar() {

        toolbar.setMode(ToolbarView.Mode.TITLE);

        if (formObj != null) {
            toolbar.setCenterTitle(formObj.getTitle());
        }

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The button already exists here because onCreateView, which binds it, runs before
        // onActivityCreated.
        mBottomButton.setOnClickListener(nextClickListener);
    }

    @Override
    public boolean onBackPressed() {
        // The boxed Integer makes remove resolve to remove(Object), so this id is removed by value
        // rather than by index.
        if (question != null) {
            Integer questionId = question.getQuestionId();

            routeList.remove(questionId);
        }

        return super.onBackPressed();
    }

    /**
     * Builds the list for the question named by next_question_id: it sets the title, appends the
     * question's options and creates an adapter told the question type. updateAnswersAndButton
     * then derives the answers and button state from any options already selected. The route list
     * from the arguments replaces the empty default and gains this question's id only if it is
     * absent.
     */
    @Override
    protected void restoreState(Bundle arguments) {
        if (arguments.containsKey("next_question_id")) {
            int questionId = arguments.getInt("next_question_id");

            question = formObj.getQuestions().get(questionId);

            questionType = question.getType();

            questionText.setText(question.getTitle());

            if (question.getOptions() != null) {
                for (Option option : question.getOptions()) {
                    options.add(option);
                }
            }

            optionsAdapter = new OptionsAdapter(getActivity(), options, questionType);

            optionsListview.setExpanded(true);

            optionsListview.setAdapter(optionsAdapter);

            optionsListview.setOnItemClickListener(itemClickListener);

            optionsAdapter.notifyDataSetChanged();

            updateAnswersAndButton();
        }

        if (arguments.containsKey("question_route_list")) {
            routeList = (ArrayList) arguments.get("question_route_list");

            if (question != null && !routeList.contains(question.getQuestionId())) {
                routeList.add(question.getQuestionId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the three views through SelectedTypeFragment_ViewBinding; they are null before
        // this runs.
        View view = inflater.inflate(R.layout.fragment_selected_type, container, false);

        ButterKnife.bind(this, view);

        return view;
    }

}
