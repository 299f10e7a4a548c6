/*
 * Binds the satisfaction prompt layout: yes and no images, an image_yes_star image, yes and no
 * action texts, a message, a feedback message and a footer view. inflate builds the tree from
 * R.layout.view_satisfaction and passes the root to bind. bind resolves the eight children by ID
 * in a fixed nested order and constructs the binding only after every one is non-null. The first
 * ID that is not found is reported through a NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * “满意度选择”区域的 ViewBinding。
 * <p>
 * - 绑定 view_satisfaction.xml 布局文件。
 * - 提供不满意/满意按钮及图标、反馈提示文本的视图引用。
 */
public final class SatisfactionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;

    /**
     * Bound from R.id.image_no. This field and the seven other public fields are final and are
     * never null on a built instance.
     */
    @NonNull
    public final ImageView imageNo;
    @NonNull
    public final ImageView imageYes;
    /**
     * Looked up separately from imageYes under R.id.image_yes_star, so the layout must define both
     * IDs.
     */
    @NonNull
    public final ImageView imageYesStar;
    @NonNull
    public final TextView textActionNo;
    @NonNull
    public final TextView textActionYes;
    @NonNull
    public final TextView textFeedbackMessage;
    @NonNull
    public final TextView textMessage;
    /**
     * Held as a plain View, so the footer element in the layout may be any View subclass.
     */
    @NonNull
    public final View viewButtonFooter;

    private SatisfactionBinding(@NonNull ConstraintLayout rootView,
                                @NonNull ImageView imageNo,
                                @NonNull ImageView imageYes,
                                @NonNull ImageView imageYesStar,
                                @NonNull TextView textActionNo,
                                @NonNull TextView textActionYes,
                                @NonNull TextView textFeedbackMessage,
                                @NonNull TextView textMessage,
                                @NonNull View viewButtonFooter) {
        this.rootView = rootView;
        this.imageNo = imageNo;
        this.imageYes = imageYes;
        this.imageYesStar = imageYesStar;
        this.textActionNo = textActionNo;
        this.textActionYes = textActionYes;
        this.textFeedbackMessage = textFeedbackMessage;
        this.textMessage = textMessage;
        this.viewButtonFooter = viewButtonFooter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SatisfactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_satisfaction, parent, false);
        // Inflation was done with attach set to false. When attachToParent is true, the root is
        // added here, and parent must then be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SatisfactionBinding bind(@NonNull View rootView) {
        // Receives each ID just before its lookup. For example, if the first five views are found
        // and text_feedback_message is not, the exception names text_feedback_message, and neither
        // text_message nor view_button_footer is searched.
        int id;
        ImageView imageNo = ViewBindings.findChildViewById(rootView, id = R.id.image_no);
        if (imageNo != null) {
            ImageView imageYes = ViewBindings.findChildViewById(rootView, id = R.id.image_yes);
            if (imageYes != null) {
                ImageView imageYesStar = ViewBindings.findChildViewById(rootView, id = R.id.image_yes_star);
                if (imageYesStar != null) {
                    TextView textActionNo = ViewBindings.findChildViewById(rootView, id = R.id.text_action_no);
                    if (textActionNo != null) {
                        TextView textActionYes = ViewBindings.findChildViewById(rootView, id = R.id.text_action_yes);
                        if (textActionYes != null) {
                            TextView textFeedbackMessage = ViewBindings.findChildViewById(rootView, id = R.id.text_feedback_message);
                            if (textFeedbackMessage != null) {
                                TextView textMessage = ViewBindings.findChildViewById(rootView, id = R.id.text_message);
                                if (textMessage != null) {
                                    View viewButtonFooter = ViewBindings.findChildViewById(rootView, id = R.id.view_button_footer);
                                    if (viewButtonFooter != null) {
                                        // The cast requires a ConstraintLayout root and runs only
                                        // after all eight lookups pass.
                                        return new SatisfactionBinding((ConstraintLayout) rootView,
                                                imageNo, imageYes, imageYesStar, textActionNo, textActionYes, textFeedbackMessage, textMessage, viewButtonFooter);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
