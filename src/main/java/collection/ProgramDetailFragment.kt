/*
 * Shows one program's detail screen: a week calendar, a duration spinner, a mission list and a
 * horizontal strip of collection items. Two view models feed it: a calendar model scoped to this
 * fragment, which drives dates, durations, missions, slide animations and encouragement dialogs,
 * and a collection model in the activity's store, which supplies collections, item menus and
 * titles. Views are set up and observers attached in onViewCreated, which then starts both models
 * with the program id from the arguments. Taps in the views go back to the models, and links,
 * titles and closing go to the attached WebLinkView host.
 */
package collection

import app.analytics2.logEvent
import app.analytics2.logEventWithParams
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.WindowInsetsApplier
import app.contract.WebLinkView
import app.common2.EventObserver
import app.options.OptionItem
import app.program.CollectionAdapter
import app.program.FilterSpinnerAdapter
import app.program.ProgramBackgroundListAdapter
import app.program.task.ProgramTaskHandler
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.ext.slideInFromLeft
import app.ui.ext.slideInFromRight
import app.ui.ext.slideOutToLeft
import app.ui.ext.slideOutToRight
import base.AnimationProvider
import base.BaseFragment
import calendar.CalendarEntry
import com.h2.models.program.EncourageModal
import com.h2.program.model.data.MissionIds
import com.h2.program.model.item.ProgramCollectionItem
import com.h2.program.model.item.ProgramDurationItem
import com.h2.program.model.item.ProgramMissionItem
import com.h2.view.calendar.SevenDaysCalendarView
import com.evvezo.android.h2syncapp.R
import app.binding.ProgramDetailBinding
import decoration.ItemSpacingDecoration
import diary.nordalia.NordaLiaController
import app.ui.dialogs.EncourageDialogFragment
import androidx.activity.result.ActivityResultCallback
import flow.ActivityResultHelper
import preferences.accountPreferences
import program.detail.ProgramCollectionViewModel
import program.detail.ProgramDetailViewModel
import program.detail.ProgramViewModelFactory
import app.ui.spinner.SpinnerSelectionListener

class ProgramDetailFragment : BaseFragment() {

    /**
     * Set in onAttach only when the context implements WebLinkView; otherwise it stays null and
     * every host call here does nothing.
     */
    private var host: WebLinkView? = null
    /**
     * Non-null only between onCreateView and onDestroyView, so callbacks that run after the view
     * is gone reach it through safe calls and skip their work.
     */
    private var binding: ProgramDetailBinding? = null
    private var toolbarHelper: ToolbarBuilder? = null
    /**
     * Created in setupCoachMarks; the diary result callback asks it to show a hint before
     * reloading the calendar.
     */
    private var coachMarkHelper: NordaLiaController? = null

    // ViewModelLazy
    private val viewModel: ProgramCollectionViewModel by createViewModelLazy(
        viewModelClass = ProgramCollectionViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { ProgramViewModelFactory(requireContext()) }
    )

    /**
     * Kept in this fragment's own store, unlike the collection model above, which lives in the
     * activity's store and so can be shared with other fragments of that activity.
     */
    private val calendarViewModel: ProgramDetailViewModel by createViewModelLazy(
        viewModelClass = ProgramDetailViewModel::class,
        storeProducer = { this@ProgramDetailFragment.viewModelStore },
        extrasProducer = { this@ProgramDetailFragment.defaultViewModelCreationExtras },
        factoryProducer = { createCalendarFactory() }
    )
    // Adapters
    private val missionAdapter by lazy {
        // Built lazily, the first time setupListeners hands it to the mission RecyclerView. The
        // task handler receives two result callbacks: one for the diary detail, which reloads the
        // calendar, and one for the content page, which records a value.
        ProgramBackgroundListAdapter(
            listener = ProgramTaskHandler(
                context = context,
                diaryDetailResult = ActivityResultHelper.register(
                    this,
                    callback = { _, _ ->
                        coachMarkHelper?.showHint()
                        calendarViewModel.reload()
                    }
                ),
                viewContentPageResult = ActivityResultHelper.register(
                    this,
                    ActivityResultCallback handler@{ result ->
                        val data = result.data ?: return@handler
                        // 針對 Android 13+ 進行參數解析
                        val mId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // On API 33 and later the typed overload returns a MissionIds or null.
                            // Older releases use the untyped call, and the safe cast turns any
                            // other Parcelable into null.
                            data.getParcelableExtra("extra_ids", MissionIds::class.java)
                        } else {
                            // A missing extra or a wrong type leaves mId null, so no record is
                            // written. A found id is always recorded with the fixed value 1f.
                            @Suppress("DEPRECATION")
                            data.getParcelableExtra<Parcelable>("extra_ids") as? MissionIds
                        }
                        // 執行更新任務值的回調
                        mId?.let {
                            calendarViewModel.updateTaskRecordValue(it, 1f)
                        }
                    }
                ),
                onTaskRecorded = { ids, value ->
                    calendarViewModel.updateTaskRecordValue(ids, value)
                }
            )
        )
    }

    /**
     * Click callbacks from the horizontal collection list: link taps go to the host's link opener,
     * and node taps push that node index into the activity-scoped collection model.
     */
    private val collectionAdapter by lazy {
        CollectionAdapter(
            listener = object : CollectionAdapter.OnCollectionItemListener {
                override fun onLinkClicked(linkUrl: String, isExternalBrowser: Boolean) {
                    host?.openLink(linkUrl, isExternalBrowser)
                }

                override fun onNodeClicked(nodeIndex: Int) {
                    viewModel.pushNode(nodeIndex)
                }
            }
        )
    }

    private fun createCalendarFactory(): ProgramViewModelFactory {
        return ProgramViewModelFactory(requireContext())
    }
    /**
     * Changes visibility only when the current state differs, so repeated empty updates do not
     * replay the transitions. The reverse swap is in showMissions.
     */
    private fun showEmptyState() = binding?.run {
        if (emptyText.visibility == View.GONE) {
            emptyText.showWithTransition()
        }
        // if recyclerViewMission is visible, hide it
        if (recyclerViewMission.visibility == View.VISIBLE) {
            recyclerViewMission.hideWithTransition()
        }
    }



    /**
     * Reached only from the toolbar menu built in showItemMenu. Action items open their link
     * through the host, and collection items push their node index. Both kinds then log the tap
     * with the item's display name.
     */
    private fun onCollectionItemTapped(item: ProgramCollectionItem) {
        when (item) {
            is ProgramCollectionItem.ActionItem -> {
                host?.openLink(item.linkUrl, item.isExternalBrowser)
            }

            is ProgramCollectionItem.CollectionItem -> {
                viewModel.pushNode(item.nodeIndex)
            }
        }
        val collectionName = item.displayName
        "tap_collection".logEventWithParams(bundleOf("collection_name" to collectionName))
    }

    /**
     * Returns without change once the fragment is detached, because the color lookup needs a
     * context. Enabled draws green text; disabled draws gray text and ignores taps.
     */
    private fun setBackToTodayEnabled(binding: ProgramDetailBinding, enabled: Boolean) {
        val ctx = context ?: return
        val color = if (enabled) {
            ContextCompat.getColor(ctx, R.color.primary_green)
        } else {
            ContextCompat.getColor(ctx, R.color.gray_300)
        }
        with(binding.textBackToToday) {
            setTextColor(color)
            isEnabled = enabled
        }
    }

    /**
     * An empty list hides the spinner and leaves its adapter as it was. A non-empty list shows it
     * and rebuilds the adapter from the new items.
     */
    private fun bindDurations(binding: ProgramDetailBinding, durations: List<ProgramDurationItem>) {
        // Show or hide the spinner based on data availability
        if (durations.isNotEmpty()) {
            binding.spinnerDurationQuantity.showWithTransition()
            setupDurationSpinner(binding.spinnerDurationQuantity, durations)
        } else {
            binding.spinnerDurationQuantity.hideWithTransition()
        }
    }

    /**
     * Mirrors showEmptyState in the other direction. The list is handed to the adapter even when
     * the binding is already gone.
     */
    private fun showMissions(items: List<ProgramMissionItem>) {
        binding?.run {
            if (recyclerViewMission.visibility == View.GONE) {
                recyclerViewMission.showWithTransition()
            }

            // if emptyText is visible then hide
            if (emptyText.visibility == View.VISIBLE) {
                emptyText.hideWithTransition()
            }
        }

        missionAdapter.submitList(items)
    }

    /**
     * Each duration becomes an option: the short date range is shown in the closed spinner and the
     * full range in the drop-down. The selected index is the first item marked as selected.
     */
    private fun setupDurationSpinner(
        spinner: AppCompatSpinner,
        durations: List<ProgramDurationItem>
    ) {
        val items = durations.map { duration ->
            OptionItem(
                data = duration,
                textOnView = duration.toSimpleDateRangeString(spinner.context),
                textOnDropDownView = duration.toDateRangeString(spinner.context),
                isChecked = duration.isSelected
            )
        }
        val selectedIndex = items.indexOfFirst { it.isChecked }
        val adapter = FilterSpinnerAdapter(
            context = spinner.context,
            itemList = items,
            currentItem = items[selectedIndex]
        )

        // One handler serves both the touch and the selection callbacks. It moves the spinner and
        // adapter to the index, tells the calendar model which duration was chosen, and logs the
        // tap.
        val onSelected: (index: Int) -> Unit = { index ->
            spinner.setSelection(index)
            adapter.selectItem(index)
            calendarViewModel.onDurationQuantitySelected(index)
            "tap_calendar_dropdown".logEvent()
        }

        val selectionListener = SpinnerSelectionListener(
            adapter = adapter,
            onItemSelected = onSelected
        )
        // The adapter has to be set before setSelection, and the listener is attached only after
        // the initial selection is made.
        spinner.adapter = adapter
        spinner.setSelection(selectedIndex)
        spinner.setOnTouchListener(selectionListener)
        spinner.onItemSelectedListener = selectionListener
    }

    /**
     * Hides the collection strip and puts the program menu on the toolbar for this item. Choosing
     * the collection entry runs onCollectionItemTapped, and the listener returns false for every
     * item.
     */
    private fun showItemMenu(item: ProgramCollectionItem) {
        binding?.layoutCollectionSection?.hideWithTransition()
        toolbarHelper?.inflateMenuWithListener(R.menu.program) { menuItem ->
            when (menuItem.itemId) {
                R.id.menu_collection -> {
                    onCollectionItemTapped(item)
                }
            }
            false
        }
    }

    /**
     * The adapter takes the whole new list, so the full data-set notification redraws every
     * visible card.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showCollections(items: List<ProgramCollectionItem>) {
        binding?.layoutCollectionSection?.showWithTransition()
        collectionAdapter.setItems(items)
        collectionAdapter.notifyDataSetChanged()
    }

    /**
     * The tag lookup keeps a second dialog from stacking on top when another encourage event
     * arrives while one is still shown.
     */
    private fun showEncourageDialog(modal: EncourageModal) {
        val fm = parentFragmentManager
        if (fm.findFragmentByTag("EncourageModalDialogFragment") == null) {
            EncourageDialogFragment.create(modal)
                .show(fm, "EncourageModalDialogFragment")
        }
    }

    /**
     * Public so the owning screen can close a coach-mark hint that is open.
     */
    fun dismissHints() {
        coachMarkHelper?.dismissHint()
    }

    /**
     * "SLIDE_TYPE_IN_RIGHT" slides the mission list out to the left and, once that finishes, back
     * in from the right; "SLIDE_TYPE_IN_LEFT" does the mirror image. Any other string does
     * nothing.
     */
    private fun animateSlide(type: String) = binding?.recyclerViewMission?.run {
        if (type == "SLIDE_TYPE_IN_RIGHT") {
            slideOutToLeft {
                slideInFromRight()
            }
        } else if (type == "SLIDE_TYPE_IN_LEFT") {
            slideOutToRight {
                slideInFromLeft()
            }
        }
    }


    override fun getScreenName(): String {
        return "Program_Detail"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? WebLinkView
    }

    /**
     * Uses the shared provider's animation when it returns one, and falls back to the default
     * fragment animation when there is no context or the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.let {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ProgramDetailBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Views are configured and observers attached before the program id is checked. A missing
     * argument reads as 0, so it and any negative id fail the check, hand control to host.run()
     * and leave both models unstarted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopContentInsets(it.toolbar.appbarLayout)
            WindowInsetsApplier.applyBottomInsets(it.recyclerViewMission)
            setupToolbar(it)
            setupListeners(it)
            setupCoachMarks(it)
        }
        observeViewModels()
        val programId = arguments?.getLong(ARGUMENT_PROGRAM_ID)
            ?.takeIf { it > 0 }
        if (programId == null) {
            host?.run()
            return
        }
        calendarViewModel.start(programId)
        viewModel.fetchCollectionData(programId)
    }

    /**
     * The back arrow calls the same host.run() that onViewCreated uses when there is no valid
     * program id.
     */
    private fun setupToolbar(binding: ProgramDetailBinding) {
        toolbarHelper = ToolbarBuilder(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) {
                host?.run()
            }
    }

    /**
     * A null outline provider removes the app bar's elevation shadow. Only ProgramDayItem
     * selections reach the calendar model and are logged; other calendar entries are ignored.
     */
    private fun setupListeners(binding: ProgramDetailBinding) {
        binding.toolbar.appbarLayout.outlineProvider = null
        binding.textBackToToday.setOnSingleTapListener {
            calendarViewModel.resetSelectedDate()
        }
        binding.daysCalendar.setListener(object : SevenDaysCalendarView.PreviousNextClickListener {
            override fun onNextClicked() {
                calendarViewModel.selectNextWeek()
            }

            override fun onPreviousClicked() {
                calendarViewModel.selectPreviousWeek()
            }

            override fun onItemSelected(item: CalendarEntry) {
                if (item is CalendarEntry.ProgramDayItem) {
                    calendarViewModel.onDayItemSelected(item)
                    "tap_calendar_date".logEvent()
                }
            }
        })
        binding.recyclerViewMission.also {
            RecyclerBuilder.Factory.create(it)
                .setAdapter(this.missionAdapter)
                .setFixedSize(false)
                .addScrollListener(object : RecyclerView.OnScrollListener() {
                    // The go-to-bottom button shows only while the list is longer than its view
                    // and can still scroll down. For example, a range of 1200 with a height of 800
                    // counts as scrollable, but once canScrollVertically(1) is false at the end,
                    // the button is hidden.
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val canScroll =
                            recyclerView.computeVerticalScrollRange() > recyclerView.height
                        val canScrollDown = recyclerView.canScrollVertically(1)
                        this@ProgramDetailFragment.binding?.goToBottomImage?.let { ele ->
                            when {
                                !canScroll -> ele.hideWithTransition()
                                !canScrollDown -> ele.hideWithTransition()
                                else -> ele.showWithTransition()
                            }
                        }
                    }
                })
        }.itemAnimator = null
        // The collection strip is laid out horizontally with fixed size, has no item animator, and
        // gets spacing from ItemSpacingDecoration.
        binding.collectionList.also {
            RecyclerBuilder.Factory
                .create(it)
                .setLayoutManager(LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false))
                .setAdapter(this.collectionAdapter)
                .setFixedSize(true)
        }.itemAnimator = null
        binding.collectionList.addItemDecoration(ItemSpacingDecoration(binding.collectionList.context))

        // The strip starts hidden. showCollections reveals it when collection data arrives, and
        // showItemMenu hides it again.
        binding.layoutCollectionSection.hideWithTransition()
        // Collapses the app bar, then scrolls to the last index after 100 ms; for example, 5 items
        // scroll to position 4. An empty list only collapses the bar.
        binding.goToBottomImage.setOnClickListener {
            binding.appBar.setExpanded(false)
            val itemCount = missionAdapter.itemCount
            if (itemCount > 0) {
                binding.recyclerViewMission.postDelayed({
                    binding.recyclerViewMission.smoothScrollToPosition(itemCount - 1)
                }, 100)
            }
        }
    }

    /**
     * Every observer is tied to viewLifecycleOwner, so updates stop with the view. The slide,
     * encourage, item and title streams are wrapped in EventObserver, and the rest deliver plain
     * values.
     */
    private fun observeViewModels() {
        with(calendarViewModel) {
            displayName.observe(viewLifecycleOwner) { toolbarHelper?.setTitle(it) }
            resetVisible.observe(viewLifecycleOwner) { enabled ->
                binding?.let { setBackToTodayEnabled(it, enabled) }
            }
            durationItems.observe(viewLifecycleOwner) { durations ->
                binding?.let { bindDurations(it, durations) }
            }
            calendarItems.observe(viewLifecycleOwner) { binding?.daysCalendar?.bindData(it) }
            missionItems.observe(viewLifecycleOwner) {
                // An empty mission list switches to the empty text; any other list replaces the
                // adapter contents.
                if (it.isEmpty()) showEmptyState() else showMissions(it)
            }
            slideTypeEvent.observe(viewLifecycleOwner, EventObserver { animateSlide(it) })
            encourageModalEvent.observe(
                viewLifecycleOwner, EventObserver { model ->
                    showEncourageDialog(model)
                }
            )
        }
        viewModel.getItemEvent().observe(viewLifecycleOwner, EventObserver { showItemMenu(it) })
        viewModel.getCollectionItems().observe(viewLifecycleOwner) { showCollections(it) }
        viewModel.getTitleEvent().observe(viewLifecycleOwner, EventObserver {
            host?.showTitle(it)
        })
    }

    /**
     * The helper is given the fragment itself as its lifecycle owner, not the view lifecycle, and
     * uses the child fragment manager for what it shows.
     */
    private fun setupCoachMarks(binding: ProgramDetailBinding) {
        coachMarkHelper = NordaLiaController(
            rootView = binding.container,
            anchorView = binding.viewHintAnchor,
            lifecycleOwner = this,
            accountPreferences = requireContext().accountPreferences(),
            fragmentManager = childFragmentManager
        )
    }

    companion object {
        private const val ARGUMENT_PROGRAM_ID = "ARGUMENTS_PROGRAM_ID"

        /**
         * Stores the id under the private key that onViewCreated reads back. An id of 0 or below
         * makes the screen close at once instead of loading.
         */
        fun newInstance(programId: Long): ProgramDetailFragment {
            return ProgramDetailFragment().apply {
                arguments = bundleOf(ARGUMENT_PROGRAM_ID to programId)
            }
        }
    }
}
