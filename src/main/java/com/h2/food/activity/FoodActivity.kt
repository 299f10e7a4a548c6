/*
 * Routes the food feature's pages through one fragment container. Each show method takes the
 * current fragment when it is of the needed type, or else makes a new one, and sets this activity
 * as its page listener. Most pages also get a presenter built from the shared editFoodInfo, the
 * repository, the region config and an image loader. On a fresh start the home page is shown;
 * after recreation the saved page code picks which show method to replay, using the model stored
 * in editFoodInfo. Back presses go to the current fragment first, then to the navigator, and
 * finish the activity when the navigator cannot go back.
 */
package com.h2.food.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.h2.activity.Health2SyncBaseActivity
import com.h2.food.data.model.EditFoodInfoData
import com.h2.food.data.model.EditFoodModel
import com.h2.food.data.model.Food
import com.h2.food.data.model.ViewFoodModel
import com.h2.food.fragment.FoodSearchFragment
import com.h2.peer.data.model.User
import com.evvezo.android.h2syncapp.R
import dh.FoodSearchResultEvent
import hh.FoodRepository
import hs.FoodRegionConfig
import ob.ImageLoaders
import tg.FoodPageListener
import tu.BaseFragment
import tu.FragmentNavigator
import org.greenrobot.eventbus.EventBus
import yi.SessionManager

/**
 * Hosts every food page in one container. pageCode and editFoodInfo are the only state saved
 * across recreation. Each show method sets pageCode first, and saving takes it from the page
 * shown, so the saved code matches the visible page.
 */
class FoodActivity : Health2SyncBaseActivity(), FoodPageListener {

    // Page codes: 3000 default, 3001 view food, 3002 edit food,
    // 3003 edit serving, 3004 ingredient search, 3005 ingredient view
    private var pageCode: Int = 3000
    /**
     * The same instance is handed to the home, view, edit and search pages, and restorePage reads
     * its models back from it.
     */
    private var editFoodInfo: EditFoodInfoData = EditFoodInfoData()

    /**
     * Created on first use and then shared by the home, view and edit presenters.
     */
    private val helper: FoodRepository by lazy {
        FoodRepository(this)
    }

    /**
     * Lazy, so supportFragmentManager is not read while the activity is being constructed, only
     * from the first page shown in onCreate or later.
     */
    private val fragmentHost: FragmentNavigator by lazy {
        FragmentNavigator(R.id.fragment_container, supportFragmentManager)
    }

    /**
     * Read once from the session's peer user on first use; with no user, a null country is passed.
     * Later session changes are not seen by this activity instance.
     */
    private val userCountry: FoodRegionConfig by lazy {
        val user: User? = SessionManager.getInstance().peerUser
        FoodRegionConfig(user?.country)
    }


    companion object {

        /**
         * Start this Activity.
         */
        fun start(context: Context) {
            val intent = Intent(context, FoodActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diary_detail)
        // A fresh start shows the home page. After recreation, the code and edit data are restored
        // before restorePage runs, because it reads both.
        if (savedInstanceState == null) {
            showDefaultPage()
        } else {
            restoreState(savedInstanceState)
            restorePage()
        }
    }

    /**
     * Reads back exactly the two keys that onSaveInstanceState writes.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        pageCode = savedInstanceState.getInt("arguments_page_code")
        editFoodInfo = savedInstanceState.getSerializable("arguments_edit_food_info_data") as EditFoodInfoData
    }

    /**
     * Replays the show method for the saved code with the model kept in editFoodInfo. When that
     * model is null, apply is skipped and no page is shown.
     */
    private fun restorePage() {
        when (pageCode) {
            3000 -> showDefaultPage()
            3001 -> editFoodInfo.viewFoodModel?.apply { showViewFoodPage(this) }
            3002 -> editFoodInfo.editFoodModel?.apply { showEditFoodPage(this) }
            // The edit serving and ingredient search pages both take their argument from
            // editFoodModel. For example, code 3003 calls showEditServingPage(editFoodModel.food).
            3003 -> editFoodInfo.editFoodModel?.apply { showEditServingPage(food) }
            3004 -> {
                editFoodInfo.editFoodModel?.apply { showIngredientSearchPage(food.ingredients) }
            }
            // The ingredient view reads ingredientViewFoodModel, a separate field from the
            // viewFoodModel that 3001 uses.
            3005 -> editFoodInfo.ingredientViewFoodModel?.apply { showIngredientViewPage(this) }
            else -> {
            }
        }
    }

    /**
     * Show the default food page.
     */
    fun showDefaultPage() {
        pageCode = 3000
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is eh.FoodHomeFragment) it else null
        } ?: eh.FoodHomeFragment.newInstance()
        fragment.setPageListener(this)
        // Unlike the other pages, a new presenter is set every time, even on a reused fragment.
        fragment.setPresenter(gh.FoodHomePresenter(false, editFoodInfo,
                fragment, helper, ImageLoaders.with(this), userCountry))
        fragmentHost.show(fragment)
    }

    override fun closePage() {
        // goBack returning false means there is no earlier page, so the activity closes.
        if (!fragmentHost.goBack()) {
            finish()
        }
    }

    override fun navigateBack() {
        // Routed through onBackPressed so the search result event and the fragment's own back
        // handling run here too.
        onBackPressed()
    }

    /**
     * Uses the same fragment type as the view food page; only pageCode 3005 tells the two apart.
     */
    override fun showIngredientViewPage(ingredientViewFoodModel: ViewFoodModel) {
        pageCode = 3005
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is eh.ViewFoodFragment) it else null
        } ?: eh.ViewFoodFragment.newInstance()

        fragment.setPageListener(this)
        // A presenter is attached only once. A reused fragment that already has one keeps it, and
        // the passed model is not applied.
        if (fragment.getPresenter() == null) {
            fragment.setPresenter(gh.ViewFoodPresenter(ingredientViewFoodModel, editFoodInfo,
                    fragment, helper, userCountry, ImageLoaders.with(this)))
            // start() is called here only when the fragment's view already exists.
            if (fragment.view != null) {
                fragment.getPresenter()?.apply { start() }
            }
        }
        fragmentHost.show(fragment)
    }

    /**
     * Show view food page.
     */
    override fun showViewFoodPage(viewFoodModel: ViewFoodModel) {
        // Same flow as the ingredient view page, but it records code 3001.
        pageCode = 3001
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is eh.ViewFoodFragment) it else null
        } ?: eh.ViewFoodFragment.newInstance()
        fragment.setPageListener(this)
        if (fragment.getPresenter() == null) {
            fragment.setPresenter(gh.ViewFoodPresenter(viewFoodModel, editFoodInfo, fragment, helper, userCountry, ImageLoaders.with(this)))
            if (fragment.view != null) {
                fragment.getPresenter()?.apply { start() }
            }
        }
        fragmentHost.show(fragment)
    }

    override fun showIngredientSearchPage(ingredients: List<Food>) {
        pageCode = 3004
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is FoodSearchFragment) it else null
        } ?: FoodSearchFragment.newInstance(ingredients)
        fragment.pageListener = this
        fragment.editFoodInfoData = editFoodInfo
        fragmentHost.show(fragment)
    }

    /**
     * Show edit food page.
     */
    override fun showEditFoodPage(editFoodModel: EditFoodModel) {
        pageCode = 3002
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is eh.EditFoodFragment) it else null
        } ?: eh.EditFoodFragment.newInstance()
        fragment.setPageListener(this)
        if (fragment.getPresenter() == null) {
            // The title is resolved from resources here, so the presenter gets a ready string.
            val title: String = getString(R.string.food_title_foodlist_serving)
            fragment.setPresenter(gh.EditFoodPresenter(editFoodModel, title, editFoodInfo,
                    fragment, helper, userCountry))
            if (fragment.view != null) {
                fragment.getPresenter()?.apply { start() }
            }
        }
        fragmentHost.show(fragment)
    }

    override fun showEditServingPage(food: Food) {
        pageCode = 3003
        val fragment = fragmentHost.currentFragment()?.let {
            if (it is eh.EditServingFragment) it else null
        } ?: eh.EditServingFragment.newInstance()
        fragment.setPageListener(this)
        if (fragment.getPresenter() == null) {
            // This presenter gets only the food and the fragment, with no shared edit data or
            // repository.
            fragment.setPresenter(gh.EditServingPresenter(food, fragment))
            if (fragment.view != null) {
                fragment.getPresenter()?.apply { start() }
            }
        }
        fragmentHost.show(fragment)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Going back leaves pageCode on the later page, so the code is taken from the page shown.
        // A view page is the ingredient view only while pageCode still names it.
        pageCode = when (fragmentHost.currentFragment()) {
            is eh.FoodHomeFragment -> 3000
            is eh.ViewFoodFragment -> if (pageCode == 3005) 3005 else 3001
            is eh.EditFoodFragment -> 3002
            is eh.EditServingFragment -> 3003
            is FoodSearchFragment -> 3004
            else -> pageCode
        }
        // Example: opening edit food (3002) from view food and then going back leaves pageCode at
        // 3002. The ViewFoodFragment on screen makes the saved code 3001.
        outState.putInt("arguments_page_code", pageCode)
        outState.putSerializable("arguments_edit_food_info_data", editFoodInfo)
    }

    override fun onBackPressed() {
        val fragment = fragmentHost.currentFragment() as BaseFragment?
        if (fragment is FoodSearchFragment) {
            // The search page's result is posted before the fragment handles the back press, so
            // subscribers get it even when the fragment consumes the press.
            EventBus.getDefault().post(FoodSearchResultEvent(fragment.getSearchResult()))
        }
        // A fragment that handles the press stops it here; otherwise closePage goes back or
        // finishes.
        if (fragment != null && fragment.handleBackPressed()) {
            return
        }
        closePage()
    }
}
