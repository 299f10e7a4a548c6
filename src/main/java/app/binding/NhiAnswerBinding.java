/*
 * Binds the fragment_nhi_answer layout, whose root must be a ConstraintLayout, to a nested scroll
 * view, the question and answer text views and a nested toolbar binding. bind checks the scroll
 * view, then the answer text, then the question text, then the toolbar, and throws on the first
 * one absent. inflate inflates the layout, optionally attaches it, and binds it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class NhiAnswerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as NestedScrollView, so this layout's scroll_view must be that class, even though
     * AgpChartInfoBinding reads the same id as a plain ScrollView.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView textNhiAnswer;

    @NonNull
    public final TextView textNhiQuestion;

    @NonNull
    public final AppBarToolbarBinding toolbar;

    private NhiAnswerBinding(@NonNull ConstraintLayout root, @NonNull NestedScrollView scrollView,
                             @NonNull TextView textNhiAnswer, @NonNull TextView textNhiQuestion,
                             @NonNull AppBarToolbarBinding toolbar) {
        this.root = root;
        this.scrollView = scrollView;
        this.textNhiAnswer = textNhiAnswer;
        this.textNhiQuestion = textNhiQuestion;
        this.toolbar = toolbar;
    }

    @NonNull
    public static NhiAnswerBinding bind(@NonNull View view) {
        // Only used to name the failing id in the exception message.
        int id;
        NestedScrollView scrollView = ViewBindings.findChildViewById(view, R.id.scroll_view);
        if (scrollView == null) {
            id = R.id.scroll_view;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The answer is looked up before the question, so if both are absent the message names
        // text_nhi_answer.
        TextView textNhiAnswer = ViewBindings.findChildViewById(view, R.id.text_nhi_answer);
        if (textNhiAnswer == null) {
            id = R.id.text_nhi_answer;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        TextView textNhiQuestion = ViewBindings.findChildViewById(view, R.id.text_nhi_question);
        if (textNhiQuestion == null) {
            id = R.id.text_nhi_question;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Assigned ahead of the lookup because the failure branch below does not set it.
        id = R.id.view_toolbar;
        View viewToolbar = ViewBindings.findChildViewById(view, R.id.view_toolbar);
        if (viewToolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The toolbar include becomes its own binding; its widgets are reached through the toolbar
        // field.
        AppBarToolbarBinding toolbar = AppBarToolbarBinding.bind(viewToolbar);
        return new NhiAnswerBinding((ConstraintLayout) view, scrollView, textNhiAnswer,
                textNhiQuestion, toolbar);
    }

    @NonNull
    public static NhiAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attachToRoot stays false so attaching is decided
        // below.
        View root = inflater.inflate(R.layout.fragment_nhi_answer, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
