package com.h2.food.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.h2.diary.data.model.Diary;
import com.h2.diary.data.model.EditDiaryInfoData;
import com.h2.food.data.item.FoodListItem;
import com.h2.food.data.model.BaseFood;
import com.h2.food.data.model.EditFoodInfoData;
import com.h2.food.data.model.EditFoodModel;
import com.h2.food.data.model.Food;
import com.h2.food.data.model.ViewFoodModel;
import com.h2.food.view.custom.FoodServingPickerDialog;
import com.evvezo.android.h2syncapp.R;

import searching.SearchHelper;

import h2.com.basemodule.adapter.data.LoadMoreFooter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import widgets.RecyclerHelper;

import utils.KeyboardUtils;

import navigation.FoodSearchPresenter;

import base.BaseFragment;

import listing.FoodSearchListenerHolder;

import callbacks.SearchCallbacks;

import basket.BasketDialog;

import events.FoodAddedEvent;
import events.FoodRemovedEvent;
import events.FoodSelectedEvent;
import actions.FoodActions;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import utils.CollectionUtils;
import dialogs.DialogHelper;
import widgets.ToolbarBuilder;
import basket.FoodRepository;

/**
 * Food search screen in two modes set by ARGUMENT_FROM_EDIT_FOOD: diary search (false), where
 * picks become a FoodSelectedEvent, and ingredient picking (true), where picks go straight into
 * selectedFoods.
 */
public class FoodSearchFragment extends BaseFragment implements
        FoodSearchListenerHolder.SearchListener,
        SearchCallbacks,
        FoodSearchListenerHolder.FooterListener,
        FoodActions,
        RecyclerHelper.Callback {

    /**
     * Stored data
     */
    public EditDiaryInfoData diaryInfo;
    public EditFoodInfoData foodInfo; //Provide chosen existing food info
    /**
     * Selected foods, also used for display
     */
    private final List<Food> selectedFoods = new ArrayList<>();

    /**
     * Flag for create food
     */
    private boolean fromEditFood = false;

    /**
     * View elements
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    @BindView(R.id.layout_container)
    FrameLayout layoutContainer;

    @BindView(R.id.edit_search_title)
    EditText editTextSearch;

    @BindView(R.id.image_clear)
    ImageView imageViewClear;

    @BindView(R.id.text_instruction)
    TextView textViewInstruction;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.view_bottom_sheet)
    View basketView;

    @BindView(R.id.layout_bottom_view)
    View bottomView;

    @BindView(R.id.view_shadow)
    View viewShadow;

    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    /**
     * Presenters
     */
    private RecyclerHelper searchPresenter;
    private SearchHelper searchHelper;

    /**
     * Adapter
     */
    private FoodSearchListenerHolder adapter;
    /**
     * Layout-manager state taken in onPause; restoreScrollState applies it once and then resets it
     * to null.
     */
    private Parcelable savedLayoutState;

    /**
     * Handler
     */
    private Handler handler;

    /**
     * Dialog
     */
    private BasketDialog basketDialog;
    public FoodSearchPresenter presenter;

    /**
     * Load more footer item
     */
    private final FoodListItem.LoadingItem loadingItem = new FoodListItem.LoadingItem();

    @Override
    public void onFoodChanged(@NonNull final Food food) {
        //Do nothing
    }

    /**
     * Adding new food items to adapter
     *
     * @param items   new food item list
     * @param refresh reset food list
     */
    private void addFoodItems(@NonNull final List<FoodListItem> items, final boolean refresh) {
        // Posted to the handler so adapter changes run in order with the other posted list work on
        // the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Refresh resets paging and replaces the list; the loading footer is appended last
                // so it stays the final row.
                if (refresh) {
                    searchPresenter.resetLoadMore();
                    setLoadMoreStatus(LoadMoreFooter.Status.STATUS_LOADED);
                    items.add(loadingItem);
                    adapter.setItems(items);
                } else if (CollectionUtils.isEmpty(items)) {
                    setLoadMoreStatus(LoadMoreFooter.Status.STATUS_NO_MORE);
                } else {
                    // The footer is removed before appending and added again after, so exactly one
                    // footer stays at the end.
                    adapter.removeItem(loadingItem);
                    setLoadMoreStatus(LoadMoreFooter.Status.STATUS_LOADED);
                    items.add(loadingItem);
                    adapter.addItems(items);
                }
                // Selection is recomputed over the whole list after whichever branch ran.
                adapter.setSelected(searchHelper.findSelected(adapter.getItems()));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set load more status for loading item
     *
     * @param status loading status
     */
    private void setLoadMoreStatus(final LoadMoreFooter.Status status) {
        loadingItem.getLoadMoreFooter().setStatus(status);
        // Assumes the footer is the last item, which addFoodItems keeps true; posted so the change
        // lands after the current layout pass.
        Runnable e = new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }
        };
        recyclerView.post(e);
    }

    /**
     * Hide progress dialog
     */
    private void hideProgress() {
        showProgress(false);
    }

    /**
     * Configure RecyclerView with Adapter
     */
    private void setupRecyclerView() {
        // Pull-to-refresh off and load-more on; this fragment receives onLoadMore.
        searchPresenter = RecyclerHelper.with(recyclerView)
                .setAdapter(adapter)
                .setRefreshEnabled(false)
                .setLoadMoreEnabled(true)
                .setLoadMoreCallback(this, -1);
    }

    /**
     * Set up status bar color
     */
    private void applyStatusBarColor() {
        if (getActivity() == null) {
            return;
        }
        // The status bar is recolored only in ingredient mode.
        if (fromEditFood) {
            KeyboardUtils.setStatusBarColor(getActivity(), R.color.primary_green);
        }
    }

    /**
     * Search when text changed
     *
     * @param query searched text
     */
    private void onSearchTextChanged(String query) {
        //Show instruction text
        boolean isQueryEmpty = TextUtils.isEmpty(query);
        imageViewClear.setVisibility(!isQueryEmpty ? View.VISIBLE : View.GONE);
        // The instruction shows only for an empty query with no current result; otherwise the
        // result container shows.
        updateInstruction(!searchHelper.hasResult() && isQueryEmpty);
        //Check clear search
        refreshFoodList(isQueryEmpty);
        //Check search
        if (checkSearchEnabled() && !isQueryEmpty) {
            requestSearch(query);
        }
    }

    /**
     * Update instruction text
     *
     * @param isQueryEmpty empty string
     */
    private void updateInstruction(boolean isQueryEmpty) {
        textViewInstruction.setVisibility(isQueryEmpty ? View.VISIBLE : View.GONE);
        layoutContainer.setVisibility(isQueryEmpty ? View.GONE : View.VISIBLE);
        textViewInstruction.setText(getString(!isQueryEmpty
                ? R.string.food_msg_search_no_result : R.string.food_msg_search_instruction));
    }

    /**
     * Show Serving Picker when clicked on food item
     *
     * @param food          food object
     * @param selectedCount selected count from SearchResultHolder
     */
    private void showServingPicker(@NonNull Food food, float selectedCount,
                                   @SuppressWarnings("unused") int desiredCount) {
        DialogHelper.ServingPicker.show(getContext(), food, selectedCount, !fromEditFood, new FoodServingPickerDialog.PickerCallback() {
            @Override
            public void onServingSelected(BaseFood food, float selectedCount) {
                // Ingredient mode updates selectedFoods directly; search mode wraps the food and
                // count in a FoodSelectedEvent.
                if (fromEditFood) {
                    addOrUpdateFood((Food) food, selectedCount);
                } else {
                    EventBus.getDefault().post(new FoodSelectedEvent((Food) food, selectedCount));
                }

            }

            @Override
            public void onFoodCleared(BaseFood food) {
                // Clearing is sent as a FoodSelectedEvent with count 0 in both modes.
                EventBus.getDefault().post(new FoodSelectedEvent((Food) food, 0));
            }

            @Override
            public void onDismissed() {
                //Do nothing
            }
        });
    }

    /**
     * Save the scroll state of recycler view
     */
    private void saveScrollState() {
        if (recyclerView.getLayoutManager() != null) {
            savedLayoutState = recyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    /**
     * Notify if the same food found on search result list and update it
     */
    private void notifyFoodUpdated(final Food food, final float newQuantity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.updateFood(food, newQuantity);
            }
        });
    }

    /**
     * Refresh current food list and the state of progress bar
     *
     * @param isEmptyQuery TEXT is empty or not
     */
    private void refreshFoodList(boolean isEmptyQuery) {
        // Progress is hidden only for an empty query; the adapter is cleared whenever the helper
        // holds no result, whatever the query.
        if (isEmptyQuery) {
            hideProgress();
        }
        if (!searchHelper.hasResult()) {
            clearFoodAdapter();
        }
    }

    /**
     * Mark selected foods on the current search result
     */
    private void syncSelectedFoods() {
        // With nothing selected there is nothing to mark, so no task is posted.
        if (selectedFoods.isEmpty()) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                List items = new ArrayList<>(adapter.getItems());
                // Checked inside the posted task, so the result state when it runs decides, not
                // the state at post time.
                if (!searchHelper.hasResult()) {
                    return;
                }
                // Search mode rebuilds the list through the helper; ingredient mode updates each
                // selected food's row with its default serving as the quantity.
                if (!fromEditFood) {
                    items.clear();
                    items.addAll(searchHelper.applySelectedFoods(adapter.getItems()));
                    adapter.setItems(items);
                    adapter.notifyDataSetChanged();
                } else {
                    for (Iterator iterator = selectedFoods.iterator(); iterator.hasNext(); ) {
                        Food food = (Food) iterator.next();
                        adapter.updateFood(food, food.getDefaultServing());
                    }
                }
            }
        });
    }

    private void clearFoodAdapter() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.clearItems();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void setSearchText(String text) {
        // Disabled before setText so the text-change callback skips searching; checkSearchEnabled
        // enables the field again. The cursor goes to the end, e.g. index 4 for "rice".
        editTextSearch.setEnabled(false);
        editTextSearch.setText(text);
        editTextSearch.setSelection(text.length());
    }

    private String getSearchText() {
        return editTextSearch.getEditableText().toString();
    }

    private void createHandler() {
        handler = new Handler();
    }

    private void createAdapter() {
        // Built once, after readArguments has set fromEditFood; the adapter keeps the flag it got
        // here.
        if (adapter == null) {
            adapter = new FoodSearchListenerHolder(fromEditFood, this, this, this);
        }
    }

    /**
     * Read arguments
     */
    private void readArguments() {
        if (getArguments() == null) {
            return;
        }
        Diary diary = (Diary) getArguments().getSerializable("ARGUMENT_DIARY");
        selectedFoods.clear();
        if (diary != null && !CollectionUtils.isEmpty(diary.getCustomFoodList())) {
            selectedFoods.addAll(diary.getCustomFoodList());
        } else {
            List<Food> ingredients = (List<Food>) getArguments().getSerializable("ARGUMENT_INGREDIENT_LIST");
            if (!CollectionUtils.isEmpty(ingredients)) {
                selectedFoods.addAll(ingredients);
            }
        }
        fromEditFood = getArguments().getBoolean("ARGUMENT_FROM_EDIT_FOOD", false);
    }

    /**
     * Add Search related classes
     */
    private void createPresenter() {
        if (searchHelper == null) {
            // Built once; diaryInfo and foodInfo must be set before the first onViewCreated to
            // reach the helper.
            searchHelper = new SearchHelper(this, FoodRepository.getInstance
                    (getContext()), selectedFoods, diaryInfo, foodInfo);
        }
    }

    /**
     * Toolbar configuration
     */
    private void setupToolbar() {
        ToolbarBuilder.with(toolbar)
                .setNavigation(R.drawable.ic_back_android, view -> onBackClicked(view));
    }

    /**
     * Restore scroll position and focus on editText
     */
    private void restoreFocusAndScroll() {
        // Setting the current text again makes restoring the view count as a change made in code,
        // so no new search starts.
        setSearchText(getSearchText());
        // Posted so the keyboard call runs after the view is attached: empty text opens the
        // keyboard, other text hides it.
        editTextSearch.post(() -> toggleKeyboard());
        if (savedLayoutState != null && recyclerView.getLayoutManager() != null) {
            // Posted so the saved state is applied after the list has laid out.
            recyclerView.post(() -> restoreScrollState());
        }
    }

    /**
     * Re-enable the search field if it was disabled by setting the text programmatically.
     *
     * @return TRUE if searching can be executed; else FALSE
     */
    private boolean checkSearchEnabled() {
        // A disabled field marks text set in code: enable it again and report no search, this one
        // time.
        if (!editTextSearch.isEnabled()) {
            editTextSearch.setEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Go back to previous screen
     *
     * @param view View is clicked.
     */
    private void onBackClicked(View view) {
        if (isViewActive()) {
            presenter.finish();
        }
    }

    /**
     * Toggle Keyboard by the state of the edit text
     */
    private void toggleKeyboard() {
        if (TextUtils.isEmpty(getSearchText())) {
            KeyboardUtils.showKeyboard(editTextSearch, getActivity());
        } else {
            // dismiss keyboard and clear focus
            editTextSearch.clearFocus();
            KeyboardUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * Restore the scroll state of recycler view
     */
    private void restoreScrollState() {
        recyclerView.getLayoutManager()
                .onRestoreInstanceState(savedLayoutState);
        // Cleared so a later restore cannot jump back to an old position.
        savedLayoutState = null;
    }

    /**
     * Create new food search fragment for search use case
     *
     * @param diary diary data
     */
    public static FoodSearchFragment newInstance(Diary diary) {
        FoodSearchFragment fragment = new FoodSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARGUMENT_DIARY", diary);
        args.putBoolean("ARGUMENT_FROM_EDIT_FOOD", false);
        fragment.setArguments(args);
        return fragment;
    }

    public static FoodSearchFragment newIngredientInstance(List<Food> ingredientList) {
        FoodSearchFragment fragment = new FoodSearchFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARGUMENT_INGREDIENT_LIST", (Serializable) ingredientList);
        args.putBoolean("ARGUMENT_FROM_EDIT_FOOD", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Add or update food item within selectedFoods list
     *
     * @param food        selected food
     * @param newQuantity new selected quantity
     */
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private void addOrUpdateFood(Food food, float newQuantity) {
        // Found through Food.equals. An existing entry gets the new serving and unit, and the
        // passed object is neither changed nor added.
        int index = selectedFoods.indexOf(food);
        //Update selected count
        if (index < 0) {
            food.setDefaultServing(newQuantity);
            selectedFoods.add(food);
        } else {
            Food selectedFood = selectedFoods.get(index);
            selectedFood.setDefaultServing(newQuantity);
            selectedFood.setDefaultUnit(food.getDefaultUnit());
        }
        //Notify adapter if needed
        notifyFoodUpdated(food, newQuantity);
    }

    /**
     * Request searching from searching helper
     *
     * @param query search text
     */
    private void requestSearch(String query) {
        searchHelper.onQueryChanged(query);
    }


    /**
     * Ask for searching presenter
     *
     * @param refresh TRUE if the search text should be set; else FALSE
     * @param query   search text
     * @param page    page index
     */
    private void search(boolean refresh, String query, int page) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // Only keyword clicks write the field text, which keeps it disabled until onSearchResult.
        if (refresh) {
            setSearchText(query);
        }
        searchHelper.search(query, page, fromEditFood);
    }

    /**
     * Load the next page when the list footer is reached
     */
    @Override
    public void onLoadMore(int pageIndex) {
        // Ignored before a first result or while a page loads, so no page is requested twice;
        // after page 1 the next is 2.
        if (!searchHelper.hasResult() || searchHelper.isLoading()) {
            return;
        }
        //load more loading status
        setLoadMoreStatus(LoadMoreFooter.Status.STATUS_LOADING);
        search(false, getSearchText(), searchHelper.getPage() + 1);
    }

    /**
     * Search the given keyword from the first page
     *
     * @param query input text
     */
    @Override
    public void onKeywordClick(@NonNull String query) {
        search(true, query, 1);
    }

    /**
     * Show serving picker for the clicked food
     */
    @Override
    public void onServingClick(@NonNull Food food, float selectedCount, int desiredCount) {
        showServingPicker(food, selectedCount, desiredCount);
    }

    @Override
    public String getScreenName() {
        return fromEditFood ? "Breakdown_ingredients" : "Search";
    }

    /**
     * Called when a search result is received
     */
    @Override
    public void onSearchResult(@NonNull List<FoodListItem> items, boolean isLoadMore) {
        //Enabled after search result got
        editTextSearch.setEnabled(true);
        // Syncs selection only when results arrive into an empty adapter.
        if (!items.isEmpty() && adapter.getItems().isEmpty()) {
            syncSelectedFoods();
        }
    }

    /**
     * Collapse basket dialog first on back press.
     */
    @Override
    public boolean handleBackPressed() {
        // Back first collapses an expanded basket; returning true consumes the press.
        if (basketDialog != null && basketDialog.isExpanded()) {
            basketDialog.collapse();
            return true;
        }
        return super.handleBackPressed();
    }

    /**
     * Show the detail of a food object.
     *
     * @param food food to be viewed.
     */
    @Override
    public void onViewFood(ViewFoodModel food) {
        presenter.openFoodDetail(food);
    }

    /**
     * Handle a click on a food item.
     *
     * @param food clicked food item.
     */
    @Override
    public void onFoodItemClick(@NonNull FoodListItem.FoodItem food) {
        if (fromEditFood) {
            searchHelper.openIngredient(food);
        } else {
            searchHelper.openFood(food);
        }
    }

    /**
     * Show Basket
     *
     * @param diaryInfo initial diary info.
     */
    @Override
    public void showBasket(EditDiaryInfoData diaryInfo) {
        // Skipped without an active view or diary info; the bottom margin makes room below the
        // search layout for the bottom view.
        if (isViewActive() && diaryInfo != null) {
            viewShadow.setVisibility(View.VISIBLE);
            basketView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            basketDialog = new BasketDialog(getContext(), basketView, bottomView, diaryInfo, new BasketDialog.Listener() {
                @Override
                public void onFoodClick(ViewFoodModel food) {
                    onViewBasketFood(food);
                }

                @Override
                public void onCompleted() {
                    //Call finish() twice
                    presenter.finish();
                    presenter.finish();
                }
            });
            ((ViewGroup.MarginLayoutParams) layoutSearch.getLayoutParams()).bottomMargin = getResources()
                    .getDimensionPixelOffset(R.dimen.bottom_view_with_tab_height);
        }
    }

    @Override
    public void onViewBasketFood(ViewFoodModel food) {
        presenter.openBasketFoodDetail(food);
    }

    /**
     * Get selected foods
     *
     * @return FoodList
     */
    public List<Food> getSelectedFoods() {
        // Returns the list the fragment edits, not a copy.
        return selectedFoods;
    }

    /**
     * Start editing a food object.
     *
     * @param food food to be edited.
     */
    @Override
    public void onEditFood(EditFoodModel food) {
        presenter.openEditFood(food);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        // Read here, before onViewCreated, so fromEditFood is set when the adapter and helper are
        // built.
        readArguments();
        // A no-argument Handler binds to the current thread's looper; onCreate runs on the main
        // thread, so posted list work runs there.
        createHandler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Called with false here and with true again in onDestroy.
        KeyboardUtils.setAdjustResize(getActivity().getWindow(), false);
        return inflater.inflate(R.layout.fragment_food_search, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (searchHelper != null) {
            searchHelper.release();
        }
        if (editTextSearch != null) {
            editTextSearch.setOnKeyListener
                    (null);
        }
        if (recyclerView != null) {
            recyclerView.clearOnScrollListeners
                    ();
        }

        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideKeyboard(getActivity());
        KeyboardUtils.setAdjustResize(getActivity().getWindow(), true);
    }

    /**
     * Handle event when click on food item for selection
     * Used for serving picker and basket dialog update
     *
     * @param foodSelectedEvent food selected event
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoodSelectedEvent foodSelectedEvent) {
        Food selectedFood = foodSelectedEvent.getFood();
        // Count 0 from onFoodCleared still goes through addOrUpdateFood, so a cleared food stays
        // in selectedFoods with serving 0.
        addOrUpdateFood(selectedFood, foodSelectedEvent.getServing());
        if (basketDialog != null) {
            basketDialog.updateFood
                    (selectedFood, foodSelectedEvent.getServing());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        saveScrollState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchHelper is created in onViewCreated, which runs before onResume.
        searchHelper.resume();
    }

    /**
     * Implement TextWatcher
     */
    @SuppressWarnings("unused")
    @OnTextChanged(value = R.id.edit_search_title, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchAfterChanged(Editable editable) {
        onSearchTextChanged(editable.toString());
    }

    /**
     * Implement OnEditorActionListener to handle search activity
     */
    @OnEditorAction(R.id.edit_search_title)
    public boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other editor actions return false and fall through to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //Search once: page index = 1
            search(false, getSearchText(), 1);
            KeyboardUtils.hideKeyboard(getActivity());
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        applyStatusBarColor();
    }

    @Override
    public void onStop() {
        super.onStop();
        hideProgress();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of the setup below touches them.
        ButterKnife.bind(this, view);

        setupToolbar();
        // Order matters: the adapter exists before setupRecyclerView attaches it, and the helper
        // before restoreFocusAndScroll, whose text change reaches onSearchTextChanged.
        createAdapter();
        setupRecyclerView();
        createPresenter();
        restoreFocusAndScroll();
    }

    /**
     * Search again from the first page, or reload through the search helper
     *
     * @param reloadResult TRUE to reload through the search helper
     */
    @Override
    public void onReloadRequested(boolean reloadResult) {
        // false repeats the current text from page 1; true hands the reload to the helper.
        if (!reloadResult) {
            search(false, getSearchText(), 1);
        } else {
            searchHelper.reload();
        }
    }

    /**
     * Show a loaded page of food items
     *
     * @param items   loaded food items
     * @param refresh reset food list
     */
    @Override
    public void onFoodListLoaded(List<FoodListItem> items, boolean refresh) {
        // Both calls post to the same handler, so the selection pass runs after the new items are
        // in the adapter.
        addFoodItems(items, refresh);
        syncSelectedFoods();
    }

    /**
     * Clear the search text
     */
    @OnClick(R.id.image_clear)
    public void onClick(View view) {
        // Emptying the text runs onSearchTextChanged, which hides progress and clears the list
        // when there is no result.
        editTextSearch.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FoodAddedEvent foodAddedEvent) {
        Food selectedFood = foodAddedEvent.getFood();
        // An added food keeps its own default serving as the quantity.
        addOrUpdateFood(selectedFood, selectedFood.getDefaultServing());

        if (basketDialog != null) {
            basketDialog.updateFood
                    (selectedFood, selectedFood.getDefaultServing());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FoodRemovedEvent foodRemovedEvent) {
        Food selectedFood = foodRemovedEvent.getFood();
        // The index passed is the food id's position in getSelectedFoodIds().
        searchHelper.removeFood
                (selectedFood,
                        searchHelper.getSelectedFoodIds().
                                indexOf(selectedFood.getId()));
    }

    /**
     * Display progress bar corresponding to loading state.
     *
     * @param show TRUE, loading; FALSE, loading finished
     */
    @Override
    public void showProgress(boolean show) {
        //Refresh progressBar
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
