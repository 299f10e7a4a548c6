/*
 * Shows one diary photo full-screen in a dialog with a zoomable image view and, in CAN_DELETE
 * mode, a delete control. A Builder collects the photo, the list it belongs to, the mode and the
 * single-delete flag; the constructor copies them, binds the layout, sizes the window and starts
 * loading. Deleting edits the given list in place, either removing the matching photo or clearing
 * the whole list. It then removes the photo's local file when it has a filename, hands the list to
 * the listener and dismisses. Cancelling reports to the listener, while the close button only
 * dismisses.
 */
package com.h2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.h2.diary.data.model.DiaryPhoto;
import com.evvezo.android.h2syncapp.R;

import util.FileUtils;

import java.util.Iterator;
import java.util.List;

import image.ImageLoader;

public class ViewPhotoDialog extends Dialog implements DialogInterface.OnCancelListener {

    /**
     * Chooses whether the delete control is shown; ONLY_VIEW is the Builder's default.
     */
    public enum Mode {
        ONLY_VIEW,
        CAN_DELETE,
    }

    /**
     * Receives the list after a delete and a notice on cancel; both calls are skipped when no
     * listener was given.
     */
    public interface Listener {
        void onPhotosDeleted(List<DiaryPhoto> photos);

        void onDialogCancelled();
    }

    /**
     * Collects dialog settings; build() returns the builder itself, which is then passed to the
     * ViewPhotoDialog constructor.
     */
    public static class Builder {
        private final Context context;
        private final Listener listener;
        private DiaryPhoto photo;
        private boolean singleDelete = false;
        private List<DiaryPhoto> photos;
        private Mode mode = Mode.ONLY_VIEW;

        public Builder(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder photo(DiaryPhoto photo) {
            this.photo = photo;
            return this;
        }

        /**
         * Wraps a bare URL in a new DiaryPhoto and replaces any earlier photo() value, so
         * whichever of photo() and photoUrl() is called last wins.
         */
        public Builder photoUrl(String photoUrl) {
            this.photo = new DiaryPhoto();
            this.photo.setPhotoUrl(photoUrl);
            return this;
        }

        /**
         * When true, delete removes only entries matching the shown photo; when false it empties
         * the whole list.
         */
        public Builder singleDelete(boolean singleDelete) {
            this.singleDelete = singleDelete;
            return this;
        }

        public Builder photos(List<DiaryPhoto> photos) {
            this.photos = photos;
            return this;
        }

        public Builder mode(Mode mode) {
            this.mode = mode;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.layout_close_photo) FrameLayout closePhotoLayout;
    @BindView(R.id.layout_delete_photo) FrameLayout deletePhotoLayout;
    @BindView(R.id.image_zoom) ZoomImageView zoomImageView;

    private final Listener listener;
    private final DiaryPhoto photo;
    private final boolean singleDelete;
    private final List<DiaryPhoto> photos;
    /**
     * Set once from the mode and read whenever the delete control is shown or hidden.
     */
    private boolean canDelete = false;

    public ViewPhotoDialog(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        photo = builder.photo;
        singleDelete = builder.singleDelete;
        photos = builder.photos;
        // Must precede setupDialog, since configureWindow reads canDelete to show or hide the
        // delete control.
        applyMode(builder.mode);
        setupDialog();
    }

    private void applyMode(Mode mode) {
        this.canDelete = (mode == Mode.CAN_DELETE);
    }

    private void setupDialog() {
        // Has to run before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = View.inflate(getContext(), R.layout.dialog_view_photo, null);
        // Binds against the inflated view before it becomes the content, so configureWindow and
        // loadPhoto find their fields filled.
        ButterKnife.bind(this, view);
        setContentView(view);
        configureWindow();
        loadPhoto();
        this.setOnCancelListener(this);
    }

    private void configureWindow() {
        // Dialog would display as screen size (edge-to-edge)
        zoomImageView.setScaleType(ImageView.ScaleType.MATRIX);
        deletePhotoLayout.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialogWindow.setBackgroundDrawableResource(R.drawable.content_bg);
    }

    private boolean hasPhotoFile() {
        // True only for a photo with a non-empty filename, which marks a local file to remove on
        // delete.
        return photo != null && !TextUtils.isEmpty(photo.getFilename());
    }

    private void loadPhoto() {
        // Stays visible until the load succeeds or fails; both listener paths hide it.
        progressBar.setVisibility(View.VISIBLE);
        ImageLoader.start(getContext())
                .url(photo.getSafePhotoUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        if (resource != null) {
                            // Gives the zoom view the bitmap's pixel size, for example 1080 by
                            // 1920, before Glide sets the image, since false is returned.
                            zoomImageView.setResourceWidthAndHeight(resource.getWidth(), resource.getHeight());
                        }
                        return false;
                    }
                })
                .into(zoomImageView);
    }

    /**
     * Passing true hides both the close and delete controls. Passing false shows close and shows
     * delete only when canDelete; for example, canDelete false with visible false gives close
     * shown and delete hidden.
     */
    public void setControlsVisible(boolean visible) {
        closePhotoLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
        deletePhotoLayout.setVisibility(canDelete && !visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onDialogCancelled();
        }
    }

    @OnClick(R.id.image_close_photo)
    void onClosePhotoClick() {
        dismiss();
    }

    @OnClick(R.id.image_delete_photo)
    void onDeletePhotoClick(View view) {
        // Expects photos to be set in this mode; every element whose toString equals the shown
        // photo's is removed, so duplicates go together.
        if (singleDelete) {
            Iterator iterator = photos.iterator();
            while (iterator.hasNext()) {
                DiaryPhoto element = (DiaryPhoto) iterator.next();
                // Entries are matched by their toString text, not by equals or identity.
                if (element.toString().equals(photo.toString())) {
                    iterator.remove();
                }
            }
        } else {
            // Without single delete the whole list is emptied, even when it held other photos.
            if (photos != null) {
                photos.clear();
            }
        }

        // The file is only removed for photos with a filename, resolved by FileUtils.getFile with
        // the "photo" name and that filename.
        if (hasPhotoFile() && getContext() != null) {
            FileUtils.delete(FileUtils.getFile(getContext(), "photo", photo.getFilename()));
        }

        if (listener != null) {
            // The listener gets the same list object edited above, or null if no list was given
            // and single delete was off.
            listener.onPhotosDeleted(photos);
        }

        dismiss();
    }
}
