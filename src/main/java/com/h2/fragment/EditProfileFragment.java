/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, age, diabetes type and
 * duration, A1c, height, weight, BMI and, in some modes, nickname and experience texts.
 * onViewCreated deep-copies the session user into editingUser, builds row holders and fills them.
 * Pickers, bottom sheets and result launchers then write choices into the rows and into
 * editingUser, while the text fields and age reach editingUser only when collectFormData runs.
 * hasChanges compares that copy with the session user, and the done button saves it with
 * UpdateUserTask, replacing the session user on success. A1c, weight and BMI are read again on
 * every resume.
 */
package com.h2.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.h2.a1c.activity.A1cActivity;
import com.h2.activity.H2ContainerActivity;
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog;
import com.h2.diary.activity.DiaryDetailActivity;
import com.h2.diary.data.model.Diary;
import com.h2.diary.data.model.DiaryPhoto;
import com.h2.diary.data.repository.DiaryLocalRepository;
import com.h2.model.db.A1cRecord;
import com.h2.peer.data.emuns.DiabetesDuration;
import com.h2.peer.data.emuns.DiabetesType;
import com.h2.peer.data.emuns.GenderType;
import com.h2.peer.data.model.Experiences;
import com.h2.peer.data.model.User;
import com.h2.profile.activity.ProfileActivity;
import com.evvezo.android.h2syncapp.R;

import a1cdata.A1cRecordRepository;
import flow.ActivityResultHelper;
import base.BaseFragment;
import coaching.CoachingPreferences;
import coaching.DisplayUtils;
import dialoglistener.ChoiceListener;
import dialogs.DialogHelper;
import diary.DiaryDetailOptions;
import imageloader.ImageLoader;
import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import kotlin.Unit;
import com.dalverex.h2.customview.LoadingDialog;
import photopicker.PhotoPicker;
import picker.NumberPickerDialog;
import session.SessionManager;
import settings.DiaryUserSettings;
import app.ui.util.CollectionUtils;
import app.ui.util.KeyboardUtils;
import app.units.WeightUnits;
import profile2.ProfilePictureUpload;
import userapi.UpdateUserTask;
import app.files3.BmiRange;
import util.LifecycleTracker;
import com.h2.models.user.utils.NameUtils;
import app.files3.AccountUtils;
import format.number.NumberFormatter;
import util.SaveGuard;
import app.files3.UnitLabels;
import util.WeightConverter;

/**
 * Serves as the listener that every click-row holder forwards taps to, and as the PhotoPicker
 * callback that receives captured or selected avatar photos.
 */
public class EditProfileFragment extends BaseFragment implements View.OnClickListener, PhotoPicker.Callback {
    /**
     * 是否是完整模式
     */
    private boolean isFullEditMode = false;

    /**
     * Created at the end of onViewCreated and dismissed and nulled in onDestroyView; it stays null
     * when there is no session user, which onPictureUploaded, onSaveSuccess and onSaveError check
     * before dismissing it.
     */
    private LoadingDialog loadingDialog = null;

    private PhotoPicker photoPicker;
    /**
     * Deep copy of the session user that all edits go into; the session user is left as is so
     * hasChanges can compare against it, and it is replaced only after a successful save.
     */
    private User editingUser;
    /**
     * Last known name parts, passed to the name screen when the name row is tapped and refreshed
     * from its result.
     */
    private String firstName;
    private String lastName;
    /**
     * Current height and its unit, handed to the height screen as its starting value; "cm" holds
     * only until populateForm copies the user's unit, which may be null.
     */
    private String heightUnit = "cm";
    private double heightValue;
    /**
     * Default-pattern formatter for weight text, so 72.5 shows as "72.5" and 70.0 as "70", with
     * the locale's separators.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat();

    /*<------------------------  View Binding -------------------------->*/
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_title)
    TextView mToolbarTitle;
    @BindView(R.id.iv_profile_avatar)
    ImageView mAvatarImageView;
    @BindView(R.id.tv_right)
    TextView mToolbarDone;

    /*User*/
    @BindView(R.id.form_item_avatar)
    View mAvatarView;
    @BindView(R.id.form_item_full_name)
    View mFullNameView;
    @BindView(R.id.divider_full_name)
    View mFullNameDividerView;
    @BindView(R.id.form_item_nickname)
    View mNicknameView;
    @BindView(R.id.divider_nickname)
    View mNicknameDividerView;
    @BindView(R.id.form_item_gender)
    View mGenderView;
    @BindView(R.id.form_item_age)
    View mAgeView;

    /*Companion*/
    @BindView(R.id.form_item_diabetes_type)
    View mDiabetesTypeView;
    @BindView(R.id.form_item_diabetes_history)
    View mDiabetesHistoryView;
    @BindView(R.id.form_item_a1c)
    View mA1cView;
    @BindView(R.id.form_item_height)
    View mHeightView;
    @BindView(R.id.form_item_weight)
    View mWeightView;
    @BindView(R.id.form_item_bmi)
    View mBmiView;

    /*Experience*/
    @BindView(R.id.form_item_exp_story)
    View mExpStoryView;
    @BindView(R.id.form_item_exp_diet)
    View mExpDietView;
    @BindView(R.id.form_item_exp_exercise)
    View mExpExerciseView;
    @BindView(R.id.form_item_exp_medication)
    View mExpMedicationView;

    /*------------------------ Form ViewHolder -------------------------->*/
    FormItemClickViewHolder fullNameItem;
    FormItemClickViewHolder genderItem;
    FormItemClickViewHolder ageItem;
    FormItemClickViewHolder diabetesTypeItem;
    FormItemClickViewHolder diabetesHistoryItem;
    FormItemClickViewHolder a1cItem;
    FormItemClickViewHolder heightItem;
    FormItemClickViewHolder weightItem;
    FormItemClickViewHolder bmiItem;

    /**
     * These holders are created only when not in full mode or when the user has peer enabled;
     * otherwise they stay null, so each reader checks the same condition or a null first.
     */
    FormItemEditViewHolder nicknameItem;
    FormItemEditViewHolder experienceStoryItem;
    FormItemEditViewHolder experienceFoodItem;
    FormItemEditViewHolder experienceExerciseItem;
    FormItemEditViewHolder experienceMedicationItem;

    /*<------------------------ View Binding End -------------------------->*/

    ActivityResultLauncher<Intent> fullNameLauncher = ActivityResultHelper.register(this, r -> onNameActivityResult(r));
    /**
     * The launchers are built by field initializers during construction, so they exist before any
     * row can be tapped; each passes its result to a handler that returns Unit for the Kotlin
     * callback type.
     */
    ActivityResultLauncher<Intent> heightLauncher = ActivityResultHelper.register(this, r -> onHeightActivityResult(r));

    /**
     * 进入编辑
     *
     * @param isFullEditMode 是否是完整模式
     */
    public static EditProfileFragment newInstance(boolean isFullEditMode) {
        // Stores the mode under "is_full_edit_mode" in the arguments; onViewCreated reads the same
        // key from the host activity's intent.
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_full_edit_mode", isFullEditMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One picker per fragment instance, shared by both avatar sources and both pick launchers.
        this.photoPicker = new PhotoPicker(this.getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismissed here so a dialog still showing during an upload or save does not outlive the
        // view; nulling it makes onPictureUploaded, onSaveSuccess and onSaveError skip their work.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before bindFormItems and populateForm, which use the bound views.
        ButterKnife.bind(this, view);

        // The mode comes from the host activity's intent extra; without an intent it stays false.
        if (isFragmentActive() && getActivity().getIntent() != null) {
            this.isFullEditMode = getActivity().getIntent().getBooleanExtra("is_full_edit_mode", false);
        }

        // Nothing to edit without a current user.
        User currentUser = SessionManager.getInstance().getCurrentUser();
        // Without a user the method stops here, so no row holders or loading dialog are created
        // and the form stays empty.
        if (currentUser == null) return;

        // A deep copy, so edits leave the session user unchanged until a save succeeds, and
        // hasChanges can compare the two.
        this.editingUser = currentUser.deepCopy();

        // Must come after editingUser is set, because bindFormItems reads isPeerEnabled from it.
        this.bindFormItems();

        // set title
        mToolbarTitle.setText(this.isFullEditMode ?
                R.string.user_profile :
                R.string.edit_profile_title);

        // init content
        this.populateForm(this.editingUser);

        // Shared by avatar upload and save: showDialog(false) is called before each request, and
        // the result callbacks dismiss it.
        loadingDialog = new LoadingDialog(getActivity());

        if (getContext() != null) {
            loadingDialog.setMessage(getContext().getString(R.string.refreshing_data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from A1cActivity, which the A1c row opens, so
        // the newest record replaces what populateForm showed.
        A1cRecord a1cRecord = A1cRecordRepository.Companion.getInstance().getLatestRecord();

        // update a1c
        if (a1cRecord != null) {
            // Formats the value for the configured A1c unit, then appends that same unit label
            // after a space.
            String a1c = DisplayUtils.formatA1c(a1cRecord.getA1cValue().floatValue(), CoachingPreferences.getA1cUnit());
            a1cItem.setText(a1c + " " + CoachingPreferences.getA1cUnit());
        } else if (getContext() != null) {
            a1cItem.setText(getContext().getString(R.string.a1c_enter_title));
        }

        if (getContext() != null) {
            User user = SessionManager.getInstance().getCurrentUser();
            DiaryUserSettings diaryUserSettings = DiaryUserSettings.getInstance(getContext());
            // The latest diary entry with a weight takes priority over the profile weight.
            Diary lastBweightData = new DiaryLocalRepository().getLatestDiaryWithWeight();

            String weightUnit = WeightUnits.Companion.getUnitLabels().get(diaryUserSettings.getUnitSettings().getWeightUnit());
            // -1 marks no known weight; any result not above 0 falls back to the please-enter
            // text.
            double latestWeight = -1;

            if (lastBweightData != null) {
                // Diary weights are passed to the converter as kilograms, while profile weights go
                // in with the profile's own unit.
                latestWeight = WeightConverter.convert(getContext(), lastBweightData.getWeight(), "kg");
            } else if (user.getWeight() > 0) {
                latestWeight = WeightConverter.convert(getContext(), user.getWeight(), user.getWeightUnit());
            }

            if (latestWeight > 0) weightItem.setText(formatWeightText(latestWeight, weightUnit));
            else weightItem.setTextRes(R.string.please_enter);

            // BMI is recomputed here since the weight may have changed in the diary screen that
            // the weight row opens.
            updateBmi();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LifecycleTracker.trackStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        LifecycleTracker.trackStop(getActivity());
    }

    /**
     * Returns the please-enter text, or empty without a context, for weights not above 0;
     * otherwise it returns the formatted number, a space, and the label found by the unit's index.
     */
    private String formatWeightText(double weightValue, String weightUnit) {
        String weightText = getContext() != null ? getContext().getString(R.string.please_enter) : "";

        if (weightValue > 0) {
            final String unitDisplay = UnitLabels.Companion.getWeightUnitLabel(this.getContext(), WeightUnits.Companion.indexOfUnit(weightUnit));
            weightText = decimalFormat.format(weightValue) + " " + unitDisplay;
        }

        return weightText;
    }

    /**
     * The picked value goes only into the age row's text; collectFormData, which hasChanges runs
     * before any comparison or save, later parses that text into editingUser.
     */
    private void showAgePicker(int age) {
        new NumberPickerDialog(getActivity(), new NumberPickerDialog.OnValueSetListener() {
            @Override
            public void onValueSet(int position, int val) {
                ageItem.setText(String.valueOf(val));
            }
        },
                age,
                1,
                120,
                R.string.form_item_age,
                1).show();
    }

    /**
     * The listener finishes the host activity without checking which, dropping editingUser; it
     * does nothing once the fragment is no longer active.
     */
    private void confirmDiscardChanges() {
        DialogHelper.AlertDialogs.showDiscardChanges(getContext(), new ChoiceListener() {
            @Override
            public void onChoice(DialogInterface dialog, int which) {
                if (EditProfileFragment.this.isFragmentActive()) {
                    EditProfileFragment.this.getActivity().finish();
                }
            }
        });
    }

    /**
     * Shows the loading dialog and uploads the file at avatarPath; results arrive in
     * onPictureUploaded or onUploadFailed.
     */
    private void uploadAvatar(String avatarPath) {
        loadingDialog.showDialog(false);

        new ProfilePictureUpload(new File(avatarPath))
                .success(this::onPictureUploaded)
                .fail(this::onUploadFailed)
                .start();
    }

    /**
     * The uploaded URL goes into editingUser's picture, which isSameUser compares, so a new avatar
     * alone counts as a change and is sent on save.
     */
    private void onPictureUploaded(String url) {
        if (!isFragmentActive() || loadingDialog == null) return;

        loadingDialog.dismiss();

        editingUser.setPicture(url);

        loadAvatarUrl(url);
    }

    private void onUploadFailed(int code, String message) {
        if (isFragmentActive()) {
            loadingDialog.dismiss();

            DialogHelper.ErrorDialogs.showUploadError(getContext());
        }
    }

    /**
     * An empty URL shows the default drawable directly; otherwise the default is only a
     * placeholder while the URL loads. Both are circle-cropped.
     */
    private void loadAvatarUrl(String url) {
        if (getContext() == null) return;

        if (TextUtils.isEmpty(url))
            ImageLoader.Companion.with(getContext())
                    .loadResource(R.drawable.ic_default_profile)
                    .circleCrop()
                    .into(mAvatarImageView);
        else
            ImageLoader.Companion.with(getContext())
                    .loadUrl(url)
                    .placeholderRes(R.drawable.ic_default_profile)
                    .circleCrop()
                    .into(mAvatarImageView);
    }

    /**
     * Unlike loadAvatarUrl, the default drawable is set here as the error image rather than as a
     * placeholder.
     */
    private void loadAvatar(User user) {
        ImageLoader.Companion.with(getContext())
                .loadUrl(user.getPicture())
                .errorRes(R.drawable.ic_default_profile)
                .circleCrop()
                .into(mAvatarImageView);
    }

    /**
     * Height comes from editingUser, so a height that has been picked but not saved already
     * counts; weight comes from the newest diary entry, or else the session user's profile. If
     * height, weight or unit is missing, the row shows the n/a text; for example, height 0 gives
     * n/a even with a weight of 70 kg.
     */
    private void updateBmi() {
        final User user = SessionManager.getInstance().getCurrentUser();
        final Diary diary = new DiaryLocalRepository().getLatestDiaryWithWeight();
        double weight = diary != null ? diary.getWeight() : user.getWeight();
        String weightUnit = diary != null ? "kg" : user.getWeightUnit();

        if (!(editingUser.getHeight() > 0 && weight > 0 && weightUnit != null)) {
            bmiItem.setValueOrChoose(R.string.peer_na);
        } else {
            // An unset height unit is passed as an empty string rather than null.
            String heightUnitInner = editingUser.getHeightUnit() != null ? editingUser.getHeightUnit() : "";
            String bmi = BmiRange.Companion.formatBmi(weightUnit, weight, heightUnitInner, editingUser.getHeight());
            bmiItem.setText(bmi);
        }
    }

    /**
     * Index 0 from the source chooser opens the gallery and 1 opens the camera; any other index
     * does nothing. Results return through photoPickLauncher or cameraPickLauncher.
     */
    private void pickAvatarSource(int pickAvatarFrom, String s1, String s2) {
        switch (pickAvatarFrom) {
            case 0:
                photoPicker.pickFromGallery(this, photoPickLauncher, "normal",
                        1, null, false);
                break;
            case 1:
                this.photoPicker.takePhoto(this, cameraPickLauncher, "normal", null);
                break;
        }
    }

    /**
     * Offline devices get a network error instead of the chooser, because a picked photo goes
     * straight to an upload.
     */
    private void showAvatarChooser() {
        if (AccountUtils.isOffline()) {
            DialogHelper.ErrorDialogs.showNetworkError(this.getContext());
        } else {
            DialogHelper.AvatarDialogs.showSourceChooser(this.getFragmentManager(), this::pickAvatarSource, EditProfileFragment::doNothing);
        }
    }

    /**
     * Passed as the chooser's second callback so that path has no effect.
     */
    private static void doNothing() {
    }

    /**
     * Handles the toolbar buttons and the avatar row, and also taps forwarded by each
     * FormItemClickViewHolder, which arrive with the tv_click view itself.
     */
    @Override
    @OnClick({R.id.tv_right, R.id.form_item_avatar, R.id.view_left})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.form_item_avatar:
                showAvatarChooser();
                break;
            case R.id.tv_click:
                // The row's click text is forwarded as its parent, and onClickFormItem switches on
                // that parent's id.
                if (v.getParent() != null) {
                    onClickFormItem((View) v.getParent());
                }
                break;
            case R.id.tv_right:
                // hasChanges also copies the text fields into editingUser, so the save below sends
                // the current form contents.
                if (hasChanges()) {
                    // A blocked save shows an error and leaves the form open with its edits.
                    if (SaveGuard.getInstance().isSaveBlocked()) {
                        DialogHelper.ErrorDialogs.showSaveBlockedError(getContext());
                        return;
                    }
                    loadingDialog.showDialog(false);
                    new UpdateUserTask(editingUser, false)
                            .onSuccess(this::onSaveSuccess)
                            .onError(this::onSaveError)
                            .execute();
                } else {
                    // Nothing changed, so the screen closes without a request.
                    getActivity().finish();
                }
                break;
            case R.id.view_left:
                if (!isFragmentActive()) {
                    return;
                }

                if (hasChanges()) {
                    confirmDiscardChanges();
                } else {
                    getActivity().finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached directly for the listed row ids, and via onClick for taps on a row's click text.
     * Each case either opens a picker that writes both the row and editingUser, or starts another
     * screen whose result or later resume updates the row.
     */
    @OnClick({
            R.id.form_item_full_name,
            R.id.form_item_gender,
            R.id.form_item_height,
            R.id.form_item_age,
            R.id.form_item_diabetes_history,
            R.id.form_item_weight,
            R.id.form_item_diabetes_type,
            R.id.form_item_a1c
    })
    public void onClickFormItem(View view) {
        if (!isFragmentActive()) {
            return;
        }

        // Dismiss the keyboard when click on other elements.
        KeyboardUtils.hideKeyboard(getActivity());

        switch (view.getId()) {
            case R.id.form_item_full_name:
                if (getContext() != null) {
                    fullNameLauncher.launch(ProfileActivity.createIntent(getContext(), firstName, lastName));
                }
                break;
            case R.id.form_item_gender:
                DialogHelper.BottomSheets.showGenderPicker(getFragmentManager(), new SingleChoiceListBottomSheetDialog.SelectionListener() {
                    @Override
                    public void onSelected(int index, String text, String value) {
                        genderItem.setText(text);
                        // The chosen value string is turned into the enum, then the avatar is
                        // reloaded from the updated copy.
                        editingUser.setGender(GenderType.enumValueOf(value));
                        loadAvatar(editingUser);
                    }
                });
                break;
            case R.id.form_item_diabetes_type:
                DialogHelper.BottomSheets.showDiabetesTypePicker(getFragmentManager(), new SingleChoiceListBottomSheetDialog.SelectionListener() {
                    @Override
                    public void onSelected(int index, String text, String value) {
                        diabetesTypeItem.setText(text);
                        editingUser.setDiabetesType(DiabetesType.enumValueOf(value));
                    }
                });
                break;
            case R.id.form_item_diabetes_history:
                DialogHelper.BottomSheets.showDiabetesDurationPicker(getFragmentManager(), new SingleChoiceListBottomSheetDialog.SelectionListener() {
                    @Override
                    public void onSelected(int index, String text, String value) {
                        diabetesHistoryItem.setText(text);
                        editingUser.setDiabetesDuration(DiabetesDuration.enumValueOf(value));
                    }
                });
                break;
            case R.id.form_item_age:
                // A row showing a placeholder yields null from getSelectedText, so the picker
                // opens at 40; for example, a user with no age sees the choose text and starts at
                // 40.
                String currentAge = TextUtils.isEmpty(ageItem.getSelectedText()) ? "40" : ageItem.getSelectedText();
                showAgePicker(Integer.parseInt(currentAge));
                break;
            case R.id.form_item_height:
                if (getContext() != null) {
                    // The height screen receives the current value and unit and returns its pick
                    // to onHeightResult through heightLauncher.
                    Intent intent = new H2ContainerActivity.IntentBuilder(getContext(), "edit_profile_height")
                            .setAnimation("slide")
                            .setValue(heightValue)
                            .setUnit(heightUnit).build();

                    heightLauncher.launch(intent);
                }
                break;
            case R.id.form_item_weight:
                if (isFragmentActive()) {
                    // Weight is not written here; the diary screen stores it and onResume reads it
                    // back.
                    DiaryDetailActivity.Companion.start(getContext(), DiaryDetailOptions.Companion.create(3, false));
                    getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                }
                break;
            case R.id.form_item_a1c:
                // The A1c screen saves its own record; onResume then shows the newest one.
                A1cActivity.Companion.start(getActivity(), 1, -1L);
                break;
        }
    }

    @Override
    @NonNull
    public String getScreenName() {
        return "";
    }

    /**
     * Returns true to keep the screen open while the discard prompt is up; with no changes, the
     * base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (hasChanges()) {
            confirmDiscardChanges();
            return true;
        }

        return super.onBackPressed();
    }

    /**
     * Every click row passes this fragment as its listener, so row taps reach onClick. The
     * nickname row starts hidden, and initNicknameItem shows it again only when not in full mode
     * or when the user has peer enabled; the same condition creates the experience holders. The
     * name row is hidden outside full mode.
     */
    private void bindFormItems() {
        fullNameItem = new FormItemClickViewHolder(mFullNameView, this);
        genderItem = new FormItemClickViewHolder(mGenderView, this);
        ageItem = new FormItemClickViewHolder(mAgeView, this);
        diabetesTypeItem = new FormItemClickViewHolder(mDiabetesTypeView, this);
        diabetesHistoryItem = new FormItemClickViewHolder(mDiabetesHistoryView, this);
        a1cItem = new FormItemClickViewHolder(mA1cView, this);
        mNicknameView.setVisibility(View.GONE);
        mNicknameDividerView.setVisibility(View.GONE);
        heightItem = new FormItemClickViewHolder(mHeightView, this);
        weightItem = new FormItemClickViewHolder(mWeightView, this);
        bmiItem = new FormItemClickViewHolder(mBmiView, this);

        fullNameItem.setTitleRes(R.string.name);
        genderItem.setTitleRes(R.string.form_item_gender);
        ageItem.setTitleRes(R.string.form_item_age);
        diabetesTypeItem.setTitleRes(R.string.form_item_diabetes_type);
        diabetesHistoryItem.setTitleRes(R.string.edit_profile_duration);
        a1cItem.setTitleRes(R.string.form_item_a1c);
        heightItem.setTitleRes(R.string.form_item_height);
        weightItem.setTitleRes(R.string.form_item_weight);
        bmiItem.setTitleRes(R.string.form_item_bmi);
        // BMI is read-only: taps on it reach onClickFormItem's switch, which has no case for it.
        bmiItem.setTextColorRes(R.color.gray_900);

        if (!this.isFullEditMode) {
            mFullNameView.setVisibility(View.GONE);
            mFullNameDividerView.setVisibility(View.GONE);
        }

        if (!this.isFullEditMode || this.editingUser.isPeerEnabled()) {
            this.initNicknameItem();

            this.initExperienceItems();
        }
    }

    /**
     * Each title joins two strings as "my experience / topic"; without a context the holders are
     * still created but keep their existing titles and hints.
     */
    private void initExperienceItems() {
        experienceStoryItem = new FormItemEditViewHolder(mExpStoryView);
        experienceFoodItem = new FormItemEditViewHolder(mExpDietView);
        experienceExerciseItem = new FormItemEditViewHolder(mExpExerciseView);
        experienceMedicationItem = new FormItemEditViewHolder(mExpMedicationView);

        // 领域分割， peer => my experience / xxxx
        if (getContext() != null) {
            experienceStoryItem.setTitleText(
                    getContext().getString(R.string.my_experience)
                            + " / "
                            + getContext().getString(R.string.edit_profile_story));
            experienceStoryItem.setHintRes(R.string.edit_profile_story_hint);

            experienceFoodItem.setTitleText(
                    getContext().getString(R.string.my_experience)
                            + " / "
                            + getContext().getString(R.string.edit_profile_food));
            experienceFoodItem.setHintRes(R.string.edit_profile_food_hint);

            experienceExerciseItem.setTitleText(
                    getContext().getString(R.string.my_experience)
                            + " / "
                            + getContext().getString(R.string.edit_profile_exercise));
            experienceExerciseItem.setHintRes(R.string.edit_profile_exercise_hint);

            experienceMedicationItem.setTitleText(
                    getContext().getString(R.string.my_experience)
                            + " / "
                            + getContext().getString(R.string.edit_profile_medication));
            experienceMedicationItem.setHintRes(R.string.edit_profile_medication_hint);
        }
    }

    /**
     * Shows the nickname row and its divider again after bindFormItems hid them.
     */
    private void initNicknameItem() {
        nicknameItem = new FormItemEditViewHolder(mNicknameView);
        nicknameItem.setTitleRes(R.string.edit_profile_nickname);

        // Max length of nickname is 20
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(20);
        nicknameItem.setFilters(filters);

        mNicknameView.setVisibility(View.VISIBLE);
        mNicknameDividerView.setVisibility(View.VISIBLE);
    }

    /**
     * Fills every row from user and seeds firstName, lastName, heightValue and heightUnit. Enum
     * fields equal to NA show the choose text, and a null age is passed as "", so the row shows
     * the choose text and getSelectedText returns null.
     */
    private void populateForm(User user) {
        if (user == null) return;

        loadAvatar(user);

        final String fullName = NameUtils.getDisplayName(user.getFirstName(), user.getLastName());
        firstName = user.getFirstName();
        lastName = user.getLastName();

        if (TextUtils.isEmpty(fullName)) {
            fullNameItem.setTextRes(R.string.please_enter);
        } else {
            fullNameItem.setText(fullName);
        }

        this.genderItem.setValueOrChoose(GenderType.NA == user.getGender() ? R.string.form_item_choose : user.getGender().getStringResId());
        this.ageItem.setText(user.getAge() == null ? "" : String.valueOf(user.getAge()));
        this.diabetesTypeItem.setValueOrChoose(user.getDiabetesType() == DiabetesType.NA ? R.string.form_item_choose : user.getDiabetesType().getStringResId());
        this.diabetesHistoryItem.setValueOrChoose(user.getDiabetesDuration() != DiabetesDuration.NA ? user.getDiabetesDuration().getStringResId() : R.string.form_item_choose);
        final A1cRecord a1cRecord = A1cRecordRepository.Companion.getInstance().getLatestRecord();

        // Shown with one decimal and no unit; onResume, which runs after this, overwrites it with
        // the unit-bearing text.
        if (a1cRecord != null && a1cRecord.getA1cValue() != null) {
            a1cItem.setText(NumberFormatter.formatFloat(a1cRecord.getA1cValue(), 1));
        }

        heightValue = user.getHeight();
        heightUnit = user.getHeightUnit();

        // A height not above 0 shows the please-enter text, which getSelectedText treats as no
        // value.
        if (user.getHeight() > 0) {
            updateHeightDisplay(user.getHeightUnit(), user.getHeight());
        } else {
            heightItem.setTextRes(R.string.please_enter);
        }

        // Same condition that created nicknameItem and the experience holders, so they are
        // non-null here.
        if (!this.isFullEditMode || this.editingUser.isPeerEnabled()) {
            /**
             * Set nick_name
             */
            final boolean isNicknameMyNickname = TextUtils.isEmpty(user.getNickname());
            // An empty nickname is filled with the first name; isNicknameChanged treats a nickname
            // equal to the first name as unchanged, so this default alone does not count as an
            // edit.
            nicknameItem.setContent(isNicknameMyNickname ? user.getFirstName() : user.getNickname());
            if (!TextUtils.isEmpty(user.getFirstName())) {
                nicknameItem.getContent().setHint(user.getFirstName());
            }

            final Experiences experiences = user.getExperiences();
            // A null Experiences leaves the four fields as they are; setContent also skips empty
            // strings.
            if (experiences != null) {
                experienceStoryItem.setContent(experiences.getStory());
                experienceFoodItem.setContent(experiences.getFood());
                experienceExerciseItem.setContent(experiences.getSport());
                experienceMedicationItem.setContent(experiences.getMedication());
            }
        }
    }

    /**
     * Also stores the value and unit in the fields. Inches show as feet and inches: 70 gives 70 %
     * 12 = 10 and 70 / 12 = 5, so 5' 10", while 65.5 gives 5' 5.5". Any other unit is shown with
     * the cm label. An empty unit or a value not above 0 leaves the row text untouched.
     */
    private void updateHeightDisplay(String heightUnit, double heightValue) {
        DecimalFormat heightFormat = new DecimalFormat();

        this.heightValue = heightValue;
        this.heightUnit = heightUnit;

        if (!TextUtils.isEmpty(heightUnit) && !(heightValue <= 0)) {
            // Transform to the expected height format
            if ("in".equals(heightUnit)) {
                final double inch = heightValue % 12;
                final String inchString = heightFormat.format(NumberFormatter.roundHalfUp(inch, 1));
                final String footString = String.valueOf((int) (heightValue / 12));

                final String heightString = footString + "' " + inchString + "\"";

                heightItem.setText(heightString);
            } else if (getContext() != null) {
                final String heightString = heightFormat.format(heightValue) + " " +
                        getContext().getString(R.string.height_unit_cm);

                heightItem.setText(heightString);
            }
        }
    }

    private void onHeightResult(ActivityResult result) {
        /**
         * Handle height result
         */
        if (Activity.RESULT_OK == result.getResultCode()) {
            if (result.getData() != null) {
                heightValue = result.getData().getDoubleExtra("height_in_double", 0);
                heightUnit = result.getData().getStringExtra("height_unit");

                // A returned height of 0 or less, including a missing extra, stops here, so
                // editingUser keeps its height.
                if (!(heightValue > 0)) return;

                editingUser.setHeight(heightValue);
                editingUser.setHeightUnit(heightUnit);

                // update height data
                updateHeightDisplay(heightUnit, heightValue);

                // BMI is refreshed only when both rows hold real values, not placeholders.
                if (!TextUtils.isEmpty(heightItem.getSelectedText()) && !TextUtils.isEmpty(weightItem.getSelectedText())) {
                    updateBmi();
                }
            }
        }
    }

    /**
     * Writes both name parts to the fields and to editingUser; a cancelled result or missing data
     * changes nothing, and an empty name shows the please-enter text.
     */
    private void onNameResult(ActivityResult result) {
        if (Activity.RESULT_OK == result.getResultCode() && result.getData() != null) {
            firstName = result.getData().getStringExtra("extra_first_name");
            lastName = result.getData().getStringExtra("extra_last_name");
            final String fullName = NameUtils.getDisplayName(firstName, lastName);
            editingUser.setFirstName(firstName);
            editingUser.setLastName(lastName);

            if (TextUtils.isEmpty(fullName)) {
                fullNameItem.setTextRes(R.string.please_enter);
            } else {
                fullNameItem.setText(fullName);
            }
        }
    }

    /**
     * Not read-only: collectFormData first copies the nickname, age and experience texts into
     * editingUser, and only then is the copy compared to the session user.
     */
    private boolean hasChanges() {
        collectFormData();

        User user = SessionManager.getInstance().getCurrentUser();

        return !isSameUser(editingUser, user);
    }

    private void collectFormData() {
        if (nicknameItem != null)
            editingUser.setNickname(nicknameItem.getContent().getText().toString());

        // Age is taken from the row text only when it holds a real value; a placeholder keeps the
        // previous age.
        if (!TextUtils.isEmpty(ageItem.getSelectedText())) {
            editingUser.setAge(Integer.parseInt(ageItem.getSelectedText()));
        }

        // The experience holders do not exist in this mode, so they are skipped.
        if (this.isFullEditMode && !this.editingUser.isPeerEnabled()) return;

        this.editingUser.getExperiences().setStory(experienceStoryItem.getContent().getText().toString());
        this.editingUser.getExperiences().setFood(experienceFoodItem.getContent().getText().toString());
        this.editingUser.getExperiences().setSport(experienceExerciseItem.getContent().getText().toString());
        this.editingUser.getExperiences().setMedication(experienceMedicationItem.getContent().getText().toString());
    }

    @Override
    public void onPhotoCaptured(@NonNull String photoPath, @NonNull ArrayList<DiaryPhoto> photos) {
        // An empty path means nothing was captured, so nothing is uploaded.
        if (!TextUtils.isEmpty(photoPath)) {
            uploadAvatar(photoPath);
        }
    }

    @Override
    public void onPhotosSelected(@NonNull ArrayList<DiaryPhoto> photos) {
        if (CollectionUtils.isNotEmpty(photos)) {
            // Only the first selected photo is uploaded.
            uploadAvatar(photos.get(0).getLocalUrl());
        }
    }

    /**
     * null and "" count as equal; otherwise both must be non-null and equal, so (null, "") is true
     * and ("a", null) is false.
     */
    private boolean equalStrings(final String a, final String b) {
        return TextUtils.isEmpty(a) && TextUtils.isEmpty(b) ||
                a != null && b != null && a.equals(b);
    }

    /**
     * editingUser is the edited copy and newOne is the session user. Example: with an empty
     * session nickname and first name "x", leaving the field as "x" returns false; changing it to
     * "y" passes both early returns and gives true, because the session nickname is empty.
     */
    private boolean isNicknameChanged(@NonNull User newOne) {
        if (this.isFullEditMode && !this.editingUser.isPeerEnabled()) return false;

        if (TextUtils.isEmpty(newOne.getFirstName()) && TextUtils.isEmpty(this.editingUser.getNickname())) {
            return false;
        }

        if (!TextUtils.isEmpty(newOne.getFirstName()) &&
                !TextUtils.isEmpty(this.editingUser.getNickname()) &&
                this.editingUser.getNickname().equals(newOne.getFirstName())) {
            return false;
        }

        return TextUtils.isEmpty(newOne.getNickname()) ||
                TextUtils.isEmpty(this.editingUser.getNickname()) ||
                !this.editingUser.getNickname().equals(newOne.getNickname());
    }

    /**
     * Two nulls match and a single null does not. Otherwise the fields are compared one by one:
     * names, enum values, experiences, picture and phone go through equalStrings, so null and
     * empty text match, while gender, age and height are compared with !=.
     */
    private boolean isSameUser(User oldOne, User newOne) {
        if (oldOne == null && newOne == null) {
            return true;
        } else if (oldOne == null && newOne != null || newOne == null && oldOne != null) {
            return false;
        }

        final Experiences oldExperiences = oldOne.getExperiences();
        final Experiences newExperiences = newOne.getExperiences();

        return !(isNicknameChanged(newOne) ||
                !equalStrings(oldOne.getFirstName(), newOne.getFirstName()) ||
                !equalStrings(oldOne.getLastName(), newOne.getLastName()) ||
                !equalStrings(oldOne.getDiabetesType().getValue(), newOne.getDiabetesType().getValue()) ||
                oldOne.getGender() != newOne.getGender() ||
                oldOne.getAge() != newOne.getAge() ||
                !equalStrings(oldOne.getDiabetesDuration().getValue(), newOne.getDiabetesDuration().getValue()) ||
                oldOne.getHeight() != newOne.getHeight() ||
                !equalStrings(oldExperiences.getStory(), newExperiences.getStory()) ||
                !equalStrings(oldExperiences.getFood(), newExperiences.getFood()) ||
                !equalStrings(oldExperiences.getSport(), newExperiences.getSport()) ||
                !equalStrings(oldExperiences.getMedication(), newExperiences.getMedication()) ||
                !equalStrings(oldOne.getPicture(), newOne.getPicture()) ||
                !equalStrings(oldOne.getPhoneNumber(), newOne.getPhoneNumber()));
    }

    /**
     * Wraps one tap row: a title, plus a click text that doubles as the value display. The click
     * text shows a choose or please-enter placeholder until a value is set, which also hides the
     * right arrow; getSelectedText maps the placeholders back to null.
     */
    public class FormItemClickViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_click)
        TextView mClick;

        View.OnClickListener clickListener;

        FormItemClickViewHolder(View view, View.OnClickListener clickListener) {
            // Binds mTitle and mClick inside this row's view; a tap on tv_click calls onClick
            // below, which hands the view to the fragment.
            ButterKnife.bind(this, view);
            this.clickListener = clickListener;
        }

        public void setTitleRes(@StringRes int titleRes) {
            mTitle.setText(titleRes);
        }

        public void setTextColorRes(@ColorRes int textColorRes) {
            mClick.setTextColor(ResourcesCompat.getColor(EditProfileFragment.this.getResources(), textColorRes, null));
        }

        public void setTextRes(@StringRes int stringRes) {
            mClick.setText(stringRes);
        }

        /**
         * Empty text shows the choose placeholder and leaves the arrow as it is; any other text
         * hides the arrow. setTextRes bypasses this and never changes the arrow.
         */
        public void setText(String text) {
            if(TextUtils.isEmpty(text)) {
                mClick.setText(R.string.form_item_choose);
            } else {
                setArrowVisible(false);
                mClick.setText(text);
            }
        }

        @SuppressLint("ResourceType")
        public void setValueOrChoose(@StringRes int stringRes) {
            // A resource id of 0 or below is treated as no value.
            if (stringRes <= 0) {
                mClick.setText(R.string.form_item_choose);
            } else {
                setArrowVisible(false);
                mClick.setText(stringRes);
            }
        }

        /**
         * Compares ignoring case against the three placeholders, so a row showing any of them, an
         * empty row, or a missing context all return null.
         */
        public String getSelectedText() {
            if (getContext() == null || TextUtils.isEmpty(mClick.getText())
                    || mClick.getText().toString().equalsIgnoreCase(getContext().getString(R.string.form_item_choose))
                    || mClick.getText().toString().equalsIgnoreCase(getContext().getString(R.string.please_enter))
                    || mClick.getText().toString().equalsIgnoreCase(getContext().getString(R.string.peer_na))) {
                return null;
            } else {
                return mClick.getText().toString();
            }
        }

        public void setArrowVisible(boolean visible) {
            // Only the end drawable is set, so passing false removes the arrow.
            mClick.setCompoundDrawablesWithIntrinsicBounds(0, 0, visible ? R.drawable.right_arrow : 0, 0);
        }

        @OnClick(R.id.tv_click)
        public void onClick(View view) {
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

    /**
     * Wraps a row with a title and an EditText, and makes the row visible when created;
     * populateForm and collectFormData read and write the text through getContent.
     */
    public class FormItemEditViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.et_content)
        EditText mContent;

        private final View rootView;

        FormItemEditViewHolder(View view) {
            ButterKnife.bind(this, view);

            rootView = view;

            rootView.setVisibility(View.VISIBLE);
        }

        public EditText getContent() {
            return mContent;
        }

        public void setContent(String content) {
            // Empty content is skipped, so the field keeps its current text.
            if (!TextUtils.isEmpty(content)) {
                mContent.setText(content);
            }
        }

        public void setFilters(InputFilter[] filters) {
            mContent.setFilters(filters);
        }

        @SuppressLint("ResourceType")
        public void setHintRes(@StringRes int resId) {
            // Ids of 0 or below leave the hint unchanged.
            if (resId > 0) {
                mContent.setHint(resId);
            }
        }

        public void setTitleRes(@StringRes int resId) {
            mTitle.setText(resId);
        }

        public void setTitleText(String title) {
            mTitle.setText(title);
        }

    }


    /**
     * Gallery and camera results are handed to PhotoPicker, with this fragment passed as its
     * callback.
     */
    ActivityResultLauncher<Intent> photoPickLauncher = ActivityResultHelper.register(this, result -> {
        photoPicker.handleGalleryResult(result, this);
        return Unit.INSTANCE;
    });

    ActivityResultLauncher<Intent> cameraPickLauncher = ActivityResultHelper.register(this, r -> {
        photoPicker.handleCameraResult(r, this);
        return Unit.INSTANCE;
    });

    private Unit onNameActivityResult(ActivityResult activityResult) {
        onNameResult(activityResult);

        return Unit.INSTANCE;
    }

    private Unit onHeightActivityResult(ActivityResult activityResult) {
        onHeightResult(activityResult);

        return Unit.INSTANCE;
    }

    /**
     * The returned user becomes the session user, so later hasChanges comparisons see the saved
     * profile; this is skipped if the fragment is gone or its dialog was cleared.
     */
    private void onSaveSuccess(User user) {
        if (isFragmentActive() && this.loadingDialog != null) {
            this.loadingDialog.dismiss();

            SessionManager.getInstance().setCurrentUser(user);

            getActivity().finish();
        }
    }

    /**
     * The form and editingUser are kept so the user can try the save again.
     */
    private void onSaveError(int errorCode, String errorMessage) {
        if (isFragmentActive() && this.loadingDialog != null) {
            Toast.makeText(getActivity(), R.string.update_fail, Toast.LENGTH_SHORT).show();
            this.loadingDialog.dismiss();
        }
    }

}
