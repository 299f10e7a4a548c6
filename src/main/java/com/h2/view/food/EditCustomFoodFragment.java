/*
 * Lets the user create or edit a custom food: its name, photo, calories, protein, carbohydrate and
 * fat, plus a read-only serving breakdown by food group. onCreate picks the food (loaded by id, or
 * created when no id is given), clones it into editedFood and observes that clone. onCreateView
 * binds the views and attaches listeners and input patterns; onActivityCreated fills the fields
 * and chooses between the nutrient rows and a placeholder. Later changes to editedFood arrive
 * through update, which reruns the same refresh steps. Photos go from createImageFile, which
 * records photoPath, to onActivityResult, which uploads the file or deletes it on cancel.
 */
package com.h2.view.food;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.H2Application;
import com.dalverex.h2.Analytics;
import com.dalverex.h2.callback.DataObserver;
import com.dalverex.h2.callback.ErrorListener;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.customview.LoadingDialog;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.DiaryPhoto;
import com.dalverex.h2.model.InviteResponse;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.customview.EnlargePhotoDialogFragment;
import com.h2.customview.PhotoDialogListener;
import com.h2.data.food.CustomFood;
import com.h2.data.food.CustomFoodManager;
import com.h2.data.food.FoodGroup;
import com.h2.data.food.NutrientType;
import com.h2.util.ImageLoader;
import com.h2.util.LogUtil;
import com.h2.util.food.CustomFoodFactory;
import com.evvezo.android.h2syncapp.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * The view fields and the final methods are package-visible: the generated injector writes the
 * fields directly, and each listener object below is constructed with this fragment.
 */
public class EditCustomFoodFragment extends CommonFragment implements PhotoDialogListener,
        Observer {


    /**
     * Filled by ButterKnife.inject in onCreateView and nulled by the injector's reset. Every view
     * field is null before onCreateView has run.
     */
    @InjectView(R.id.no_food_info_relative_layout) RelativeLayout noFoodInfoRelativeLayout;
    @InjectView(R.id.food_image_view) ImageView foodImageView;
    @InjectView(R.id.food_name_edit_text) EditText foodNameEditText;

    @InjectView(R.id.food_calories_title_text_view) TextView foodCaloriesTitleTextView;
    @InjectView(R.id.food_calories_edit_text) EditText foodCaloriesEditText;
    @InjectView(R.id.food_calories_bottom_divider) View foodCaloriesBottomDivider;


    @InjectView(R.id.food_proteins_title_text_view) TextView foodProteinTitleTextView;
    @InjectView(R.id.food_proteins_edit_text) EditText foodProteinsEditText;
    @InjectView(R.id.food_proteins_bottom_divider) View foodProteinsBottomDivider;


    @InjectView(R.id.food_carbohydrate_title_text_view) TextView foodCarbohydrateTitleTextView;
    @InjectView(R.id.food_carbohydrate_edit_text) EditText foodCarbohydrateEditText;
    @InjectView(R.id.food_carbohydrate_bottom_divider) View foodCarbohydrateBottomDivider;


    @InjectView(R.id.food_fat_title_text_view) TextView foodFatTitleTextView;
    @InjectView(R.id.food_fat_edit_text) EditText foodFatEditText;
    @InjectView(R.id.food_fat_bottom_divider) View foodFatBottomDivider;
    @InjectView(R.id.food_units_layout) RelativeLayout foodUnitsRelativeLayout;
    @InjectView(R.id.goto_food_break_down_relative_layout) RelativeLayout gotoFoodBreakDownLayout;
    @InjectView(R.id.no_break_down_info_relative_layout) RelativeLayout noBreakDownInfoLayout;
    @InjectView(R.id.break_down_info_relative_layout) RelativeLayout breakDownInfoLayout;

    @InjectView(R.id.grain_serving_title_text_view) TextView grainTitleTextView;
    @InjectView(R.id.grain_serving_text_view) TextView grainServingTextView;
    @InjectView(R.id.grain_serving_bottom_divider) View grainBottomDivider;

    @InjectView(R.id.proteins_serving_title_text_view) TextView proteinsTitleTextView;
    @InjectView(R.id.proteins_serving_text_view) TextView proteinsServingTextView;
    @InjectView(R.id.proteins_serving_bottom_divider) View proteinsBottomDivider;

    @InjectView(R.id.vegetables_serving_title_text_view) TextView vegetableTitleTextView;
    @InjectView(R.id.vegetables_serving_text_view) TextView vegetableServingTextView;
    @InjectView(R.id.vegetables_serving_bottom_divider) View vegetableBottomDivider;

    @InjectView(R.id.fruits_serving_title_text_view) TextView fruitsTitleTextView;
    @InjectView(R.id.fruits_serving_text_view) TextView fruitsServingTextView;
    @InjectView(R.id.fruits_serving_bottom_divider) View fruitsBottomDivider;

    @InjectView(R.id.dairy_serving_title_text_view) TextView dairyTitleTextView;
    @InjectView(R.id.dairy_serving_text_view) TextView dairyServingTextView;
    @InjectView(R.id.dairy_serving_bottom_divider) View dairyBottomDivider;

    @InjectView(R.id.oil_serving_title_text_view) TextView oilTitleTextView;
    @InjectView(R.id.oil_serving_text_view) TextView oilServingTextView;
    @InjectView(R.id.oil_serving_bottom_divider) View oilBottomDivider;

    /**
     * Read from the arguments and put unchanged into the bundle built by goBack, so the previous
     * screen receives the same diary entry it sent.
     */
    DiaryEntry diary;
    /**
     * The food as loaded or as newly created. After onCreate, the screen reads and writes
     * editedFood instead of this object.
     */
    CustomFood customFood;
    /**
     * Working copy cloned from customFood, with this fragment registered as its observer.
     * onStateRestored may replace it with a saved instance, and moves the observer registration
     * over to the new object.
     */
    CustomFood editedFood;
    /**
     * True only when the arguments carried no food id. setupActionBar uses it to choose between
     * the "new" and "edit" titles.
     */
    boolean isNewFood = false;
    /**
     * Path of the photo currently shown or being captured. createImageFile sets it to the new
     * camera file, and onActivityResult and scanMediaFile read it. populateFields compares it with
     * the food's photo path to decide whether the image needs reloading.
     */
    String photoPath = null;

    CustomActionBar customActionBar;

    /**
     * Cached chooser dialog; showPhotoSourceDialog decides when it is rebuilt.
     */
    Dialog photoSourceDialog;

    /**
     * One instance is attached to the view-photo, gallery, camera and cancel buttons of the
     * chooser dialog.
     */
    private View.OnClickListener photoSourceClickListener = new PhotoSourceClickListener(this);

    private View.OnClickListener layoutClickListener = new LayoutClickListener(this);

    DataObserver<InviteResponse> photoListener = new PhotoListener(this);

    ErrorListener foodListener = new FoodListener(this);

    private View.OnClickListener doneClickListener = new DoneClickListener(this);

    /**
     * Created in onActivityCreated. onActivityResult and onStateRestored show it before starting
     * an upload, so both depend on onActivityCreated having run first.
     */
    LoadingDialog progressDialog;

    /**
     * This focus listener and the editor-action listener below are single instances, each attached
     * to all five edit texts in onCreateView.
     */
    private View.OnFocusChangeListener focusChangeListener = new HeightBackListener(this);


    private TextView.OnEditorActionListener editorActionListener = new HeightTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no arguments were set, so this fragment must be created
        // with an arguments bundle, even for a new food.
        Bundle args = getArguments();

        if (args.containsKey("bundle.key.diary")) {
            diary = (DiaryEntry) args.getSerializable("bundle.key.diary");
        }

        // An id selects an existing food from CustomFoodManager. Without an id a new food comes
        // from CustomFoodFactory, which also sets the "new" title and usually the placeholder
        // layout.
        if (args.containsKey("bundle.key.custom.food.id")) {
            int id = args.getInt("bundle.key.custom.food.id");

            customFood = (CustomFood) CustomFoodManager.getInstance().getFood(true, id);

        } else {
            customFood = CustomFoodFactory.create();
            isNewFood = true;
        }


        // The fields write to the clone, not to customFood. If clone throws, the error is only
        // printed and editedFood stays null, which the next check guards against.
        try {
            editedFood = (CustomFood) customFood.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Paired with deleteObserver in onDestroy, and with the swap of observed objects in
        // onStateRestored.
        if (editedFood != null) {
            editedFood.addObserver(this);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_edit_custom_food, container, false);

        // Must run before any view field is used. It fills every field, or throws if one of the
        // ids is missing from fragment_edit_custom_food.
        ButterKnife.inject(this, v);

        // Each field gets a distinct string tag. The focus and editor-action listeners are shared
        // by all five fields, and the tag is the only field-specific value attached to them here.
        foodNameEditText.setTag("food_name");
        foodCaloriesEditText.setTag("calories");
        foodProteinsEditText.setTag("protein");
        foodFatEditText.setTag("fat");
        foodCarbohydrateEditText.setTag("carbohydrate");


        foodNameEditText.setOnFocusChangeListener(focusChangeListener);
        foodCaloriesEditText.setOnFocusChangeListener(focusChangeListener);
        foodProteinsEditText.setOnFocusChangeListener(focusChangeListener);
        foodFatEditText.setOnFocusChangeListener(focusChangeListener);
        foodCarbohydrateEditText.setOnFocusChangeListener(focusChangeListener);

        foodNameEditText.setOnEditorActionListener(editorActionListener);
        foodCaloriesEditText.setOnEditorActionListener(editorActionListener);
        foodProteinsEditText.setOnEditorActionListener(editorActionListener);
        foodFatEditText.setOnEditorActionListener(editorActionListener);
        foodCarbohydrateEditText.setOnEditorActionListener(editorActionListener);

        // Each field gets its own SaveSuccessListener. The name field's listener has no
        // NutrientType; each of the others is given the nutrient its text belongs to.
        foodNameEditText.addTextChangedListener(new SaveSuccessListener(this));
        foodCaloriesEditText.addTextChangedListener(new SaveSuccessListener(this, NutrientType.CALORIES));
        foodProteinsEditText.addTextChangedListener(new SaveSuccessListener(this, NutrientType.PROTEIN));
        foodFatEditText.addTextChangedListener(new SaveSuccessListener(this, NutrientType.FAT));
        foodCarbohydrateEditText.addTextChangedListener(new SaveSuccessListener(this, NutrientType.CARBOHYDRATE));

        // 輸入範圍
        foodCaloriesEditText
                .setFilters(new InputFilter[]{new InchInputFilter(
                        this,
                        "[0-9]|[0-9][,.]|[0-9][,.][0-9]|[1-9][0-9]|[1-9][0-9][,.]|[1-9][0-9][,.][0-9]|[1-9][0-9]{0,2}"
                                + "|[1-9][0-9]{0,2}[,.]|[1-9][0-9]{0,2}[,.][0-9]|[1-4][0-9]{0,3}"
                                + "|[1-4][0-9]{0,3}[,.]|[1-4][0-9]{0,3}[,.][0-9]|[5][0][0][0]")});

        // Read as regular expressions, the calories pattern above accepts 0 to 4999 with at most
        // one digit after ',' or '.', plus exactly 5000, and partial entries ending in the
        // separator such as "12.". No alternative allows a leading zero followed by more digits,
        // so "05" does not match. This pattern and the next two cap the other nutrients at 0 to
        // 499.9 and 500: "499.9" and "500" match, while "501" and "500.5" do not.
        foodProteinsEditText
                .setFilters(new InputFilter[]{new InchInputFilter(
                        this,
                        "[0-9]|[0-9][,.]|[0-9][,.][0-9]|[1-9][0-9]|[1-9][0-9][,.]|[1-9][0-9][,.][0-9]"
                                + "|[1-4][0-9]{0,2}|[1-4][0-9]{0,2}[,.]|[1-4][0-9]{0,2}[,.][0-9]|[5][0][0]")});
        foodFatEditText
                .setFilters(new InputFilter[]{new InchInputFilter(
                        this,
                        "[0-9]|[0-9][,.]|[0-9][,.][0-9]|[1-9][0-9]|[1-9][0-9][,.]|[1-9][0-9][,.][0-9]"
                                + "|[1-4][0-9]{0,2}|[1-4][0-9]{0,2}[,.]|[1-4][0-9]{0,2}[,.][0-9]|[5][0][0]")});
        foodCarbohydrateEditText
                .setFilters(new InputFilter[]{new InchInputFilter(
                        this,
                        "[0-9]|[0-9][,.]|[0-9][,.][0-9]|[1-9][0-9]|[1-9][0-9][,.]|[1-9][0-9][,.][0-9]"
                                + "|[1-4][0-9]{0,2}|[1-4][0-9]{0,2}[,.]|[1-4][0-9]{0,2}[,.][0-9]|[5][0][0]")});

        // Four areas share one click handler: the empty-nutrition placeholder, the photo, the link
        // to the breakdown, and the breakdown area itself.
        noFoodInfoRelativeLayout.setOnClickListener(layoutClickListener);
        foodImageView.setOnClickListener(layoutClickListener);
        gotoFoodBreakDownLayout.setOnClickListener(layoutClickListener);
        breakDownInfoLayout.setOnClickListener(layoutClickListener);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here rather than in onCreate because it needs the activity.
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setMessage(H2Application.getInstance().getString(R.string.processing));
        // All three refresh steps dereference editedFood and the bound views, so editedFood must
        // be non-null by now. The layout choice runs last, so it reflects the values just loaded.
        populateFields();
        updateBreakDownVisibility();
        updateServingViews();

        // A food with no positive nutrient value gets the placeholder, which hides the four
        // nutrient rows and the units row. Otherwise those rows are made visible.
        if (hasNutritionData()) {
            showFoodFields();
        } else {
            showNoFoodLayout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (editedFood != null) {
            // Unregisters so that later changes to editedFood no longer call update on this
            // destroyed fragment.
            editedFood.deleteObserver(this);
        }
    }

    @Override
    public void setupActionBar() {
        // Returns without doing anything when the fragment is detached or the activity has no
        // action bar. customActionBar then stays unset, and updateDoneButton makes the same two
        // checks before it uses it.
        Activity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
                customActionBar = new CustomActionBar(getActivity());
                customActionBar.setMode(ActionBarMode.CENTER_WITH_LR);

                if (isNewFood) {
                    customActionBar.setCenterTitle(getString(R.string.cust_foods_details_title_new));
                } else {
                    customActionBar.setCenterTitle(getString(R.string.cust_foods_details_title_edit));
                }
                customActionBar.setFakeSpace();
                customActionBar.setTitle(activity.getString(R.string.cancel));
                // Cancel sits on the left, set through setTitle and this back-button listener;
                // Done sits on the right with doneClickListener.
                customActionBar.setBackButtonClickListener(new FeetInputFilter(this));
                customActionBar.setRightText(activity.getString(R.string.done));
                customActionBar.setRightButtonClickListener(true,
                        doneClickListener);
                // Done is drawn faded at alpha 0.2 unless the name is non-empty and differs from
                // the default placeholder string. Only the alpha changes; doneClickListener stays
                // attached in both cases.
                if (!TextUtils.isEmpty(editedFood.getName())
                        && !editedFood.getName().equals(H2Application.getInstance().getString(R.string.cust_food_details_name))) {
                    customActionBar.setRightTextAlpha(1);
                } else {
                    customActionBar.setRightTextAlpha(0.2f);
                }
                actionBar.setCustomView(customActionBar);
            }
        }

    }

    /**
     * Any exception in this method is caught and printed, so a file error or a failure to start
     * the upload leaves the screen unchanged with no message to the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {

            if (resultCode == Activity.RESULT_OK) {

                // Only results for request code 5566 are handled; OK results for any other request
                // are ignored.
                if (requestCode == 5566) {
                    // 正確情況下建立DiaryPhoto物件
                    DiaryPhoto photo = new DiaryPhoto();

                    // 為DiaryPhoto物件建立本機檔案儲存路徑
                    Uri newUri = Uri.fromFile(new File(photoPath));
                    photo.setFilePath(Uri.decode(newUri.toString()));
                    // Announces the new file to the media scanner before the upload starts.
                    // scanMediaFile reads photoPath, which still points to the camera file at this
                    // point.
                    scanMediaFile();

                    String path = photo.getFilePath();

                    progressDialog.show(false);
                    uploadPhoto(path);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {

                // On cancel, the file that createImageFile made for the camera is deleted;
                // photoPath itself is not cleared. A null photoPath makes new File throw, and the
                // catch below swallows that.
                File file = new File(photoPath);
                if (file.exists()) {
                    boolean result = file.delete();
                    LogUtil.log(EditCustomFoodFragment.class.toString(), "File delete result: " + result);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStateRestored(Bundle savedInstanceState) {
        // When the saved state carries a photo list, only its first entry is uploaded again. An
        // empty or null list does nothing.
        if (savedInstanceState.containsKey("diary_photo")) {
            List<DiaryPhoto> photos = (List<DiaryPhoto>) savedInstanceState.get("diary_photo");
            if (photos != null && photos.size() > 0) {
                DiaryPhoto photo = photos.get(0);
                String path = photo.getFilePath();

                progressDialog.show(false);
                uploadPhoto(path);
            }

        }

        // A saved food replaces editedFood. The observer moves from the old object to the restored
        // one before the views are refilled. Unlike onActivityCreated, a food with no nutrition
        // data leaves the current layout as it is instead of switching to the placeholder.
        if (savedInstanceState.containsKey("bundle.key.unadd.custom.food.with.serving")) {
            if (editedFood != null) {
                editedFood.deleteObserver(this);
            }
            editedFood = (CustomFood) savedInstanceState
                    .getSerializable("bundle.key.unadd.custom.food.with.serving");
            editedFood.addObserver(this);
            populateFields();
            updateBreakDownVisibility();
            updateServingViews();
            if (hasNutritionData()) {
                showFoodFields();
            }
        }
        // Runs whether or not anything was restored, and depends on customActionBar having been
        // built by setupActionBar. It checks the raw text, so a name shown only as a hint counts
        // as empty.
        updateDoneButton(!TextUtils.isEmpty(foodNameEditText.getText().toString()));
    }

    @Override
    public boolean goBack() {
        // Records the cancel tap, then goes back with the diary in a new bundle. This method
        // itself writes nothing back to customFood.
        Analytics.trackEvent(H2Application.getInstance(), "Custom_Food_Details", Analytics.CATEGORY_BUTTON,
                Analytics.ACTION_CLICK, "cancel", null);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.diary", diary);
        return super.goBack(bundle);
    }

    /**
     * Placeholder state: shows the empty-nutrition area and hides every nutrient title, field and
     * divider, plus the units row. showFoodFields reverses each of these settings.
     */
    private void showNoFoodLayout() {
        noFoodInfoRelativeLayout.setVisibility(View.VISIBLE);
        foodCaloriesTitleTextView.setVisibility(View.GONE);
        foodCaloriesEditText.setVisibility(View.GONE);
        foodCaloriesBottomDivider.setVisibility(View.GONE);
        foodProteinTitleTextView.setVisibility(View.GONE);
        foodProteinsEditText.setVisibility(View.GONE);
        foodProteinsBottomDivider.setVisibility(View.GONE);
        foodCarbohydrateTitleTextView.setVisibility(View.GONE);
        foodCarbohydrateEditText.setVisibility(View.GONE);
        foodCarbohydrateBottomDivider.setVisibility(View.GONE);
        foodFatTitleTextView.setVisibility(View.GONE);
        foodFatEditText.setVisibility(View.GONE);
        foodFatBottomDivider.setVisibility(View.GONE);
        foodUnitsRelativeLayout.setVisibility(View.GONE);
    }

    final void showFoodFields() {
        noFoodInfoRelativeLayout.setVisibility(View.GONE);
        foodCaloriesTitleTextView.setVisibility(View.VISIBLE);
        foodCaloriesEditText.setVisibility(View.VISIBLE);
        foodCaloriesBottomDivider.setVisibility(View.VISIBLE);
        foodProteinTitleTextView.setVisibility(View.VISIBLE);
        foodProteinsEditText.setVisibility(View.VISIBLE);
        foodProteinsBottomDivider.setVisibility(View.VISIBLE);
        foodCarbohydrateTitleTextView.setVisibility(View.VISIBLE);
        foodCarbohydrateEditText.setVisibility(View.VISIBLE);
        foodCarbohydrateBottomDivider.setVisibility(View.VISIBLE);
        foodFatTitleTextView.setVisibility(View.VISIBLE);
        foodFatEditText.setVisibility(View.VISIBLE);
        foodFatBottomDivider.setVisibility(View.VISIBLE);
        foodUnitsRelativeLayout.setVisibility(View.VISIBLE);
    }

    private void populateFields() {

        // The default name is shown as a hint, not as text, so the field stays empty. An empty
        // name leaves the field untouched.
        if (!TextUtils.isEmpty(editedFood.getName())) {
            String defaultName = H2Application.getInstance().getString(R.string.cust_food_details_name);
            if (editedFood.getName().equals(defaultName)) {
                foodNameEditText.setHint(defaultName);
            } else {
                foodNameEditText.setText(editedFood.getName());
            }
        }

        // img
        String path = getImagePath();
        // photoPath starts null, and getImagePath never returns null, so the first call enters
        // this branch. With no photo, TextUtils.equals(null, "") is false, so the drawable is
        // cleared and photoPath stays null, and each later call clears it again. A non-empty path
        // is loaded and remembered, which skips reloading the same path on later updates.
        if (!TextUtils.equals(photoPath, path)) { // image changed
            if (TextUtils.isEmpty(path)) {
                foodImageView.setImageDrawable(null);
            } else {
                ImageLoader.displayImage(path, foodImageView, R.drawable.default_food,
                        imageLoadingListener);
                photoPath = path;
            }
        }

        // A missing map entry means that nutrient has not been set: the field shows the food's own
        // value as a hint, truncated by the int cast, so 12.7 becomes "12". A present entry
        // becomes the field's text, written without a decimal part when it is a whole number.
        Map<NutrientType, Float> nutrisMap = editedFood.getNutrients();

        Float calories = nutrisMap.get(NutrientType.CALORIES);
        if (calories == null) {
            foodCaloriesEditText.setHint(String.valueOf((int) editedFood.getCalories()));
        } else {
            // calories % 1 is zero only for whole values: 12.0f is written as "12" through
            // Math.round, while 12.5f keeps String.valueOf's form "12.5". The three blocks below
            // apply the same rule to protein, carbohydrate and fat.
            if (0f == calories % 1) {
                foodCaloriesEditText.setText(String.valueOf(Math.round(calories)));
            } else {
                foodCaloriesEditText.setText(String.valueOf(calories));
            }
            // setText leaves the caret at the start of the field, so the selection is moved to the
            // end of the new text.
            foodCaloriesEditText.setSelection(foodCaloriesEditText.getText().length());
        }

        Float protein = nutrisMap.get(NutrientType.PROTEIN);
        if (protein == null) {
            foodProteinsEditText.setHint(String.valueOf((int) editedFood.getProtein()));
        } else {
            if (0f == protein % 1) {
                foodProteinsEditText.setText(String.valueOf(Math.round(protein)));
            } else {
                foodProteinsEditText.setText(String.valueOf(protein));
            }
            foodProteinsEditText.setSelection(foodProteinsEditText.getText().length());
        }

        Float carbohydrate = nutrisMap.get(NutrientType.CARBOHYDRATE);
        if (carbohydrate == null) {
            foodCarbohydrateEditText.setHint(String.valueOf((int) editedFood.getCarbohydrate()));
        } else {
            if (0f == carbohydrate % 1) {
                foodCarbohydrateEditText.setText(String.valueOf(Math.round(carbohydrate)));
            } else {
                foodCarbohydrateEditText.setText(String.valueOf(carbohydrate));
            }
            foodCarbohydrateEditText.setSelection(foodCarbohydrateEditText.getText().length());
        }

        Float fat = nutrisMap.get(NutrientType.FAT);
        if (fat == null) {
            foodFatEditText.setHint(String.valueOf((int) editedFood.getFat()));
        } else {
            if (0f == fat % 1) {
                foodFatEditText.setText(String.valueOf(Math.round(fat)));
            } else {
                foodFatEditText.setText(String.valueOf(fat));
            }
            foodFatEditText.setSelection(foodFatEditText.getText().length());
        }
    }

    /**
     * Turns a null or empty photo path into "", so the comparison in populateFields treats both
     * the same way.
     */
    private String getImagePath() {
        return (!TextUtils.isEmpty(editedFood.getPhotoPath())) ? editedFood.getPhotoPath() : "";
    }

    /**
     * Changes only the right text's alpha, 1 when hasName is true and 0.2 otherwise, and sets the
     * custom view on the action bar again each time.
     */
    private void updateDoneButton(boolean hasName) {
        Activity activity = getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            if (actionBar != null) {

                if (hasName) {
                    customActionBar.setRightTextAlpha(1);
                } else {
                    customActionBar.setRightTextAlpha(0.2f);
                }

                actionBar.setCustomView(customActionBar);
            }
        }
    }

    /**
     * The |= keeps the flag true once any key maps to a non-null value, including zero. The result
     * is therefore whether at least one breakdown value is non-null; an empty map gives false and
     * shows the no-breakdown layout.
     */
    private void updateBreakDownVisibility() {
        Map<FoodGroup, Float> breakDowns = editedFood.getBreakDown();
        boolean hasBreakDownInfo = false;
        for (FoodGroup group : breakDowns.keySet()) {
            hasBreakDownInfo |= breakDowns.get(group) != null;
        }

        breakDownInfoLayout.setVisibility(hasBreakDownInfo ? View.VISIBLE : View.GONE);
        noBreakDownInfoLayout.setVisibility(hasBreakDownInfo ? View.GONE : View.VISIBLE);
    }

    /**
     * Each group's title, value and divider are shown only for a serving above zero. A null or
     * zero serving hides all three and leaves the old text in place.
     */
    private void updateServingViews() {
        Locale locale = Locale.getDefault();
        // Grains
        Float grain = editedFood.getServing(FoodGroup.GRAIN);
        grainTitleTextView.setVisibility(grain != null && grain > 0 ? View.VISIBLE : View.GONE);
        grainServingTextView.setVisibility(grain != null && grain > 0 ? View.VISIBLE : View.GONE);
        grainBottomDivider.setVisibility(grain != null && grain > 0 ? View.VISIBLE : View.GONE);
        if (grain != null && grain > 0) {
            // Uses the default locale and one decimal place: 1.25f becomes "1.3", 2f becomes
            // "2.0", and locales that use a decimal comma show "1,3".
            grainServingTextView.setText(String.format(locale, "%.1f", grain));
        }
        // proteins
        Float protein = editedFood.getServing(FoodGroup.PROTEIN);
        proteinsTitleTextView.setVisibility(protein != null && protein > 0 ? View.VISIBLE : View.GONE);
        proteinsServingTextView.setVisibility(protein != null && protein > 0 ? View.VISIBLE : View.GONE);
        proteinsBottomDivider.setVisibility(protein != null && protein > 0 ? View.VISIBLE : View.GONE);
        if (protein != null && protein > 0) {
            proteinsServingTextView.setText(String.format(locale, "%.1f", protein));
        }

        // vegetables
        Float vegetables = editedFood.getServing(FoodGroup.VEGETABLES);
        vegetableTitleTextView.setVisibility(vegetables != null && vegetables > 0 ? View.VISIBLE : View.GONE);
        vegetableServingTextView.setVisibility(vegetables != null && vegetables > 0 ? View.VISIBLE : View.GONE);
        vegetableBottomDivider.setVisibility(vegetables != null && vegetables > 0 ? View.VISIBLE : View.GONE);
        if (vegetables != null && vegetables > 0) {
            vegetableServingTextView.setText(String.format(locale, "%.1f", vegetables));
        }

        // fruits
        Float fruits = editedFood.getServing(FoodGroup.FRUITS);
        fruitsTitleTextView.setVisibility(fruits != null && fruits > 0 ? View.VISIBLE : View.GONE);
        fruitsServingTextView.setVisibility(fruits != null && fruits > 0 ? View.VISIBLE : View.GONE);
        fruitsBottomDivider.setVisibility(fruits != null && fruits > 0 ? View.VISIBLE : View.GONE);
        if (fruits != null && fruits > 0) {
            fruitsServingTextView.setText(String.format(locale, "%.1f", fruits));
        }

        // dairy
        Float dairy = editedFood.getServing(FoodGroup.DAIRY);
        dairyTitleTextView.setVisibility(dairy != null && dairy > 0 ? View.VISIBLE : View.GONE);
        dairyServingTextView.setVisibility(dairy != null && dairy > 0 ? View.VISIBLE : View.GONE);
        dairyBottomDivider.setVisibility(dairy != null && dairy > 0 ? View.VISIBLE : View.GONE);

        if (dairy != null && dairy > 0) {
            dairyServingTextView.setText(String.format(locale, "%.1f", dairy));
        }

        // oil
        Float oil = editedFood.getServing(FoodGroup.OIL);
        oilTitleTextView.setVisibility(oil != null && oil > 0 ? View.VISIBLE : View.GONE);
        oilServingTextView.setVisibility(oil != null && oil > 0 ? View.VISIBLE : View.GONE);
        oilBottomDivider.setVisibility(oil != null && oil > 0 ? View.VISIBLE : View.GONE);
        if (oil != null && oil > 0) {
            oilServingTextView.setText(String.format(locale, "%.1f", oil));
        }

    }

    /**
     * The food counts as having data when any of its calorie, protein, fat or carbohydrate getters
     * returns more than zero, or when a map entry is at least 1 after intValue truncates it. A map
     * entry of 0.4 therefore does not count on its own. A null editedFood or a null nutrient map
     * gives false, whatever the getters would return.
     */
    private boolean hasNutritionData() {
        boolean hasData = false;
        if (editedFood != null) {
            Map<NutrientType, Float> nutrisMap = editedFood.getNutrients();
            hasData = nutrisMap != null && (
            editedFood.getCalories() > 0 || editedFood.getProtein() > 0 || editedFood.getFat() > 0 || editedFood
                    .getCarbohydrate() > 0
                    || (nutrisMap.get(NutrientType.CALORIES) != null && nutrisMap.get(NutrientType.CALORIES).intValue() > 0)
                    || (nutrisMap.get(NutrientType.PROTEIN) != null && nutrisMap.get(NutrientType.PROTEIN).intValue() > 0)
                    || (nutrisMap.get(NutrientType.CARBOHYDRATE) != null && nutrisMap
                            .get(NutrientType.CARBOHYDRATE).intValue() > 0)
                    || (nutrisMap.get(NutrientType.FAT) != null && nutrisMap.get(NutrientType.FAT).intValue() > 0));
        }
        return hasData;
    }

    /**
     * Stores the observable as editedFood and reruns the three refresh steps. Unlike
     * onActivityCreated, it does not switch between the placeholder and the nutrient rows.
     */
    @Override
    public void update(Observable observable, Object data) {
        editedFood = (CustomFood) observable;
        populateFields();
        updateBreakDownVisibility();
        updateServingViews();
    }

    final void showPhotoSourceDialog() {
        // Built once and reused while there is no photo. Once a photo exists it is rebuilt on each
        // show, so the view-photo row appears.
        if (photoSourceDialog == null || !TextUtils.isEmpty(editedFood.getPhotoPath())) {
            photoSourceDialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            photoSourceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // Make no title
            photoSourceDialog.setContentView(R.layout.choose_image_source_dialog);
            photoSourceDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // The view-photo row is made visible and wired to the shared listener only when the
            // food has a photo.
            if (!TextUtils.isEmpty(editedFood.getPhotoPath())) {
                LinearLayout viewPhotoLayout = (LinearLayout) photoSourceDialog
                        .findViewById(R.id.view_photo_layout);
                viewPhotoLayout.setVisibility(View.VISIBLE);
                View viewPhotoButton = photoSourceDialog.findViewById(R.id.btn_view_photo);
                viewPhotoButton.setOnClickListener(photoSourceClickListener);
            }

            View galleryButton = photoSourceDialog.findViewById(R.id.btn_gallery);
            galleryButton.setOnClickListener(photoSourceClickListener);

            View cameraButton = photoSourceDialog.findViewById(R.id.btn_photo);
            cameraButton.setOnClickListener(photoSourceClickListener);

            View cancelButton = photoSourceDialog.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(photoSourceClickListener);
        }

        photoSourceDialog.show();

    }

    /**
     * Sends a scan request for the file at photoPath. getActivity must be non-null, so this only
     * works while the fragment is attached.
     */
    private void scanMediaFile() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(photoPath);
        Uri contentUri = Uri.fromFile(file);
        intent.setData(contentUri);
        getActivity().sendBroadcast(intent);
    }

    /**
     * Creates an empty .jpg in the public external directory H2/Health2Sync, named from the
     * current time plus "_" with digits added by File.createTempFile, and stores its absolute path
     * in photoPath. The result of mkdirs is not checked; if the directory still does not exist,
     * createTempFile throws IOException to the caller.
     */
    final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale
                .getDefault()).format(new Date())
                + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory("/H2/Health2Sync/");
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File image = File.createTempFile(timeStamp, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the photo at url in an EnlargePhotoDialogFragment tagged "dialog". An earlier fragment
     * with that tag is removed in the same transaction, and the transaction goes on the back
     * stack, so Back closes the dialog. The new dialog's target is this fragment, with request
     * code 0.
     */
    final void showEnlargedPhoto(String url) {
        EnlargePhotoDialogFragment newFragment = EnlargePhotoDialogFragment
                .newInstance(url);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.setCustomAnimations(R.anim.fab_in, R.anim.fab_out, R.anim.fab_out, R.anim.fab_in);

        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        newFragment.setTargetFragment(this, 0);
        newFragment.show(ft, "dialog");
    }

    /**
     * Replaces editedFood's breakdown and nutrients with the factory defaults and marks the food
     * as edited.
     */
    @Override
    public void initDefaultServings() {
        editedFood.setBreakDown(CustomFoodFactory.DEFAULT_BREAK_DOWN);
        editedFood.setNutrients(CustomFoodFactory.DEFAULT_NUTRIENTS);
        editedFood.setEdited(true);
    }

    /**
     * Starts an UploadPhotoTask with this fragment, a key taken from System.nanoTime() at call
     * time, and the local file path.
     */
    private void uploadPhoto(String path) {
        long s3FileKey = System.nanoTime();
        new UploadPhotoTask(this,s3FileKey)
                .execute(path);

    }

    /**
     * Passed to ImageLoader.displayImage in populateFields as the loading listener for the food
     * photo.
     */
    com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadingListener = new CentimetreInputFilter(this);

}
