/*
 * Shows one article-type question of a multi-question form as HTML in a WebView, then moves to the
 * next question or ends the form when the bottom button is tapped. initContent looks up the
 * question by the id in the arguments, takes the article named by its first rule and loads that
 * article's content. The WebView client shows a progress overlay while a page loads and hands any
 * link the page opens to another app. The list of visited question ids comes in the arguments,
 * gains this question's id, and goes to the next fragment or into the uploaded JSON; handleBack
 * removes the id again.
 */
package obvonia.question;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.model.obvonia.Article;
import com.dalverex.h2.model.obvonia.Question;
import com.dalverex.h2.model.obvonia.Rule;
import com.dalverex.h2.revamp.activities.ObvoNiaActivity;
import com.evvezo.android.h2syncapp.R;

import app.lifecycle.ObvoNiaCache;
import app.customview.CustomProgressDialog;
import app.dialogs.CancelFormDialogs;
import app.fragments.BaseFormFragment;
import jobs.FormUploadJob;
import view.debounce.DebouncedClickListener;
import app.util.ObvoNiaParser;

import navigation.ActivityBackHandler;

import app.binding.ArticleTypeFragmentBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import listeners.DialogClickListener;

public class ArticleQuestionFragment extends BaseFormFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; methods that touch views return early
     * while it is null.
     */
    private ArticleTypeFragmentBinding binding;
    private String questionType = "";
    private Question currentQuestion;
    /**
     * Ids of the questions visited so far, in order; replaced by the list from the arguments and
     * passed on with each navigation and in the final upload.
     */
    private ArrayList<Integer> routeList = new ArrayList<Integer>();
    /**
     * Created in onActivityCreated only while the activity is alive, so it can stay null and every
     * use checks it.
     */
    private CustomProgressDialog loadingOverlay;

    /**
     * Routing reads currentQuestion, so this listener must not fire before initContent has set it.
     */
    private final DebouncedClickListener nextClickListener = new DebouncedClickListener() {
        @Override
        public void onDebouncedClick(View v) {
            routeToQuestion(currentQuestion);
        }
    };

    private final WebViewClient webViewClient = new WebViewClient() {

        // The padding goes in through a javascript: URL, which needs the JavaScript that loadHtml
        // enables; the trailing void 0 makes the URL evaluate to undefined, so the page is not
        // replaced by the assigned string.
        public void onPageFinished(WebView view, String url) {
            if (loadingOverlay != null) {
                loadingOverlay.dismiss();
            }

            // keep the page content clear of the bottom button
            view.loadUrl("javascript:document.body.style.paddingBottom=\"80px\"; void 0");

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // No dialog is shown for an activity that is already finishing; the overlay text is
            // the app's loading string.
            if (loadingOverlay != null && getActivity() != null && !getActivity().isFinishing()) {
                loadingOverlay.setMessage(H2Application.requireInstance().getString(R.string.loading));
                loadingOverlay.show();
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation the page asks for goes to the system as an ACTION_VIEW intent, and
            // returning true stops the WebView from loading it, so the article stays on screen.
            Uri intentUri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app can open this link, so it is ignored.
            }
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState
    ) {
        binding = ArticleTypeFragmentBinding.inflate(inflater, container,
                false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingOverlay = new CustomProgressDialog(getActivity());
        }
    }

    /**
     * The question id from the arguments must exist in formObj's questions, because its type and
     * rules are read with no null check.
     */
    @Override
    protected void initContent(Bundle bundle) {
        // The id is the key of the question in formObj.getQuestions().
        if (bundle.containsKey("next_question_id")) {
            int nextQuestionId = bundle.getInt("next_question_id");
            Map<Integer, Question> questions = formObj.getQuestions();
            Question question = questions.get(nextQuestionId);
            currentQuestion = question;
            questionType = question.getType();

            List<Rule> rules = question.getRules();
            // Only the first rule is consulted, so an article question needs at least one rule.
            // Its article id is likewise a key of formObj.getArticles().
            Rule rule = rules.get(0);
            int articleId = rule.getArticleId();
            Map<Integer, Article> articles = formObj.getArticles();
            Article article = articles.get(articleId);

            // If the article id is not in the map, nothing is loaded, but the button still routes.
            if (article != null) {
                loadArticle(article);
            }
        }

        if (bundle.containsKey("question_route_list")) {
                // The list from the arguments replaces the empty default, and the current id is
                // added only if absent: for question 7, [3, 7] stays [3, 7] and [3] becomes [3,
                // 7].
                routeList = (ArrayList<Integer>) bundle.get("question_route_list");
            if (currentQuestion != null
                    && !routeList.contains(currentQuestion.getQuestionId())) {
                routeList.add(currentQuestion.getQuestionId());
            }
        }

        updateNextButton();

        if (binding != null) {
            // The click listener is attached here, after the question is known, rather than when
            // the view is created.
            binding.bottomButton.bottomButton.setOnClickListener(nextClickListener);
        }
    }

    private void loadArticle(Article article) {
        loadHtml(article.getContent());
    }

    /**
     * Enables JavaScript for the padding script and pinch zoom without on-screen zoom buttons. It
     * clears the cache, including disk files, and then loads the HTML as UTF-8 with no base URL.
     */
    private void loadHtml(String html) {
        if (binding == null) {
            return;
        }
        WebSettings settings = binding.webContent.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        binding.webContent.setBackgroundColor(getResources().getColor
                (R.color.gray_100));

        binding.webContent.setWebViewClient(webViewClient);
        // clear web cache
        binding.webContent.clearCache(true);
        binding.webContent.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void setupToolbar() {
        super.setupToolbar();
        if (toolbar != null && formObj != null) {
            // Article-only forms label the cancel item "close", others "cancel".
            toolbar.findMenuItem(androidx.legacy.v4.R.id.cancel_action).setTitle(
                    ObvoNiaParser.getInstance().isArticleOnly(formObj) ?
                            R.string.close : R.string.cta_cancel);
        }
    }

    @Override
    public void onCancelAction() {
        // Article-only forms close at once; other forms ask first and close only from the dialog's
        // click callback.
        if (!ObvoNiaParser.getInstance().isArticleOnly(formObj)) {
            CancelFormDialogs.showCancelObvoNia(getContext(), new DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int position) {
                    closeWithAnimation();
                }
            });
        } else {
            closeWithAnimation();
        }
    }

    /**
     * A routing id that equals this question's id, or is -1, ends the form. Example: question 4
     * routing to 9 opens the fragment for question 9's type with id 9 and the route list; routing
     * to 4 or -1 ends the form.
     */
    private void routeToQuestion(Question question) {
        int nextRoutingId = ObvoNiaParser.getInstance().getNextRoutingId(question);
        Question nextQ;
        if (question.getQuestionId() != nextRoutingId && nextRoutingId != -1) {
            nextQ = formObj.getQuestions().get(nextRoutingId);
            // The next fragment is picked by the next question's type, and only its class name
            // reaches navigateToFragment with the arguments.
            ActivityBackHandler type = ObvoNiaActivity.createFragmentForType(nextQ.getType());
            Bundle args = new Bundle();
            args.putLong("id", formId);
            args.putInt("next_question_id", nextQ.getQuestionId());
            args.putSerializable("question_route_list",
                    routeList);

           navigateToFragment(type.getClass().getName(), args);
        } else {
            // The upload job is queued only when hasValidId holds; finishing and cache eviction
            // happen either way.
            if (hasValidId()) {
                String jsonForm = ObvoNiaParser.getInstance().toJson(formObj,
                        routeList);
                H2Application.requireInstance().getJobManager().addJob(new FormUploadJob(jsonForm));
            }
            // overridePendingTransition follows finish so the exit runs the slide-down animation
            // with no enter animation.
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.slide_down);
            ObvoNiaCache.Companion.getInstance().evictForm(formId);
        }
    }

    /**
     * A skippable question whose default route points back to itself shows "complete". Otherwise
     * article-only forms show "next page" and other forms show "next". The button is never
     * disabled here.
     */
    private void updateNextButton() {
        if (binding == null) {
            return;
        }

        if (currentQuestion != null && currentQuestion.canSkip()
                && currentQuestion.getDefaultRoutingId() == currentQuestion.getQuestionId()) {
            binding.bottomButton.bottomButton.setText(R.string.complete);
        } else {
            if (ObvoNiaParser.getInstance().isArticleOnly(formObj)) {
                binding.bottomButton.bottomButton.setText(R.string.next_page);
            } else {
                binding.bottomButton.bottomButton.setText(R.string.next);
            }
        }
    }

    @Override
    public boolean handleBack() {
        if (currentQuestion != null) {
            // Boxing to Integer makes remove(Object) drop the id by value; an int argument would
            // pick remove(int) and delete by index instead.
            Integer questionId = new Integer(currentQuestion.getQuestionId());
            routeList.remove(questionId);
        }
        return super.handleBack();
    }
}
