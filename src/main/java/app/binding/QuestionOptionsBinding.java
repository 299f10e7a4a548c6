/*
 * Binds an already inflated ScrollView that contains an expandable options list and a question
 * label. bind looks up the list, then the label, and throws a NullPointerException naming the
 * first one not found. The root ScrollView is stored in both rootView and scrollView.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalverex.h2.customview.ExpandableListView;
import com.evvezo.android.h2syncapp.R;

public final class QuestionOptionsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ExpandableListView optionsListview;

    @NonNull
    public final TextView questionTv;

    /**
     * Same object as rootView, because bind passes the one cast root for both.
     */
    @NonNull
    public final ScrollView scrollView;

    private QuestionOptionsBinding(@NonNull ScrollView rootView, @NonNull ExpandableListView optionsListview,
                                   @NonNull TextView questionTv, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.optionsListview = optionsListview;
        this.questionTv = questionTv;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static QuestionOptionsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.options_listview;
            ExpandableListView optionsListview = ViewBindings.findChildViewById(rootView, id);
            if (optionsListview == null) {
                break missingId;
            }

            id = R.id.question_tv;
            TextView questionTv = ViewBindings.findChildViewById(rootView, id);
            if (questionTv == null) {
                break missingId;
            }

            // The root is cast only after both children are found, so a missing child is reported
            // before a wrong root type could raise ClassCastException.
            ScrollView scrollView = (ScrollView) rootView;
            return new QuestionOptionsBinding(scrollView, optionsListview, questionTv, scrollView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
