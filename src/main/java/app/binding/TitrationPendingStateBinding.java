/*
 * Maps the view_titration_pending_state layout to final fields: a LinearLayout with three
 * TextViews for a start-plan button, content and title. bind checks button_start_plan,
 * text_content and text_title in that order and builds the binding only when all resolve. The
 * first absent one is named in a thrown NullPointerException. inflate creates the layout detached
 * and passes the root to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * LinearLayout: (root)
 * - TextView: button_start_plan
 * - TextView: text_content
 * - TextView: text_title
 */
public final class TitrationPendingStateBinding implements ViewBinding {
    /**
     * Declared as TextView, so the view with id button_start_plan must be a TextView or a subclass
     * of it.
     */
    @NonNull
    public final TextView buttonStartPlan;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final LinearLayout root;

    private TitrationPendingStateBinding(@NonNull LinearLayout root,
                                         @NonNull TextView buttonStartPlan,
                                         @NonNull TextView contentText,
                                         @NonNull TextView titleText) {
        this.root = root;
        this.buttonStartPlan = buttonStartPlan;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @NonNull
    public static TitrationPendingStateBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            id = R.id.button_start_plan;
            TextView buttonStartPlan = ViewBindings.findChildViewById(view, id);
            if (buttonStartPlan == null) {
                break missingId;
            }

            id = R.id.text_content;
            TextView contentText = ViewBindings.findChildViewById(view, id);
            if (contentText == null) {
                break missingId;
            }

            // If only this id is missing, the two earlier lookups have succeeded and id is
            // R.id.text_title when the break jumps to the throw.
            id = R.id.text_title;
            TextView titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                break missingId;
            }

            return new TitrationPendingStateBinding((LinearLayout) view, buttonStartPlan, contentText, titleText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TitrationPendingStateBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false guarantees bind sees this layout's root. The addView call
        // reproduces attachment only when attachToParent is true.
        View root = inflater.inflate(R.layout.view_titration_pending_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
