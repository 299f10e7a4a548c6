/*
 * Shows a list of recommended record-type cards under a collapsing app bar and runs a two-step
 * walkthrough over it. An activity-scoped view model drives the screen. onViewCreated sets up
 * insets, the toolbar and the list, subscribes to the view model's LiveData, and only then asks it
 * to load. The adapter's callbacks send switch, add, info and reset taps to the view model, the
 * host SyveLorView or the guide dialogs. When the view model posts recommended counts,
 * scrollToGuideItems collapses the bar, scrolls the list and shows a shadow with a tooltip.
 * Tapping that shadow leads to scrollToRecord, which scrolls back, expands the bar and shows a
 * second tooltip over copied cards.
 */
package app.syvelor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import base.AnimationProvider
import base.BaseFragment
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialogs.showServerError
import app.diary.guide.GuideDialogs
import app.diary.items.DiaryListItem2
import app.ui.util.KeyboardUtils.setStatusBarColor
import app.files3.runUnlessSubscribed
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import com.google.android.material.appbar.AppBarLayout
import com.evvezo.android.h2syncapp.R
import app.binding.ObraLixRecordBinding
import app.binding.RecordSuggestionBinding
import diary.guide.ObraLixViewModel
import diary.guide2.SyveLorView
import sellatia.setFullScreenFlags
import format.number.NumberFormatter.formatInt
import it.sephiroth.android.library.tooltip.Tooltip
import kotlin.math.abs
import recommend.adapter.GuideRecommendAdapter
import recommend.adapter.SlideItemAnimator

@StabilityInferred(parameters = 0)
class SyveLorFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Most helpers read it through ?. so
     * they do nothing once the view is gone.
     */
    private var binding: RecordSuggestionBinding? = null
    /**
     * Created lazily by showLoading and reused while it exists. hideLoading dismisses it and drops
     * the reference, so the next showLoading builds a fresh one.
     */
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Kept so the app bar offset listener from setupRecyclerView can switch the title. It stays
     * null until setupToolbar has run.
     */
    private var toolbarHelper: ToolbarBuilder? = null
    private var listener: SyveLorView? = null

    /**
     * Scoped to the host activity rather than this fragment, so its state outlives a recreated
     * fragment view.
     */
    private val viewModel by activityViewModels<ObraLixViewModel>()
    /**
     * Built on first use. Its lambdas read binding, listener and isRtl at call time, so they act
     * on whatever view exists when a tap arrives. On a switch change the item animator is replaced
     * before the view model is told, so the list change that follows animates in the right
     * direction. isTurnToBasic is true only when the trigger position equals
     * RECOMMEND_START_POSITION.
     */
    private val adapter: GuideRecommendAdapter by lazy {
        GuideRecommendAdapter(
            onSwitchChanged = { triggerPosition ->

                // 依切換的位置決定進場動畫方向
                binding?.recyclerViewRecommend?.itemAnimator =
                    SlideItemAnimator(isTurnToBasic = triggerPosition == RECOMMEND_START_POSITION, isRTL = isRtl)

                // 開關狀態調整
                viewModel.onSwitchChanged(triggerPosition)
            },
            onAddDiaryClicked = { recordType ->

                // 觸發加號事件
                listener?.showRecommendType(recordType)
                logEvent("tap_diary_guide_add")
            },
            onSuggestionItemInfoClicked = { recordType ->
                showGuideForRule(recordType)

                logEvent("tap_diary_guide_edu")
            },
            onResetClicked = {
                context?.runUnlessSubscribed {
                    // The reset dialog opens only when runUnlessSubscribed runs its block. The tap
                    // is logged either way, and nothing opens without a context.
                    showResetDialog()
                }
                logEvent("tap_diary_guide_reset")
            }
        )
    }

    /**
     * Read from the list's layout direction when the switch changes. It is false when the view is
     * gone, so the animator then assumes left-to-right.
     */
    private val isRtl: Boolean
        get() = binding?.recyclerViewRecommend?.let {
            ViewCompat.getLayoutDirection(it) == View.LAYOUT_DIRECTION_RTL
        } ?: false

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null if the host does not implement SyveLorView. Every call on it is
        // safe-called.
        listener = context as? SyveLorView
    }

    /**
     * Uses AnimationProvider with the BIND_WITH_DIARY kind for both enter and exit. Before a
     * context exists it falls back to the Fragment default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, BIND_WITH_DIARY, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RecordSuggestionBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so the assertion holds at this point.
        return binding?.root!!
    }

    override fun onDestroyView() {
        // The loading dialog is dismissed first so it does not stay on screen after the view is
        // destroyed.
        hideLoading()
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy. Later code that reaches binding?. then
        // skips its work.
        binding = null
    }

    /**
     * Runs on every resume, so the screen event is reported again each time the user comes back.
     */
    override fun onResume() {
        super.onResume()
        // 紀錄畫面事件

        viewModel.onSendRecommendScreenName()
    }

    override fun onStart() {
        super.onStart()
        // The status bar is transparent while the fragment is started. onStop restores
        // primary_green for the screen shown next.
        setStatusBarColor(activity, R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        setStatusBarColor(activity, R.color.primary_green)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // The list receives bottom insets here, and the toolbar receives a status-bar top
            // margin in setupToolbar.
            it.layoutRoot.setFullScreenFlags()
            WindowInsetsApplier.applyBottomInsets(it.recyclerViewRecommend)
            setupToolbar(it)
            // setupToolbar runs first so toolbarHelper already exists when the app bar listener
            // installed here fires.
            setupRecyclerView(it)
        }
        // Observers are registered before initRecommendData so they are in place when its results
        // arrive. They are bound to viewLifecycleOwner and stop when the view is destroyed.
        observeViewModel()
        viewModel.initRecommendData()
    }

    /**
     * Loading is observed as plain LiveData, so a recreated view receives the latest state and the
     * dialog reappears if loading is still true. The other sources go through EventObserver.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModel() {
        viewModel.run {
            // Replaces the adapter's items with the record types the view model produced.
            getRecommendationsEvent().observe(viewLifecycleOwner, EventObserver { recordTypes ->
                adapter.updateItems(recordTypes)
            })
            // On a data result the host is asked for showGuideHeader and then showError. Nothing
            // happens without a SyveLorView host.
            getDataResultLiveData().observe(viewLifecycleOwner, EventObserver {
                // 資料更新後顯示header
                listener?.showGuideHeader()
                listener?.showError()
            })
            getLoadingLiveData().observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) showLoading() else hideLoading()
            }
            // A skip event hands control to the host through its run method.
            getSkipEvent().observe(viewLifecycleOwner, EventObserver {
                listener?.run()
            })
            // The server error dialog shows only while the fragment still has a context.
            getErrorEvent().observe(viewLifecycleOwner, EventObserver {
                context?.showServerError()
            })
            // The pair holds the first record position and then the first implement position.
            // Together they start the two-step walkthrough.
            getRecommendedCountsLiveData().observe(viewLifecycleOwner, EventObserver { pair ->
                scrollToGuideItems(pair.first, pair.second)
            })

            // 記錄目前使用的指南版本
            getRecordExistsLiveData().observe(viewLifecycleOwner, EventObserver {
                // true logs the beginner label and false the advance label. logEventImmediately is
                // used here instead of logEvent.
                logEventImmediately(if (it) "Diary_Entry_Guide_Beginner" else "Diary_Entry_Guide_Advance")
            })
        }
    }

    private fun setupToolbar(binding: RecordSuggestionBinding) {
        val toolbar = binding.toolbar
        // The close icon goes through the view model rather than touching the back stack here.
        toolbarHelper = ToolbarBuilder(toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel) {
                // 觸發close事件
                viewModel.onCloseSuggestionClicked()
            }

        binding.toolbar.applyStatusBarTopMargin()
    }

    /**
     * Takes the status-bar inset's top minus its bottom as the toolbar's top margin. If that
     * result is zero or less, or the insets are not available, it falls back to the
     * status_bar_height dimension. For example, top 72 and bottom 0 give 72 px, while missing
     * insets give 0 − 0 = 0 and so the dimension. Nothing happens without an activity window, and
     * the toolbar's params must be MarginLayoutParams for the cast to succeed.
     */
    private fun Toolbar.applyStatusBarTopMargin() {
        activity?.window?.let {
            val statusBarHeight =
                ViewCompat.getRootWindowInsets(it.decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
            val shrinkStatusBarHeight =
                ViewCompat.getRootWindowInsets(it.decorView)?.getInsets(WindowInsetsCompat.Type.statusBars())?.bottom ?: 0
            val settledStatusBarHeight = statusBarHeight - shrinkStatusBarHeight
            val params = layoutParams as ViewGroup.MarginLayoutParams
            val screenPixel =
                if (settledStatusBarHeight > 0) settledStatusBarHeight else resources.getDimensionPixelOffset(R.dimen.status_bar_height)
            params.topMargin = screenPixel
            // Reassigning layoutParams requests a layout, so the new margin takes effect.
            layoutParams = params
        }
    }

    private fun setupRecyclerView(binding: RecordSuggestionBinding) {
        RecyclerBuilder
            .create(recyclerView = binding.recyclerViewRecommend)
            .setFixedSize(hasFixedSize = false)
            .setAdapter(adapter = adapter)

        // The title shows only when the bar is fully collapsed. For example, with range 300 an
        // offset of −300 gives 300 − 300 = 0 and sets the title, while −120 clears it.
        binding.layoutAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                toolbarHelper?.setTitleRes(R.string.diary_guide_title)
            } else {
                toolbarHelper?.setTitle("")
            }
        })
    }

    /**
     * The reset reaches the view model only after the user confirms. Without a context no dialog
     * is shown.
     */
    private fun showResetDialog() {
        context?.let {
            GuideDialogs.showResetConfirmDialog(context = it, onPositiveClicked = { viewModel.onResetClicked() })
        }
    }

    /**
     * Returns null when the item at that adapter position is not currently laid out. Callers skip
     * their overlay in that case.
     */
    private fun findViewAtPosition(position: Int): View? {
        return binding?.recyclerViewRecommend?.findViewHolderForAdapterPosition(position)?.itemView
    }

    /**
     * Starts two animations at once: collapsing the app bar and smooth-scrolling the list. The
     * first tooltip appears only after both report completion, because the shadow sizes depend on
     * where the cards come to rest. For example, with firstImplementPosition 5 the list scrolls so
     * that position 6 snaps to the bottom, and the tooltip anchors on position 4.
     */
    private fun scrollToGuideItems(firstRecordItemPosition: Int, firstImplementPosition: Int) {
        binding?.let { safeBinding ->
            // 完成scrolling & appbarLayout collapse後顯示tip
            val currentBinding = safeBinding
            // Local flags shared by the two listeners below. Whichever listener finishes second
            // triggers the tooltip.
            var isScrollCompleted = false
            var isAppBarCollapsed = false

            // 檢查兩個動畫完成之後要做什麼
            fun checkBothCompleted() {
                if (isAppBarCollapsed && isScrollCompleted) {

                    // Posting defers the measuring until the current callbacks, including the
                    // scrollBy issued in the scroll listener, have returned.
                    view?.post {
                        // 卡片原來的位置
                        val watchView =
                            findViewAtPosition(firstImplementPosition - RECOMMEND_VISIBLE_CARD_COUNT) // 做監控前，要先顯示可以調整的卡片，所以要往上一個位置
                        val currentView = findViewAtPosition(firstImplementPosition)
                        // If either card is off screen, nothing is shown and the walkthrough stops
                        // here.
                        if (watchView != null && currentView != null) {
                            val parentLocation = IntArray(2)
                            currentBinding.layoutRoot.getLocationInWindow(parentLocation)
                            val currentViewLocation = IntArray(2)
                            watchView.getLocationInWindow(currentViewLocation)
                            // The watched card's window y becomes the height of the top shadow
                            // strip.
                            val targetTop: Int = currentViewLocation[1]
                            val watchViewHeight = watchView?.height ?: 0
                            val currentViewHeight = currentView?.height ?: 0
                            val banViewHeight = currentViewHeight * RECOMMEND_BAN_CARD_COUNT
                            // The bottom strip covers everything below the watched card and the
                            // two banned card heights. For example, root 2000, top 600, watch 200
                            // and card 180 give 2000 − 600 − 200 − 360 = 840.
                            val bottomHeight =
                                currentBinding.layoutRoot.height - targetTop - watchViewHeight - banViewHeight
                            val tooltip = createTooltip(currentBinding.root.context, watchView, R.string.diary_guide_focus_msg_1)
                            // Tapping the shadow hides it and the tooltip, then moves on to the
                            // second step.
                            showShadowTooltip(targetTop, bottomHeight, tooltip) {
                                currentBinding.layoutShadow.hideWithTransition()
                                tooltip.hide()
                                // 顯示完tooltip，捲到起始位置
                                scrollToRecord(firstRecordItemPosition)
                            }
                        }
                    }
                }
            }

            // 監聽appbar collapse變化
            // Monitor appbar collapse changes
            val appBarListener = object : AppBarLayout.OnOffsetChangedListener {
                // Offsets grow more negative while collapsing, so full collapse is reached when
                // the absolute value equals totalScrollRange.
                override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                    if (abs(verticalOffset) == appBarLayout.totalScrollRange) {
                        // The listener removes itself so later offset changes, such as the expand
                        // in scrollToRecord, cannot set the flag or call the check again.
                        currentBinding.layoutAppBar.removeOnOffsetChangedListener(this)
                        isAppBarCollapsed = true
                        checkBothCompleted()
                    }
                }
            }

            // 監聽列表是否就绪
            // Monitor list is ready
            val scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The listener is removed before scrollBy so this block runs only once.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        recyclerView.removeOnScrollListener(this)
                        // Moves the list a further xxlarge dimension past the snapped position
                        // before the cards are measured.
                        val distance = currentBinding.root.resources.getDimensionPixelSize(R.dimen.xxlarge)
                        recyclerView.scrollBy(0, distance)
                        isScrollCompleted = true
                        checkBothCompleted()
                    }
                }
            }

            // 收合appbar
            // collapse appbar
            currentBinding.layoutAppBar.addOnOffsetChangedListener(appBarListener)
            // false collapses the bar. The listener was added just before so it sees the resulting
            // offsets.
            currentBinding.layoutAppBar.setExpanded(false)

            // 開始捲動
            // start scrolling
            currentBinding.recyclerViewRecommend.addOnScrollListener(scrollListener)
            val layoutManager = currentBinding.recyclerViewRecommend.layoutManager
            // Without a layout manager no scroll starts, isScrollCompleted stays false and the
            // tooltip never shows.
            if (layoutManager != null) {
                // 捲動目標為指南內容要顯示的位置後+1
                // Scroll target is the position of the guide content + 1
                val smoothScroller = object : LinearSmoothScroller(context) {
                    // SNAP_TO_END brings the target item in against the bottom edge of the list.
                    override fun getVerticalSnapPreference(): Int {
                        return SNAP_TO_END
                    }
                }
                // For example, firstImplementPosition 5 plus 1 targets position 6.
                smoothScroller.targetPosition = firstImplementPosition + RECOMMEND_VISIBLE_CARD_COUNT
                layoutManager.startSmoothScroll(smoothScroller)
            }
        }
    }

    /**
     * 指示完引導，捲回頂部並展開appbar後顯示下一個引導
     */
    private fun scrollToRecord(firstRecordItemPosition: Int) {
        binding?.let { safeBinding ->
            val appBarListener = object : AppBarLayout.OnOffsetChangedListener {

                // Highlights the record card and the card after it. Both are copied into
                // layoutItems above the shadow. The top strip spans the app bar plus item 0, and
                // the bottom strip covers everything below the two cards.
                private fun showGuideTooltips(recordPosition: Int, binding: RecordSuggestionBinding) {
                    val currentView = findViewAtPosition(recordPosition)
                    val nextView = findViewAtPosition(recordPosition + RECOMMEND_VISIBLE_CARD_COUNT) //下一張卡片

                    // 任一卡片為空時不顯示
                    if (currentView == null || nextView == null) return

                    // Item 0 counts as height 0 if it is not laid out.
                    val firstHeight = findViewAtPosition(0)?.height ?: 0
                    val appBarHeight = binding.layoutAppBar.height
                    val topHeight = appBarHeight + firstHeight // view shadow上方高度
                    val currentViewHeight = currentView?.height ?: 0
                    val nextViewHeight = nextView?.height ?: 0
                    // For example, root 2000, app bar 400, item 0 300, cards 200 and 180 give top
                    // 700 and bottom 2000 − 700 − 200 − 180 = 920.
                    val bottomHeight = binding.layoutRoot.height - topHeight - currentViewHeight - nextViewHeight
                    val tooltip = createTooltip(binding.root.context, currentView, R.string.diary_guide_focus_msg_2)

                    // 為要顯示的指引綁定vb
                    val currentCardBinding = ObraLixRecordBinding.bind(currentView)
                    // bind reads the cards already shown in the list. The two inflated bindings
                    // are separate copies that go into the overlay.
                    val nextCardBinding = ObraLixRecordBinding.bind(nextView)
                    val currentViewBinding =
                        ObraLixRecordBinding.inflate(LayoutInflater.from(context), null, false)
                    val nextViewBinding =
                        ObraLixRecordBinding.inflate(LayoutInflater.from(context), null, false)

                    // 複製監控布局的兩個item的畫面
                    fun copyItemToOverlay(
                        originalBinding: ObraLixRecordBinding,
                        targetBinding: ObraLixRecordBinding,
                        recommendNumber: Int,
                        diaryNumber: Int
                    ) {
                        // A card counts as done once diaryNumber reaches recommendNumber, which
                        // turns the numerator green. For example, 3 of 3 is done and 0 of 3 is
                        // not.
                        val isDone = diaryNumber >= recommendNumber
                        targetBinding.imageIcon.setImageDrawable(originalBinding.imageIcon.drawable)
                        targetBinding.textTitle.text = originalBinding.textTitle.text
                        targetBinding.textDenominator.text = originalBinding.textDenominator.text

                        val color = if (isDone) R.color.primary_green else R.color.gray_900
                        targetBinding.textNumerator.setTextColor(
                            ContextCompat.getColor(binding.root.context, color)
                        )
                        targetBinding.textNumerator.text = formatInt(diaryNumber)
                        targetBinding.progressBar.maximumLimit = recommendNumber
                        targetBinding.progressBar.setCount(diaryNumber, isDone)
                        // Each call appends one more view to layoutItems.
                        binding.layoutItems.addView(targetBinding.root)
                    }

                    // 複製一份item於陰影上方，同時顯示tooltip
                    val currentCount = currentCardBinding.progressBar.getCount()
                    // The current card is drawn complete by passing its count as both target and
                    // progress. The next card keeps its target but shows 0.
                    copyItemToOverlay(
                        currentCardBinding,
                        currentViewBinding,
                        currentCount,
                        currentCount
                    )

                    copyItemToOverlay(
                        nextCardBinding,
                        nextViewBinding,
                        nextCardBinding.progressBar.getCount(),
                        0
                    )
                    // Tapping the shadow hides the shadow and the tooltip.
                    showShadowTooltip(topHeight, bottomHeight, tooltip) {
                        hideShadowTooltip(binding, tooltip)
                    }
                }

                private fun hideShadowTooltip(binding: RecordSuggestionBinding, tooltip: Tooltip.TooltipView) {
                    binding.layoutShadow.hideWithTransition()
                    tooltip.hide()
                }

                // A non-negative offset means the bar is fully expanded again. The listener
                // removes itself so the overlay is built once, and posting defers the card lookup
                // until after this callback.
                override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                    if (verticalOffset >= 0) {
                        safeBinding.layoutAppBar.removeOnOffsetChangedListener(this)
                        view?.post {
                            showGuideTooltips(firstRecordItemPosition, safeBinding)
                        }
                    }
                }
            }
            // The order is scroll to top, attach the listener, then expand, so the listener is
            // present for the offsets the expansion produces.
            safeBinding.recyclerViewRecommend.smoothScrollToPosition(0)
            safeBinding.layoutAppBar.addOnOffsetChangedListener(appBarListener)
            safeBinding.layoutAppBar.setExpanded(true)
        }
    }

    /**
     * Sets the heights of the top and bottom shadow strips around the highlighted area, shows the
     * tooltip, and fades the shadow in with onShadowClick as its click handler. Once binding is
     * null it does nothing, and the tooltip is not shown.
     */
    private fun showShadowTooltip(
        topHeight: Int,
        bottomHeight: Int,
        tooltip: Tooltip.TooltipView,
        onShadowClick: () -> Unit
    ) {
        binding?.let { safeBinding ->
            // 阴影的顶部方块
            safeBinding.viewTopShadow.layoutParams = safeBinding.viewTopShadow.layoutParams.apply { height = topHeight }
            safeBinding.viewBottomShadow.layoutParams =
                safeBinding.viewBottomShadow.layoutParams.apply { height = bottomHeight }
            tooltip.show()
            safeBinding.layoutShadow.setOnClickListener { onShadowClick() }
            safeBinding.layoutShadow.showWithTransition()
        }
    }

    /**
     * Builds a tooltip anchored above targetView, using the custom layout, an arrow and no
     * overlay, but does not show it. Callers pass it to showShadowTooltip and hide it from the
     * shadow's click handler.
     */
    private fun createTooltip(context: Context, targetView: View, @StringRes tipText: Int): Tooltip.TooltipView {
        return Tooltip.make(
            context,
            Tooltip.Builder()
                .anchor(targetView, Tooltip.Gravity.TOP)
                .closePolicy(
                    Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, false),
                    0L
                )
                .text(context.getString(tipText))
                .withCustomView(R.layout.layout_peer_bmi_hint_tooltip, false)
                .withArrow(true)
                .withStyleId(R.style.CustomTooltipStyle)
                .withOverlay(false)
                .build()
        )
    }

    /**
     * Maps each rule type to a pair of guide dialogs. The easy dialog is picked when the first
     * item's switch is at RECOMMEND_START_POSITION, and the difficult one otherwise. Each easy
     * branch sits before its plain counterpart because when takes the first match. Unknown rule
     * types open nothing. For example, "hypertension" with the first switch at 0 opens the easy
     * hypertension dialog.
     */
    private fun showGuideForRule(ruleType: String) {
        when {
            ruleType == "diabetes_type1" && isFirstItemEmpty() -> {
                // 第一型-簡單版
                GuideDialogs.showT1EasyDialog(childFragmentManager)
            }
            ruleType == "diabetes_type1" -> {
                // 第一型-困難版
                GuideDialogs.showT1DifficultDialog(childFragmentManager)
            }
            (ruleType == "diabetes_type2_is_insulin" ||
                ruleType == "diabetes_not_sure_is_insulin" ||
                ruleType == "diabetes_other_is_insulin") && isFirstItemEmpty() -> {
                // 第二型-有打針-簡單版
                GuideDialogs.showT2InsulinEasyDialog(childFragmentManager)
            }
            // The three insulin variants share one dialog pair. The three no-insulin variants
            // below share another.
            ruleType == "diabetes_type2_is_insulin" ||
                ruleType == "diabetes_not_sure_is_insulin" ||
                ruleType == "diabetes_other_is_insulin" -> {
                // 第二型-有打針-困難版
                GuideDialogs.showT2InsulinDifficultDialog(childFragmentManager)
            }
            (ruleType == "diabetes_type2_no_insulin" ||
                ruleType == "diabetes_not_sure_no_insulin" ||
                ruleType == "diabetes_other_no_insulin") && isFirstItemEmpty() -> {
                // 第二型-沒有打針-簡單版
                GuideDialogs.showT2UninsulinEasyDialog(childFragmentManager)
            }
            ruleType == "diabetes_type2_no_insulin" ||
                ruleType == "diabetes_not_sure_no_insulin" ||
                ruleType == "diabetes_other_no_insulin" -> {
                // 第二型-沒有打針-困難版
                GuideDialogs.showT2UninsulinDifficultDialog(childFragmentManager)
            }
            ruleType == "diabetes_gdm" && isFirstItemEmpty() -> {
                // 妊娠型-簡單版
                GuideDialogs.showGdmEasyDialog(childFragmentManager)
            }
            ruleType == "diabetes_gdm" -> {
                // 妊娠型-困難版
                GuideDialogs.showGdmDifficultDialog(childFragmentManager)
            }
            ruleType == "pre_diabetes_no_type" && isFirstItemEmpty() -> {
                // 糖尿病前期或未分型-簡單版
                GuideDialogs.showPremealEasyDialog(childFragmentManager)
            }
            ruleType == "pre_diabetes_no_type" -> {
                // 糖尿病前期或未分型-困難版
                GuideDialogs.showPremealDifficultDialog(childFragmentManager)
            }
            ruleType == "hypertension" && isFirstItemEmpty() -> {
                // 高血壓-簡單版
                GuideDialogs.showHypertensionEasyDialog(childFragmentManager)
            }
            ruleType == "hypertension" -> {
                // 高血壓-困難版
                GuideDialogs.showHypertensionDifficultDialog(childFragmentManager)
            }
            ruleType == "high_cholesterol" && isFirstItemEmpty() -> {
                // 高血脂-簡單版
                GuideDialogs.showHyperlipidemiaEasyDialog(childFragmentManager)
            }
            ruleType == "high_cholesterol" -> {
                // 高血脂-困難版
                GuideDialogs.showHyperlipidemiaDifficultDialog(childFragmentManager)
            }
            ruleType == "cardiovascular_disease" && isFirstItemEmpty() -> {
                // 心血管疾病-簡單版
                GuideDialogs.showCardiovascularEasyDialog(childFragmentManager)
            }
            ruleType == "cardiovascular_disease" -> {
                // 心血管疾病-困難版
                GuideDialogs.showCardiovascularDifficultDialog(childFragmentManager)
            }
            ruleType == "under" && isFirstItemEmpty() -> {
                // 體重體脂肪-體重過輕-簡單版
                GuideDialogs.showBwLowEasyDialog(childFragmentManager)
            }
            ruleType == "under" -> {
                // 體重體脂肪-體重過輕-困難版
                GuideDialogs.showBwLowDifficultDialog(childFragmentManager)
            }
            ruleType == "high" && isFirstItemEmpty() -> {
                // 體重體脂肪-體重過重-簡單版
                GuideDialogs.showBwHighEasyDialog(childFragmentManager)
            }
            ruleType == "high" -> {
                // 體重體脂肪-體重過重-困難版
                GuideDialogs.showBwHighDifficultDialog(childFragmentManager)
            }
            ruleType == "too_high" && isFirstItemEmpty() -> {
                // 體重體脂肪-體重嚴重過重-簡單版
                GuideDialogs.showBwTooHighEasyDialog(childFragmentManager)
            }
            ruleType == "too_high" -> {
                // 體重體脂肪-體重嚴重過重-困難版
                GuideDialogs.showBwTooHighDifficultDialog(childFragmentManager)
            }
            ruleType == "diet" && isFirstItemEmpty() -> {
                // 低碳飲食-簡單版
                GuideDialogs.showDietEasyDialog(childFragmentManager)
            }
            ruleType == "diet" -> {
                // 低碳飲食-困難版
                GuideDialogs.showDietDifficultDialog(childFragmentManager)
            }
            ruleType == "exercise" && isFirstItemEmpty() -> {
                // 運動-簡單版
                GuideDialogs.showExerciseEasyDialog(childFragmentManager)
            }
            ruleType == "exercise" -> {
                // 運動-困難版
                GuideDialogs.showExerciseDifficultDialog(childFragmentManager)
            }
        }
    }

    // 第一個項目的開關是否在起始位置
    private fun isFirstItemEmpty(): Boolean {
        // An absent first item compares unequal to 0, which selects the difficult dialogs.
        val firstItem = adapter.getItem(0) as DiaryListItem2.InfoItem?
        return firstItem?.switchPosition == RECOMMEND_START_POSITION
    }

    private fun showLoading() {
        context?.let {
            // Reuses the existing dialog, so repeated loading=true values do not create a new one
            // each time.
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(it).apply {
                    setMessage(it.getString(R.string.loading))
                }
            }
            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    companion object {
        private const val BIND_WITH_DIARY = 3
        /**
         * Offset from a card to its neighbour. It is used for the tooltip anchors and for the
         * scroll target.
         */
        private const val RECOMMEND_VISIBLE_CARD_COUNT = 1
        /**
         * Number of card heights the first bottom shadow leaves uncovered below the watched card.
         */
        private const val RECOMMEND_BAN_CARD_COUNT = 2
        /**
         * Switch position treated as the starting state. It sets both the animation direction and
         * the easy or difficult dialog choice.
         */
        private const val RECOMMEND_START_POSITION = 0

        /**
         * Takes no arguments. All data arrives through the activity-scoped view model.
         */
        fun newInstance() = SyveLorFragment()
    }
}
