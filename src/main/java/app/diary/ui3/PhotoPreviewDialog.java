/*
 * Shows one diary photo full screen in a dialog with a zoomable image, a close button and, in
 * CAN_DELETE mode, a delete button. A Builder gathers the listener, photo, photo list, mode and
 * multiple flag; the constructor copies them and builds every view at once, so the builder must
 * hold a photo before the dialog is created. Deleting edits the shared list in place, removes the
 * photo's local file when it has a filename, passes the list to PhotoListener and closes the
 * dialog; cancelling reports onCancelled.
 */
package app.diary.ui3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.h2.models.diary.DiaryPhoto;

import java.util.Iterator;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;

import app.binding.PhotoDialogBinding;

import app.files3.FileUtils;

import imageloader.ImageLoader;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

public class PhotoPreviewDialog extends Dialog implements DialogInterface.OnCancelListener {
    private final PhotoListener listener;
    private final DiaryPhoto photo;
    private final List<DiaryPhoto> photos;
    private PhotoDialogBinding binding;
    private boolean isDeletable = false;
    /**
     * Taken from the builder's multiple flag. When true, delete removes only the shown photo from
     * the list; when false, it clears the whole list.
     */
    private final boolean isSingle;

    /**
     * Registered in setupViews. Android calls it on a cancel such as a back press; dismiss from
     * the close or delete button does not reach it.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        if (null != listener) {
            listener.onCancelled();
        }
    }

    public enum DeleteMode {
        ONLY_VIEW, CAN_DELETE
    }

    public interface PhotoListener {
        void onCancelled();

        void onPhotosChanged(List<DiaryPhoto> photosNew);
    }

    public static class Builder {
        private final Context context;
        private final PhotoListener listener;
        private DiaryPhoto photo;
        private DeleteMode mode = DeleteMode.ONLY_VIEW;
        private boolean multiple = false;
        private List<DiaryPhoto> photos;

        public Builder(Context context, PhotoListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Returns the builder itself; the dialog is made by passing the builder to the
         * PhotoPreviewDialog constructor.
         */
        public Builder build() {
            return this;
        }

        public Builder setMode(DeleteMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPhoto(DiaryPhoto photo) {
            this.photo = photo;
            return this;
        }

        /**
         * Replaces any photo set earlier with one that carries only a URL.
         */
        public Builder setPhotoUrl(String url) {
            photo = new DiaryPhoto();
            photo.setPhotoUrl(url);
            return this;
        }

        public Builder setMultiple(boolean multiple) {
            this.multiple = multiple;
            return this;
        }

        public Builder setPhotos(List<DiaryPhoto> photos) {
            this.photos = photos;
            return this;
        }
    }

    public PhotoPreviewDialog(Builder builder) {
        super(builder.context);
        this.listener = builder.listener;
        this.photo = builder.photo;
        this.isSingle = builder.multiple;
        this.photos = builder.photos;
        // Must run before setupViews, because configureWindow reads isDeletable to show or hide
        // the delete layout.
        setMode(builder.mode);
        setupViews();
    }

    private void setMode(DeleteMode mode) {
        isDeletable = (mode == DeleteMode.CAN_DELETE);
    }

    private void setupViews() {
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = PhotoDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        configureWindow();
        loadImage();
        bindDeleteButton();
        bindCloseButton();
        setOnCancelListener(this);
    }

    private void configureWindow() {
        binding.zoomImage.setScaleType(ImageView.ScaleType.MATRIX);
        binding.deleteLayout.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
        Window dialogWindow = getWindow();
        // Stretches the dialog window to the full screen in both directions.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(com.evvezo.android.h2syncapp.R.drawable.content_bg);
    }

    private boolean hasPhoto() {
        // A photo set through setPhotoUrl has no filename, so no local file is deleted for it.
        return photo != null && !TextUtils.isEmpty(photo.getFilename());
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onDeleteClick(View v) {
        // This branch needs non-null photos and photo. Entries are matched by toString, and every
        // match is removed, not only the first.
        if (isSingle) {
            // Remove only the photo shown in this dialog
            Iterator<DiaryPhoto> iterator = photos.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().toString().equals(photo.toString())) {
                    iterator.remove();
                }
            }
        } else if (photos != null) {
            // Without isSingle the whole list is emptied; a null list stays null and reaches the
            // listener as null.
            photos.clear();
        }
        // The file is looked up by filename in the "photo" storage folder and deleted after the
        // list is updated.
        if (hasPhoto() && null != getContext()) {
            FileUtils.deleteFile(FileUtils.getStorageFile(getContext(), "photo", photo.getFilename()));
        }
        if (null != listener) {
            // The listener receives the same list object that was edited in place.
            listener.onPhotosChanged(photos);
        }
        dismiss();
    }

    private void loadImage() {
        binding.progressBar.setVisibility(View.VISIBLE);
        // photo must be non-null here, so the builder needs setPhoto or setPhotoUrl.
        ImageLoader.Companion.with(getContext())
                .asBitmap(photo.getSafePhotoUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal handling of the
                        // failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        binding.progressBar.setVisibility(View.GONE);
                        // The bitmap's pixel size is passed on, so the zoom view knows the image's
                        // dimensions.
                        if (resource != null) {
                            binding.zoomImage.setResourceWidthAndHeight(resource.getWidth(), resource.getHeight());
                        }
                        return false;
                    }
                })
                .into(binding.zoomImage);
    }

    private void bindCloseButton() {
        binding.closePhoto.setOnClickListener(v -> onCloseClick(v));
    }

    private void bindDeleteButton() {
        binding.deletePhoto.setOnClickListener(v -> onDeleteClick(v));
    }

    /**
     * After the screen turns, the window is laid out again to fill the new screen size; the zoom
     * view refits the photo on the next layout pass.
     */
    public void onOrientationChanged(boolean isLandscape) {
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.zoomImage.requestLayout();
    }

    /**
     * visible=true hides both the close and delete layouts; visible=false shows close, and shows
     * delete only in CAN_DELETE mode. Example: a CAN_DELETE dialog given false shows both buttons.
     */
    public void setDeleteVisible(boolean visible) {
        binding.closeLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        binding.deleteLayout.setVisibility(isDeletable && !visible ? View.VISIBLE : View.GONE);
    }
}
