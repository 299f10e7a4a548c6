/*
 * Shows one square grid cell for a diary photo, and a tap adds the photo to or removes it from the
 * selection list the holder was given. The constructor reads cell size and the selection limit
 * from the bundle and sets up the click handler. bind sets the cell size, loads the image with a
 * placeholder, and redraws the selected overlay from the list, because a holder can be reused for
 * a different photo.
 */
package com.h2.photo.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h2.diary.data.model.DiaryPhoto;
import com.h2.photo.adapter.PhotoAdapter;
import com.h2.photo.model.PhotoListItem;
import com.evvezo.android.h2syncapp.R;

import h2.com.basemodule.image.ImageLoader;
import h2.com.basemodule.viewholder.BaseViewHolder;

import java.util.List;

public class PhotoViewHolder extends BaseViewHolder<PhotoListItem.Photo> {
    private static final String TAG = "PhotoViewHolder";
    private PhotoListItem.Photo item;
    @BindView(R.id.photo_item)
    ImageView image;
    @BindView(R.id.id_item_select)
    ImageView itemSelect;
    private PhotoAdapter.OnPhotoSelectListener listener;
    private int itemWidth;
    private int itemHeight;
    private List<DiaryPhoto> selectedPhotos;
    private int maxPhotoNumber;

    public PhotoViewHolder(ViewGroup parent, List<DiaryPhoto> selections, Bundle bundle, PhotoAdapter.OnPhotoSelectListener listener) {
        super(R.layout.photo_row_grid, parent);
        ButterKnife.bind(this, this.itemView);
        this.listener = listener;
        this.selectedPhotos = selections;
        // A missing key gives 0. For width or height that makes the cell zero-sized; for the limit
        // it blocks every new selection.
        this.itemWidth = bundle.getInt("bundle_item_width", 0);
        this.itemHeight = bundle.getInt("bundle_item_height", 0);
        this.maxPhotoNumber = bundle.getInt("bundle_max_photo_number", 0);
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isCanSelectPhoto;
                // Tapping a selected photo deselects it. Tapping an unselected one adds it only
                // while fewer than maxPhotoNumber are selected. Example: with a limit of 4 and 4
                // selected, tapping a fifth photo takes the remove branch, remove finds nothing,
                // and the cell stays unmarked. The listener gets the list after every tap, changed
                // or not.
                if (PhotoViewHolder.this.selectedPhotos.size() < PhotoViewHolder.this.maxPhotoNumber) {
                    isCanSelectPhoto = true;
                } else {
                    isCanSelectPhoto = false;
                }
                if (PhotoViewHolder.this.selectedPhotos.contains(PhotoViewHolder.this.item.diaryPhoto) || !isCanSelectPhoto) {
                    PhotoViewHolder.this.selectedPhotos.remove(PhotoViewHolder.this.item.diaryPhoto);
                    PhotoViewHolder.this.image.setColorFilter(null);
                    PhotoViewHolder.this.itemSelect.setVisibility(8);
                } else {
                    PhotoViewHolder.this.selectedPhotos.add(PhotoViewHolder.this.item.diaryPhoto);
                    // Black with alpha 0x50 darkens a selected photo; 0 and 8 are View.VISIBLE and
                    // View.GONE for the check mark.
                    PhotoViewHolder.this.image.setColorFilter(Color.parseColor("#50000000"));
                    PhotoViewHolder.this.itemSelect.setVisibility(0);
                }
                PhotoViewHolder.this.listener.onSelectionChanged(PhotoViewHolder.this.selectedPhotos);
            }
        });
    }

    @Override
    public void bind(PhotoListItem.Photo item) {
        this.item = item;
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(this.itemWidth, this.itemHeight);
        this.image.setLayoutParams(param);
        String imgUrl = item.diaryPhoto.getSafePhotoUrl();
        ImageLoader.with(this.itemView.getContext()).load(imgUrl).placeholder(R.drawable.photo).into(this.image);
        // Without a selection list the overlay is left as it was.
        if (this.selectedPhotos == null) {
            return;
        }
        if (this.selectedPhotos.contains(item.diaryPhoto)) {
            this.image.setColorFilter(Color.parseColor("#50000000"));
            this.itemSelect.setVisibility(0);
            return;
        }
        this.image.setColorFilter(null);
        this.itemSelect.setVisibility(8);
    }
}
