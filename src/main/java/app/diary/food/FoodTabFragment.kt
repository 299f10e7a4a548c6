/*
 * Hosts the food database search screen: a tabbed pager of food lists, a region spinner, a barcode
 * button and a bottom basket sheet that collects the chosen foods. The shared activity view model
 * owns the selected foods, the country and the save action. The fragment's own view model owns the
 * region options and the remembered tab. onViewCreated wires the views first and then starts
 * observing both models. Basket updates, region changes and save results come back through
 * LiveData and flows, and results go to the host activity through the DiabetesMedicationView
 * listener captured in onAttach.
 */
package app.diary.food

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.food.model.annotation.FoodTab
import com.h2.food.model.data.Food
import com.h2.food.model.data.AlviRixSummary
import com.h2.food.model.data.FoodDetailData
import com.h2.food.model.data.RegionOptionData
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.alvirix.AlviRixSheet
import app.analytics2.logEvent
import app.files3.ActivityIntents
import app.options.OptionItem
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.ui.util.VersionComparator
import animation.text.TextSwitchAnimator
import app.binding.FoodTabBinding
import sellatia.DiabetesMedicationView
import sellatia.formatSelectedCount
import flow.FlowObserver
import food.viewmodel.FoodTabViewModel
import food.viewmodel.SharedFoodViewModel
import format.number.formatFloat
import nutrition.NutritionCalculator
import ui.food.adapters.FoodTabPagerAdapter
import ui.food.adapters.RegionSpinnerAdapter

class FoodTabFragment : BaseFragment() {

    /**
     * Only valid between onCreateView and onDestroyView; every later access uses ?. so callbacks
     * that arrive after the view is gone do nothing.
     */
    private var binding: FoodTabBinding? = null
    /**
     * Read only by onCreateAnimation, so it must be set before the fragment transaction runs to
     * take effect.
     */
    private var transitionEnabled = false

    /**
     * Null when the host context does not implement DiabetesMedicationView; then the pager gets no
     * adapter and every callback to the host is skipped.
     */
    private var listener: DiabetesMedicationView? = null
    /**
     * Stays null until foodListLive first emits, so flow events that arrive earlier, such as
     * serving updates or removals, are dropped.
     */
    private var basketController: AlviRixSheet? = null
    private var toolbarController: ToolbarBuilder? = null

    private val foodViewModel: SharedFoodViewModel by activityViewModel()
    private val regionViewModel: FoodTabViewModel by viewModel()
    /**
     * Used only to build the basket sheet, which receives it as foodCalculateUtils.
     */
    private val analytics by inject<NutritionCalculator>()

    override fun getScreenName() = ""

    fun setTransitionEnabled(enabled: Boolean) {
        this.transitionEnabled = enabled
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves listener null instead of throwing when the host is a different
        // type.
        this.listener = context as? DiabetesMedicationView
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // The custom enter or exit animation is used only when transitions were enabled and a
        // context is attached; in every other case the default animation applies.
        return if (transitionEnabled) {
            context?.let {
                AnimationProvider.getInstance().createAnimation(
                    context = it,
                    type = 1,
                    enter = enter
                )
            } ?: super.onCreateAnimation(transit, enter, nextAnim)
        } else {
            super.onCreateAnimation(transit, enter, nextAnim)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FoodTabBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            setupBottomView(this)
            setupToolbar(this)
            setupViewPager(this)
            bindListeners(this)
        }
        observeViewModel()
        // Runs after the observers are registered, so the region options and tab position it
        // produces reach the spinner and pager.
        regionViewModel.start(VersionComparator.appVersionName(requireContext()))
    }

    override fun onDestroyView() {
        // Stores the visible tab before the binding is cleared, so the pager can be restored
        // through getTabPosition when the view is recreated.
        binding?.foodTabPager?.currentItem?.let {
            regionViewModel.selectTab(it)
        }
        super.onDestroyView()
        binding = null
    }

    /**
     * Always consumes the back press. The first press on an expanded basket only collapses it;
     * otherwise the selected foods are cleared and the host is told to leave.
     */
    override fun onBackPressed(): Boolean {
        if (basketController?.isExpanded() == true) {
            basketController?.collapse()
        } else {
            foodViewModel.clearFoodList()
            listener?.run()
        }
        return true
    }

    private fun setupToolbar(binding: FoodTabBinding) {
        this.toolbarController = ToolbarBuilder(binding.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setTitleRes(R.string.food_label_search_result_database)
            .setNavigationIcon(R.drawable.ic_cancel) {
                onBackPressed()
            }
    }

    private fun setupViewPager(binding: FoodTabBinding) {
        listener?.let { listener ->
            binding.foodTabPager.adapter = FoodTabPagerAdapter(
                fragment = this,
                callback = listener
            )
            TabLayoutMediator(
                binding.foodTabLayout,
                binding.foodTabPager
            ) { tab, position ->
                tab.text = context?.let {
                    // Tab positions index FoodTab.values(), so the adapter's page count must not
                    // exceed the number of enum entries.
                    it.getText(FoodTab.toResId(FoodTab.values()[position]))
                }
            }.attach()
        }
    }

    /**
     * Called on every foodListLive emission and replaces the previous controller with one bound to
     * the new list, so only the newest sheet receives later serving and removal events.
     */
    private fun setupBasketController(selectedFoodList: List<Food>) {
        binding?.let { binding ->
            basketController =
                AlviRixSheet(
                    bottomSheetBinding = binding.viewBottomSheet,
                    bottomBasketView = binding.viewBottomBasket,
                    onAlviRixListener = object : AlviRixSheet.BasketCallback {
                        override fun onFoodChanged(changedFood: Food) {
                            // A food edited in the sheet is written back to the shared model with
                            // its default serving, and the model then emits a new list and
                            // summary.
                            foodViewModel.updateServing(
                                food = changedFood,
                                serving = changedFood.defaultServing
                            )
                        }

                        override fun onDetailsRequested(data: FoodDetailData.ViewMode) {
                            listener?.showViewMode(data = data)
                        }
                    },
                    foodCalculateUtils = analytics
                ).apply {
                    bind(selectedFoodList)
                }
        }
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return to STARTED, so events are
            // handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@FoodTabFragment).apply {
                    collectEvents(
                        stateFlow = foodViewModel.saveEvents
                    ) {
                        // A completed save closes the screen through the host, which pairs with
                        // the save button in bindListeners.
                        listener?.run()
                    }
                    collectFlow(
                        stateFlow = foodViewModel.selectedFoodEvents
                    ) { food ->
                        basketController?.updateFoodServing(
                            food = food,
                            selectedNumber = food.defaultServing
                        )
                    }
                    collectFlow(
                        stateFlow = foodViewModel.favoriteEvents
                    ) { foodId ->
                        basketController?.removeFood(deleteFoodId = foodId)
                    }
                    collectFlow(
                        stateFlow = foodViewModel.updateFlow
                    ) {
                        // Each updateFlow emission plays the fly-to-basket animation once.
                        animateCartIcon()
                    }
                }
            }
        }
        foodViewModel.run {
            basketSummary.observe(viewLifecycleOwner) { data ->
                updateBasketSummary(data = data)
            }
            foodListLive.observe(viewLifecycleOwner) { selectedFoodList ->
                setupBasketController(selectedFoodList = selectedFoodList)
            }
            // The barcode button is shown only for countries the model reports as supported.
            countrySupported.observe(viewLifecycleOwner) { isSupported ->
                binding?.scanBarcodeButton?.run {
                    if (isSupported) {
                        showWithTransition()
                    } else {
                        hideWithTransition()
                    }
                }
            }
            countryText.observe(viewLifecycleOwner) { countryText ->
                binding?.searchTitleText?.text =
                    context?.getString(R.string.food_title_search_bar_variable, countryText)
            }
        }
        regionViewModel.run {
            // EventObserver delivers each tab position once, so a stored position does not move
            // the pager again on later observation.
            getTabPosition().observe(viewLifecycleOwner, EventObserver { position ->
                position?.let { binding?.foodTabPager?.setCurrentItem(it, false) }
            })
            getRegionOptions().observe(viewLifecycleOwner) { data ->
                foodViewModel.setCountry(data.currentRegion.iso2)
                setupRegionSpinner(data = data)
            }
        }
    }

    private fun animateCartIcon() {
        binding?.run {
            TextSwitchAnimator.playFlyAnimation(
                view = addToCartImage,
                targetView = viewBottomBasket,
                startDelay = when (isResumed) {
                    true -> 0L
                    false -> 300L
                }
            )
        }
    }

    private fun setupRegionSpinner(data: RegionOptionData) {
        binding?.regionSpinner?.let { spinner ->
            val options = data.regionList.map { region ->
                OptionItem(
                    data = region,
                    textOnView = spinner.context.getString(region.titleResId),
                    isChecked = region.iso2 == data.currentRegion.iso2
                )
            }
            val selected = OptionItem(
                data = data.currentRegion,
                textOnView = spinner.context.getString(data.currentRegion.titleResId),
                isChecked = true
            )
            spinner.adapter =
                RegionSpinnerAdapter(
                    context = spinner.context,
                    itemList = options,
                    currentItem = selected
                )
            // The selection is posted so it runs after the new adapter is attached; it fires
            // onItemSelected, which ignores it because the text matches the current item.
            spinner.post {
                val selectedIndex = options
                    .indexOfFirst { option -> option.isChecked }
                spinner.setSelection(selectedIndex)
            }
        }
    }

    private fun updateBasketSummary(data: AlviRixSummary) {
        binding?.viewBottomBasket?.run {
            // isIncreasing is passed along so the title can animate in the direction the count
            // changed.
            setBasketTitle(
                title = data.itemCount.formatSelectedCount(
                    context = context
                ),
                isIncreasing = data.isIncreasing
            )
            setBasketDescription(
                description = context.getString(
                    R.string.food_msg_basket_summary,
                    data.calories.formatFloat(0),
                    data.carbohydrate.formatFloat(1)
                )
            )
        }
    }

    private fun bindListeners(binding: FoodTabBinding) {
        binding.viewBottomBasket.setBasketAction(R.string.diary_save) {
            // The save result arrives later through saveEvents, which closes the screen.
            foodViewModel.saveSelectedFood()
            "tap_food_database_save".logEvent()
        }
        binding.searchTitleText.setOnClickListener {
            listener?.showMedicationError()
        }
        binding.scanBarcodeButton.setOnClickListener {
            // The camera permission request runs inside runUnlessSubscribed, while the analytics
            // event below is logged on every tap.
            ActivityIntents.runUnlessSubscribed(requireContext()) {
                AppPermissionRequester(this).requestCamera {
                    listener?.showMedicationEmpty()
                }
            }
            "tap_barcode_scan".logEvent()
        }
        // Size the region dropdown to the search bar once it has been laid out
        binding.searchBarView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener first makes this run only once, on the first layout
                    // pass where the search bar has its real size.
                    binding.searchBarView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.regionSpinner.dropDownWidth = binding.searchBarView.width
                    // The value is negated twice, so a bar 120 px tall gives searchBarOffset -120
                    // and a dropdown offset of 120.
                    val searchBarOffset = -binding.searchBarView.height
                    binding.regionSpinner.dropDownVerticalOffset = -searchBarOffset
                }
            }
        )
        binding.regionSpinner.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val adapter = binding.regionSpinner.adapter as RegionSpinnerAdapter
                // Comparing display text skips the selection the spinner reports for the item that
                // is already current, for example the posted setSelection. Only a different region
                // updates both view models.
                if (adapter.getSelected()?.textOnView != adapter.getOptionItem(position)?.textOnView) {
                    // The adapter's current item is updated before it is read back, so the region
                    // sent to the models is the newly chosen one.
                    adapter.selectItem(position)
                    adapter.getSelected()?.data?.let { region ->
                        regionViewModel.setCountry(country = region.iso2)
                        foodViewModel.setCountry(country = region.iso2)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun setupBottomView(binding: FoodTabBinding) {
        WindowInsetsApplier.run {
            // The toolbar gets the top inset and the basket gets the bottom inset, so neither is
            // drawn under the system bars.
            applyScaffoldInsets(
                appBarLayout = binding.viewToolbar,
                bottomControls = binding.viewBottomBasket
            )
            applyTopContentInsets(topContent = binding.layoutBottomView)
        }
    }

    companion object {
        /**
         * The new fragment has transitions off until setTransitionEnabled is called.
         */
        fun create() = FoodTabFragment()
    }
}
