/*
 * Holds the views of a photo-upload hint layout: a root LinearLayout, album and take-picture
 * ImageButtons, a hint TextView, and the root again as contentLayout. Binding happens only through
 * bind, on a view tree the caller has already inflated. bind looks up the three children, casts
 * the root and then builds the instance.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evvezo.android.h2syncapp.R;

public final class PhotoUploadHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton albumButton;

    @NonNull
    public final ImageButton takePictureButton;

    @NonNull
    public final TextView hintText;

    /**
     * Same object as rootView, exposed under a second name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private PhotoUploadHintBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageButton albumButton,
            @NonNull ImageButton takePictureButton,
            @NonNull TextView hintText,
            @NonNull LinearLayout contentLayout
    ) {
        this.rootView = rootView;
        this.albumButton = albumButton;
        this.takePictureButton = takePictureButton;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoUploadHintBinding bind(@NonNull View rootView) {
        // Stops at the first required child view that is missing and reports its ID.
        int id;
        // Field names differ from the IDs: albumButton comes from ib_album, takePictureButton from
        // ib_take_picture and hintText from text_upload_photo_hint.
        missingId: {
            id = R.id.ib_album;
            @Nullable ImageButton albumButton = ViewBindings.findChildViewById(rootView, id);
            if (albumButton == null) {
                break missingId;
            }

            id = R.id.ib_take_picture;
            @Nullable ImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
            if (takePictureButton == null) {
                break missingId;
            }

            id = R.id.text_upload_photo_hint;
            @Nullable TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The cast comes after all lookups, so a root that is not a LinearLayout fails here
            // with ClassCastException, not with the missing-view message.
            @SuppressWarnings("UnnecessaryLocalVariable")
            @NonNull LinearLayout contentLayout = (LinearLayout) rootView;

            return new PhotoUploadHintBinding((LinearLayout) rootView, albumButton,
                    takePictureButton, hintText, contentLayout);
        }
        // Reached only by a break, with id left at the lookup that returned null.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
