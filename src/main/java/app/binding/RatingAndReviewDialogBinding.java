/*
 * Wraps a rating prompt dialog layout, a ConstraintLayout with an image, a content text, two
 * action texts and a Flow helper. inflate creates the layout and passes the root to bind. bind
 * resolves five children in alphabetical order of their id names and builds the binding only when
 * all five exist. Otherwise it throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class RatingAndReviewDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under text_action_now.
     */
    @NonNull
    public final TextView textActionNow;

    /**
     * Found under text_content; the field name differs from the id.
     */
    @NonNull
    public final TextView contentText;

    /**
     * Found under flow_action.
     */
    @NonNull
    public final Flow flow;

    /**
     * Found under text_not_now.
     */
    @NonNull
    public final TextView textNotNow;

    /**
     * Found under image_rating_and_review.
     */
    @NonNull
    public final ImageView ratingImage;

    private RatingAndReviewDialogBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView textActionNow, @NonNull TextView contentText, @NonNull Flow flow,
                                         @NonNull TextView textNotNow, @NonNull ImageView ratingImage) {
        this.rootView = rootView;
        this.textActionNow = textActionNow;
        this.contentText = contentText;
        this.flow = flow;
        this.textNotNow = textNotNow;
        this.ratingImage = ratingImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RatingAndReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.layout_rating_and_review_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RatingAndReviewDialogBinding bind(@NonNull View rootView) {
        int id;
        // id keeps the id being searched, so after a break it names the first of the five that was
        // missing.
        missingId: {
            id = R.id.flow_action;
            // Flow is a ConstraintLayout helper, which is a View subclass, so it is found like any
            // other child.
            Flow flowAction = ViewBindings.findChildViewById(rootView, id);
            if (flowAction == null) {
                break missingId;
            }

            id = R.id.image_rating_and_review;
            ImageView imageRatingAndReview = ViewBindings.findChildViewById(rootView, id);
            if (imageRatingAndReview == null) {
                break missingId;
            }

            id = R.id.text_action_now;
            TextView textActionNow = ViewBindings.findChildViewById(rootView, id);
            if (textActionNow == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView textContent = ViewBindings.findChildViewById(rootView, id);
            if (textContent == null) {
                break missingId;
            }

            id = R.id.text_not_now;
            TextView textNotNow = ViewBindings.findChildViewById(rootView, id);
            if (textNotNow == null) {
                break missingId;
            }

            // Constructor order (action text, content, flow, not-now text, image) differs from the
            // lookup order. The three TextViews can be swapped without a compile error.
            return new RatingAndReviewDialogBinding((ConstraintLayout) rootView, textActionNow,
                    textContent, flowAction, textNotNow, imageRatingAndReview);
        }
        // Builds the exception message from the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
