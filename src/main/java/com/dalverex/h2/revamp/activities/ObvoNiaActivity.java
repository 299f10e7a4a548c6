/*
 * Hosts a questionnaire, one question per fragment, in the layout without bottom tabs. The static
 * factories build a launch intent either from a form already in ObvoNiaCache or from a chat
 * message whose questionnaire text is parsed; both put the first question's id, is_first_question
 * and an empty route list in the extras. onCreate reads those extras and reloads the form, by
 * message id from the database or by form id from the cache. It then builds the fragment for the
 * question's type and adds it to the container, with the same extras as arguments, and finishes
 * whenever the form, question or fragment is missing.
 */
package com.dalverex.h2.revamp.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import navigation.ActivityBackHandler;

import obvonia.question.ArticleQuestionFragment;
import obvonia.question.ChoiceQuestionFragment;
import obvonia.question.TextQuestionFragment;

import com.dalverex.h2.model.obvonia.FormObj;
import com.dalverex.h2.model.obvonia.Question;
import com.h2.chat.data.model.Message;

import app.util.ObvoNiaParser;

import app.common.WindowInsetsApplier;

import app.lifecycle.ObvoNiaCache;

import app.ui.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Map;

import app.toolbar.ToolbarBuilder;

import app.binding.ActivityWithoutBottomTabsBinding;

public class ObvoNiaActivity extends BaseActivity {

    private ActivityWithoutBottomTabsBinding binding;
    private String title;
    /**
     * Created on the first getToolbarBuilder call and reused afterwards.
     */
    private ToolbarBuilder toolbarBuilder = null;

    @Nullable
    public static Intent createFormIntent(@NonNull Context appContext, @NonNull long formId) {
        // Only a cached form is used; a form missing from the cache, or one without questions,
        // yields null so the caller can skip launching.
        FormObj formObj = ObvoNiaCache.Companion.getInstance().getFormById(formId);

        if (formObj == null) {
            return null;
        }

        if (CollectionUtils.isEmpty(formObj.getQuestions())) {
            return null;
        }

        Intent formIntent = new Intent(appContext, ObvoNiaActivity.class);
        Bundle formBundle = new Bundle();
        // The start question is the first entry the questions map's iterator returns. Only the
        // form id goes into the extras, and onCreate fetches the form again.
        formBundle.putInt("next_question_id", formObj.getQuestions().entrySet().iterator().next().getValue().getQuestionId());
        formBundle.putBoolean("is_first_question", true);
        formBundle.putSerializable("question_route_list", new ArrayList<Integer>());
        // With form_id set and no message_id, onCreate reads message_id as its default -1 and
        // takes the cache branch.
        formBundle.putLong("form_id", formId);
        formIntent.putExtras(formBundle);

        return formIntent;
    }

    @Nullable
    public static Intent createMessageIntent(@NonNull Context appContext, @NonNull Message message) {
        Intent messageIntent = null;

        if (appContext != null && message != null) {
            // The questionnaire is parsed only to check that it has questions and to pick the
            // first id; onCreate later reloads the form from the database by message id. Without
            // questions, the method returns null.
            FormObj formObj = ObvoNiaParser.getInstance().parseForm(message.getQuestionnarie());

            if (CollectionUtils.isNotEmpty(formObj.getQuestions())) {
                messageIntent = new Intent(appContext, ObvoNiaActivity.class);
                Bundle formBundle = new Bundle();
                // message_id is checked before form_id in onCreate and steers it to
                // loadFormFromDatabase.
                formBundle.putLong("message_id", message.getMessageId());
                formBundle.putInt("next_question_id", formObj.getQuestions().entrySet().iterator().next().getValue().getQuestionId());
                formBundle.putBoolean("is_first_question", true);
                formBundle.putSerializable("question_route_list", new ArrayList<Integer>());
                messageIntent.putExtras(formBundle);
            }
        }

        return messageIntent;
    }

    public static ActivityBackHandler createFragmentForType(String questionType) {
        // Both choice types share ChoiceQuestionFragment; any other type returns null, which makes
        // onCreate finish.
        if (questionType.equals("multiple_choice") || questionType.equals("check_box")) {
            return new ChoiceQuestionFragment();
        } else if (questionType.equals("text")) {
            return new TextQuestionFragment();
        } else if (questionType.equals("article")) {
            return new ArticleQuestionFragment();
        }
        return null;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish: there is no enter animation, and the closing screen slides
        // down.
        overridePendingTransition(0, com.evvezo.android.h2syncapp.R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWithoutBottomTabsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WindowInsetsApplier.INSTANCE.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.container);

        // Only a fresh start builds the first question; an activity recreated from saved state
        // finishes instead of restoring.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Bundle formBundle = getIntent().getExtras();

            // getInt returns 0 if the key is absent; both factories set it.
            int nextQuestionId = formBundle.getInt("next_question_id");
            long messageId = formBundle.getLong("message_id", -1L);
            long formId = formBundle.getLong("form_id", -1L);

            FormObj formObj;

            if (messageId != -1) {
                formObj = ObvoNiaCache.Companion.getInstance().loadFormFromDatabase(messageId);
                // Both branches store the source id under "id" in the same bundle that becomes the
                // fragment's arguments, so the fragment reads one key either way.
                formBundle.putLong("id", messageId);
            } else if (formId != -1) {
                formObj = ObvoNiaCache.Companion.getInstance().getFormById(formId);
                formBundle.putLong("id", formId);
            } else {
                finish();
                return;
            }

            if (formObj == null) {
                finish();
                return;
            }

            title = formObj.getTitle();

            // Question ids are the map keys; an id with no question finishes the activity.
            Question question = formObj.getQuestions().get(nextQuestionId);

            if (question != null) {
                // The cast requires each type createFragmentForType returns to be a Fragment as
                // well as an ActivityBackHandler.
                Fragment currentFragment = (Fragment) createFragmentForType(question.getType());

                if (currentFragment != null) {
                    currentFragment.setArguments(formBundle);
                    // Adds the fragment to R.id.container, the id BaseActivity reports as the
                    // fragment container. It also puts it on the back stack, which
                    // BaseActivity.finishIfEmpty requires before handing the back action to the
                    // top fragment.
                    fragmentManager.beginTransaction().add(com.evvezo.android.h2syncapp.R.id.container, currentFragment).addToBackStack(null).commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @NonNull
    public ToolbarBuilder getToolbarBuilder() {
        // Built lazily from the bound toolbar with the title style, so the binding must already be
        // set by onCreate.
        if (toolbarBuilder == null) {
            toolbarBuilder = ToolbarBuilder.of(binding.toolbar.toolbar)
                    .setTitleStyle(com.evvezo.android.h2syncapp.R.style.Toolbar_Title);
        }

        return toolbarBuilder;
    }

}
