/*
 * Lets the user pick foods and servings for a DiaryEntry from a screen of food categories, and
 * shows the entry's estimated calories and points in the footer. onActivityCreated refreshes
 * CustomFoodManager, subscribes to it and calls restoreState, which reads the entry from the
 * arguments, builds three pairs of category lists plus the custom and other tables, and re-marks
 * the foods the entry already holds. Every item layout carries a DeleteClickListener tag with the
 * food's custom flag and id, which the click handlers and picker callbacks use to fetch the food
 * again from CustomFoodManager. Tapping an item toggles it and opens a DoublePickerDialogFragment
 * whose result reaches onValuesSelected through selectedLayout, and goBack returns the edited
 * entry under "DIARY_ENTRY".
 */
package com.h2.view.food;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalverex.h2.Analytics;
import com.dalverex.h2.H2Application;
import com.dalverex.h2.customview.ActionBarMode;
import com.dalverex.h2.customview.CustomActionBar;
import com.dalverex.h2.util.AppUtils;
import com.dalverex.h2.util.UserSettings;
import com.dalverex.h2.model.DiaryEntry;
import com.dalverex.h2.model.FoodItem;
import com.dalverex.h2.revamp.fragment.CommonFragment;
import com.h2.customview.DoublePickerDialogFragment;
import com.h2.customview.DoublePickerListener;
import com.h2.entity.food.CustomFood;
import com.h2.entity.food.CustomFoodManager;
import com.h2.entity.food.FoodGroup;
import com.h2.utils.ImageLoader;
import com.h2.utils.food.CustomFoodFactory;
import com.evvezo.android.h2syncapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Display food type fragment
 */
public class FoodTypeFragment extends CommonFragment implements DoublePickerListener, Observer {
    @InjectView(R.id.custom_category_content_table_layout) TableLayout customCategoryLayout;

    @InjectView(R.id.custom_category_content_add_custom_food_text_view) TextView addCustomFoodHint;

    @InjectView(R.id.grain_category_layout) RelativeLayout grainCategoryLayout;
    @InjectView(R.id.protein_category_layout) RelativeLayout proteinCategoryLayout;
    @InjectView(R.id.vegetable_category_layout) RelativeLayout vegetableCategoryLayout;
    @InjectView(R.id.fruit_category_layout) RelativeLayout fruitCategoryLayout;
    @InjectView(R.id.dairy_category_layout) RelativeLayout dairyCategoryLayout;
    @InjectView(R.id.oil_category_layout) RelativeLayout oilCategoryLayout;

    @InjectView(R.id.other_category_table_layout) TableLayout otherCategoryLayout;

    @InjectView(R.id.footer) TextView footerTextView;

    /**
     * The entry being edited, read from the "DIARY_ENTRY" key in restoreState; updateFooter,
     * getCustomFoods and the serving updates all dereference it, so it must be set before any of
     * them runs.
     */
    DiaryEntry diaryEntry;

    /**
     * Every food row or cell built by populateCategory and populateTable, in build order;
     * restoreState clears it before a rebuild and then scans it to find the layouts of foods
     * already in the entry.
     */
    private List<RelativeLayout> listItemLayouts = new ArrayList<RelativeLayout>();

    /**
     * Read in onCreateView and passed as the last argument of every picker dialog, so it must be
     * set before showDoublePicker runs.
     */
    private String servingUnit = "";

    /**
     * Snapshot of CustomFoodManager.getFoodsByGroup(), refreshed in onActivityCreated and update;
     * the code calls size() on each group list it reads, so each group it uses must map to a
     * non-null list.
     */
    private Map<FoodGroup, List<FoodItem>> foodsByGroup;

    public FoodTypeFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject must run right after inflation because the injected fields are used
        // by restoreState later, in onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_food_type, container, false);
        ButterKnife.inject(this, view);
        servingUnit = H2Application.getInstance().getString(R.string.serving_singular_text);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackScreen(getActivity(), Analytics.SCREEN_NAME);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters here: the manager is refreshed before foodsByGroup is read, and
        // foodsByGroup must be set before restoreState builds the lists. getArguments() must be
        // non-null because restoreState calls containsKey on it.
        CustomFoodManager customFoodManager = CustomFoodManager.getInstance();
        customFoodManager.refresh();
        customFoodManager.addObserver(this);

        foodsByGroup = customFoodManager.getFoodsByGroup();

        restoreState(getArguments());
        UserSettings.setFirstTimeFoodType(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomFoodManager.getInstance().deleteObserver(this);
        // Unregisters from the manager and from each food that getCustomFoods currently returns;
        // getCustomFoods still reads diaryEntry here.
        for (FoodItem food : getCustomFoods()) {
            food.deleteObserver(this);
        }
    }

    @Override
    public void setupActionBar() {
        Activity activity = this.getActivity();
        if (activity == null) {
        }
        else {
            ActionBar ab = activity.getActionBar();
            if (ab != null) {
                ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

                CustomActionBar customBar = new CustomActionBar(getActivity());
                customBar.setMode(ActionBarMode.CENTER_TITLE);
                customBar.setCenterTitle(getString(R.string.food_serving_title));
                customBar.showBackButton(true);

                // The "custom" text on the right of the bar appears only when at least one custom
                // food is listed; otherwise the bar shows just the title and the back button.
                if (getCustomFoods().size() > 0) {
                    customBar.setRightText(activity.getString(R.string.custom));
                    customBar.setRightTextVisible(true, new PhotoClickListener(this));
                }

                customBar.setFakeSpace();

                customBar.setBackButtonClickListener(new UnitClickListener(this));
                ab.setCustomView(customBar);
            }
        }
    }

    @Override
    public boolean goBack() {
        // The edited entry goes back to the previous screen under the same "DIARY_ENTRY" key that
        // restoreState reads, and the manager is refreshed before leaving.
        Bundle result = new Bundle();
        result.putSerializable("DIARY_ENTRY", diaryEntry);

        CustomFoodManager customFoodManager = CustomFoodManager.getInstance();
        customFoodManager.refresh();

        return super.goBack(result);
    }

    @Override
    public void onStateRestored(Bundle savedState) {
        super.onStateRestored(savedState);
        restoreState(savedState);
    }

    /**
     * Fills the six fixed categories in pairs (grain/protein, vegetable/fruit, dairy/oil), passing
     * each list the size of its partner so the shorter list is padded with dummy rows. For
     * example, with 3 grain and 5 protein foods, grain gets (0, 5) and adds 2 dummy rows, and
     * protein gets (3, 0) and adds none, so both show 5 rows.
     */
    private void setupCategories() {
        Activity activity = getActivity();

        if (activity != null) {
            TextView tempLabel = null;

            tempLabel = (TextView) (grainCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_grain));
            populateCategory(activity, grainCategoryLayout, foodsByGroup.get(FoodGroup.GRAIN), 0,
                    foodsByGroup.get(FoodGroup.PROTEIN).size());

            tempLabel = (TextView) (proteinCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_protein));
            populateCategory(activity, proteinCategoryLayout, foodsByGroup.get(FoodGroup.PROTEIN),
                    foodsByGroup.get(FoodGroup.GRAIN).size(), 0);

            tempLabel = (TextView) (vegetableCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_vegetable));
            populateCategory(activity, vegetableCategoryLayout, foodsByGroup.get(FoodGroup.VEGETABLES), 0,
                    foodsByGroup.get(FoodGroup.FRUITS).size());

            tempLabel = (TextView) (fruitCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_fruit));
            populateCategory(activity, fruitCategoryLayout, foodsByGroup.get(FoodGroup.FRUITS), foodsByGroup.get(
                    FoodGroup.VEGETABLES).size(), 0);

            tempLabel = (TextView) (dairyCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_dairy));
            populateCategory(activity, dairyCategoryLayout, foodsByGroup.get(FoodGroup.DAIRY), 0, foodsByGroup.get(
                    FoodGroup.OIL).size());

            tempLabel = (TextView) (oilCategoryLayout.findViewById(R.id.category_title_text_view));
            tempLabel.setText(activity.getString(R.string.food_category_oil));
            populateCategory(activity, oilCategoryLayout, foodsByGroup.get(FoodGroup.OIL), foodsByGroup.get(FoodGroup.DAIRY).size(), 0);

            addCustomFoodHint.setOnClickListener(addCustomFoodListener);
            updateCustomCategoryVisibility();
        }
    }

    /**
     * Rebuilds the whole screen from a bundle: the footer first, then every list and table, and
     * then marks the foods the entry already holds. The layout list is cleared first so that
     * layouts from an earlier build are not matched again.
     */
    private void restoreState(Bundle savedState) {
        if (savedState.containsKey("DIARY_ENTRY")) {
            diaryEntry = (DiaryEntry) savedState.getSerializable("DIARY_ENTRY");
        }

        updateFooter();

        listItemLayouts.clear();
        setupCategories();
        populateOtherCategories();

        // For each saved food, the first layout whose tag resolves to a food with the same
        // custom-ness and id gets that food marked selected, its servings copied from the entry, a
        // fresh tag, and a refreshed image and label; the break stops after the first match.
        if (diaryEntry != null && diaryEntry.getFoods() != null) {
            for (FoodItem savedFood : diaryEntry.getFoods()) {
                // Mark the restored foods as selected
                if (!savedFood.isSelected()) {
                    savedFood.setSelected(true);
                }
                for (RelativeLayout layout : listItemLayouts) {
                    // Layouts without a tag are skipped, since their food cannot be looked up.
                    if (layout.getTag() == null) {
                        continue;
                    }

                    DeleteClickListener click = (DeleteClickListener) layout.getTag();
                    FoodItem lastClickedFood = CustomFoodManager.getInstance().getFood(click.isCustom, click.foodId);

                    if (lastClickedFood != null
                            && ((lastClickedFood instanceof CustomFood && savedFood instanceof CustomFood) || (!(lastClickedFood instanceof CustomFood) && !(savedFood instanceof CustomFood)))
                            && lastClickedFood.getId() == savedFood.getId()) {
                        lastClickedFood.setSelected(true);
                        lastClickedFood.setServings(diaryEntry.getServings(click.isCustom, savedFood.getId()));
                        // Needed to update the listener for the serving layout.
                        layout.setTag(null);
                        layout.setTag(new DeleteClickListener(this, lastClickedFood instanceof CustomFood, lastClickedFood.getId()));
                        updateFoodImage(layout);
                        updateServingLabel(layout);

                        break;
                    }
                }
            }
        }
    }

    /**
     * Shows either the custom table or the "add custom food" hint, never both, depending on
     * whether getCustomFoods returns any foods.
     */
    private void updateCustomCategoryVisibility() {
        if (getCustomFoods().size() > 0) {
            customCategoryLayout.setVisibility(View.VISIBLE);
            addCustomFoodHint.setVisibility(View.GONE);
        }
        else {
            customCategoryLayout.setVisibility(View.GONE);
            addCustomFoodHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handle for click on item serving listener
     */
    // Listener for servings relative layout click
    public OnClickListener servingClickListener = new OnClickListener() {
        // The clicked view is the servings sub-layout, which carries the same kind of tag as its
        // row, so onValuesSelected can resolve the food from it.
        @Override
        public void onClick(final View v) {
            selectedLayout = (RelativeLayout) v;

            showDoublePicker(getActivity().getString(R.string.choose_the_servings), null, 1, 0);
        }
    };

    /**
     * Opens the add-custom-food screen with a new, empty CustomFood.
     */
    private OnClickListener addCustomFoodListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            CustomFood newFood = new CustomFood();
            changeFragment(FragmentType.FOOD_ADD_CUSTOM, newFood);
        }
    };

    /**
     * Inflates one row per food into the category's inner list, tags both the row and its servings
     * area with the food's custom flag and id, and then appends dummy rows up to the larger of the
     * two target counts that applies. Clearing first keeps a repeated restoreState from
     * duplicating rows.
     */
    private void populateCategory(Activity activity, View layoutView, List<FoodItem> foodItems, int targetCountIgnoreOtherType,
            int targetCountForOtherType) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout listLayout = (LinearLayout) layoutView.findViewById(R.id.category_item_list_layout);
        // Clear the views if any exists in the list.
        if (listLayout.getChildCount() > 0) {
            listLayout.removeAllViews();
        }

        for (int i = 0; i < foodItems.size(); i++) {
            FoodItem food = foodItems.get(i);

            RelativeLayout rowContainer = (RelativeLayout) inflater.inflate(R.layout.row_category_food_list_item, listLayout, false);

            TextView foodText = (TextView) rowContainer.findViewById(R.id.food_name_text_view);

            ImageView foodImage = (ImageView) rowContainer.findViewById(R.id.food_image_view);

            RelativeLayout servingsLayout = (RelativeLayout) rowContainer.findViewById(R.id.serving_choose_relative_layout);

            if (food instanceof CustomFood) {
                foodText.setText(((CustomFood) food).getName());
            }
            else {
                // Built-in foods name themselves by string resource, while custom foods carry
                // their own name.
                foodText.setText(H2Application.getInstance().getString(food.getNameResId()));
            }
            foodImage.setImageResource(food.getImageResId());

            rowContainer.setTag(new DeleteClickListener(this, food instanceof CustomFood, food.getId()));
            rowContainer.setOnClickListener(itemClickListener);
            servingsLayout.setTag(new DeleteClickListener(this, food instanceof CustomFood, food.getId()));

            servingsLayout.setOnClickListener(servingClickListener);
            listItemLayouts.add(rowContainer);

            // Only the first row hides its top border.
            if (i == 0) {
                rowContainer.findViewById(R.id.row_top_border).setVisibility(View.GONE);
            }

            listLayout.addView(rowContainer);
        }

        // Determine the amount of dummy views to be filled in.
        int fillInViewCount = 0;
        // A target of 0 means "no target". If both targets are given and both exceed the list
        // size, the second one decides the padding.
        if (targetCountIgnoreOtherType != 0 && foodItems.size() < targetCountIgnoreOtherType) {
            fillInViewCount = targetCountIgnoreOtherType - foodItems.size();
        }

        if (targetCountForOtherType != 0 && foodItems.size() < targetCountForOtherType) {
            fillInViewCount = targetCountForOtherType - foodItems.size();
        }

        if (fillInViewCount != 0) {
            for (int i = 0; i < fillInViewCount; i++) {
                RelativeLayout rowContainer = (RelativeLayout) inflater.inflate(R.layout.row_dummy_category_food_list_item, listLayout, false);

                listLayout.addView(rowContainer);
            }
        }
    }

    /**
     * Fill in all the other categories to the provided layouts. This includes
     * the custom category and the other category.
     */
    private void populateOtherCategories() {
        // The custom table is built only when there are custom foods and the other table only when
        // the OTHER group is non-empty; an empty list leaves whatever the table already held.
        FragmentActivity activity = this.getActivity();

        if (activity != null) {
            List<FoodItem> customFoods = getCustomFoods();
            if (customFoods.size() > 0) {
                populateTable(activity, customCategoryLayout, customFoods);
            }

            List<FoodItem> otherFoods = foodsByGroup.get(FoodGroup.OTHER);

            if (otherFoods.size() > 0) {
                populateTable(activity, otherCategoryLayout, otherFoods);
            }
        }
    }

    /**
     * Lays the foods out two per TableRow. i runs from 0 to size/2, so 5 foods give rows (0,1),
     * (2,3), (4), and 4 foods give rows (0,1), (2,3) plus a third row with no cells. Each cell is
     * tagged and listed the same way as in populateCategory.
     */
    private void populateTable(Activity activity, TableLayout tableLayout, List<FoodItem> foodItems) {
        LayoutInflater inflater = LayoutInflater.from(activity);

        // Clear the views if any exists in the list.
        if (tableLayout.getChildCount() > 0) {
            tableLayout.removeAllViews();
        }

        for (int i = 0; i <= foodItems.size() / 2; i++) {
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
            TableRow row = new TableRow(activity);
            row.setLayoutParams(lp);

            for (int j = 0; j < 2; j++) {
                int currIndex = i * 2 + j;

                if (currIndex < foodItems.size()) {
                    FoodItem food = foodItems.get(currIndex);
                    RelativeLayout columnContainer = (RelativeLayout) inflater.inflate(R.layout.row_category_food_list_item, row, false);

                    TextView foodText = (TextView) columnContainer.findViewById(R.id.food_name_text_view);
                    ImageView foodImage = (ImageView) columnContainer.findViewById(R.id.food_image_view);
                    RelativeLayout servingsLayout = (RelativeLayout) columnContainer.findViewById(R.id.serving_choose_relative_layout);

                    if (food instanceof CustomFood) {
                        foodText.setText(((CustomFood) food).getName());

                        String imageUrl = ((CustomFood) food).getImagePath();
                        // Custom food images load from the stored path with default_food as the
                        // fallback, and the path is also stored as the image view's tag.
                        ImageLoader.displayImage(imageUrl, foodImage, R.drawable.default_food);
                        foodImage.setTag(imageUrl);

                        // If there is only one item in the list, make it half
                        // of the screen width
                        if (foodItems.size() == 1) {
                            // With a single custom food, stretching is turned off and the lone
                            // cell is set to half the display width, e.g. 540 px on a 1080 px wide
                            // screen; otherwise all columns stretch. This always changes
                            // customCategoryLayout, whichever table is being built.
                            customCategoryLayout.setStretchAllColumns(false);
                            DisplayMetrics metrics = new DisplayMetrics();
                            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            ViewGroup.LayoutParams params = columnContainer.getLayoutParams();
                            params.width = metrics.widthPixels / 2;
                            columnContainer.setLayoutParams(params);
                        }
                        else {
                            customCategoryLayout.setStretchAllColumns(true);
                        }
                    }
                    else {
                        foodText.setText(food.getNameResId());
                        foodImage.setImageResource(food.getImageResId());
                    }

                    servingsLayout.setTag(new DeleteClickListener(this, food instanceof CustomFood, food.getId()));
                    columnContainer.setTag(new DeleteClickListener(this, food instanceof CustomFood, food.getId()));
                    columnContainer.setOnClickListener(itemClickListener);
                    servingsLayout.setOnClickListener(servingClickListener);

                    listItemLayouts.add(columnContainer);

                    if (i == 0) {
                        columnContainer.findViewById(R.id.row_top_border).setVisibility(View.GONE);
                    }

                    // With an odd count the last row has one cell, so the cell above the empty
                    // slot shows its bottom border: for 5 foods that is index 3.
                    if (foodItems.size() % 2 != 0 && foodItems.size() - 2 == currIndex) {
                        columnContainer.findViewById(R.id.row_bottom_border).setVisibility(View.VISIBLE);
                    }

                    // Update the custom category indicator.
                    if (food instanceof CustomFood) {
                        TextView servingNumberText = (TextView) servingsLayout.findViewById(R.id.food_serving_number);
                        ImageView plusImage = (ImageView) servingsLayout.findViewById(R.id.food_plus_image);

                        // Custom cells show their stored servings from the entry when they are
                        // non-zero, otherwise the plus icon; built-in cells keep the layout's
                        // default.
                        if (diaryEntry.hasServings(true, food.getId()) && diaryEntry.getServings(true, food.getId()) != 0f) {
                            servingNumberText.setText(AppUtils.formatServings(diaryEntry.getServings(true, food.getId())));
                            servingNumberText.setVisibility(View.VISIBLE);
                            plusImage.setVisibility(View.GONE);
                        }
                        else {
                            servingNumberText.setVisibility(View.GONE);
                            plusImage.setVisibility(View.VISIBLE);
                        }
                    }

                    row.addView(columnContainer);
                }
            }

            tableLayout.addView(row);
        }
    }

    /**
     * Starts from a copy of the CUSTOM group made by CustomFoodFactory.copyList, then appends any
     * food from that group that is not archived, not already in the copy and has servings in
     * diaryEntry, and returns the result sorted by CustomFoodFactory.sortList. Needs foodsByGroup
     * and diaryEntry to be set.
     */
    private List<FoodItem> getCustomFoods() {
        List<FoodItem> normalCustomFoods = foodsByGroup.get(FoodGroup.CUSTOM);
        List<FoodItem> customFoods = CustomFoodFactory.copyList(normalCustomFoods);

        for (FoodItem foodItem : normalCustomFoods) {
            CustomFood customFood = (CustomFood) foodItem;

            if (!customFood.isArchived() && !customFoods.contains(customFood)
                    && diaryEntry.hasServings(true, customFood.getId())) {
                customFoods.add(customFood);
            }
        }

        return CustomFoodFactory.sortList(customFoods);
    }

    /**
     * Show the food item selected state.
     */
    private void updateFoodImage(View layout) {
        // Resolves the food from the layout's tag. Only built-in foods change here: if the entry
        // holds servings for them, they get the selected image on the tab colour, otherwise the
        // plain image on white. Custom foods keep their loaded image. The footer is refreshed
        // either way because the totals may have changed.
        DeleteClickListener click = (DeleteClickListener) layout.getTag();
        FoodItem lastClickedFood = CustomFoodManager.getInstance().getFood(click.isCustom, click.foodId);

        ImageView foodImage = (ImageView) layout.findViewById(R.id.food_image_view);
        Context context = H2Application.getInstance();
        if (lastClickedFood instanceof CustomFood) {
        }
        else {
            if (diaryEntry.hasServings(false, lastClickedFood.getId())) {
                foodImage.setImageResource(lastClickedFood.getSelectedImageResId());
                foodImage.setBackgroundColor(context.getResources().getColor(R.color.tab_selected_color));
            }
            else {
                foodImage.setImageResource(lastClickedFood.getImageResId());
                foodImage.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }

        updateFooter();
    }

    private void updateFooter() {
        // Both numbers come from the entry's own estimates and are formatted into the
        // food_estimate_subtotal string as text.
        int total = diaryEntry.getEstimatedCalories();
        int points = diaryEntry.getEstimatedPoints();
        String footer = String.format(H2Application.getInstance().getString(R.string.food_estimate_subtotal),
                String.valueOf(total), String.valueOf(points));

        footerTextView.setText(footer);
    }

    /**
     * Show the serving label for the food item selected
     */
    // Update servings label
    private void updateServingLabel(RelativeLayout layout) {
        // Expects a row or cell layout that contains the servings sub-layout; the servings are
        // read from the entry using the tag on the passed layout.
        RelativeLayout servingsLayout = (RelativeLayout) layout.findViewById(R.id.serving_choose_relative_layout);
        TextView servingLabel = (TextView) servingsLayout.findViewById(R.id.food_serving_number);
        ImageView plusImageView = (ImageView) servingsLayout.findViewById(R.id.food_plus_image);

        DeleteClickListener click = (DeleteClickListener) layout.getTag();
        Float servings = diaryEntry.getServings(click.isCustom, click.foodId);

        // Null or zero servings show the plus icon instead of a number.
        if (servings == null || servings == 0f) {
            servingLabel.setVisibility(View.GONE);
            plusImageView.setVisibility(View.VISIBLE);
        }
        else {
            // Whole numbers are shown without a fraction.
            if (servings % 1 == 0) {
                // E.g. 3.0 shows "3", while 2.5 is passed to AppUtils.formatServings.
                servingLabel.setText(String.valueOf(Math.round(servings)));
            }
            else {
                servingLabel.setText(AppUtils.formatServings(servings));
            }

            servingLabel.setVisibility(View.VISIBLE);
            plusImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Handle for click on item Layout listener
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        // Toggles the tapped food. Deselecting clears its servings from the entry, and selecting
        // writes the food's default servings into it. The view is refreshed, then remembered in
        // selectedLayout so the picker result applies to it, and the picker opens only when the
        // food ended up selected.
        public void onClick(final View view) {
            DeleteClickListener click = (DeleteClickListener) view.getTag();
            FoodItem lastClickedFood = CustomFoodManager.getInstance().getFood(click.isCustom, click.foodId);

            // Toggle selected.
            if (lastClickedFood.isSelected()) {
                diaryEntry.clearServings(click.isCustom, lastClickedFood.getId());
                lastClickedFood.setSelected(false);
            }
            else {
                lastClickedFood.setSelected(true);
                // Always save the default serving to set it to selected.
                diaryEntry.setServings(click.isCustom, lastClickedFood.getId(), lastClickedFood.getServings());
            }

            updateFoodImage(view);
            updateServingLabel((RelativeLayout) view);
            // Remember the layout for the picker result
            selectedLayout = (RelativeLayout) view;

            // Show the servings picker when the food gets selected
            if (lastClickedFood.isSelected()) {
                if (lastClickedFood instanceof CustomFood) {
                    Map<Integer,String> values = new HashMap<Integer, String>();
                    // The starting servings are sent with the analytics event under key 1.
                    values.put(1, String.valueOf(String.valueOf(lastClickedFood.getServings())));
                    Analytics.trackEvent(getActivity(),
                            Analytics.SCREEN_NAME, Analytics.CATEGORY,
                            Analytics.ACTION, "initiate_custom_servings", null, values);
                    
                    // The fraction argument is the floor of the default servings, e.g. 2.5 gives
                    // 2; a default below 1 gives 0, which showDoublePicker turns into an int
                    // argument of 1.
                    showDoublePicker(
                            getActivity().getString(R.string.choose_the_servings),
                            null, 
                            0, 
                            (int) Math.floor(lastClickedFood.getServings()));

                }
                else {
                    Map<Integer,String> values = new HashMap<Integer, String>();
                    values.put(1, String.valueOf(String.valueOf(lastClickedFood.getServings())));
                    Analytics.trackEvent(getActivity(),
                            Analytics.SCREEN_NAME, Analytics.CATEGORY, 
                            Analytics.ACTION, "initiate_servings", null, values);

                    showDoublePicker(
                            getActivity().getString(R.string.choose_the_servings),
                            null, 0, (int) Math.floor(lastClickedFood.getServings()));
                }
            }

        }
    };

    /**
     * Refreshes the custom foods when the food manager changes.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Called by CustomFoodManager when it changes; only the custom table, its visibility and
        // the footer are rebuilt, and the table only while the fragment is attached.
        foodsByGroup = CustomFoodManager.getInstance().getFoodsByGroup();

        List<FoodItem> customFoods = getCustomFoods();

        if (getActivity() != null)
            populateTable(getActivity(), customCategoryLayout, customFoods);

        updateCustomCategoryVisibility();
        updateFooter();
    }

    // Show the servings picker
    final void showDoublePicker(String title, String buttonText, int intWidth, int fractionWidth) {
        // When both widths are 0, the int width becomes 1.
        if (intWidth == 0 && fractionWidth == 0) {
            intWidth = 1;
        }

        // Any dialog still showing under the same tag is removed in the same transaction before
        // the new one is shown, so at most one picker is open.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_up, R.anim.slide_down, R.anim.slide_up, R.anim.slide_down);
        Fragment prev = getFragmentManager().findFragmentByTag("tag.double.picker.dialog.fragment");
        if (prev != null) {
            ft.remove(prev);
        }

        DoublePickerDialogFragment dialogFragment = DoublePickerDialogFragment.newInstance(
                title, buttonText, intWidth, 0, 19, 1, ".", fractionWidth, 0, 9, 1, servingUnit);

        // The dialog reports back to this fragment, which receives onValuesSelected, onCancel and
        // onDismiss through DoublePickerListener.
        dialogFragment.setTargetFragment(FoodTypeFragment.this, 55688);
        dialogFragment.show(ft, "tag.double.picker.dialog.fragment");
    }

    /**
     * The layout whose food the open picker is editing, set by servingClickListener or
     * itemClickListener; the picker callbacks read its tag, so one of those clicks must come
     * before any callback.
     */
    RelativeLayout selectedLayout;

    @Override
    public void onValuesSelected(int value, int selectedFraction) {
        // The whole part plus a tenth per fraction step, e.g. value 2 and fraction 5 give 2.5.
        float servingCount = (float) (value + selectedFraction * 0.1);

        DeleteClickListener click = (DeleteClickListener) selectedLayout.getTag();
        FoodItem lastClickedFood = CustomFoodManager.getInstance().getFood(click.isCustom, click.foodId);

        if (lastClickedFood != null) {
            selectedLayout.setTag(click);

            // For custom foods a count of 0 removes them from the entry, while built-in foods
            // store the count even when it is 0.
            if (lastClickedFood instanceof CustomFood) {
                if (servingCount != 0) {
                    diaryEntry.setServings(true, lastClickedFood.getId(), servingCount);
                }
                else {
                    diaryEntry.clearServings(true, lastClickedFood.getId());
                }
            }
            else {
                diaryEntry.setServings(false, lastClickedFood.getId(), servingCount);
            }

            updateFoodImage(selectedLayout);
            updateServingLabel(selectedLayout);

            if (lastClickedFood instanceof CustomFood) {

                Analytics.trackEvent(H2Application.getInstance(),
                        "Food_Servings", Analytics.CATEGORY,
                        Analytics.ACTION, "custom_servings_complete", null);

            }
            else {
                Map<Integer,String> values = new HashMap<Integer, String>();
                values.put(1, String.valueOf(String.valueOf(servingCount)));
                Analytics.trackEvent(getActivity(),
                        Analytics.SCREEN_NAME, Analytics.CATEGORY,
                        Analytics.ACTION, "servings_complete", null, values);
            }

        }
    }

    @Override
    public void onCancel() {
        // Only reports the cancel to analytics; a selection already made by itemClickListener
        // stays in the entry with its default servings.
        DeleteClickListener click = (DeleteClickListener) selectedLayout.getTag();
        FoodItem lastClickedFood = CustomFoodManager.getInstance().getFood(click.isCustom, click.foodId);
        if (lastClickedFood instanceof CustomFood) {
            Analytics.trackEvent(H2Application.getInstance(),
                    "Food_Servings", Analytics.CATEGORY,
                    Analytics.ACTION, "custom_servings_cancel", null);
        }
        else {
            Analytics.trackEvent(getActivity(),
                    Analytics.SCREEN_NAME, Analytics.CATEGORY,
                    Analytics.ACTION, "servings_cancel", null);
        }
    }

    /**
     * Dismissing is reported as a cancel event as well.
     */
    @Override
    public void onDismiss() {
        // Also just call the cancel method.
        onCancel();
    }
}
