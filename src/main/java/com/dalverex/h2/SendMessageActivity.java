/*
 * Composes a message to one receiver passed in the "receiver" extra. It combines optional text
 * with at most one attachment (a gallery photo, a camera photo or recorded audio) and an optional
 * schedule time, then sends it through ApiClient.sendMessage. Attachments arrive in
 * onActivityResult under request codes 123 (gallery), 124 (camera) and 125 (audio from
 * RecordAudioActivity). Each code sets attachmentType, which sendMessage reads to choose the
 * message type and file, so the most recent result replaces any earlier choice. The schedule
 * picker is rebuilt each time it opens, starting from the previous calendar, and both the label
 * and sendMessage read the time from the latest instance. Click handling is delegated to listener
 * objects that are given this activity.
 */
package com.dalverex.h2;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.customview.SchedulePickerDialog;
import com.dalverex.h2.customview.SchedulePickerListener;
import com.dalverex.h2.model.Message;
import com.dalverex.h2.model.MessageType;
import com.dalverex.h2.model.User;
import com.dalverex.h2.utils.AppUtils;
import com.dalverex.h2.utils.DialogUtils;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint("NewApi")
public class SendMessageActivity extends BaseMediaPlayerActivity implements
        SchedulePickerListener {
    /**
     * Assigned in captureCameraPhoto before the camera starts. The camera writes to this path
     * through EXTRA_OUTPUT, and loadCapturedPhoto and sendMessage read it back afterwards.
     */
    File cameraPhotoFile;
    File galleryPhotoFile;
    File audioFile;
    /**
     * Null until an attachment result arrives. In that case sendMessage sends a RAW text message
     * and refuses empty text.
     */
    AttachmentType attachmentType;
    private User receiver;
    Dialog imageSourceDialog;
    private EditText contentEdit;
    private SchedulePickerDialog scheduleCalendarPicker;
    ImageView photoView;
    ImageView audioView;
    private TextView scheduleText;

    public static void launch(Context context, User receiver) {
        Intent intent = new Intent(context, SendMessageActivity.class);
        intent.putExtra("receiver", receiver);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_message);

        Intent intent = getIntent();
        // Read from the serializable extra that launch puts under the same key.
        receiver = (User) intent.getSerializableExtra("receiver");

        setupActionBar();
        bindViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(this, "Partners_Write_Message");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps whatever
        // attachment was chosen before.
        if (resultCode == Activity.RESULT_OK) {
            // select image from gallery
            if (requestCode == 123) {
                attachmentType = AttachmentType.GALLERY_PHOTO;
                // A new photo attachment clears the audio icon, and an audio result clears the
                // photo, so only the current attachment is shown.
                audioView.setImageDrawable(null);
                Uri selectedImageUri = data.getData();
                loadGalleryPhoto(selectedImageUri);
            }
            // capture a photo from camera
            if (requestCode == 124) {
                attachmentType = AttachmentType.CAPTURED_PHOTO;
                audioView.setImageDrawable(null);
                loadCapturedPhoto();
            }

            // record audio
            if (requestCode == 125) {
                attachmentType = AttachmentType.AUDIO;
                photoView.setImageDrawable(null);
                audioView.setImageResource(R.drawable.ic_audio_attachment_play);
                audioView.setOnClickListener(audioAttachClickListener);
                // The recorded file is taken from the "recorded_file" extra of the result intent.
                audioFile = (File) data.getExtras().get("recorded_file");
            }
        }
    }

    private void loadGalleryPhoto(Uri uri) {
        // The URI is handed to Universal Image Loader, which displays it in photoView and reports
        // load events to GalleryImageLoadingListener.
        ImageLoader.getInstance().displayImage(uri.toString(), photoView, new GalleryImageLoadingListener(this));
    }

    private void uploadPhoto(final Bitmap selectedImage, final File photoFile) {
            new UploadPhotoAsyncTask(this, selectedImage, photoFile).execute();
    }

    private void loadCapturedPhoto() {
        // Runs only if captureCameraPhoto managed to create the target file; otherwise there is no
        // photo to load.
        if (cameraPhotoFile != null) {
            new ResizeCameraPhotoAsyncTask(this).execute();
        }
    }

    private void setupActionBar() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        CustomActionBar actionBar = new CustomActionBar(this);
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.showBackButton(true);
        actionBar.setBackButtonClickListener(backClickListener);
        actionBar.setBackTitle(getString(R.string.cancel));
        // The title is the receiver's display name, so a receiver must be present by the time
        // onCreate reaches this call.
        actionBar.setTitle(receiver.getDisplayName());
        actionBar.setRightTextVisible(true, sendClickListener);
        actionBar.setRightText(getString(R.string.send));
        actionBar.hideFakeSpace();

        getActionBar().setCustomView(actionBar);
    }

    private void bindViews() {
        findViewById(R.id.btnPhoto).setOnClickListener(photoClickListener);
        findViewById(R.id.btnAudio).setOnClickListener(audioClickListener);
        findViewById(R.id.btnSchedule).setOnClickListener(scheduleClickListener);

        contentEdit = (EditText) findViewById(R.id.edtContent);
        photoView = (ImageView) findViewById(R.id.img_attachment);
        audioView = (ImageView) findViewById(R.id.audio_attachment);
        scheduleText = (TextView) findViewById(R.id.schedule_at);
    }

    private View.OnClickListener sendClickListener = new SendClickListener(this);

    /**
     * Checks run in this order: receiver present, network available, then the attachment type. The
     * attachment type sets message.type and the file passed to ApiClient. Any failed check returns
     * before the loading dialog appears.
     */
    final void sendMessage() {
        if (receiver != null) {
            if (!AppUtils.isNetworkAvailable(this)) {
                DialogUtils.showMessage(this,
                        getResources().getString(R.string.notice_network_offline));
                return;
            }
            Message message = new Message();
            message.content = contentEdit.getText().toString();

            File attachment = null;

            if (attachmentType == AttachmentType.CAPTURED_PHOTO) {
                message.type = MessageType.PHOTO;
                attachment = cameraPhotoFile;
            } else if (attachmentType == AttachmentType.GALLERY_PHOTO) {
                message.type = MessageType.PHOTO;
                attachment = galleryPhotoFile;
            } else if (attachmentType == AttachmentType.AUDIO) {
                message.type = MessageType.AUDIO;
                attachment = audioFile;
            } else {
                message.type = MessageType.RAW;
                // Only text-only messages are rejected when empty, and the text is not trimmed, so
                // "   " passes. Messages with an attachment may have empty content.
                if (contentEdit.getText().toString().equals("")) {
                    Toast.makeText(this, R.string.can_not_send_empty_message, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            message.receiverId = receiver.id;

            Date scheduleTime = null;
            if (scheduleCalendarPicker != null) {
                // Stays null if the picker was never opened, and that null is what ApiClient
                // receives.
                scheduleTime = scheduleCalendarPicker.getScheduleTime();
            }

            // The same dialog instance is given to both the success and the error listener.
            final LoadingDialog loadingDialog = LoadingDialog.showDialog(this, "", getString(R.string.sending));
            ApiClient.sendMessage(
                    getApplicationContext(),
                    message,
                    attachment,
                    scheduleTime,
                    new SendMessageSuccessListener(this, loadingDialog),
                    new SendMessageErrorListener(this, loadingDialog));

            // The input event is logged only when text was typed, while the send click is always
            // logged. Both are logged as soon as the request is issued, before any response.
            if (contentEdit.getText().length() != 0) {
                Analytics.trackEvent(this, "Partners_Write_Message", Analytics.EVENT_CATEGORY, Analytics.ACTION_INPUT, "message", null);
            }

            Analytics.trackEvent(this, "Partners_Write_Message", Analytics.EVENT_CATEGORY, Analytics.ACTION_CLICK, "send", null);
        }

    }

    private View.OnClickListener backClickListener = new SendMessageCancelClickListener(this);

    private View.OnClickListener audioClickListener = new AudioButtonClickListener(this);

    private View.OnClickListener scheduleClickListener = new ScheduleButtonClickListener(this);

    private View.OnClickListener imageSourceClickListener = new ImageSourceClickListener(this);

    private View.OnClickListener photoClickListener = new PhotoButtonClickListener(this);

    /**
     * Built once on first use and reused afterwards. The gallery, camera and cancel buttons all
     * share imageSourceClickListener.
     */
    final void showImageSourceDialog() {
        if (imageSourceDialog == null) {
            imageSourceDialog = new Dialog(this, R.style.Theme_Dialog);
            imageSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imageSourceDialog.setContentView(R.layout.choose_image_source_dialog);
            Window window = imageSourceDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            imageSourceDialog.findViewById(R.id.btn_gallery).setOnClickListener(
                    imageSourceClickListener);
            imageSourceDialog.findViewById(R.id.btn_photo).setOnClickListener(
                    imageSourceClickListener);
            imageSourceDialog.findViewById(R.id.cancel).setOnClickListener(
                    imageSourceClickListener);
        }

        imageSourceDialog.show();
    }

    final void pickGalleryImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);

        startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                123);
    }

    /**
     * Does nothing if no app can handle ACTION_IMAGE_CAPTURE. If the file cannot be created, the
     * stack trace is printed and the camera is not started, so the user sees no result.
     */
    final void captureCameraPhoto() {
        Intent imgCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (imgCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }
            if (photoFile != null) {
                cameraPhotoFile = photoFile;
                imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(cameraPhotoFile));
                startActivityForResult(imgCaptureIntent,
                        124);
            }
        }
    }

    /**
     * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss timestamp in the default locale plus "_".
     * File.createTempFile adds a unique part and the ".jpg" suffix in the external storage root.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStorageDirectory();
        File image = File.createTempFile(imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        return image;
    }

    /**
     * Reopening starts from the previous picker's calendar, so the last chosen time is shown
     * again. The first time, it starts from the current time in a US-locale calendar.
     */
    final void showSchedulePicker() {
        Calendar calendar = scheduleCalendarPicker == null ? Calendar
                .getInstance(Locale.US) : scheduleCalendarPicker
                .getCalendar();
        scheduleCalendarPicker = new SchedulePickerDialog(this,
                calendar, this);
        scheduleCalendarPicker.show();
    }

    @Override
    public void onScheduleTimeSet() {
        Date scheduleTime;
        if (scheduleCalendarPicker == null) {
            scheduleTime = Calendar.getInstance(Locale.US).getTime();
        } else {
            scheduleTime = scheduleCalendarPicker.getScheduleTime();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/M/dd HH:mm");
        scheduleText.setText(getString(R.string.schedule_at) + " " + format.format(scheduleTime == null ? Calendar.getInstance(Locale.US).getTime() : scheduleTime));
    }

    /**
     * Attached to audioView only after an audio result arrives in onActivityResult.
     */
    private View.OnClickListener audioAttachClickListener = new AudioAttachmentClickListener(this);
}
