/*
 * Edits a diary entry's free-text detail and its attached photos, up to four. The text and photo
 * list arrive in the arguments under "diary_detail" and "diary_photo" and go back under the same
 * keys in goBack. Photos come from the album or the camera, chosen in a small dialog. For the
 * camera, createImageFile reserves a file and remembers its path in currentPhotoPath, the camera
 * writes into it, and onActivityResult turns that path into a DiaryPhoto, refreshes the grid and
 * asks the media scanner to index it. Tapping a photo opens a full-screen popup with close and
 * delete actions.
 */
package com.dalverex.h2.fragment.diaries;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.adapter.PhotoGridAdapter;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.ExpandableHeightGridView;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.util.AppUtils;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiaryDetailFragment extends BaseFragment {

    private EditText detailEdit;
    private ExpandableHeightGridView photoGrid;
    PhotoGridAdapter photoAdapter;
    private TextView photoHint;

    private String currentPhotoPath = null;

    /**
     * Shared by reference with photoAdapter: code that adds photos changes this list and then
     * notifies the adapter, while code that replaces the list must build a new adapter.
     */
    List<DiaryPhoto> photos = new ArrayList<DiaryPhoto>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the tab bar while this screen is shown.
        getNavigator().getTabBar().setVisible(false);
        View v = inflater.inflate(R.layout.activity_diary_detail, null);
        detailEdit = (EditText) v.findViewById(R.id.edt_diary_detail);
        photoHint = (TextView) v.findViewById(R.id.photo_select_hint);
        photoGrid = (ExpandableHeightGridView) v.findViewById(R.id.detail_photos);
        // Expanded so the grid grows to fit all its rows instead of scrolling on its own.
        photoGrid.setExpanded(true);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle b = getArguments();
        if (b != null && b.containsKey("diary_detail")) {
            detailEdit.setText(b.getString("diary_detail"));
        }
        if (b != null && b.containsKey("diary_photo")) {
            photos = (List<DiaryPhoto>) b.get("diary_photo");
        }

        detailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        updatePhotoHint();
        // One square cell size, passed to the adapter as both width and height.
        int photoSize = AppUtils.getPhotoGridSize(getActivity(), 2, 18);

        photoAdapter = new PhotoGridAdapter(getActivity(), R.layout.photo_row_grid, photoSize, photoSize, photos, null,
                false);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(itemClickListener);

    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Detail_Details");
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.detail));
        actionBar.showBackButton(true);
        actionBar.setBackButtonClickListener(backClickListener3);
        actionBar.showRightButton(true, R.drawable.diary_edit_detail_add_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoSourceDialog();
            }
        });
    }

    private View.OnClickListener backClickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    private View.OnClickListener sourceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog closes first for every button, cancel included.
            photoSourceDialog.dismiss();
            Intent intent = null;
            switch (v.getId()) {
                case R.id.photo_source_album:
                    // The album picker opens only while fewer than four photos are attached; at
                    // four, the tap just closes the dialog.
                    if (photos.size() < 4) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.photo_source_camera:
                    intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File tempImage = null;
                    // Ensure that there's a camera activity to handle the intent
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null && photos.size() < 4) {
                        // Create the File where the photo should go
                        try {
                            // On IOException tempImage stays null and the capture is skipped
                            // below.
                            tempImage = createImageFile();
                        } catch (IOException ex) {
                            // Error occurred while creating the File
                        }

                        // Continue only if the File was successfully created
                        if (tempImage != null && photos.size() < 4) {
                            Uri uri = Uri.fromFile(tempImage);
                            // EXTRA_OUTPUT makes the camera write the full image into the reserved
                            // file; request code 2 is what onActivityResult matches for the
                            // camera.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            startActivityForResult(intent, 2);
                        }
                    }

                    break;

                case R.id.cancel:
                    break;
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new PhotoLongClickListener(this);

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    public boolean goBack() {
        // The text and photos are stored under the keys that onActivityCreated and onStateRestored
        // read, so coming back to this screen restores them.
        Bundle b = getSavedBundle();
        b.putString("diary_detail", detailEdit.getText().toString());
        b.putSerializable("diary_photo", (Serializable) photos);
        return super.goBack(b);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    Dialog photoSourceDialog;

    final void showPhotoSourceDialog() {
        photoSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        photoSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        photoSourceDialog.setContentView(R.layout.photo_source_dialog);
        // The dialog spans the full width, with a height that fits its content.
        photoSourceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photoSourceDialog.findViewById(R.id.photo_source_album).setOnClickListener(sourceClickListener);
        photoSourceDialog.findViewById(R.id.photo_source_camera).setOnClickListener(sourceClickListener);
        photoSourceDialog.findViewById(R.id.cancel).setOnClickListener(sourceClickListener);

        TextView cameraTV = (TextView) photoSourceDialog.findViewById(R.id.take_photo_text);
        // At four photos the take-photo label is drawn in the already-set color; the click handler
        // still enforces the limit itself.
        if (photos.size() >= 4) {
            cameraTV.setTextColor(getResources().getColor(R.color.unit_already_set_color));
        } else {
            cameraTV.setTextColor(getResources().getColor(R.drawable.dialog_status_text));
        }
        photoSourceDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (resultCode == Activity.RESULT_OK) {
                // The image location comes from currentPhotoPath, not from the result intent,
                // because EXTRA_OUTPUT told the camera where to write.
                if (requestCode == 2) {
                    DiaryPhoto photo = new DiaryPhoto();
                    File photoFile = new File(currentPhotoPath);
                    Uri photoUri = Uri.fromFile(photoFile);
                    // The URI is stored decoded, so characters such as spaces stay plain instead
                    // of percent-encoded.
                    photo.setLocalUri(Uri.decode(photoUri.toString()));
                    photos.add(photo);
                    photoAdapter.notifyDataSetChanged();
                    updatePhotoHint();
                    scanMediaFile();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {
                // createTempFile already made an empty file before the camera opened, so a
                // cancelled capture removes it here.
                File f = new File(currentPhotoPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception e) {
            // Any failure while handling the result is printed and swallowed, so the fragment
            // keeps running.
            e.printStackTrace();
        }
    }

    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The trailing underscore separates the timestamp from the random digits createTempFile
        // inserts, giving names like yyyyMMdd_HHmmss_<digits>.jpg; those digits keep two captures
        // in the same second apart.
        String imageFileName = timeStamp + "_";
        // The folder lives in public external storage and is made on first use; if it cannot be
        // made, createTempFile throws IOException, which the caller treats as no file.
        File folder = Environment.getExternalStoragePublicDirectory("/H2/Health2Sync/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                folder /* directory */
        );

        // Remember the path for onActivityResult
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void scanMediaFile() {
        // This broadcast asks the system media scanner to index the new image so gallery apps show
        // it; it must run while currentPhotoPath still points at the captured file.
        Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(currentPhotoPath);
        Uri contentUri = Uri.fromFile(f);
        scanIntent.setData(contentUri);
        getActivity().sendBroadcast(scanIntent);
    }

    @Override
    public void onStateRestored(Bundle b) {
        if (b != null) {
            if (b.containsKey("diary_photo")) {
                photos = (List<DiaryPhoto>) b.get("diary_photo");
                // photos is replaced by the restored list before a new adapter is built on it.
                int photoSize = AppUtils.getPhotoGridSize(getActivity(), 2, 18);
                photoAdapter = new PhotoGridAdapter(getActivity(), R.layout.photo_row_grid, photoSize, photoSize, photos,
                        null, false);
                photoGrid.setAdapter(photoAdapter);
            }
            updatePhotoHint();
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            // Reading from the adapter keeps the item in step with what the grid shows, even after
            // onStateRestored replaces the adapter.
            DiaryPhoto photo = (DiaryPhoto) arg0.getAdapter().getItem(pos);
            showPhotoPopup(photo, pos);
        }

    };

    private void showPhotoPopup(DiaryPhoto photo, int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View popupLayout = View.inflate(getActivity(), R.layout.photo_popup_layout, null);
        dialog.setContentView(popupLayout);
        // The popup fills the screen, while the image inside is a center-cropped square of
        // getPhotoPopupSize pixels.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.content_bg);

        ImageView photoImageView = (ImageView) dialog.findViewById(R.id.photo_expand);
        int popupWidth = AppUtils.getPhotoPopupSize(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(popupWidth, popupWidth);
        photoImageView.setLayoutParams(params);
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String photoPath = AppUtils.getPhotoPath(photo);
        ImageLoader.getInstance().displayImage(photoPath, photoImageView, createDisplayOptions());
        // Both listeners get the dialog so they can close it; the delete listener also gets the
        // photo and its grid position.
        dialog.findViewById(R.id.close_photo).setOnClickListener(new ClosePhotoClickListener(this, dialog));
        dialog.findViewById(R.id.photoDelete).setOnClickListener(
                new DeletePhotoClickListener(this, photo, position, dialog));
        dialog.show();
    }

    private DisplayImageOptions createDisplayOptions() {
        // Options: a placeholder shows while the image loads, the image is cached in memory and on
        // disk so reopening is quick, it is scaled exactly to the view, and it is decoded as
        // RGB_565, which uses two bytes per pixel instead of four for ARGB_8888.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_photo)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    final void updatePhotoHint() {
        // The prompt to add photos is visible only while the list is empty.
        if (photos.size() > 0) {
            photoHint.setVisibility(View.GONE);
        } else {
            photoHint.setVisibility(View.VISIBLE);
        }
    }

    final boolean isPhotoSetComplete() {
        // True only when no photo has a remote id and at least four are attached. Example: four
        // local photos give true, four with one uploaded give false, and three local give false.
        boolean remotePhotoFound = false;
        if (photos.size() != 0) {
            // The loop stops at the first photo that has a remote id.
            for (DiaryPhoto photo : photos) {
                if (photo.getRemoteId() != null) {
                    remotePhotoFound = true;
                    break;
                }
            }
        }
        if (remotePhotoFound == false && photos.size() >= 4) {
            return true;
        }
        return false;
    }
}
