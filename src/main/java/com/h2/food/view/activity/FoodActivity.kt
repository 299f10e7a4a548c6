/*
 * Hosts the food screens in one activity, swapping fragments for the favorite list, view, edit,
 * breakdown, loading and ingredient pages and tracking the page shown as an integer code. On a
 * fresh launch the intent picks the first page: only the edit code with both a food and a
 * completion strategy opens edit mode, and anything else opens the main list. The show methods
 * store their page data in the shared view model before showing a fragment, so after recreation
 * the saved code plus that data rebuild the same page. Edited food goes back to the caller as an
 * activity result.
 */
package com.h2.food.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.h2.activity.Health2SyncBaseActivity
import com.h2.food.model.annotation.EditFoodState
import com.h2.food.model.data.EditFoodCompleteStrategy
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodDetailData
import com.h2.recognition.model.data.RankFoodIds
import com.evvezo.android.h2syncapp.R
import app.diary.food.FavoriteFoodFragment
import app.diary.food.FoodBreakdownFragment
import app.diary.food.FoodDetailFragment
import app.diary.food.FoodEditFragment
import app.diary.food.FoodDetailFragment2
import app.diary.food.IngredientSearchFragment
import food.viewmodel.SharedFoodViewModel
import fooddetail.FoodEditView
import org.koin.androidx.viewmodel.ext.android.viewModel

// Page codes: 3000 main, 3001 view, 3002 edit, 3003 edited food, 3004 loading, 3005 ingredient
class FoodActivity: Health2SyncBaseActivity(),
    FoodEditView {

    /**
     * start opens the main list with no extras, while createEditIntent opens edit mode directly,
     * and its edited food comes back through showEditedFood as a result.
     */
    companion object Launcher{

        fun start(context: Context) {
            context.startActivity(Intent(context, FoodActivity::class.java))
        }

        fun createEditIntent(context: Context, food: Food, targetFoodIds: RankFoodIds): Intent {
            return Intent(context, FoodActivity::class.java).apply {
                // 3002 is the only code openFromIntent acts on; extra_target_food_ids is not read
                // here but copied back with the edited food in showEditedFood.
                putExtra("arguments_page_code", 3002)
                putExtra("extra_food", food)
                putExtra("extra_target_food_ids", targetFoodIds)
                putExtra(
                    "extra_complete_strategy",
                    EditFoodCompleteStrategy.ReturnToRecognition
                )
            }
        }
    }

    /**
     * Koin view model for this activity; it holds the page data the show methods store, which
     * restorePage reads to rebuild a page.
     */
    private val viewModel by viewModel<SharedFoodViewModel>()

    /**
     * Code of the page last shown, starting at the main list; written to the saved state in
     * onSaveInstanceState.
     */
    private var pageCode = 3000

    private fun openFromIntent() {
        if (
            intent.getIntExtra("arguments_page_code", 3000) ==
            3002
        ) {
            // API 33 and above use the typed extra getters; older versions use the untyped ones
            // with a safe cast, so a wrong type gives null instead of a crash.
            val food =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("extra_food", Food::class.java)
                } else {
                    intent.getSerializableExtra("extra_food") as? Food
                }
            val strategy =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra(
                        "extra_complete_strategy",
                        EditFoodCompleteStrategy::class.java
                    )
                } else {
                    intent.getParcelableExtra<Parcelable>(
                        "extra_complete_strategy"
                    ) as? EditFoodCompleteStrategy
                }
            // Both extras must be present; with either missing, control falls through to the main
            // page, e.g. an intent with code 3002 but no strategy shows the favorite list.
            if (food != null && strategy != null) {
                showEditMode(
                    FoodDetailData.EditMode(
                        food,
                        false,
                        EditFoodState.valueOf(food),
                        completeStrategy = strategy
                    )
                )
                return
            }
        }
        showMainPage()
    }

    private fun restorePageCode(savedInstanceState: Bundle) {
        // getInt gives 0 when the key is absent, and 0 matches no branch in restorePage, so no
        // page would be shown.
        pageCode =
            savedInstanceState.getInt(
                "arguments_page_code"
            )
    }

    private fun restorePage() {
        // Every page except main and loading needs its view-model data; if that field is null the
        // let is skipped and no fragment is shown for that code.
        when (pageCode) {
            3000 -> showMainPage()
            3001 -> viewModel.viewMode?.let { showViewMode(it) }
            3002 -> viewModel.editMode?.let { showEditMode(it) }
            // The edited-food page is rebuilt from selectedFood.
            3003 -> viewModel.selectedFood?.let { showFood(it) }
            3004 -> showLoading()
            3005 -> viewModel.ingredientMode?.let {
                showIngredientMode(
                    it
                )
            }
        }
    }

    override fun finish() {
        super.finish()
        // Applies the slide-out-right exit animation on every finish, including the one after
        // showEditedFood sets its result.
        overridePendingTransition(-1,R.anim.slide_out_right)
    }

    override fun run() {
        finishIfEmpty()
    }



    /**
     * Called when the activity is first created. This is where you should perform initialization of your activity,
     * such as setting up the user interface and initializing any necessary data.
     *
     * @param savedInstanceState If the activity is being recreated from a previous state, this parameter will contain that state.
     * Otherwise, it will be null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fragment_container_white)

        // Only a fresh launch reads the intent; on recreation the saved page code decides the page
        // instead, so the intent's edit request is not reopened.
        if (savedInstanceState == null) {
            openFromIntent()
        } else {
            restorePageCode(savedInstanceState)
            restorePage()
        }
    }

    /**
     * Saves the current state of the activity to the provided Bundle.
     *
     * @param outState The Bundle where the state of the activity will be stored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // restorePage needs this code to pick the screen after recreation. Going back leaves
        // pageCode on the later page, so the code is taken from the page shown.
        pageCode = when (fragmentStack.currentFragment()) {
            is FavoriteFoodFragment -> 3000
            is FoodDetailFragment -> 3001
            is FoodEditFragment -> 3002
            is FoodBreakdownFragment -> 3003
            is IngredientSearchFragment -> 3004
            is FoodDetailFragment2 -> 3005
            else -> pageCode
        }
        outState.putInt("arguments_page_code", pageCode)
    }

    override fun showViewMode(data: FoodDetailData.ViewMode) {
        pageCode = 3001
        viewModel.viewMode = data
        // Reuses the current fragment when it already is a FoodDetailFragment, otherwise creates
        // one; the other show methods follow the same pattern with their own fragment types.
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? FoodDetailFragment
                    ?: FoodDetailFragment.create()
        )
    }

    override fun showEditMode(data: FoodDetailData.EditMode) {
        pageCode = 3002
        viewModel.editMode = data
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? FoodEditFragment
                    ?: FoodEditFragment.create()
        )
    }

    override fun showEditedFood(editedFood: Food) {
        // Target ids come from the launching intent; only createEditIntent sets them, so after a
        // plain start a null extra is returned.
        val targetFoodIds =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "extra_target_food_ids",
                    RankFoodIds::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(
                    "extra_target_food_ids"
                ) as? RankFoodIds
            }
        val dataIntent = Intent()
        dataIntent.putExtra("result_key_edited_food", editedFood)
        dataIntent.putExtra("result_key_target_food_ids", targetFoodIds)
        // Returns RESULT_OK with the edited food and closes the activity; pageCode is not changed
        // since no further page is shown.
        setResult(RESULT_OK, dataIntent)
        finish()
    }

    override fun showIngredientMode(data: FoodDetailData.IngredientMode) {
        pageCode = 3005
        viewModel.ingredientMode = data
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? FoodDetailFragment2
                    ?: FoodDetailFragment2.create()
        )
    }

    override fun showFood(food: Food) {
        // This is stored before pageCode is set. Restoring page 3003 reads this field.
        viewModel.selectedFood = food
        pageCode = 3003
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? FoodBreakdownFragment
                    ?: FoodBreakdownFragment.create()
        )
    }

    override fun showLoading() {
        // The loading page stores no view-model data, so restorePage can show it from the code
        // alone.
        pageCode = 3004
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? IngredientSearchFragment
                    ?: IngredientSearchFragment.create()
        )
    }

    /**
 * 显示主页面，当前 Fragment 不是主页时新建
 */
    fun showMainPage() {
        pageCode = 3000
        // Runs on every main-page show, including restores of code 3000 and fallbacks from
        // openFromIntent.
        viewModel.initFoodList(null)
        fragmentStack.show(
            fragment =
                fragmentStack.currentFragment() as? FavoriteFoodFragment
                    ?: FavoriteFoodFragment.newInstance(false)
        )
    }

}
