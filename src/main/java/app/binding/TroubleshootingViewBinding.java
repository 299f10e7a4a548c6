/*
 * Binds the item_troubleshooting_view layout: a ConstraintLayout with two ImageViews (image_icon,
 * image_next) and two TextViews (text_sub_title, text_title). bind looks them up in that order and
 * builds the binding only when all four exist. A missing one ends the search and is named in a
 * thrown NullPointerException. inflate creates the tree detached, optionally adds it to parent,
 * and binds the root.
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
 * ConstraintLayout: (root)
 * - ImageView: image_icon
 * - ImageView: image_next
 * - TextView: text_sub_title
 * - TextView: text_title
 */
public final class TroubleshootingViewBinding implements ViewBinding {
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final ImageView imageNext;
    /**
     * subTitle and title are filled from text_sub_title and text_title. The constructor takes
     * icon, next, sub-title, then title, matching the call at the end of bind.
     */
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    private final ConstraintLayout root;

    private TroubleshootingViewBinding(@NonNull ConstraintLayout root,
                                       @NonNull ImageView imageIcon,
                                       @NonNull ImageView imageNext,
                                       @NonNull TextView subTitle,
                                       @NonNull TextView title) {
        this.root = root;
        this.imageIcon = imageIcon;
        this.imageNext = imageNext;
        this.subTitle = subTitle;
        this.title = title;
    }

    @NonNull
    public static TroubleshootingViewBinding bind(@NonNull View view) {
        int id;
        // Worked case: a layout lacking both image_next and text_title stops at image_next,
        // because it is searched first. Only that id appears in the message.
        missingId:
        {
            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(view, id);
            if (imageIcon == null) {
                break missingId;
            }

            id = R.id.image_next;
            ImageView imageNext = ViewBindings.findChildViewById(view, id);
            if (imageNext == null) {
                break missingId;
            }

            id = R.id.text_sub_title;
            TextView subTitle = ViewBindings.findChildViewById(view, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView title = ViewBindings.findChildViewById(view, id);
            if (title == null) {
                break missingId;
            }

            return new TroubleshootingViewBinding((ConstraintLayout) view, imageIcon, imageNext, subTitle, title);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TroubleshootingViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding manually means bind always receives the layout's root,
        // even when attachToParent is true.
        View root = inflater.inflate(R.layout.item_troubleshooting_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
