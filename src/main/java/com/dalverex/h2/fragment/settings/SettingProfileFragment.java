/*
 * Shows and edits the user's profile: name, age, gender, diabetes type, diagnosed length, height,
 * weight with a derived BMI, phone, email and profile photo. The user arrives as a serialized
 * argument in currentUser, and loadUserData fills the bound views from it. The option dialogs and
 * the age picker change currentUser in memory only, while the name, height and weight rows open
 * other screens. Weight and BMI are fetched on a background task and refreshed on each
 * WeightUpdatedEvent. Changes reach storage and the server only in goBack, which saves currentUser
 * when it differs from the stored user and queues a photo upload when the chosen photo differs
 * from the stored URL.
 */
package com.dalverex.h2.fragment.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalverex.h2.AnalyticsTracker;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.MainActivity;
import com.dalverex.h2.common.ApiClient;
import com.dalverex.h2.common.EntryType;
import com.dalverex.h2.config.AppConfig;
import com.dalverex.h2.config.Region;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.NumberPickerDialog;
import com.dalverex.h2.customview.OnPickerCancelListener;
import com.dalverex.h2.customview.OnPickerValueSetListener;
import com.dalverex.h2.event.WeightUpdatedEvent;
import com.dalverex.h2.fragment.BaseFragment;
import com.dalverex.h2.job.PhotoUploadJob;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.User;
import com.dalverex.h2.model.UserSetting;
import com.dalverex.h2.model.WeightEntry;
import com.dalverex.h2.model.goal.WeightGoal;
import com.dalverex.h2.model.option.OptionCatalog;
import com.dalverex.h2.model.option.OptionGroup;
import com.dalverex.h2.model.option.OptionItem;
import com.dalverex.h2.revamp.activities.NewEntryActivity;
import com.dalverex.h2.revamp.adapter.DialogOptionsAdapter;
import com.dalverex.h2.revamp.model.DialogOption;
import com.dalverex.h2.util.UnitHelper;
import com.dalverex.h2.util.UserDataManager;
import com.dalverex.h2.util.UserOptionHelper;
import com.evvezo.android.h2syncapp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SettingProfileFragment extends BaseFragment {

    /**
     * The fields below are filled by the view injector in onCreateView and set to null by its
     * reset; they are null before onCreateView runs.
     */
    @InjectView(R.id.profile_image)
    CircleImageView profileImage;
    @InjectView(R.id.add_photo_profile)
    ImageView addProfileImageButton;
    @InjectView(R.id.setting_name)
    TextView settingNameTextView;
    @InjectView(R.id.setting_age)
    TextView settingAgeTextView;
    @InjectView(R.id.setting_gender)
    TextView settingGenderTextView;
    @InjectView(R.id.setting_diabetes_type)
    TextView settingDiabetesTypeTextView;
    @InjectView(R.id.setting_diagnosed_length)
    TextView settingDiagnosedLengthTextView;
    @InjectView(R.id.setting_height)
    TextView settingHeightTextView;
    @InjectView(R.id.setting_weight)
    TextView settingWeightTextView;
    @InjectView(R.id.setting_BMI)
    TextView settingBMITextView;
    @InjectView(R.id.setting_phone_number)
    TextView settingPhoneNumberTextView;
    @InjectView(R.id.setting_email)
    TextView settingEmailTextView;
    @InjectView(R.id.setting_email_layout)
    RelativeLayout settingEmailLayout;
    @InjectView(R.id.layout_setting_phone_number)
    RelativeLayout settingPhoneNumberLayout;
    @InjectView(R.id.separate_line)
    View separateLine;

    /**
     * Built on first use and reused for every later photo choice.
     */
    Dialog photoSourceDialog;
    /**
     * Replaced by a new dialog on each tap of the age row.
     */
    NumberPickerDialog agePickerDialog;

    /**
     * Uses the default locale's number format, so the decimal separator follows device settings;
     * weights, heights, inches and BMI all go through it.
     */
    private DecimalFormat decimalFormat = new DecimalFormat();
    /**
     * Photos passed in the diary_photo argument; only the first one is used.
     */
    private List<DiaryPhoto> diaryPhotos = new ArrayList<DiaryPhoto>();
    /**
     * Absolute path of the camera output file, kept across recreation through onSaveInstanceState
     * so the capture result can still find the file.
     */
    private String photoPath = null;
    /**
     * URI or URL shown in the profile image and compared with the stored URL in goBack; an empty
     * string means no photo.
     */
    private String profilePhotoPath = "";

    /**
     * userName and phoneNumber are copies taken in loadUserData; edits go to currentUser, not to
     * these.
     */
    private String userName;
    private String phoneNumber;

    /**
     * Inclusive bounds handed to the age picker.
     */
    private final int minAge = 1;
    private final int maxAge = 99;

    /**
     * optionGroups maps a group id to its options: onClick and showOptionsDialog use 1 for gender,
     * 3 for diabetes type and 4 for diagnosed length.
     */
    private OptionCatalog userProfileHelper;
    private HashMap<Integer, OptionGroup> optionGroups;
    /**
     * Working copy of the user edited on this screen; goBack compares it with UserDataManager's
     * user to decide whether to save.
     */
    User currentUser;

    /**
     * Restoring photo_path here lets a camera result delivered after the fragment was recreated
     * still locate the captured file. The EventBus registration pairs with the unregister in
     * onDestroy.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
        }
        setTitle2("Account");
        EventBus.getDefault().register(this);
    }

    @Override public void onStart() {
        super.onStart();
        AnalyticsTracker.trackScreen(getActivity(), "Account");
    }

    /**
     * Injection binds the fields and click listeners before the view is returned; loadUserData
     * depends on this because it runs later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_revamp_user_profile, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Hides the tab bar for this screen; goBack shows it again before leaving.
     */
    @Override public void setupActionBar() {
        super.setupActionBar();
        CustomActionBar actionBar = getActionBar2();
        actionBar.setMode(ActionBarMode.TITLE);
        actionBar.setTitle(getString(R.string.user_profile));
        actionBar.showBackButton(true);
        actionBar.setBackTitle(getString(R.string.tab_settings));
        actionBar.setBackButtonClickListener(backClickListener10);
        getNavigator().getTabBar().setVisible(false);
    }

    /**
     * loadUserData does not read optionGroups; they are first needed when an option dialog opens
     * on a tap.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadUserData(getArguments());
        userProfileHelper = UserOptionHelper.getInstance(H2Application.getInstance()).getOptionCatalog();
        optionGroups = userProfileHelper.getOptionGroups();
    }

    @Override public void onResume() {
        super.onResume();
    }

    /**
     * Stores the camera output path under the key that onCreate reads back.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Requires non-null arguments. getPhotoUrl dereferences currentUser even when key_current_user
     * is absent, so the user argument is needed in practice. A null or empty name, a null age,
     * diabetes type or diagnosed length shows the please_enter text; a null gender or height
     * leaves the layout's own text.
     */
    private void loadUserData(Bundle arguments) {
        if (arguments.containsKey("key_current_user")) {
            currentUser = (User) arguments.getSerializable("key_current_user");
            // Name
            if (currentUser.getName() != null) {
                userName = currentUser.getName();
                if (userName.isEmpty()) {
                    settingNameTextView.setText(getString(R.string.please_enter));
                } else {
                    settingNameTextView.setText(userName);
                }
            } else {
                settingNameTextView.setText(getString(R.string.please_enter));
            }

            // Gender
            if (currentUser.getGender() != null) {
                String gender = currentUser.getGender();
                // toDisplayText turns the stored option code into the text shown; diabetes type
                // and diagnosed length are converted the same way.
                gender = UserOptionHelper.toDisplayText(gender);
                settingGenderTextView.setText(gender);
            }

            // Age
            if (currentUser.getAge() != null) {
                int age = currentUser.getAge();
                settingAgeTextView.setText(String.valueOf(age));
            } else {
                settingAgeTextView.setText(R.string.please_enter);
            }

            // Diabetes Type
            if (currentUser.getDiabetesType() != null) {
                String diabetesType = currentUser.getDiabetesType();
                diabetesType = UserOptionHelper.toDisplayText(diabetesType);
                settingDiabetesTypeTextView.setText(diabetesType);
            } else {
                settingDiabetesTypeTextView.setText(R.string.please_enter);
            }

            // Diagnosed Length
            if (currentUser.getDiagnosedLength() != null) {
                String diagnosedLength = currentUser.getDiagnosedLength();
                diagnosedLength = UserOptionHelper.toDisplayText(diagnosedLength);
                settingDiagnosedLengthTextView.setText(diagnosedLength);
            } else {
                settingDiagnosedLengthTextView.setText(R.string.please_enter);
            }

            // Height
            if (currentUser.getHeight() != null) {
                String height = formatHeight(currentUser.getHeight());
                settingHeightTextView.setText(height);
            }

            // Weight
            reloadProfile();

            // Phone Number
            if (AppConfig.region == Region.CHINA) {
                // In the China region the phone row is read-only: it and its separator are hidden
                // when there is no number, and onClick opens no editor for this row outside
                // GLOBAL.
                if (currentUser.getPhoneNumber() == null || currentUser.getPhoneNumber().isEmpty()) {
                    separateLine.setVisibility(View.GONE);
                    settingPhoneNumberLayout.setVisibility(View.GONE);
                } else {
                    settingPhoneNumberTextView.setText(currentUser.getPhoneNumber());
                    settingPhoneNumberTextView.setTextColor(getResources().getColor(R.color.setting_large_text_color));
                    separateLine.setVisibility(View.VISIBLE);
                    settingPhoneNumberLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // In other regions an empty number shows please_enter, and a null number leaves
                // the layout's text.
                if (currentUser.getPhoneNumber() != null) {
                    phoneNumber = currentUser.getPhoneNumber();
                    if (phoneNumber.isEmpty()) {
                        settingPhoneNumberTextView.setText(R.string.please_enter);
                    } else {
                        settingPhoneNumberTextView.setText(phoneNumber);
                    }
                }
            }

            // Email
            if (AppConfig.region == Region.CHINA) {
                // The email row is hidden in the China region; elsewhere a null email shows an
                // empty label.
                settingEmailLayout.setVisibility(View.GONE);
            } else {
                String email = currentUser.getEmail();
                settingEmailTextView.setText(email);
            }
        }

        // When a diary_photo list is passed, an empty list keeps the stored profile URL and a
        // non-empty one replaces it with the first photo's URI, both for display and for the
        // upload check in goBack.
        if (arguments.containsKey("diary_photo")) {
            diaryPhotos = (List<DiaryPhoto>) arguments.get("diary_photo");
            if (diaryPhotos.size() == 0) {
                // didn't take any photo, then keep the old
                profilePhotoPath = getPhotoUrl();
            } else {
                // take photo, use new photo
                profilePhotoPath = diaryPhotos.get(0).getUri();
            }
        } else {
            profilePhotoPath = getPhotoUrl();
        }
        // An empty path shows the placeholder drawable set in buildImageOptions.
        loadProfileImage();
    }

    /**
     * Shows "-" when the height is missing or zero, the height unit is null, or the weight is
     * zero. Otherwise it converts both values to metric, rounds the BMI to one decimal and appends
     * a category label. Example: height 170 with unit "cm" gives 1.7 m, and weight 70 kg gives 70
     * / 2.89 = 24.22, rounded to 24.2. That shows with the normal label in an en locale but with
     * the high label in a zh locale, whose threshold is 24.
     */
    private void updateBmi(double weight, String unit) {
        if (currentUser.getHeight() == null || currentUser.getHeight() == 0 || currentUser.getHeightUnit() == null || weight == 0) {
            settingBMITextView.setText("-");
        } else {
            double height = toCentimeters(currentUser.getHeight(), currentUser.getHeightUnit());
            double convertedWeight = toKilograms(weight, unit);
            double bmiValue = calculateBmi(height, convertedWeight);
            String bmiLabel = getBmiLabel(bmiValue);
            settingBMITextView.setText(decimalFormat.format(bmiValue) + bmiLabel);
        }
    }

    /**
     * The unit comes from UserDataManager's setting, not from the user's heightUnit that updateBmi
     * uses. A zero height means not entered. For any unit other than "cm" the value is taken as
     * inches and split into feet and inches: 70 gives 5' 10", and 65.5 gives 5' 5.5".
     */
    private String formatHeight(double height) {
        String heightUnit = UserDataManager.getHeightUnit();

        if (height != 0) {
            if (heightUnit.equals("cm")) {
                return decimalFormat.format(height) + " " + getString(R.string.height_unit_cm);
            } else {
                int feet = (int) (height / 12);
                double inch = height % 12;
                return String.valueOf(feet) + "' " + decimalFormat.format(inch) + "\"";
            }
        } else {
            return getString(R.string.please_enter);
        }
    }

    /**
     * EventBus calls this for each posted WeightUpdatedEvent while the fragment is registered, so
     * a weight saved elsewhere is reflected here.
     */
    public void onEvent(WeightUpdatedEvent event) { // reload weight and BMI when the event arrives
        reloadProfile();
    }

    /**
     * Reads the latest weight entry off the main thread, then sets the weight text and BMI in
     * onPostExecute on the main thread. With no entry it uses 0 kg, which shows please_enter for
     * weight and "-" for BMI.
     */
    private void reloadProfile() {
        AsyncTask<Void, Void, WeightEntry> task = new AsyncTask<Void, Void, WeightEntry>() {
            @Override
            protected WeightEntry doInBackground(Void... params) {
                return UserDataManager.getLatestWeightEntry();
            }

            @Override protected void onPostExecute(WeightEntry weightEntry) {
                double weight = 0.0;
                String weightUnit = "kg";
                if (weightEntry != null) {
                    weight = weightEntry.getWeight();
                    weightUnit = weightEntry.getUnit();
                }
                String settingWeight = formatWeight(weight, weightUnit);
                settingWeightTextView.setText(settingWeight);
                updateBmi(weight, weightUnit);
            }
        };
        task.execute();
    }

    /**
     * A zero weight means no entry and yields the please_enter text. Otherwise the value is
     * formatted and followed by the unit's display name from UnitHelper, so 72.5 with "kg" gives
     * "72.5 " plus that name.
     */
    final String formatWeight(double weight, String weightUnit) {
        String settingWeight = H2Application.getInstance().getString(R.string.please_enter);
        if (weight != 0) {
            String weightUnitName = UnitHelper.getUnitName(weightUnit);
            settingWeight = decimalFormat.format(weight) + " " + weightUnitName;
        }
        return settingWeight;
    }

    /**
     * Request code 1 is a gallery pick and 2 is a camera capture, both started by
     * imageSourceClickListener. A capture writes to photoPath, so its URI is built from that file
     * rather than from data. A cancelled capture deletes the file that createImageFile made. Any
     * exception here is printed and dropped, and the old image stays shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 2) {
                    DiaryPhoto diaryPhoto = new DiaryPhoto();
                    // Decoding keeps readable characters in profilePhotoPath rather than percent
                    // escapes.
                    diaryPhoto.setUri(Uri.decode(Uri.fromFile(new File(photoPath)).toString()));
                    // Makes the new photo known to the media store so it appears in gallery apps.
                    notifyMediaScanner();
                    profilePhotoPath = diaryPhoto.getUri();
                    loadProfileImage();
                } else if (requestCode == 1 && data != null && data.getData() != null) {
                    profilePhotoPath = data.getData().toString();
                    loadProfileImage();
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 2) {
                File imageFile = new File(photoPath);
                if (imageFile.exists()) {
                    imageFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after each change of profilePhotoPath; the image loader replaces the shown picture
     * asynchronously.
     */
    private void loadProfileImage() {
        String path = profilePhotoPath.replace("localhost", "192.168.0.116");
        ImageLoader.getInstance().displayImage(path, profileImage, buildImageOptions());
    }

    /**
     * One handler serves every tappable row and both photo views. Each branch gets a Bundle
     * already carrying currentUser, but only the name, height, weight and phone branches pass it
     * on. Gender, diabetes type and diagnosed length open a dialog over option groups 1, 3 and 4.
     */
    @OnClick({
            R.id.profile_image, R.id.add_photo_profile, R.id.layout_setting_name, R.id.layout_setting_gender,
            R.id.layout_setting_age, R.id.layout_setting_diabetes_type, R.id.layout_setting_diagnosed_length,
            R.id.layout_setting_height, R.id.layout_setting_weight, R.id.layout_setting_phone_number
    })
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putSerializable("key_current_user", currentUser);
        switch (view.getId()) {
            case R.id.profile_image:
            case R.id.add_photo_profile: {
                showPhotoSourceDialog();
            }
            break;
            case R.id.layout_setting_name: {
                args.putString("EDIT_NAME", "");
                navigateTo(EditProfileItemFragment.class.getName(), args);
            }
            break;
            case R.id.layout_setting_gender: {
                showOptionsDialog(getString(R.string.gender), 1);
                trackEvent("gender", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_age: {
                showAgePicker();
                trackEvent("age", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_diabetes_type: {
                showOptionsDialog(getString(R.string.diabete_type), 3);
                trackEvent("diabetes_type", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_diagnosed_length: {
                showOptionsDialog(getString(R.string.diagnosed_length), 4);
                trackEvent("diagnosis_duration", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_height: {
                navigateTo(EditHeightFragment.class.getName(), args);
                trackEvent("height", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_weight: {
                // The entry type is handed over through a static field on MainActivity rather than
                // the intent, so it is set before the activity starts. The extras carry
                // currentUser and isRedirectToDiaryPage set to false.
                MainActivity.pendingEntryType = EntryType.WEIGHT;
                Intent intent = new Intent(getActivity(), NewEntryActivity.class);
                args.putBoolean("isRedirectToDiaryPage", false);
                intent.putExtras(args);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up, R.anim.disappear);
                trackEvent("weight", AnalyticsTracker.ACTION_CLICK, null);
            }
            break;
            case R.id.layout_setting_phone_number: {
                // Outside GLOBAL the tap does nothing, which matches the read-only phone row shown
                // in the China region.
                if (AppConfig.region == Region.GLOBAL) {
                    args.putString("EDIT_PHONE", "");
                    navigateTo(EditProfileItemFragment.class.getName(), args);
                    trackEvent("phone_number", AnalyticsTracker.ACTION_CLICK, null);
                }
            }
            break;
        }
    }

    /**
     * Lists the options of one group. On a selection it writes the option's code to currentUser
     * and its display name to the matching text view, then closes. Row positions index
     * optionGroup.getOptions() directly, so buildOptionItems must keep that list's order and size.
     * A group id other than 1, 3 or 4 only closes the dialog, and Cancel closes it without any
     * change.
     */
    private void showOptionsDialog(String title, final int optionGroupId) {
        final Dialog optionsDialog = new Dialog(getActivity());
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(), R.layout.h2_dialog_options_layout, null);
        TextView optionsTitle = (TextView) layout.findViewById(R.id.option_list_title_text);
        LinearLayout optionsTitleLayout = (LinearLayout) layout.findViewById(R.id.option_title_layout);
        ListView lstOptions = (ListView) layout.findViewById(R.id.option_listview);

        optionsTitle.setText(title);
        optionsTitleLayout.setVisibility(View.VISIBLE);

        // Null when the catalog has no group under this id, in which case buildOptionItems throws.
        final OptionGroup optionGroup = getOptionGroup(optionGroupId);
        List<DialogOption> optionItems = buildOptionItems(optionGroup);
        DialogOptionsAdapter adapter = new DialogOptionsAdapter(getActivity(),
                R.layout.h2_dialog_options_row, optionItems);

        lstOptions.setAdapter(adapter);
        lstOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionItem option = optionGroup.getOptions().get(position);
                switch (optionGroupId) {
                    case 1: {
                        currentUser.setGender(option.getCode());
                        settingGenderTextView.setText(option.getDisplayName());
                    }
                    break;
                    case 3: {
                        currentUser.setDiabetesType(option.getCode());
                        settingDiabetesTypeTextView.setText(option.getDisplayName());
                    }
                    break;
                    case 4: {
                        currentUser.setDiagnosedLength(option.getCode());
                        settingDiagnosedLengthTextView.setText(option.getDisplayName());
                    }
                    break;
                    default:
                    break;
                }
                optionsDialog.cancel();
            }
        });

        TextView lblCancel = (TextView) layout.findViewById(R.id.cancel_option_text);
        lblCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                optionsDialog.cancel();
            }
        });

        optionsDialog.setContentView(layout);
        optionsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        optionsDialog.show();
    }

    /**
     * Copies each option's code and display name, in list order, into adapter rows.
     */
    private List<DialogOption> buildOptionItems(final OptionGroup optionGroup) {
        List<DialogOption> optionItems = new ArrayList<DialogOption>();

        for (OptionItem option : optionGroup.getOptions()) {
            optionItems.add(new DialogOption(option.getCode(), option.getDisplayName()));
        }

        return optionItems;
    }

    private OptionGroup getOptionGroup(int optionGroupId) {
        return optionGroups.get(optionGroupId);
    }

    /**
     * Starts at 40 when the age is unknown; the constructor receives the maximum before the
     * minimum. A chosen age goes through ageChangeListener, and cancelling changes nothing.
     */
    private void showAgePicker() {
        int currentAge = 40;
        if (currentUser.getAge() != null) {
            currentAge = currentUser.getAge();
        }
        agePickerDialog = new NumberPickerDialog(getActivity(), getString(R.string.onboarding_age), currentAge, maxAge, minAge,
                ageChangeListener, ageCancelListener);
        agePickerDialog.show();
    }

    /**
     * Does nothing, so a cancelled pick leaves currentUser and the label unchanged.
     */
    private OnPickerCancelListener ageCancelListener = new OnPickerCancelListener() {
        @Override
        public void call() {
        }
    };

    /**
     * Active User Change Age
     */
    private OnPickerValueSetListener ageChangeListener = new OnPickerValueSetListener() {
        // Updates only the in-memory user and the label; the age is persisted in goBack.
        @Override
        public void call(final int value) {
            currentUser.setAge(value);
            settingAgeTextView.setText(String.valueOf(value));
        }
    };

    /**
     * Returns meters, which calculateBmi expects: centimeters divided by 100, or any other unit
     * taken as inches times 0.0254. So 170 cm gives 1.7 and 70 in gives 1.778.
     */
    private double toCentimeters(double height, String unit) {
        return unit.equals("cm") ? height / 100 : height * 0.0254;
    }

    /**
     * Any unit other than "kg" is taken as pounds, so 154 gives about 69.85 kg.
     */
    private double toKilograms(double weight, String unit) {
        return unit.equals("kg") ? weight : weight / 2.20462262;
    }

    /**
     * Divides kilograms by meters squared and rounds half up to one decimal. BigDecimal receives
     * the exact binary value of the double, so a quotient that prints as x.x5 can round either
     * way.
     */
    private double calculateBmi(double height, double weight) {
        double result = weight / Math.pow(height, 2);
        return new BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // Pre: valid values to calculate the BMI
    private String getBmiLabel(double bmi) {
        String bmiLabel = " (" + H2Application.getInstance().getString(R.string.bmi_normal) + ")";

        double highBmi = 25;

        // Chinese locales use a lower threshold for a high BMI.
        if (Locale.getDefault().toString().contains("zh")) {
            highBmi = 24;
        }

        if (bmi >= highBmi) {
            bmiLabel =  " (" + H2Application.getInstance().getString(R.string.bmi_high) + ")";
        } else if (bmi <= 18.5) {
            bmiLabel = " (" + H2Application.getInstance().getString(R.string.bmi_low) + ")";
        }

        return bmiLabel;
    }

    /**
     * The three buttons share imageSourceClickListener, which closes the dialog after any of them.
     */
    private void showPhotoSourceDialog() {
        if (photoSourceDialog == null) {
            photoSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            photoSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            photoSourceDialog.setContentView(R.layout.choose_image_source_dialog);
            photoSourceDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            photoSourceDialog.findViewById(R.id.btn_gallery).setOnClickListener(imageSourceClickListener);
            photoSourceDialog.findViewById(R.id.btn_photo).setOnClickListener(imageSourceClickListener);
            photoSourceDialog.findViewById(R.id.cancel).setOnClickListener(imageSourceClickListener);
        }
        photoSourceDialog.show();
    }

    /**
     * The gallery button starts a pick with request code 1. The camera button first creates the
     * output file, since its path must be in photoPath before the result arrives, then starts a
     * capture with request code 2. A failure in either is printed and the dialog still closes; the
     * cancel button only closes it.
     */
    private View.OnClickListener imageSourceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.btn_gallery: {
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    try {
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case R.id.btn_photo: {
                    try {
                        // Clearing first means a failed createImageFile leaves no path from an
                        // earlier capture.
                        photoPath = null;
                        File f = createImageFile();
                        Uri photoURI = Uri.fromFile(f);
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        startActivityForResult(intent, 2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }

            photoSourceDialog.cancel();
        }
    };

    /**
     * Images are cached in memory and on disk, rotated by EXIF data, scaled exactly to the view
     * and decoded as RGB_565 at two bytes per pixel. The profile_more drawable stands in while
     * loading, for an empty URI and on failure.
     */
    private DisplayImageOptions buildImageOptions() {
        return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.profile_more)
                .showImageForEmptyUri(R.drawable.profile_more).showImageOnFail(R.drawable.profile_more)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * A missing URL becomes an empty string, so profilePhotoPath is never null and goBack can call
     * isEmpty and equals on it directly.
     */
    private String getPhotoUrl() {
        if (currentUser.getProfilePhotoUrl() != null) {
            return currentUser.getProfilePhotoUrl();
        }

        return "";
    }

    private void notifyMediaScanner() {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(new File(photoPath));
        mediaScanIntent.setData(contentUri);
        getActivity().sendBroadcast(mediaScanIntent);
    }

    private View.OnClickListener backClickListener10 = new View.OnClickListener() {
        @Override public void onClick(View v) {
            goBack();
        }
    };

    /**
     * Names the file from the current date and time plus random digits added by createTempFile. It
     * is placed in an H2/Health2Sync folder of public external storage, which is created if
     * missing. Throws IOException when the file cannot be created.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory("/H2/Health2Sync/");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(imageFileName, ".jpg",
                storageDir);
        // Remember the path for the camera result
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Saves only when isSameAs reports a difference, then may set a goal weight. A photo upload is
     * queued when no URL is stored and a photo path is set, or when the stored URL differs from
     * the path. The upload runs as a background job under a fresh random id. Finally the tab bar
     * hidden in setupActionBar is shown again.
     */
    @Override
    public boolean goBack() {
        User newUser = UserDataManager.getCurrentUser();
        if (!currentUser.isSameAs(newUser)) {
            saveUser();
            updateStartWeight();
        }

        // Reads the user again, since saveUser may have just replaced it.
        if (null != UserDataManager.getCurrentUser()) {
            String newProfileUrl = UserDataManager.getCurrentUser().getProfilePhotoUrl();
            if ((newProfileUrl == null) || newProfileUrl.isEmpty()) {
                if (!profilePhotoPath.isEmpty()) {
                    H2Application.getInstance().getJobManager().addJob(
                            new PhotoUploadJob(profilePhotoPath, UUID.randomUUID().toString(), true));
                }
            } else if (!newProfileUrl.equals(profilePhotoPath)) {
                H2Application.getInstance().getJobManager().addJob(
                        new PhotoUploadJob(profilePhotoPath, UUID.randomUUID().toString(), true));
            }
        }
        getNavigator().getTabBar().setVisible(true);
        trackEvent("back", AnalyticsTracker.ACTION_CLICK, null);
        return super.goBack();
    }

    /**
     * Local storage is written and userChanged is flagged before the server call, so the local
     * copy holds the edits even when the request fails. A failure only shows a toast with the
     * error message, and a success response is ignored.
     */
    private void saveUser() {
        UserDataManager.saveCurrentUser(currentUser);
        UserDataManager.userChanged = true;
        ApiClient.updateUser(H2Application.getInstance(), currentUser, new Response.Listener<String>() {
            @Override public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {
                Toast.makeText(H2Application.getInstance(), "Save user information failed. " + error.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also requires the start weight to be zero and the age to be unknown or at least 20. The goal
     * comes from currentUser.getIdealWeight(), and the settings are saved with the flag true.
     */
    private void updateStartWeight() {
        // fill in the goal weight when no weight goal is set yet and the height is known
        UserSetting userSettings = UserDataManager.getUserSetting();
        WeightGoal goalData = userSettings.getGoalSetting().getWeightGoal();
        if (goalData.getGoalWeight() == 0
                && goalData.getStartWeight() == 0
                && currentUser.getHeight() != null
                && currentUser.getHeight() != 0
                && (currentUser.getAge() == null || (currentUser.getAge() != null && currentUser.getAge() >= 20))) {
            goalData.setGoalWeight(currentUser.getIdealWeight());
            UserDataManager.saveUserSetting(userSettings, true);
        }
    }

    /**
     * Logs under the Account screen and the shared event category, passing control before action;
     * the params overload is used only when params are given.
     */
    final void trackEvent(String action, String control, Map params) {
        if (params != null) {
            AnalyticsTracker.trackEvent(H2Application.getInstance().getApplicationContext(), "Account", AnalyticsTracker.EVENT_CATEGORY, control, action, null, params);
        } else {
            AnalyticsTracker.trackEvent(H2Application.getInstance().getApplicationContext(), "Account", AnalyticsTracker.EVENT_CATEGORY, control, action, null);
        }
    }
}
