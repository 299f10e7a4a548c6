/*
 * Onboarding step that shows an article and moves on when the end-question image is tapped.
 * setupViews takes the article id from the question's first option, looks it up among the form's
 * items, and shows that article's text loaded through FormManager. It then refreshes the
 * end-question button.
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

import com.dalverex.h2.model.onboarding.ArticleModel;
import com.dalverex.h2.util.FormManager;
import com.evvezo.android.h2syncapp.R;

public class ArticleTextFragment extends OnBoardingBaseFragment {
    @InjectView(R.id.article_text) TextView articleTextView;
    @InjectView(R.id.img_end_question) ImageView endQuestionButton;
    @InjectView(R.id.cover_img_end_question) ImageView coverEndQuestionButton;
    @InjectView(R.id.text_end_question) TextView endQuestionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_onboarding_article_text, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        // Sets the center title after the base setup.
        actionBar26.setCenterTitle(getString(R.string.onboarding_personalization));
    }

    @Override
    public void setupViews() {
        hideKeyboard(getView());
        // Only the first option is read, so the question needs at least one option. The article id
        // is used as a key into form.getItems(), and the item found there is cast to ArticleModel.
        int articleId = question.getOptions().get(0).getArticleId();
        ArticleModel aArticle = (ArticleModel) form.getItems().get(articleId);
        // When the form has no item for that id, the text view keeps its layout content, but the
        // end button is still updated.
        if (aArticle != null){
            showArticle(aArticle);
        }
        updateEndQuestionButton();
    }

    private void showArticle(ArticleModel aArticle) {
        String articleTextId = aArticle.getTextId();
        String articleText =  FormManager.getText(articleTextId);
        articleTextView.setText(articleText);
    }

    @OnClick({ R.id.img_end_question })
    public void OnClick(View v) {
        switch (v.getId()) {

            case R.id.img_end_question:
                // Completes the question without saving any answer.
                onQuestionCompleted(question);
                break;
        }
    }
}
