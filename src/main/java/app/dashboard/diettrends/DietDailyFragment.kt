/*
 * Shows one day of diet items in a RecyclerView under a seven-day calendar strip. The data comes
 * from a fragment-scoped view model and an activity-scoped shared view model, and both are built
 * from the ARG_FRIEND_ID argument. Views are inflated in onCreateView and wired in onViewCreated,
 * which then registers observers and finally calls refresh(). Adapter and calendar callbacks send
 * user actions to the view model, and its LiveData and events come back to rebind the list,
 * retitle the date, open dialogs or the image slider, or play a slide transition. The binding and
 * snapshot bitmap exist only between onCreateView and onDestroyView, so every view access goes
 * through the nullable binding.
 */
package app.dashboard.diettrends

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import dashboard.adapter.DietDailyAdapter
import calendar.CalendarEntry
import calendar.SevenDaysItem
import com.bumptech.glide.Glide
import com.h2.dashboard.model.diet.DietDailyItem
import com.h2.dashboard.model.diet.DietImgSliderModel
import com.h2.dashboard.model.diet.toImgSliderModelList
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.imageslider.view.ImageSliderActivity
import com.h2.models.diary.DiaryPhoto
import com.h2.view.calendar.SevenDaysCalendarView
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.launch
import app.format2.formatSkeleton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import flow.FlowObserver
import app.util3.openLink
import app.ui.ext.setOnSingleTapListener
import app.common2.EventObserver
import dashboard.viewholder.DietDailyJaldaDorViewHolder
import dashboard.viewholder.DietGoalsViewHolder
import dashboard.viewholder.DietMealOverviewViewHolder
import dashboard.viewholder.DietPhotoViewHolder
import dashboard.viewholder.DietSummaryViewHolder
import ui.CalendarDialogFragment
import ui.DialogHelper2
import app.binding.DietDailyFragmentBinding
import dashboard.viewmodel.BaseDietDailyViewModel
import dashboard.viewmodel.DietDailyViewModel
import dashboard.viewmodel.SharedDietViewModel
import app.dashboard2.DiaryInfoView
import java.util.Date

class DietDailyFragment : ViewModelFragment() {

    /**
     * The id falls back to -1 only when the fragment has no arguments at all. A bundle that lacks
     * the key makes getLong return 0 instead.
     */
    private val dietViewModel: BaseDietDailyViewModel by viewModel {
        parametersOf(arguments?.getLong(ARG_FRIEND_ID) ?: -1L)
    }

    /**
     * Scoped to the activity, so it is shared with other fragments of the same host. Its change
     * flows are collected in observeViewModel.
     */
    private val friendViewModel: SharedDietViewModel by activityViewModel {
        parametersOf(arguments?.getLong(ARG_FRIEND_ID) ?: -1L)
    }

    /**
     * Hands the same lazily created instance to the base class, so both work on one view model.
     */
    override fun createViewModel(): BaseDietDailyViewModel {
        return dietViewModel
    }

    /**
     * The label picked here is also passed to the image slider in openImageSlider.
     */
    override fun getScreenName(): String {
        return if (dietViewModel.isAvailable())
            "Friend_Diet_Daily_Dashboard"
        else
            "Diet_Daily_Dashboard"
    }

    /**
     * Non-null only while the view exists; it is set in onCreateView and cleared in onDestroyView.
     */
    private var binding: DietDailyFragmentBinding? = null
    private var listener: DiaryInfoView? = null
    /**
     * Created once by animateViewSwap and reused by later swaps until the view is destroyed.
     */
    private var snapshotBitmap: Bitmap? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement DiaryInfoView, which turns the listener?.
        // calls below into no-ops.
        listener = context as? DiaryInfoView
    }

    /**
     * Built when the fragment is constructed, so it outlives individual views. For that reason
     * onDestroyView detaches it from the recycler.
     */
    private val adapter =
        DietDailyAdapter(
            object : DietGoalsViewHolder.Listener {
                override fun onSetGoals() {
                    listener?.setPageType(5)
                }

                override fun onClose() {
                    // This and the other dietDailyViewModel?. calls do nothing when the view model
                    // is not a DietDailyViewModel.
                    dietDailyViewModel?.removeGoalsSectionItems()
                }
            },
            object : DietDailyJaldaDorViewHolder.AdClickListener {
                override fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean) {
                    requireContext().openLink(linkUrl, isExternalBrowser)
                }

                override fun onAdClosed() {
                    dietDailyViewModel?.removeJaldaDorItems()
                }
            },
            object : DietMealOverviewViewHolder.MealTypeClickListener {
                override fun onAddDiary(@DiaryMealType.Type diaryMealType: String) {
                    dietDailyViewModel?.loadDiaryInfo(diaryMealType)
                }
            },
            object : DietSummaryViewHolder.DietItemListener {
                override fun onExpandClick() {

                }

                override fun onInfoClick() {
                    context?.let { DialogHelper2.showDietSummaryInfo(it) }
                }
            },
            object : DietPhotoViewHolder.PhotoClickListener {
                override fun onPhotoSelected(photo: DiaryPhoto) {
                    // The view model answers through getPhotoSliderEvent, which leads to
                    // openImageSlider.
                    dietViewModel.showPhotoSlider(photo)
                }

                override fun onPositionClicked(position: Int) {

                }
            }
        )

    /**
     * Narrowing cast that yields null for any other BaseDietDailyViewModel subtype.
     */
    private val dietDailyViewModel: DietDailyViewModel?
        get() = dietViewModel as? DietDailyViewModel

    private fun submitItems(it: List<DietDailyItem>) {
        // Replaces the whole list and rebinds every row, since no per-item change is reported.
        adapter.setItems(it)
        adapter.notifyDataSetChanged()
    }

    private fun animateSlideIn(isNewViewFromRight: Boolean) {
        // Returns without animating when there is no view.
        val recycler = binding?.dietRecycler ?: return
        // The recycler is snapshotted before its own animation starts. The old picture then slides
        // out on the substitute image while the recycler slides in from the opposite side. For
        // example, true sends the snapshot out to the left and brings the recycler in from the
        // right, both over 300 ms.
        animateViewSwap(recycler, isNewViewFromRight)
        val animRes =
            if (isNewViewFromRight) R.anim.slide_in_right else R.anim.slide_in_left
        val anim = AnimationUtils.loadAnimation(recycler.context, animRes).apply {
            duration = 300
        }
        recycler.startAnimation(anim)
    }

    /**
     * The dialog opens on the current selected date, or on today when none is set yet.
     */
    private fun showDatePicker(dates: List<Date>) {
        DialogHelper2.showDotDatesDialog(
            childFragmentManager,
            ArrayList(dates),
            dietViewModel.getSelectedDate().value ?: Date(),
            object : CalendarDialogFragment.OnDateSelectedListener {
                override fun onDateSelected(date: Date) {
                    // A date picked here is applied without the slide transition.
                    dietViewModel.selectDate(date, enableAnimation = false)
                }
            }
        )
    }

    private fun openImageSlider(
        model: DietImgSliderModel
    ) {
        // Converts the photos for the slider; defaultIndex decides which one the slider opens on.
        val list = model.photoList.toImgSliderModelList(requireContext())
        startActivity(
            ImageSliderActivity.createIntentForList(
                requireContext(),
                getScreenName(),
                list,
                model.defaultIndex,
                false
            )
        )
    }

    private fun showDateTitle(it: Date) {
        binding?.selectedDateText?.text = it.formatSkeleton("date_and_day_abbreviation")
    }

    private fun showCalendarMarks(it: SevenDaysItem) {
        binding?.calendarView?.bindData(it)
    }

    private fun setSectionVisible(show: Boolean) {
        // Shows the back-to-today link only while the selected date is not today.
        binding?.backToTodayText?.isVisible = show
    }

    private fun showDiaryInfo(it: DiaryInfoModel) {
        listener?.showDiaryInfo(it)
    }

    private fun onAddClick(v: View) {
        // Tapping back-to-today selects the current date.
        dietViewModel.selectDate(Date())
    }

    private fun onRefreshClick(v: View) {
        // The loaded dates come back through getCalendarDatesEvent, which opens showDatePicker.
        dietViewModel.loadCalendarDates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding was already assigned in onCreateView, so these views exist here.
        binding?.backToTodayText?.setOnClickListener { onAddClick(it) }

        val itemAnimator =
            binding?.dietRecycler?.itemAnimator as? SimpleItemAnimator
        // Turns off the cross-fade RecyclerView plays for changed items, which would otherwise run
        // on every rebind in submitItems.
        itemAnimator?.setSupportsChangeAnimations(false)
        binding?.dietRecycler?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Leaves all offsets at zero when the fragment has no context.
                val res = this@DietDailyFragment.context?.resources ?: return
                outRect.top = res.getDimensionPixelSize(R.dimen.normal)
                outRect.right = res.getDimensionPixelSize(R.dimen.small)
                outRect.left = res.getDimensionPixelSize(R.dimen.small)
                // Extra bottom space after the last item only
                if (parent.adapter?.itemCount == parent.getChildAdapterPosition(view) + 1) {
                    outRect.bottom = res.getDimensionPixelSize(R.dimen.large)
                }

            }
        })
        binding?.dietRecycler?.adapter = adapter
        // Only DietDayItem taps change the date, and the arrows shift the selection by a whole
        // week either way.
        binding?.calendarView?.setListener(object : SevenDaysCalendarView.PreviousNextClickListener {
            override fun onItemSelected(item: CalendarEntry) {
                if (item is CalendarEntry.DietDayItem)
                    dietViewModel.selectDate(item.date)
            }

            override fun onNextClicked() {
                dietViewModel.moveSelectedDate(7)
            }

            override fun onPreviousClicked() {
                dietViewModel.moveSelectedDate(-7)
            }
        })
        // A single tap on the shadow image reloads the calendar dates.
        binding?.shadowImage?.setOnSingleTapListener { onRefreshClick(it) }
        // Observers are registered before refresh() is called.
        observeViewModel()

        dietViewModel.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DietDailyFragmentBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a fragment field, so it is unhooked from the recycler before the binding
        // is dropped.
        binding?.dietRecycler?.adapter = null
        binding = null
        // Cleared with the view, so the next swap creates a bitmap sized to the new view.
        snapshotBitmap = null
    }

    // Draws the current view into a bitmap shown on a substitute image that slides out
    private fun animateViewSwap(v: View, isNewViewFromRight: Boolean) {
        // Needs a laid-out view. If no bitmap exists yet and the view has zero width or height,
        // the method returns and no swap animation plays. RGB_565 stores no alpha channel.
        if (snapshotBitmap == null && v.width > 0 && v.height > 0) {
            snapshotBitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.RGB_565)
        }
        val bitmap = snapshotBitmap ?: return
        val substituteView = binding?.offsetSubstituteImage ?: return
        // Paints the view's current content into the reused bitmap before Glide shows it on the
        // substitute image.
        v.draw(Canvas(bitmap))
        Glide.with(substituteView).load(bitmap).into(substituteView)
        val animOut = AnimationUtils.loadAnimation(
            context,
            if (isNewViewFromRight) R.anim.slide_out_left_without_fadeout else R.anim.slide_out_right_without_fadeout
        ).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Hides the substitute once the slide ends so it no longer covers the
                    // recycler.
                    substituteView.isVisible = false
                }

                override fun onAnimationStart(animation: Animation?) {
                    substituteView.isVisible = true
                }
            })
        }
        substituteView.startAnimation(animOut)
    }

    override fun observeViewModel(){
        super.observeViewModel()
        // The flows are collected only while the view is at least STARTED. Collection is cancelled
        // on stop and restarted on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val scope = FlowObserver(this, this@DietDailyFragment)
                scope.observe(friendViewModel.diaryChangedFlow) {
                    dietViewModel.refresh()
                }
                scope.observe(friendViewModel.dietTargetChangedFlow) {
                    // When the diet target changes, the stored diaries are reset before reloading.
                    // A plain diary change only reloads.
                    dietDailyViewModel?.resetDiaries()
                    dietViewModel.refresh()
                }
            }
        }
        // Diary info is observed only for the DietDailyViewModel subtype and is forwarded to the
        // host listener.
        dietDailyViewModel?.also { vm ->
            vm.getDiaryInfoLiveData().observe(viewLifecycleOwner, EventObserver<DiaryInfoModel> { showDiaryInfo(it) })
        }
        dietViewModel.also { vm ->
            vm.getSelectedDate().observe(viewLifecycleOwner) {
                showDateTitle(it)
            }
            vm.getWeekCalendar().observe(viewLifecycleOwner) {
                showCalendarMarks(it)
            }
            vm.getIsNotToday().observe(viewLifecycleOwner) {
                setSectionVisible(it)
            }
            vm.getDailyItems().observe(viewLifecycleOwner) {
                submitItems(it)
            }
            vm.getLoadingEvent().observe(viewLifecycleOwner, EventObserver<Boolean> {
                // The Boolean from the loading event picks the slide direction (true means the new
                // content enters from the right).
                animateSlideIn(it)
            })
            vm.getCalendarDatesEvent().observe(viewLifecycleOwner, EventObserver<List<Date>> {
                showDatePicker(it)
            })
            vm.getPhotoSliderEvent().observe(viewLifecycleOwner, EventObserver<DietImgSliderModel> {
                openImageSlider(it)
            })
        }
    }

    companion object {
        private const val ARG_FRIEND_ID = "ARG_FRIEND_ID"

        /**
         * Stores the friend id in the arguments, where both view model factories read it back.
         */
        fun newInstance(friendId: Long): DietDailyFragment {
            return DietDailyFragment().apply {
                arguments = bundleOf(ARG_FRIEND_ID to friendId)
            }
        }

    }
}
