/*
 * Shows an edit form for one CustomExercise taken from the fragment arguments: a name field, an
 * intensity picked from a list dialog, and an optional photo from the gallery or the camera.
 * Changes to the name, intensity and photo are written straight into the exercise object. After
 * each change, complete is recomputed with isFormValid and the Done text is dimmed or brightened.
 * Done calls save, which first resizes a local photo on a background AsyncTask when needed, and
 * then calls doSave. Depending on useServer, doSave either posts a new exercise and updates the
 * cache when the server answers, or writes the change into the cached lists, posts an
 * ExerciseChangedEvent, closes the page and sends the update without waiting for the reply.
 */
package com.h2.fragment.diary;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.api.ApiClient;
import com.dalverex.h2.api.DataObserver;
import com.dalverex.h2.api.ErrorListener;
import com.dalverex.h2.api.ExerciseJsonBuilder;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.ExerciseIntensity;
import com.dalverex.h2.model.ExerciseItem;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.DialogUtils;
import com.dalverex.h2.util.UserSettings;
import com.h2.customview.EnlargePhotoDialogFragment;
import com.h2.customview.PhotoDialogListener;
import com.h2.data.model.CustomExercise;
import com.h2.event.ExerciseChangedEvent;
import com.h2.image.ImageLoader;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment displays a form for the user to fill in details of a custom exercise.
 */
public class CustomExerciseFragment extends CommonFragment implements PhotoDialogListener {
    /**
     * Request code sent with the camera intent; onActivityResult acts only on results that carry
     * this code.
     */
    private static final int CAPTURE_IMAGE_REQUEST = 2;
    /**
     * Strings are read from the application context, not from the activity.
     */
    private Context context = H2Application.getInstance().getApplicationContext();
    private CustomActionBar customActionBar;
    /**
     * intensities and intensityNames are filled together in ExerciseIntensity.values() order, so a
     * position picked in the dialog points to the same intensity in both lists.
     */
    List<ExerciseIntensity> intensities = new ArrayList<>();
    private List<String> intensityNames = new ArrayList<String>();
    /**
     * Read from UserSettings once, when the fragment is created. findExerciseById searches this
     * list, and the save paths write the list back after editing one of its elements.
     */
    List<CustomExercise> exercises = UserSettings.getCustomExercises();

    /**
     * The exercise being edited. Form changes go into this object directly, and doSave compares it
     * with the cached element that has the same id to find out whether anything changed.
     */
    CustomExercise exercise;
    LoadingDialog progressDialog;
    Dialog intensityDialog;
    Dialog pictureSourceDialog;

    @InjectView(R.id.layout_picture) FrameLayout pictureLayout;
    @InjectView(R.id.text_view_add_picture) TextView addPictureTextView;
    @InjectView(R.id.image_view_custom_exercise_picture) ImageView customExercisePicImageView;
    @InjectView(R.id.edit_text_custom_exercise_name) EditText customExerciseNameEditText;
    @InjectView(R.id.text_view_intensity) TextView intensityTextView;

    /**
     * Absolute path of the file that createImageFile last made for the camera; onActivityResult
     * and broadcastMediaScan read it.
     */
    private String photoPath = null;
    /**
     * What showPhoto loads; it is assigned before every call to showPhoto.
     */
    private String photoUrl = "";
    /**
     * True when the form has a name and an intensity. It sets the Done alpha and is recomputed
     * after each edit and in onResume.
     */
    boolean complete = false;
    /**
     * onActivityCreated sets this to the opposite of isFormValid. An exercise that was incomplete on opening
     * is sent with addCustomExercise. One that was already complete is stored locally first and
     * then sent with updateCustomExercise.
     */
    private boolean useServer = false;
    /**
     * Set only by clearPhoto; save receives it as includePhoto when Done is pressed.
     */
    boolean photoChanged = false;

    /**
     * The position indexes intensities, whose order matches the names shown in the dialog. After
     * the choice is stored, the views and the Done state are refreshed.
     */
    private AdapterView.OnItemClickListener intensityItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
                                long id) {
            exercise.setIntensity(intensities.get(position));
            intensityDialog.dismiss();
            refreshViews();
            complete = isFormValid();
            updateActionBarState();
        }
    };

    /**
     * Closes the intensity dialog and leaves the exercise unchanged.
     */
    private View.OnClickListener intensityClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            intensityDialog.dismiss();
        }
    };
    private TextWatcher nameTextWatcher = new TextWatcher() {

        // Runs on every keystroke, so the name and complete follow the field as the user types.
        // The setText call in refreshViews also reaches this method.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String name = s.toString();
            exercise.setName(name);
            complete = isFormValid();
            updateActionBarState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The left button reads Cancel: it closes the page without saving and records a cancel event.
     * The right Done text calls save. updateActionBarState runs here as well, so the Done alpha
     * matches complete from the start.
     */
    @Override
    public void setupActionBar() {
        Activity activity = getActivity();
        ActionBar actionBar = activity.getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        customActionBar = new CustomActionBar(activity);
        customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);
        customActionBar.setCenterTitle(getString(R.string.exercise_custom_title_new));
        customActionBar.showBackButton(false);
        customActionBar.setFakeSpace();
        customActionBar.setTitle(context.getString(R.string.cancel));
        customActionBar.setBackButtonClickListener(new CustomActionBar.ButtonClickListener() {

            @Override
            public void onClick() {
                finishWithAnimation();
                Analytics.trackEvent(getActivity(), "Custom_Exercise_Details", Analytics.EVENT_CATEGORY,
                        Analytics.EVENT_ACTION, Analytics.LABEL_CANCEL, null);
            }
        });
        customActionBar.setRightText(context.getString(R.string.done));
        updateActionBarState();
        customActionBar.setRightTextVisible(true, new CustomActionBar.ButtonClickListener() {
            @Override
            public void onClick() {
                // photoChanged decides whether ExerciseJsonBuilder includes the photo.
                save(photoChanged);
            }
        });
        actionBar.setCustomView(customActionBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_exercise, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The exercise must arrive as a Serializable under this key, which is the key
        // CustomExerciseListFragment.openEditor uses. If it is missing or null, the activity is
        // finished.
        if (getArguments().containsKey("bundle.selected.custom.exercise") &&
                getArguments().getSerializable("bundle.selected.custom.exercise") != null) {
            exercise = (CustomExercise) getArguments().getSerializable("bundle.selected.custom.exercise");
            useServer = !isFormValid();
        } else {
            finishWithAnimation();
        }
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(H2Application.getInstance().getString(R.string.processing));

        // Both lists are filled in the same loop so that index i in each refers to the same
        // intensity.
        for (ExerciseIntensity intensity: ExerciseIntensity.values()) {
            intensities.add(intensity);
            intensityNames.add(context.getString(intensity.getTitleResId()));
        }

        // The watcher is added only after exercise has been read, because onTextChanged writes
        // into it.
        customExerciseNameEditText.addTextChangedListener(nameTextWatcher);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), "Custom_Exercise_Details");
    }

    @Override
    public boolean goBack() {
        finishWithAnimation();
        Analytics.trackEvent(getActivity(), "Custom_Exercise_Details", Analytics.EVENT_CATEGORY,
                Analytics.EVENT_ACTION, Analytics.LABEL_CANCEL, null);
        return true;
    }

    /**
     * useServer is computed in onActivityCreated from the exercise before the user edits anything.
     * A new, empty exercise therefore takes the server path. complete is recomputed on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (exercise == null) {
            finishWithAnimation();
        }

        complete = isFormValid();

        refreshViews();
    }

    @Override
    public void onStateRestored(Bundle intermediateData) {
        super.onStateRestored(intermediateData);

        if (intermediateData.containsKey("diary_photo")) {
            List<DiaryPhoto> photos = (List<DiaryPhoto>) intermediateData.get("diary_photo");
            if (photos.size() != 0) {
                DiaryPhoto photo = photos.get(0);
                if (photo != null) {
                    String photoPath = photo.getPath();
                    if (!TextUtils.isEmpty(photoPath)) {
                        photoUrl = photoPath;
                        exercise.setPhotoUrl(photoUrl);
                        exercise.setPhotoPath(photoUrl);
                        showPhoto();
                    }
                }
            }
        }
    }

    @OnClick({R.id.layout_picture, R.id.layout_intensity})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_intensity:
                Activity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    intensityDialog = DialogUtils.createListDialog(activity, activity
                            .getString(R.string.exercise_intensity), intensityNames,
                            intensityItemClickListener, intensityClickListener);

                    if (intensityDialog != null) {
                        intensityDialog.setCancelable(false);
                        intensityDialog.show();
                        Analytics.trackEvent(getActivity(), "Custom_Exercise_Details", Analytics.EVENT_CATEGORY,
                                Analytics.EVENT_ACTION, "intensity", null);
                    }
                }
                break;
            case R.id.layout_picture:
                showPictureSourceDialog();
                Analytics.trackEvent(getActivity(), "Custom_Exercise_Details", Analytics.EVENT_CATEGORY,
                        Analytics.EVENT_ACTION, "photo", null);
                break;
        }
    }

    /**
     * Copies the exercise into the views. A non-empty photo URL is shown, otherwise the
     * add-picture prompt comes back. A non-empty name is set with the cursor at its end; an empty
     * name leaves the field's text as it is. A missing intensity shows the select prompt.
     */
    final void refreshViews() {

        String pictureUrl = exercise.getPhotoUrl();
        if (!TextUtils.isEmpty(pictureUrl)) {
            photoUrl = pictureUrl;
            showPhoto();
        } else {
            addPictureTextView.setVisibility(View.VISIBLE);
            customExercisePicImageView.setVisibility(View.GONE);
        }

        String name = exercise.getName();
        if (!TextUtils.isEmpty(name)) {
            // setText triggers nameTextWatcher, which writes the same name back and recomputes
            // complete.
            customExerciseNameEditText.setText(name);
            customExerciseNameEditText.setSelection(name.length());
        }

        ExerciseIntensity intensity = exercise.getIntensity();
        if (intensity != null) {
            String intensityString = context.getString(intensity.getTitleResId());
            intensityTextView.setText(intensityString);
        } else {
            intensityTextView.setText(context.getString(R.string.exercise_intensity_select));
        }

        updateActionBarState();
    }

    final void updateActionBarState() {
        if (complete) {
            customActionBar.setRightTextAlpha(1.0f);
        } else {
            customActionBar.setRightTextAlpha(0.2f);
        }
        Activity activity = getActivity();
        activity.getActionBar().setCustomView(customActionBar);
    }

    /**
     * The photo is optional. For example, the name "Yoga" with no intensity gives false, and the
     * same name with any intensity gives true.
     */
    final boolean isFormValid() {
        String name = exercise.getName();
        ExerciseIntensity intensity = exercise.getIntensity();
        return (!TextUtils.isEmpty(name) && intensity != null);
    }

    /**
     * The dialog is built on the first call and reused afterwards. Whether the View photo row
     * appears therefore depends on the photo path at that first call.
     */
    private void showPictureSourceDialog() {
        if (pictureSourceDialog == null) {
            pictureSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            pictureSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pictureSourceDialog.setContentView(R.layout.choose_image_source_dialog);
            pictureSourceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            if (!TextUtils.isEmpty(exercise.getPhotoPath())) {
                LinearLayout viewPhotoLayout = (LinearLayout) pictureSourceDialog
                        .findViewById(R.id.view_photo_layout);
                viewPhotoLayout.setVisibility(View.VISIBLE);
                pictureSourceDialog.findViewById(R.id.btn_view_photo).setOnClickListener(
                        pictureSourceClickListener);
            }
            pictureSourceDialog.findViewById(R.id.btn_gallery).setOnClickListener(
                    pictureSourceClickListener);
            pictureSourceDialog.findViewById(R.id.btn_photo).setOnClickListener(
                    pictureSourceClickListener);
            pictureSourceDialog.findViewById(R.id.cancel).setOnClickListener(
                    pictureSourceClickListener);
        }
        pictureSourceDialog.show();
    }

    /**
     * Clicking on the photograph, or the photo icon brings up a dialog listing
     * possible options. These can be
     * <p/>
     * View photo (when there is one)
     * Upload photo from gallery
     * Take photo
     * Cancel
     */
    private View.OnClickListener pictureSourceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each button, including cancel, closes the dialog afterwards, but the click is
            // handled only while the activity is still usable.
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                switch (v.getId()) {
                    case R.id.btn_view_photo:
                        showEnlargedPhoto(exercise.getPhotoPath());
                        break;
                    case R.id.btn_gallery:
                        PhotoUtil.pickPhoto(activity);
                        break;
                    case R.id.btn_photo:
                        try {
                            // createImageFile sets photoPath, which onActivityResult later reads
                            // to find the captured image.
                            File imageFile = createImageFile();
                            if (imageFile != null) {
                                Uri uri = Uri.fromFile(imageFile);
                                PhotoUtil.takePhoto(activity, Uri.decode(uri.toString()),
                                        CAPTURE_IMAGE_REQUEST);
                            }
                        } catch (Exception e) {
                            // Any failure is caught here. The toast appears only below API level
                            // 18, and the stack trace is printed in every case.
                            if (Build.VERSION.SDK_INT < 18) {
                                Toast.makeText(activity, R.string.fail_to_access_sdcard, Toast.LENGTH_LONG).show();
                            }
                            e.printStackTrace();
                        }
                        break;
                }
                pictureSourceDialog.cancel();
            }
        }
    };

    @Override
    public void clearPhoto() {
        exercise.setPhotoUrl(null);
        exercise.setPhotoPath(null);
        photoChanged = true;
        refreshViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only camera results are handled on RESULT_OK. On RESULT_CANCELED of a camera request,
        // the file at photoPath is deleted. If photoPath is null, the File constructor throws,
        // and the exception is logged and swallowed.
        try {
            File imageFile;
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == CAPTURE_IMAGE_REQUEST) {
                    Uri uri = Uri.fromFile(new File(photoPath));
                    // Asks the media scanner to index the new file before it is shown.
                    broadcastMediaScan();
                    photoUrl = Uri.decode(uri.toString());
                    exercise.setPhotoUrl(photoUrl);
                    exercise.setPhotoPath(photoUrl);
                    showPhoto();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == CAPTURE_IMAGE_REQUEST) {
                imageFile = new File(photoPath);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * photoUrl must be set before this is called; this method hides the add-picture prompt and
     * loads photoUrl into the image view.
     */
    private void showPhoto() {
        addPictureTextView.setVisibility(View.GONE);
        customExercisePicImageView.setVisibility(View.VISIBLE);
        ImageLoader.display(photoUrl, customExercisePicImageView);
    }

    /**
     * Sends a media scan request for the file at photoPath.
     */
    private void broadcastMediaScan() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(photoPath));
        intent.setData(contentUri);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Creates an empty .jpg in the public H2/Health2Sync folder. Its name starts with the current
     * time as yyyyMMdd_HHmmss_ and createTempFile adds a random part. If the folder cannot be
     * created, createTempFile throws IOException, and the caller catches it.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory("/H2/Health2Sync/");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(
                imageFileName,       /* prefix */
                ".jpg",              /* suffix */
                storageDir           /* directory */
        );

        // Save a file: path for using again
        photoPath = image.getAbsolutePath();

        return image;
    }

    /**
     * Shows the photo in a dialog fragment tagged "dialog" and adds it to the back stack. Any
     * earlier fragment with that tag is removed in the same transaction, so only one such dialog
     * is shown.
     */
    private void showEnlargedPhoto(String photoPath) {
        EnlargePhotoDialogFragment fragment = EnlargePhotoDialogFragment.newInstance(photoPath);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.fab_in, R.anim.fab_out, R.anim.fab_out, R.anim.fab_in);
        // Remove any pre-existing identically tagged dialogs from the transaction
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        fragment.setTargetFragment(this, 0);
        fragment.show(ft, "dialog");
    }

    private void save(final boolean includePhoto) {
        if (useServer && !AppUtils.isNetworkAvailable(H2Application.getInstance())) {
            showErrorMessage(R.string.no_internet_connection);
        } else {
            progressDialog.show(false);
            final String pickedPhotoPath = exercise.getPhotoPath();

            if (!TextUtils.isEmpty(pickedPhotoPath) && (useServer || !pickedPhotoPath.startsWith("http")) &&
                    (useServer || !pickedPhotoPath.startsWith("/storage"))) {
                AsyncTask<String, Void, Boolean> task = new AsyncTask<String, Void, Boolean>() {

                    @Override
                    protected Boolean doInBackground(String... params) {
                        boolean resized = false;
                        String localPhotoPath = params[0];
                        // A file: URI is turned into a plain path. The file must exist on disk for
                        // the save to go on.
                        if (localPhotoPath.startsWith("file://")) {
                            localPhotoPath = Uri.parse(localPhotoPath).getPath();
                        }
                        File photoFile = new File(localPhotoPath);
                        if (photoFile.exists()) {
                            // Only a successful resize rewrites the path and URL, setting both to
                            // the plain path. A failed resize keeps the old values but still
                            // continues to doSave.
                            resized = PhotoUtil.resizePhoto(localPhotoPath);

                            if (resized) {
                                exercise.setPhotoPath(localPhotoPath);
                                exercise.setPhotoUrl(localPhotoPath);
                            }
                            return true;
                        } else {
                            // If the file is missing, the photo fields are cleared and false is
                            // returned, so onPostExecute does not call doSave.
                            exercise.setPhotoPath("");
                            exercise.setPhotoUrl("");
                        }

                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean fileFound) {
                        if (fileFound) {
                            doSave(includePhoto);
                        }
                    }
                };

                task.execute(pickedPhotoPath);
            } else {
                doSave(includePhoto);
            }
        }
    }

    /**
     * Turns the exercise into JSON, then follows useServer. On the server path the page closes
     * only in updateSuccessListener. On the local path the cache is updated, the page closes and
     * the update is sent without waiting for it. Either caught exception becomes a VolleyError
     * with the same message and is shown through saveErrorListener.
     */
    private void doSave(final boolean includePhoto) {
        try {
            JSONObject object = ExerciseJsonBuilder.toJson(exercise, includePhoto);
            if (useServer) {
                // send the exercise to the server, the page closes once it answers
                ApiClient.addCustomExercise(H2Application.getInstance(), exercise.getPhotoPath(), object,
                        updateSuccessListener, saveErrorListener);
            } else {
                // save the changes locally first
                progressDialog.dismiss();

                // If equals matches the cached element, nothing was edited and the page simply
                // closes.
                CustomExercise cached = findExerciseById(exercise.getId());
                if (!exercise.equals(cached)) {
                    // The cached copy is marked as not synced before the server update is sent.
                    cached.setSynced(false);
                    cached.copyFrom(exercise);
                    UserSettings.saveCustomExercises(exercises);
                    // Copies the change into the separate exercise item list so that both stored
                    // lists agree.
                    updateCachedExercise(cached);

                    // trigger event to refresh entries
                    de.greenrobot.event.EventBus.getDefault().post(new ExerciseChangedEvent(true));

                    // exit this page
                    finishWithAnimation();

                    // update changes to server end
                    ApiClient.updateCustomExercise(H2Application.getInstance(), exercise.getId(),
                            exercise.getPhotoPath(), object, saveSuccessListener, updateErrorListener);
                } else {
                    // quit if there is no changes in the form
                    finishWithAnimation();
                }
            }
        } catch (JSONException e) {
            saveErrorListener.onError(new com.android.volley.VolleyError(e.getMessage()));
        } catch (NullPointerException e) {
            saveErrorListener.onError(new com.android.volley.VolleyError(e.getMessage()));
        }
    }

    /**
     * Finishes the host activity with slide_down as its exit animation. An activity must be
     * attached.
     */
    final void finishWithAnimation() {
        Activity activity = getActivity();
        activity.finish();
        activity.overridePendingTransition(0, R.anim.slide_down);
    }

    /**
     * The reply to updateCustomExercise is ignored, because the page has already closed and the
     * local copy is already saved.
     */
    private DataObserver<InviteResponse> saveSuccessListener = new DataObserver<InviteResponse>() {

        @Override
        public void onResponse(InviteResponse data) {
        }
    };

    /**
     * Runs when addCustomExercise answers. If a cached entry with the same id exists and differs,
     * the form is copied into it, both stored lists are saved and the change is announced. The
     * page closes in every case.
     */
    private DataObserver<InviteResponse> updateSuccessListener = new DataObserver<InviteResponse>() {

        @Override
        public void onResponse(InviteResponse data) {
            CustomExercise cached = findExerciseById(exercise.getId());
            if (cached != null && !exercise.equals(cached)) {
                cached.setSynced(false);
                cached.copyFrom(exercise);
                UserSettings.saveCustomExercises(exercises);
                updateCachedExercise(cached);

                de.greenrobot.event.EventBus.getDefault().post(new ExerciseChangedEvent(true));
            }

            // exit this page
            finishWithAnimation();
        }
    };

    /**
     * Shows the message only while the activity is usable.
     */
    private void showErrorMessage(int resId) {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.showMessageDialog(activity, 0, activity.getString(resId),
                    R.string.close, null);
        }
    }

    /**
     * A non-empty message shows the upload failure text, and an empty or null message shows the
     * invalid format text. For example, a JSONException with no message gives invalid format.
     */
    private ErrorListener saveErrorListener = new ErrorListener() {

        @Override
        public void onError(com.android.volley.VolleyError error) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                showErrorMessage(R.string.fail_to_upload_exercise);
            } else {
                showErrorMessage(R.string.invalid_format);
            }
        }
    };

    /**
     * Failures of the background update after a local save are not shown to the user.
     */
    private ErrorListener updateErrorListener = new ErrorListener() {

        @Override
        public void onError(com.android.volley.VolleyError error) {

        }
    };

    /**
     * Copies the exercise into every stored custom item with the same id, then writes the whole
     * list back.
     */
    private void updateCachedExercise(CustomExercise customExercise) {
        List<ExerciseItem> cached = UserSettings.getExerciseItems();

        for (ExerciseItem item : cached) {
            if (item instanceof CustomExercise && customExercise.getId() == item.getId()) {
                ((CustomExercise) item).copyFrom(customExercise);
            }
        }
        UserSettings.saveExerciseItems(cached);
    }

    /**
     * Linear search that returns the first exercise with this id, or null if there is none. For
     * example, with ids [3, 7], id 7 returns the second element and id 5 returns null.
     */
    final CustomExercise findExerciseById(int id) {
        CustomExercise exercise = null;
        for (CustomExercise item : exercises) {
            if (item.getId() == id) {
                exercise = item;
                break;
            }
        }
        return exercise;
    }
}
