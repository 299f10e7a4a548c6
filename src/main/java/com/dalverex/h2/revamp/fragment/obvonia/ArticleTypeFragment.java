/*
 * Shows one article screen of an interactive form: the question id in the arguments selects a
 * question, and that question's first rule names the article whose HTML is rendered in a WebView.
 * The bottom button asks MaterialNavigator for the next question id. It then either ends the form,
 * posting outcomes when allowed and closing the activity, or opens the fragment for the next
 * question's type, passing the form id, the next question id and the route list in a Bundle. The
 * route list holds the ids of visited questions: restoreState appends this question's id and
 * onBackPressed removes it, so outcomes follow the current path.
 */
package com.dalverex.h2.revamp.fragment.obvonia;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.obvonia.Article;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.h2.customview.ToolbarView;
import com.evvezo.android.h2syncapp.R;

import base.BaseFragment;

import navigation.MaterialNavigator;

import java.util.ArrayList;

import base.InteractiveFormBaseFragment;

import click.ViewClickListener;

import loading.LoadingDialog;

import repository.FormRepository;

import dialog.DialogHelper;

import choice.ChoiceListener;

import event.FormOutcomeEvent;

public class ArticleTypeFragment extends InteractiveFormBaseFragment {

    private static final String TAG = ArticleTypeFragment.class.getSimpleName();

    @BindView(R.id.content_webview)
    WebView contentWebview;

    @BindView(R.id.bottom_button)
    Button mBottomButton;

    private Question question;

    private LoadingDialog loadingDialog;

    private String questionType = "";

    /**
     * Ids of visited questions in visiting order; the list passed in the arguments replaces this
     * empty default, and the list is handed to the next screen in its Bundle.
     */
    private ArrayList<Integer> routeList = new ArrayList<>();

    private final ViewClickListener nextClickListener = new ViewClickListener() {
        @Override
        protected void onViewClicked(View view) {
            proceed(question);
        }
    };

    /**
     * Renders the article HTML with JavaScript enabled, which the javascript: padding call in
     * onPageFinished needs, and with pinch zoom but no on-screen zoom buttons. The null base and
     * history URLs load the string as a standalone page, and the cache is cleared first, including
     * disk files.
     */
    private void loadContent(String content) {
        WebSettings settings = contentWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        contentWebview.setBackgroundColor(getResources().getColor(R.color.gray_100));
        contentWebview.setWebViewClient(webViewClient);
        contentWebview.clearCache(true);
        contentWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Ends the form when the navigator returns this question's own id or -1, and otherwise moves
     * forward. Ending posts the outcomes of the route list when shouldRecordResponse allows,
     * closes the activity sliding down with no enter animation, and tells the content store the
     * form is done. Moving forward picks the fragment class by the next question's type.
     */
    private void proceed(Question question) {
        int targetQuestionId = MaterialNavigator.getInstance().getNextQuestionId(question);
        if (question.getQuestionId() == targetQuestionId || targetQuestionId == -1) {
            if (shouldRecordResponse()) {
                final String outcomes = MaterialNavigator.getInstance().getOutcomes(formObj, routeList);

                H2Application.getInstance().getEventBus().post(new FormOutcomeEvent(outcomes));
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
     * Picks the bottom label: complete for the self-routing skippable case, next page for forms
     * made only of articles, and next otherwise. When the arguments carried no question id,
     * question is still null and the method goes straight to the form check.
     */
    private void updateBottomButtonText() {
        if (question != null && question.canSkip()
                && question.getDefaultRoutingId() == question.getQuestionId()) {
            // A skippable question that routes back to itself ends the form
            mBottomButton.setText(R.string.complete);
            return;
        }

        if (MaterialNavigator.getInstance().isArticleOnlyForm(formObj)) {
            mBottomButton.setText(R.string.next_page);
        } else {
            mBottomButton.setText(R.string.next);
        }
    }

    private void loadArticle(Article article) {
        loadContent(article.getContent());
    }

    @Override
    public void setupToolbar() {
        toolbar.reset();
        toolbar.setMode(ToolbarView.Mode.TITLE);
        if (formObj != null) {
            toolbar.setCenterTitle(formObj.getTitle());
        }
        toolbar.setBackEnabled(true);
        toolbar.setRightText(getString(R.string.cancel));

        // Do not add back button if it's the first screen in this interactive form
        toolbar.setBackEnabled(!isFirstScreen);

        // These later calls override the earlier back and right-text settings, so the right text
        // reads close for article-only forms and cancel otherwise.
        toolbar.setRightText(getActivity().getString(MaterialNavigator.getInstance().isArticleOnlyForm(formObj) ? R.string.close : R.string.cancel));
        toolbar.setRightTextButton(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forms that are not article-only ask for confirmation, and the dialog's
                // listener closes the activity on any choice it reports.
                if (!MaterialNavigator.getInstance().isArticleOnlyForm(formObj)) {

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
            // Boxing to an Integer makes routeList.remove resolve to remove(Object), so the id
            // value is removed rather than the element at that index.
            Integer questionId = new Integer(question.getQuestionId());

            routeList.remove(questionId);
        }

        return super.onBackPressed();
    }

    /**
     * Loads the question named by next_question_id and renders the article that its first rule
     * points to; a missing article leaves the WebView empty. The method then adopts the route list
     * from the arguments and appends this question's id only if it is absent, so returning to a
     * screen does not record it twice. The label and click listener are set last, once question
     * and the route list are known.
     */
    @Override
    protected void restoreState(Bundle arguments) {
        if (arguments.containsKey("next_question_id")) {
            int questionId = arguments.getInt("next_question_id");

            question = formObj.getQuestions().get(questionId);

            questionType = question.getType();

            int articleId = question.getRules().get(0).getArticleId();

            Article article = formObj.getArticles().get(articleId);

            if (article != null) {
                loadArticle(article);
            }
        }

        if (arguments.containsKey("question_route_list")) {
            routeList = (ArrayList) arguments.get("question_route_list");

            if (question != null && !routeList.contains(question.getQuestionId())) {
                routeList.add(question.getQuestionId());
            }
        }

        updateBottomButtonText();

        mBottomButton.setOnClickListener(nextClickListener);
    }

    /**
     * Shows the loading dialog while the page loads and sends every link outside the WebView.
     */
    private final WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Dismisses the dialog if it exists. The padding script below runs inside the rendered
            // page through a javascript: URL, and it ends in void 0 so the script's result does
            // not replace the page.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            /**
             * Add padding at the bottom of every article
             */
            view.loadUrl("javascript:document.body.style.paddingBottom=\"80px\"; void 0");
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The dialog is shown only while the activity is alive, because showing a dialog on a
            // finishing activity's window can fail.
            if (loadingDialog != null && getActivity() != null && !getActivity().isFinishing()) {
                loadingDialog.setMessage(H2Application.getInstance().getString(R.string.loading));
                loadingDialog.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Hands every link to whatever app handles ACTION_VIEW for it, and returns true so the
            // WebView itself never navigates away from the article.
            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link, so it is ignored.
            }
            return true;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadingDialog stays null if the activity is already finishing; the WebView callbacks
        // check for null before using it.
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog = new LoadingDialog(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds contentWebview and mBottomButton through ArticleTypeFragment_ViewBinding; both
        // fields are null before this runs.
        View view = inflater.inflate(R.layout.fragment_article_type, container, false);

        ButterKnife.bind(this, view);

        return view;
    }
}
