/*
 * Shows five editable routine-time rows (wake-up, breakfast, lunch, dinner, bed) backed by an
 * activity-scoped PlanViewModel, and reports results to the host activity through
 * DailyRoutineListener. onViewCreated creates the view model, wires the item views, builds the
 * toolbar and then starts the observers. Tapping a row opens a time picker seeded from the row's
 * "H:M" title. The picked hour and minute go back through updateTime, and the view model's items
 * LiveData rebinds the rows by position. Confirm calls save, and the navigation event chooses
 * between finishAfterSync and run on the host.
 */
package routine.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.binding.DailyRoutineBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.dialog5.DailyRoutineTimePickerLauncher
import app.dialog5.DoublePickerDialog
import app.dialogs.PermissionHelper
import app.meal2.MealSlot
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment
import app.ui.ext.setOnSingleTapListener
import com.h2.routine.view.customView.DailyRoutineItemView
import com.evvezo.android.h2syncapp.R
import measurement.viewmodel.PlanViewModel
import measurement.viewmodel.ViewModelFactory
import routine.listener.DailyRoutineListener
import routine.RoutineEntryType

class DailyRoutineFragment : BaseFragment(), DailyRoutineItemView.OnItemClickListener {

    companion object {
        fun newInstance(args: Bundle?): DailyRoutineFragment {
            return DailyRoutineFragment().apply { arguments = args }
        }

        /**
         * Stores the entry type as a Serializable under the same key that entryType reads.
         * newInstance takes a caller-built bundle instead, which may also carry the beginner flag
         * that isFromBeginner reads.
         */
        fun newInstanceWithEntryType(entryType: RoutineEntryType): DailyRoutineFragment {
            return DailyRoutineFragment().apply {
                arguments = bundleOf(
                    "ARGUMENT_ENTRY_TYPE" to entryType
                )
            }
        }
    }

    private var binding: DailyRoutineBinding? = null
    private var viewModel: PlanViewModel? = null
    private var navigator: DailyRoutineListener? = null
    private var toolbar: ToolbarBuilder? = null
    /**
     * Filled in layout order by setupItemViews. bindItems pairs the view model's list with these
     * views by index, so reordering here changes which slot each row displays.
     */
    private var routineItemViews = mutableListOf<DailyRoutineItemView>()

    /**
     * 진입 경로(Entry Type).
     *
     * Arguments에서 Serializable로 읽으며, 없으면 SETTING.
     */
    private val entryType: RoutineEntryType
        get() = arguments?.getSerializable("ARGUMENT_ENTRY_TYPE") as? RoutineEntryType
            ?: RoutineEntryType.SETTING

    /**
     * 툴바 초기화 (제목 설정)
     * 뒤로가기 액션은 Observer로 처리
     */
    private fun setupToolbar() {
        // The builder is kept in toolbar so bindToolbarNavigation can add the back arrow later.
        // Without a binding this returns early and toolbar stays null.
        val viewBinding = binding ?: return
        toolbar = ToolbarBuilder(viewBinding.viewToolbar.toolbar)
            .setTitleRes(R.string.daily_rountine)
            .setTitleStyle(R.style.Toolbar_Title)
    }

    private fun observeViewModel() {
        // start runs on every view creation, with the entry type (SETTING by default) and the
        // beginner flag. All observers use viewLifecycleOwner, so they stop when the view is
        // destroyed.
        viewModel?.let { vm ->
            vm.start(entryType, isFromBeginner())

            // 닫기 이벤트 Observer
            vm.closeEvent.observe(viewLifecycleOwner, EventObserver {
                // bindToolbarNavigation is called only from here, so the back arrow appears only
                // after the view model emits a close event.
                bindToolbarNavigation(it)
            })

            // 아이템 변경
            vm.items.observe(viewLifecycleOwner) { datas -> onItemsChanged(datas) }

            // 네비게이션 이벤트 처리 (진입 경로별 상태를 전달하여 리스너호출)
            vm.navigation.observe(viewLifecycleOwner, EventObserver { onNavigateAfterEntry(it) })

            // 토스트 메시지
            vm.errorMessage.observe(viewLifecycleOwner, EventObserver { messageRes ->
                showToast(messageRes)
            })
        }
    }

    override fun getScreenName(): String = "Daily_routine"

    // LIFECYCLE FUNCTION

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // navigator stays null when the host does not implement DailyRoutineListener. Every call
        // on it is null-safe, so those actions then do nothing.
        navigator = context as? DailyRoutineListener
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Animation type 1 replaces nextAnim whenever a context exists.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DailyRoutineBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the old views means bindItems finds nothing to bind, since getOrNull returns
        // null, until setupItemViews refills the list.
        binding = null
        // View 목록 정리
        routineItemViews.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope ViewModel 생성
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        )[PlanViewModel::class.java]

        // Apply insets
        binding?.let { bind ->
            val appbar = bind.viewToolbar.appbarLayout
            val content = bind.layoutButtonContainer
            WindowInsetsApplier.applyScaffoldPadding(appbar, bottomControls = content)
        }

        // Item views must exist before observeViewModel so the first items emission has rows to
        // bind. setupToolbar must run before a close event reaches bindToolbarNavigation.
        setupItemViews()
        setupToolbar()
        observeViewModel()
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed in every path because it always returns true. The host's run is called
        // only for a setting entry.
        val vm = viewModel ?: return true
        if (vm.isSettingEntry()) navigator?.run()
        return true
    }

    private fun onToolbarBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Toolbar 네비게이션 UI 설정
     * setupToolbar()에서 설정하지 않은 뒤로가기 버튼을 여기서 추가
     */
    private fun bindToolbarNavigation(it: Unit) {
        toolbar?.setNavigationIconIf(true, R.drawable.ic_arrow_back) {
            onToolbarBackClick(it)
        }
    }

    private fun onItemsChanged(datas: List<MealSlot>) {
        bindItems(datas)
    }

    private fun onNavigateAfterEntry(routineEntryType: RoutineEntryType) {
        when (routineEntryType) {
            // An AFTER_SYNC entry finishes through finishAfterSync. Every other entry type,
            // SETTING included, calls run.
            RoutineEntryType.AFTER_SYNC -> navigator?.finishAfterSync()
            else -> navigator?.run()
        }
    }

    private fun showToast(messageRes: Int) {
        val context = context ?: return
        PermissionHelper.showToast(context, context.getString(messageRes))
    }

    private fun isFromBeginner(): Boolean {
        // A missing arguments bundle or a missing key both give false.
        return arguments?.getBoolean("argument_is_from_beginner") ?: false
    }

    private fun setupItemViews() {
        val bind = binding ?: return

        // "more info" 버튼
        bind.textMoreInfo.setOnClickListener { onCloseClick(it) }

        // "확인" 버튼
        bind.buttonConfirm.setOnSingleTapListener { onConfirmClick(it) }

        // 아이템 뷰 목록 생성
        routineItemViews = mutableListOf(
            bind.viewRoutineWakeUp,
            bind.viewRoutineBreakfast,
            bind.viewRoutineLunch,
            bind.viewRoutineDinner,
            bind.viewRoutineBed
        )

        // 리스너 설정
        routineItemViews.forEach { view ->
            view.setListener(this)
        }
    }

    private fun onCloseClick(view: View) {
        navigator?.openDailyRoutineInfo()
    }

    private fun onConfirmClick(view: View) {
        viewModel?.save()
    }

    private fun showTimePicker(dailyRoutineItem: MealSlot) {
        val time = dailyRoutineItem.title
        val mealSlotType = dailyRoutineItem.type

        // A title without a colon opens no picker. For "07:30", the split gives "07" and "30", and
        // toInt yields hour 7 and minute 30.
        if (time.contains(":")) {
            val currentHour = time.split(":")[0].toInt()
            val currentMinute = time.split(":")[1].toInt()

            DailyRoutineTimePickerLauncher.showDailyRoutineTimePicker(
                fragmentManager = childFragmentManager,
                titleResId = dailyRoutineItem.titleRes,
                hour = currentHour,
                minute = currentMinute,
                doneListener = object : DoublePickerDialog.DoneListener {
                    // leftValue is treated as the hour and rightValue as the minute. The slot type
                    // is taken from the tapped item when the picker opens.
                    override fun onDone(pickerType: String, leftValue: String, rightValue: String) {
                        val hour = leftValue.toInt()
                        val minute = rightValue.toInt()
                        viewModel?.updateTime(
                            period = mealSlotType,
                            hour = hour,
                            minute = minute
                        )
                    }
                }
            )
        }
    }

    private fun bindItems(datas: List<MealSlot>) {
        // Items beyond the fifth have no view and are skipped. If fewer items arrive, the
        // remaining rows keep whatever they showed before.
        datas.forEachIndexed { index, data -> routineItemViews.getOrNull(index)?.setDailyRoutineItem(data) }
    }

    override fun onItemClick(dailyRoutineItem: MealSlot?) {
        // A null item from a row is ignored.
        dailyRoutineItem?.let { showTimePicker(it) }
    }
}
