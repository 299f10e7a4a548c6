/*
 * Binds the item_message_photo layout: a CardView root plus two ImageViews for the photo and its
 * default image. The root is exposed both through getRoot and through the public cardView field.
 * inflate creates the tree detached and hands the root to bind. bind casts the root, then looks up
 * both images by id and throws a NullPointerException naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

/**
 * CardView: (root, also exposed as cardView)
 * - ImageView: image_message_photo
 * - ImageView: image_message_photo_default
 */
public final class MessagePhotoItemBinding implements ViewBinding {
    /**
     * Same object as root. It comes from casting the bound view rather than from an id lookup, so
     * it can never be the reason bind fails.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageMessagePhoto;
    @NonNull
    public final ImageView imageMessagePhotoDefault;
    @NonNull
    private final CardView root;

    private MessagePhotoItemBinding(@NonNull CardView root,
                                    @NonNull CardView cardView,
                                    @NonNull ImageView imageMessagePhoto,
                                    @NonNull ImageView imageMessagePhotoDefault) {
        this.root = root;
        this.cardView = cardView;
        this.imageMessagePhoto = imageMessagePhoto;
        this.imageMessagePhotoDefault = imageMessagePhotoDefault;
    }

    @NonNull
    public static MessagePhotoItemBinding bind(@NonNull View view) {
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root of another type throws
            // ClassCastException even when both images exist.
            CardView cardView = (CardView) view;
            id = R.id.image_message_photo;
            ImageView imageMessagePhoto = ViewBindings.findChildViewById(view, id);
            if (imageMessagePhoto == null) {
                break missingId;
            }

            id = R.id.image_message_photo_default;
            ImageView imageMessagePhotoDefault = ViewBindings.findChildViewById(view, id);
            if (imageMessagePhotoDefault == null) {
                break missingId;
            }

            return new MessagePhotoItemBinding((CardView) view,
                    cardView, imageMessagePhoto, imageMessagePhotoDefault);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MessagePhotoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_message_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
}
