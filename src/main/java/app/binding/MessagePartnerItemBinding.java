/*
 * Binds the item_message_partner layout under a ConstraintLayout root: a header image, a message
 * text, an action container with its text, and an inner content layout. inflate creates the view
 * and delegates to bind. bind resolves five children by ID in order and throws a
 * NullPointerException naming the first one absent. The root itself fills two fields, rootView and
 * layoutContent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class MessagePartnerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageHeader;

    /**
     * Not found by ID; bind fills it with the root view itself, so it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout layoutContent;

    /**
     * Found under the ID layout_partner_content_view.
     */
    @NonNull
    public final ConstraintLayout layoutPartnerContent;

    @NonNull
    public final AppCompatTextView textMessage;

    @NonNull
    public final FrameLayout layoutAction;

    @NonNull
    public final TextView textAction;

    /**
     * Parameters follow a different order from the fields. layoutPartnerContent and layoutContent
     * are both ConstraintLayout, so swapping them at a call site would compile yet bind the wrong
     * views.
     */
    private MessagePartnerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageHeader,
                                      @NonNull FrameLayout layoutAction, @NonNull ConstraintLayout layoutPartnerContent,
                                      @NonNull ConstraintLayout layoutContent, @NonNull TextView textAction,
                                      @NonNull AppCompatTextView textMessage) {
        this.rootView = rootView;
        this.imageHeader = imageHeader;
        this.layoutAction = layoutAction;
        this.layoutPartnerContent = layoutPartnerContent;
        this.layoutContent = layoutContent;
        this.textAction = textAction;
        this.textMessage = textMessage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagePartnerItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_header;
            ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
            if (imageHeader == null) {
                break missingId;
            }

            id = R.id.layout_action;
            FrameLayout layoutAction = ViewBindings.findChildViewById(rootView, id);
            if (layoutAction == null) {
                break missingId;
            }

            id = R.id.layout_partner_content_view;
            ConstraintLayout layoutPartnerContentView = ViewBindings.findChildViewById(rootView, id);
            if (layoutPartnerContentView == null) {
                break missingId;
            }

            // This cast happens between lookups, so a root of another type throws
            // ClassCastException before text_action and text_message are checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.text_action;
            TextView textActionView = ViewBindings.findChildViewById(rootView, id);
            if (textActionView == null) {
                break missingId;
            }

            id = R.id.text_message;
            AppCompatTextView textMessageView = ViewBindings.findChildViewById(rootView, id);
            if (textMessageView == null) {
                break missingId;
            }

            // Arguments match the constructor by position: layoutPartnerContentView goes to
            // layoutPartnerContent, and layout, the root, goes to layoutContent.
            return new MessagePartnerItemBinding((ConstraintLayout) rootView, imageHeader, layoutAction,
                    layoutPartnerContentView, layout, textActionView, textMessageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static MessagePartnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Inflating with attach false returns the item's own root, which bind casts. addView then
        // attaches it only on request, and needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.item_message_partner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
