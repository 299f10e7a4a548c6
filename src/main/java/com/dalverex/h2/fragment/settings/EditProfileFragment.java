/*
 * Shows the current user's account details and profile picture for editing, and saves changes when
 * the screen is left. The user comes from the saved bundle in onCreate, is copied into the views
 * on every resume and is read back from them in goBack. If it then differs from the user held in
 * UserSettings, it is stored there, sent through ApiClient.updateUser, and per-field analytics are
 * logged. The picture can be replaced by a camera capture: createImageFile reserves the file,
 * onActivityResult displays it, and goBack queues a ChangeEvent whenever the shown photo URL
 * differs from the stored one.
 */
package com.dalverex.h2.fragment.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.SquareImageView;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.event.ChangeEvent;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.User;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EditProfileFragment extends BaseFragment {

    private CustomHolderView nameView;
    private CustomHolderView lastNameView;
    private CustomHolderView emailView;
    private CustomHolderView genderView;
    private CustomHolderView phoneView;
    private CustomHolderView diabetesTypeView;

    /**
     * Working copy that readFields edits. goBack compares it with UserSettings.getCurrentUser to
     * decide whether anything must be saved.
     */
    User user;

    private String[] genderOptions;
    private String[] diabetesTypeOptions;

    private SquareImageView profileImageView;
    private ImageView addPhotoView;
    Dialog imageSourceDialog;

    /**
     * Absolute path of the file from createImageFile. It is null until that runs, and
     * onActivityResult and scanMediaFile read it.
     */
    private String photoPath = null;

    private List<DiaryPhoto> diaryPhotos = new ArrayList<DiaryPhoto>();
    /**
     * URL or file URI of the picture on screen, never null. goBack compares it with the stored
     * photo URL.
     */
    private String photoUrl = "";

    // back button action
    private View.OnClickListener backClickListener6 = new ProfileBackListener(
            this);

    /**
     * Shared by the gallery, camera and cancel buttons of the image source dialog.
     */
    private View.OnClickListener imageSourceListener = new ImageSourceListener(this);

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the user before any view exists, so it is set by the time onResume calls
        // populateFields.
        user = (User) getSavedBundle().getSerializable(
                "key_current_user");
        setTitle2("Account");
    }

    // track screen view
    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(this.getActivity(), "Account");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_profile,
                null);


        nameView = (CustomHolderView) rootView
                .findViewById(R.id.setting_first_name);
        lastNameView = (CustomHolderView) rootView
                .findViewById(R.id.setting_last_name);
        emailView = (CustomHolderView) rootView.findViewById(R.id.setting_email);
        genderView = (CustomHolderView) rootView.findViewById(R.id.setting_gender);
        phoneView = (CustomHolderView) rootView
                .findViewById(R.id.setting_phone_number);
        diabetesTypeView = (CustomHolderView) rootView
                .findViewById(R.id.setting_diabetes_type);

        profileImageView = (SquareImageView) rootView.findViewById(R.id.profile_image);
        addPhotoView = (ImageView) rootView.findViewById(R.id.add_photo_profile);

        // init dropdown
        genderOptions = new String[]{getString(R.string.gender_NA),
                getString(R.string.gender_male),
                getString(R.string.gender_female)};
        // Gender options keep a fixed order: position 0 means not given, 1 male and 2 female,
        // which matches the labels in goBack's analytics. The stored gender is the localized label
        // itself, which getGenderIndex matches back to a position.
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.account_spinner_item, genderOptions);
        genderAdapter.setDropDownViewResource(R.layout.account_spinner_dropdown_item);
        genderView.getSpinner().setAdapter(genderAdapter);

        // init diabetestype spinner
        diabetesTypeOptions = new String[]{getString(R.string.type_NA),
                getString(R.string.type_1),
                getString(R.string.type_2),
                getString(R.string.type_gestational)};
        // Diabetes positions 0 to 3 are stored as "0", "1", "2" and "gestational"; see readFields
        // and getDiabetesTypeIndex.
        ArrayAdapter<String> diabetetesAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.account_spinner_item, diabetesTypeOptions);
        diabetetesAdapter.setDropDownViewResource(R.layout.account_spinner_dropdown_item);
        diabetesTypeView.getSpinner().setAdapter(diabetetesAdapter);

        AppUtils.setupView(getActivity(), rootView);
        return rootView;
    }

    private View.OnClickListener photoClickListener = new PhotoClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        profileImageView.setOnClickListener(photoClickListener);
        addPhotoView.setOnClickListener(photoClickListener);

        // A non-empty photo list in the arguments takes precedence, and the loop uses only the URI
        // of its first element. An empty list, or no list at all, falls back to the stored profile
        // photo.
        if (getArguments().containsKey("diary_photo")) {
            diaryPhotos = (List<DiaryPhoto>) getArguments().get("diary_photo");
            if (diaryPhotos.size() == 0) {
                photoUrl = getProfilePhotoUrl();
            } else {
                for (DiaryPhoto photo : diaryPhotos) {
                    photoUrl = photo.getUri();
                    break;
                }
            }
        } else {
            photoUrl = getProfilePhotoUrl();
        }
        // An empty photoUrl makes the loader show the placeholder set in buildImageOptions.
        ImageLoader.getInstance().displayImage(photoUrl.replace("localhost", "192.168.0.116"), profileImageView, buildImageOptions());


    }

    private String getProfilePhotoUrl() {
        // Returns an empty string instead of null when there is no current user or no photo URL,
        // so callers can safely call string methods on the result.
        return UserSettings.getCurrentUser() != null && UserSettings.getCurrentUser().getPhotoUrl() != null ? UserSettings.getCurrentUser().getPhotoUrl() : "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling on every resume keeps the views in step with user, for example after returning
        // from the camera.
        populateFields();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("devuser", "destroy" + this.toString());
    }

    @Override
    public void setupActionBar() {

        super.setupActionBar();
        CustomActionBar actionBar = this.getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(
                getString(R.string.title_account));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener6);
    }

    private void populateFields() {
        nameView.setRightValue(user.getFirstName());
        lastNameView.setRightValue(user.getLastName());
        emailView.setRightValue(user.getEmail());
        genderView.getSpinner().setSelection(getGenderIndex());
        phoneView.setRightValue(user.getPhoneNumber());
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        diabetesTypeView.getSpinner().setSelection(getDiabetesTypeIndex());
    }

    /**
     * Get gender index
     *
     * @return index
     */
    private int getGenderIndex() {
        // Matches the stored gender against the localized labels. No match, including a null
        // gender, gives 0, the not-given option.
        for (int i = 0; i < genderOptions.length; i++) {
            if (genderOptions[i].equals(user.getGender())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Get diabetes index
     *
     * @return index
     */
    private int getDiabetesTypeIndex() {
        // Numeric strings map directly, so "2" gives 2. Anything that fails to parse, including
        // null, lands in the catch, where "gestational" gives 3 and every other value stays 0.
        int index = 0;
        try {
            index = Integer.parseInt(user.getDiabetesType());
        } catch (Exception e) {

            if ("gestational".equals(user.getDiabetesType())) {
                index = 3;
            }

        }
        return index;
    }

    /**
     * The shared current user is replaced and flagged as updated before the network call, so the
     * local copy changes whatever the request's outcome. SaveSuccessListener and SaveErrorListener
     * receive the response.
     */
    private void saveUser() {
        // save user
        UserSettings.setCurrentUser(user);
        UserSettings.userUpdated = true;

        ApiClient.updateUser(H2Application.getInstance(), user, new SaveSuccessListener(this), new SaveErrorListener(this));
    }

    /**
     * Hide keyboard
     */
    private void hideKeyboard() {
        // Skipped when the fragment has no activity. Otherwise the soft keyboard is hidden for the
        // windows of both name views.
        if (this.getActivity() != null) {
            InputMethodManager imm = (InputMethodManager) this
                    .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(nameView.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(lastNameView.getWindowToken(), 0);
        }
    }

    /**
     * Copies view values into user and skips any view that is null. A blank first or last name
     * leaves the old name in place, while the phone number is copied even when blank.
     */
    private void readFields() {
        if (nameView != null) {
            String nameValue = nameView.getRightValue();
            if (nameValue != null && !nameValue.isEmpty()) {
                user.setFirstName(nameValue);
            }
        }
        if (lastNameView != null) {
            String lastNameValue = lastNameView.getRightValue();
            if (lastNameValue != null && !lastNameValue.isEmpty()) {
                user.setLastName(lastNameValue);
            }
        }
        if (genderView != null) {
            user.setGender(genderView.getSpinner().getSelectedItem().toString());
        }
        if (phoneView != null) {
            user.setPhoneNumber(phoneView.getRightValue());
        }
        if (diabetesTypeView != null) {
            // Position 3 is stored as "gestational" and the others as their position, so position
            // 1 becomes "1".
            if (diabetesTypeView.getSpinner().getSelectedItemPosition() == 3) {
                user.setDiabetesType("gestational");
            } else {
                user.setDiabetesType(diabetesTypeView.getSpinner().getSelectedItemPosition() + "");
            }
        }

    }

    @Override
    public boolean goBack() {
        hideKeyboard();

        // Fields are read into user before the comparison so that unsaved edits count as changes.
        readFields();
        User u = UserSettings.getCurrentUser();
        if (!user.isSameAs(u)) {
            saveUser();

            // Gender tracking.
            String gender = "";
            if (genderView != null) {
                // Analytics use fixed English labels for each spinner position, independent of the
                // localized option text.
                switch (genderView.getSpinner().getSelectedItemPosition()) {
                    case 0:
                        gender = "N/A";
                        break;
                    case 1:
                        gender = "Male";
                        break;
                    case 2:
                        gender = "Female";
                        break;
                }
                Map<Integer, String> m = new HashMap<Integer, String>();
                m.put(1, gender);
                if (getScreenName() != null) {
                    Analytics.trackEventWithParams(getActivity(), getScreenName(), Analytics.CATEGORY_UI, Analytics.ACTION_SELECT, "gender", null, m);
                }
            }

            // Phone number tracking.
            if (phoneView != null) {
                // Only the fact that a phone number was entered is logged, not the number itself.
                if (!phoneView.getRightValue().isEmpty()) {
                    if (getScreenName() != null) {
                        Analytics.trackEvent(getActivity(), getScreenName(), Analytics.CATEGORY_UI, Analytics.ACTION_INPUT, "phone_number", null);
                    }
                }
            }

            // DiabetesType tracking.
            if (diabetesTypeView != null) {
                String diabetesType = "";
                switch (diabetesTypeView.getSpinner().getSelectedItemPosition()) {
                    case 0:
                        diabetesType = "N/A";
                        break;
                    case 1:
                        diabetesType = "1";
                        break;
                    case 2:
                        diabetesType = "2";
                        break;
                    case 3:
                        diabetesType = "Gestational";
                        break;
                }
                Map<Integer, String> m = new HashMap<Integer, String>();
                m.put(1, diabetesType);
                if (getScreenName() != null) {
                    Analytics.trackEventWithParams(getActivity(), getScreenName(), Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, "diabetes_type", null, m);
                }
            }
        }

        // The upload event is queued regardless of the user comparison above. It is queued when a
        // stored photo exists and differs from photoUrl, or when none is stored and photoUrl is
        // not empty. For example, no stored photo plus a new camera capture queues one event with
        // a fresh random id.
        if (UserSettings.getCurrentUser() != null) {
            String profilePhoto = UserSettings.getCurrentUser().getPhotoUrl();
            if (profilePhoto != null && !profilePhoto.isEmpty()) {
                // send event if old avatar != new avatar
                if (!profilePhoto.equals(photoUrl)) {
                    // user get back and create an event upload photo
                    H2Application.getInstance().getEventQueue().add(new ChangeEvent(photoUrl, UUID.randomUUID().toString(), true));
                }
            } else if (!photoUrl.isEmpty()) {
                // user get back and create an event upload photo
                H2Application.getInstance().getEventQueue().add(new ChangeEvent(photoUrl, UUID.randomUUID().toString(), true));
            }

        }

        if (getScreenName() != null) {
            Analytics.trackEvent(getActivity(), getScreenName(), Analytics.CATEGORY_UI, Analytics.ACTION_CLICK, Analytics.LABEL_BACK, null);
        }

        return super.goBack();
    }

    /**
     * Display image options
     */
    private DisplayImageOptions buildImageOptions() {
        // One placeholder drawable covers empty URLs, loading and failure. Images are cached in
        // memory and on disk, scaled exactly to the target size, and decoded as RGB_565, which
        // uses two bytes per pixel and has no alpha.
        return new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.profile_more)
                .showImageOnLoading(R.drawable.profile_more).showImageOnFail(R.drawable.profile_more).cacheOnDisk(true)
                .resetViewBeforeLoading(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Show image source dialog
     */
    final void showImageSourceDialog() {
        // The dialog is built once and reused on later calls, so its buttons are wired only the
        // first time. Its window spans the full width of its parent.
        if (imageSourceDialog == null) {
            imageSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            imageSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            imageSourceDialog.setContentView(R.layout.choose_image_source_dialog);

            Window window = imageSourceDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageSourceDialog.findViewById(R.id.btn_gallery).setOnClickListener(imageSourceListener);
            imageSourceDialog.findViewById(R.id.btn_photo).setOnClickListener(imageSourceListener);
            imageSourceDialog.findViewById(R.id.cancel).setOnClickListener(imageSourceListener);
        }
        imageSourceDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // On success only request code 2, the camera capture, is handled. The file at
            // photoPath, with percent escapes decoded, becomes both the on-screen picture and
            // photoUrl, which goBack later compares with the stored photo.
            if (resultCode == Activity.RESULT_OK) {
                // request code of the camera capture
                if (requestCode == 2) {
                    DiaryPhoto editPhoto = new DiaryPhoto();
                    editPhoto.setUri(Uri.decode(Uri.fromFile(new File(photoPath)).toString()));
                    scanMediaFile();
                    photoUrl = editPhoto.getUri();
                    ImageLoader.getInstance().displayImage(editPhoto.getUri().replace("localhost", "192.168.0.116"), profileImageView, buildImageOptions());

                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // On cancel, the file at photoPath is removed if it exists, since
                // File.createTempFile already created it empty.
                File f = new File(photoPath);
                if (f.exists()) {
                    f.delete();
                }
            }
        } catch (Exception ex) {
            // Any failure, such as new File rejecting a null photoPath, is printed and otherwise
            // ignored.
            ex.printStackTrace();
        }
    }

    /**
     * Broadcasts the picture's file URI so the media scanner indexes it.
     */
    private void scanMediaFile() {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.getActivity().sendBroadcast(mediaScanIntent);
    }

    /**
     * Creates an empty .jpg in a folder under public external storage, creating the folder if it
     * is absent. The name is the current time as yyyyMMdd_HHmmss plus an underscore, followed by
     * the random digits createTempFile adds. The path is kept in photoPath, so this must run
     * before the camera result arrives for onActivityResult to find the file.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory("/ExampleCo/ExampleApp/");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }
}
