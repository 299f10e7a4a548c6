/*
 * Wraps an info row layout, a RelativeLayout holding a title label and a content label. inflate
 * creates the layout and hands its root to bind. bind finds both labels by id and returns a
 * binding only when both exist; otherwise it throws naming the missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class ExperienceInfoItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found under label_content; the field name reverses the id's word order.
     */
    @NonNull
    public final TextView contentLabel;

    /**
     * Found under label_title.
     */
    @NonNull
    public final TextView titleLabel;

    private ExperienceInfoItemBinding(@NonNull RelativeLayout rootView,
                                      @NonNull TextView contentLabel, @NonNull TextView titleLabel) {
        this.rootView = rootView;
        this.contentLabel = contentLabel;
        this.titleLabel = titleLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExperienceInfoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // False leaves attaching to addView below; parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_experience_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ExperienceInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // label_content is searched first, so if both labels are missing the exception names
        // label_content.
        missingId: {
            id = R.id.label_content;
            TextView contentLabel = ViewBindings.findChildViewById(rootView, id);
            if (contentLabel == null) {
                break missingId;
            }

            id = R.id.label_title;
            TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleLabel == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a RelativeLayout.
            return new ExperienceInfoItemBinding((RelativeLayout) rootView, contentLabel,
                    titleLabel);
        }
        // Converts the leftover id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
