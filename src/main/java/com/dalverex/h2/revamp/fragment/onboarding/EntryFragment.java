/*
 * Shows the first onboarding screen, where the user sees a welcome title, can set a profile photo
 * from the gallery or camera, and then starts the question flow or closes it. The form, the
 * starting question id and a new-user flag arrive in the fragment arguments. The stored user
 * profile is read from UserSettings and put into those same arguments, which are handed on to the
 * next question fragment. photoUrl holds the selected image across picker results and state
 * restore, and loadProfileImage redraws it. Closing, or finishing with no next question, saves the
 * profile locally, posts a photo change event when the URL changed and uploads the profile when a
 * network is available.
 */
package com.dalverex.h2.revamp.fragment.onboarding;

import android.app.ActionBar;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.event.ChangeEvent;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.form.FormObject;
import com.dalverex.h2.model.form.Question;
import com.dalverex.h2.revamp.activities.OnBoardingActivity;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.evvezo.android.h2syncapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class EntryFragment extends CommonFragment {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two must stay distinct.
     */
    private static final int REQUEST_GALLERY = 1;
    private static final int REQUEST_CAMERA = 2;

    // View Injection
    @InjectView(R.id.add_photo_profile)
    ImageView addProfileImageButton;
    @InjectView(R.id.profile_image)
    CircleImageView profileImage;
    @InjectView(R.id.btn_end_question_layout)
    RelativeLayout endQuestionButton;
    @InjectView(R.id.text_end_question)
    TextView endQuestionText;
    @InjectView(R.id.txt_title)
    TextView textTitle;
    @InjectView(R.id.txt_subtitle)
    TextView textSubTitle;
    /**
     * Other fields
     */
    private CustomActionBar actionBar27;
    private FormObject form;
    private Question nextQuestion;
    /**
     * Only read in onStateRestored, where a non-empty restored list supplies the photo URL from
     * its first entry.
     */
    private List<DiaryPhoto> diaryPhotos = new ArrayList<DiaryPhoto>();
    /**
     * Created on first use in showImageSourceDialog and reused afterwards, so its button listeners
     * are attached once.
     */
    Dialog imagePickerDialog;
    /**
     * Same Bundle as getArguments(); user_profile is added to it before it is forwarded to the
     * next fragment.
     */
    private Bundle arguments;
    private User userProfile;
    /**
     * Absolute path of the file created for the last camera request; set by createImageFile and
     * read when the camera result comes back or is cancelled.
     */
    private String photoPath = null;
    /**
     * Starts as an empty string rather than null because loadProfileImage and saveProfile call
     * methods on it directly.
     */
    private String photoUrl = "";
    private boolean isNewUser = false;
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every branch dismisses the dialog, including the camera branch when file creation
            // fails or no camera app is found.
            switch (v.getId()) {
                case R.id.btn_gallery:
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, REQUEST_GALLERY);
                    imagePickerDialog.dismiss();
                    break;

                case R.id.btn_photo:
                    try {
                        Intent pictureIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera is launched only when some app can handle the capture intent;
                        // otherwise the dialog just closes.
                        if (pictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                            File photoFile = null;
                            photoFile = createImageFile();
                            // The camera app writes the image into this file, so the result is
                            // later located through photoPath rather than through the returned
                            // intent.
                            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                            startActivityForResult(pictureIntent,
                                    REQUEST_CAMERA);
                        }
                    } catch (Exception e) {
                        // A failure while creating the file is printed and the dialog closes
                        // without launching the camera.
                        e.printStackTrace();
                    }
                    imagePickerDialog.dismiss();
                    break;

                case R.id.cancel:
                    imagePickerDialog.dismiss();
                    break;
            }
        }
    };
    private View.OnClickListener backClickListener14 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goBack();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboarding_entry, container, false);
        // Must run before onActivityCreated, which writes into the injected text views.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void setupActionBar() {
        // Replaces the standard action bar content with the custom view built below, whose back
        // listener routes to goBack.
        getActivity().getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        //setup action bar
        actionBar27 = new CustomActionBar(getActivity());
        actionBar27.setMode(ActionBarMode.TITLE);
        actionBar27.setCenterTitle(getString(R.string.onboarding_personalization));
        actionBar27.setTitle(getString(R.string.close));
        actionBar27.showBackButton(false);
        actionBar27.setBackButtonClickListener(backClickListener14);
        actionBar27.setFakeSpace();
        actionBar27.hideLogo();
        getActivity().getActionBar().setCustomView(actionBar27);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() must not be null here; a missing is_new_user key keeps the default false,
        // which selects the existing-user texts.
        arguments = getArguments();
        if (arguments.containsKey("is_new_user")) {
            isNewUser = arguments.getBoolean("is_new_user");
        }

        if (isNewUser) {
            textTitle.setText(getString(R.string.onboarding_entry_title));
            textSubTitle.setText(getString(R.string.onboarding_entry_subtitle));
        } else {
            textTitle.setText(getString(R.string.onboarding_entry_title_for_existing_user));
            textSubTitle.setText(getString(R.string.onboarding_entry_subtitle_for_existing_user));
        }

        // The value is passed straight to getQuestions().get to find the starting question; a
        // missing key yields 0.
        int nextQuestionId = arguments.getInt("next_question_id");
        form = (FormObject) arguments.getSerializable("form_obj");
        nextQuestion = (Question) form.getQuestions().get(nextQuestionId);
        endQuestionText.setText(getResources().getString(R.string.onboarding_start));

        // populate data
        if (UserSettings.getUserProfile() != null) {
            userProfile = UserSettings.getUserProfile();
            // Save user profile to send back to next fragment
            arguments.putSerializable("user_profile", userProfile);
            // The stored profile photo becomes the initial selection, or an empty string when the
            // profile has none.
            photoUrl = getProfilePhotoUrl();
            // prepare the profile image
            loadProfileImage();
        }

    }

    @Override
    public void onStart() {
        // Logged before super.onStart on every start of the fragment, so coming back from the
        // gallery or camera logs it again.
        Analytics.trackEvent(getActivity(), "Personalization_Start");
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Only RESULT_OK updates the image; a cancelled camera request deletes the file
            // created for it, while a cancelled gallery pick changes nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == REQUEST_CAMERA) {
                    // request camera
                    DiaryPhoto photo = new DiaryPhoto();
                    // The camera app wrote the image to photoPath, so that path, not the result
                    // intent, identifies the new photo.
                    Uri uri = Uri.fromFile(new File(photoPath));
                    // Percent-escapes in the file URI are decoded before it is stored on the
                    // DiaryPhoto; photoUrl is then taken from that object's getUrl.
                    String uriPreAuth = Uri.decode(uri.toString());
                    photo.setUri(uriPreAuth);
                    // Broadcasts the new file to the media scanner so it gets indexed like other
                    // images on the device.
                    scanMediaFile();
                    photoUrl = photo.getUrl();
                    loadProfileImage();
                } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                    // request gallery
                    photoUrl = data.getData().toString();
                    loadProfileImage();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA) {
                // The file created before launching the camera may still exist after a cancelled
                // capture.
                File file = new File(photoPath);
                if (file.exists()) {
                    file.delete();
                }
            }

        } catch (Exception e) {
            // Any failure is printed and the shown image is left as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onStateRestored(Bundle onStateRestored) {
        super.onStateRestored(onStateRestored);
        // A non-empty diary_photo list wins over the profile photo; an empty list or a missing key
        // falls back to the profile URL, which needs userProfile to be set.
        if (onStateRestored.containsKey("diary_photo")) {
            diaryPhotos = (List<DiaryPhoto>) onStateRestored.get("diary_photo");
            if (diaryPhotos.size() == 0) {
                photoUrl = getProfilePhotoUrl();
            } else {
                photoUrl = diaryPhotos.get(0).getUrl();
            }
        } else {
            photoUrl = getProfilePhotoUrl();
        }
        // Prepare profile image
        loadProfileImage();
    }

    /**
     * Shows whatever photoUrl currently holds; an empty string displays the profile_more drawable
     * through showImageForEmptyUri.
     */
    private void loadProfileImage() {
        // URLs pointing at localhost are redirected to a fixed LAN address
        ImageLoader.getInstance().displayImage(photoUrl.replace("localhost", "192.168.0.116"), profileImage, profileImageOptions());
    }

    @OnClick({R.id.btn_end_question_layout, R.id.profile_image, R.id.add_photo_profile})
    public void onClick(View v) {
        // The end-question button starts the flow, while the profile image and the add-photo
        // button both open the same source dialog.
        switch (v.getId()) {

            case R.id.btn_end_question_layout:
                proceedToNext();
                break;

            case R.id.profile_image:
            case R.id.add_photo_profile:
                // show dialog
                showImageSourceDialog();
                break;

        }
    }

    private void showImageSourceDialog() {
        if (imagePickerDialog == null) {
            // Built only on the first call; later calls show the same dialog with its existing
            // listeners.
            imagePickerDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            imagePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imagePickerDialog.setContentView(R.layout.choose_image_source_dialog);
            // Full width with height wrapping its content, applied to the dialog window after its
            // content view is set.
            imagePickerDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            // Set up the button action
            View galleryButton = imagePickerDialog
                    .findViewById(R.id.btn_gallery);
            galleryButton.setOnClickListener(photoClickListener);
            View photoButton = imagePickerDialog
                    .findViewById(R.id.btn_photo);
            photoButton.setOnClickListener(photoClickListener);
            View cancelBtn = imagePickerDialog
                    .findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(photoClickListener);
        }
        imagePickerDialog.show();
    }

    /**
     * The empty-URI, loading and failure states all show the same drawable; images are cached in
     * memory and on disk, scaled exactly to the view and decoded as RGB_565, which uses 2 bytes
     * per pixel instead of 4.
     */
    private DisplayImageOptions profileImageOptions() {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.profile_more)
                .showImageOnLoading(R.drawable.profile_more).showImageOnFail(R.drawable.profile_more)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        return options;
    }

    private String getProfilePhotoUrl() {
        // Returns an empty string instead of null so callers can call isEmpty and replace on the
        // result; userProfile must not be null.
        return userProfile.getPhotoUrl() != null ? userProfile.getPhotoUrl() : "";
    }

    private void scanMediaFile() {
        // Asks the media scanner to index the file at photoPath.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(photoPath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    final File createImageFile() throws IOException {
        // The timestamp plus an underscore becomes the temp-file prefix; createTempFile then
        // appends a random number and the .jpg suffix.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        timeStamp += "_";
        // A fixed folder under the public external storage root, created with its parents if
        // missing; the result of mkdirs is not checked, so a failure shows up as an IOException
        // from createTempFile.
        File dir = Environment.getExternalStoragePublicDirectory("/SampleCo/SampleDiary/");
        // if the directory doesn't exist then create it
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File image = File.createTempFile(timeStamp, ".jpg", dir);
        // The path is recorded before returning so onActivityResult can find the file after the
        // camera activity finishes.
        photoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    public boolean goBack() {
        // Saving comes first, so closing the screen still stores the profile and marks onboarding
        // as done.
        saveProfile();
        getActivity().finish();
        // No enter animation; the leaving activity slides down.
        getActivity().overridePendingTransition(0, R.anim.slide_down);
        Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Personalization_Start",
                Analytics.CATEGORY, Analytics.ACTION, "close",
                null);
        return true;
    }

    private void proceedToNext() {
        // A null next question means nothing follows this screen, so the profile is saved and the
        // activity closed instead of navigating.
        if (nextQuestion != null) {
            // The chosen photo is written onto userProfile before the arguments are passed on.
            userProfile.setPhotoUrl(photoUrl);
            CommonFragment nextFragment = OnBoardingActivity.createQuestionFragment(nextQuestion);
            // Navigates by the class name of the fragment built for the next question and reuses
            // this fragment's arguments.
            navigateTo(nextFragment.getClass().getName(), arguments);
            Analytics.trackEvent(H2Application.getInstance().getApplicationContext(), "Personalization_Start",
                    Analytics.CATEGORY, Analytics.ACTION, "start",
                    null);
        } else {
            // Complete, save onboarding to user profile
            saveProfile();
            getActivity().finish();
        }
    }

    private void saveProfile() {
        // Duration and medication are cleared first when the diabetes type is null, N/A or
        // pre_diabetes.
        clearInvalidDiabetes(userProfile);
        // A ChangeEvent with a fresh random id is posted when the profile has no photo and one was
        // picked, or when the picked URL differs from the profile's; an unchanged or still empty
        // photo posts nothing.
        if (userProfile.getPhotoUrl() == null || userProfile.getPhotoUrl().isEmpty()) {
            if (!photoUrl.isEmpty()) {
                H2Application.getInstance().getEventBus().post(new ChangeEvent(photoUrl, UUID.randomUUID().toString(), true));
            }
        } else {
            if (!userProfile.getPhotoUrl().equals(photoUrl)) {
                // Diff profile, update profile
                H2Application.getInstance().getEventBus().post(new ChangeEvent(photoUrl, UUID.randomUUID().toString(), true));
            }
        }
        // Stored locally whether or not a network is available; profileChanged is raised for other
        // code to read.
        UserSettings.setUserProfile(userProfile);

        UserSettings.profileChanged = true;
        // The upload is attempted only when a network is available, and its response and error
        // callbacks do nothing.
        if (AppUtils.isNetworkAvailable(H2Application.getInstance().getApplicationContext())) {
            ApiClient.updateUserProfile(H2Application.getInstance(), userProfile, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                }

            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        }

        if (userProfile.getHeightUnit() != null) {
            UserSettings.setHeightUnit(userProfile.getHeightUnit());
        }

        // Onboarding is marked done both when the screen is closed and when the flow completes
        // from here.
        UserSettings.setOnboardingDone(true);

    }

    /**
     * Duration and medication only stay when the diabetes type is a value other than N/A or
     * pre_diabetes; a null type clears them as well.
     */
    protected void clearInvalidDiabetes(User user) {
        if (user.getDiabetesType() != null) {
            if (user.getDiabetesType().equals("N/A") || user.getDiabetesType().equals("pre_diabetes")) {
                user.setDiabetesDuration(null);
                user.setMedication(null);
            }
        } else {
            user.setDiabetesDuration(null);
            user.setMedication(null);
        }
    }
}
