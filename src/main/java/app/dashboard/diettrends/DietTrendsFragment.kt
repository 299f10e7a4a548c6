/*
 * Shows diet trends for the id passed as ARG_FRIEND_ID, using two view models resolved through
 * Koin: one owned by the fragment for the trend data, and one owned by the activity whose flows
 * report diary and diet target changes. After the view is created, observers are registered, the
 * week selector and list are wired up, and a load is requested. LiveData updates then fill in the
 * week label, the weekly status view and the trend list, and open an image slider. Adapter
 * callbacks go back into the view model, and a single row is refreshed after each.
 */
package app.dashboard.diettrends

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import app.analytics2.logEvent
import app.binding.FragmentDietTrendsBinding
import app.common2.EventObserver
import app.dashboard2.DiaryInfoView
import app.diet.trends.DietTrendsAdapter
import app.format2.formatSkeleton
import org.koin.core.parameter.parametersOf
import app.koin.getKoinScope
import app.toolbar.RecyclerBuilder
import org.koin.androidx.viewmodel.resolveViewModel
import com.h2.dashboard.model.data.WeeklyPickerData
import com.h2.dashboard.model.diet.NutrientDistributionOption
import com.h2.imageslider.model.data.ImageSliderModel
import com.h2.imageslider.view.ImageSliderActivity
import com.h2.models.diary.DiaryPhoto
import dashboard.viewholder.DietPhotoViewHolder
import dashboard.viewmodel.BaseDietTrendsViewModel
import dashboard.viewmodel.SharedDietViewModel
import diary.labels.DiaryPeriodMapper
import kotlinx.coroutines.launch
import ui.PickerDialogs

class DietTrendsFragment : ViewModelFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so callbacks that run without a view use
     * binding?. and do nothing.
     */
    private var binding: FragmentDietTrendsBinding? = null
    /**
     * Created on first access and only touched from the main thread. The id defaults to -1L only
     * when arguments is null; a bundle without the key gives 0 from getLong.
     */
    private val viewModel: BaseDietTrendsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val viewModelStore = (this as ViewModelStoreOwner).viewModelStore
        val extras = defaultViewModelCreationExtras
        resolveViewModel(
            BaseDietTrendsViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { parametersOf(arguments?.getLong("ARG_FRIEND_ID") ?: -1L) }
        )
    }

    // Shared with the hosting activity
    private val activityViewModel: SharedDietViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Uses the activity's store, so every fragment in that activity gets the same instance and
        // sees the same change flows.
        val owner: ViewModelStoreOwner = requireActivity()
        val viewModelStore = owner.viewModelStore
        // Falls back to the fragment's own extras when the activity is not a ComponentActivity.
        val extras = (owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: defaultViewModelCreationExtras
        resolveViewModel(
            SharedDietViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = null,
            scope = getKoinScope(),
            parameters = { parametersOf(arguments?.getLong("ARG_FRIEND_ID") ?: -1L) }
        )
    }

    /**
     * Stays null when the host does not implement DiaryInfoView, and the info click then does
     * nothing.
     */
    private var activityListener: DiaryInfoView? = null

    private val weeklyPicker: PickerDialogs by lazy {
        PickerDialogs()
    }

    private val trendsAdapter: DietTrendsAdapter by lazy {
        // The spinner callback changes the chart in the view model and logs an analytics event
        // only when the chart type maps to a NutrientDistributionOption.
        DietTrendsAdapter(onInfoClicked = { activityListener?.finishPage() }, onSpinnerSelected = { chartType, position ->
            viewModel.changeChartType(chartType, position)
            NutrientDistributionOption.fromChartType(chartType)?.let { option ->
                logEvent(
                    "switch_nutrient_graph_view",
                    bundleOf("nutrient_type" to option.firebaseNutrientValue))
            }

        }, onMealPhotoArrowClicked = { position ->
            selectTrendItem(position)
        }, photoClickListener = PhotoListener())
    }

    companion object Factory {
        /**
         * Storing the id in arguments keeps it across recreation, and both view model factories
         * read it from there.
         */
        fun newInstance(friendId: Long): DietTrendsFragment {
            return DietTrendsFragment().apply {
                arguments = bundleOf(
                    "ARG_FRIEND_ID" to friendId
                )
            }
        }
    }

    private fun selectTrendItem(position: Int) {
        // Flips the card's expanded state in the view model and then redraws only that row. Change
        // animations are turned off in setupViews, so the row does not crossfade.
        viewModel.toggleCardExpand(position)
        trendsAdapter.notifyItemChanged(position)
    }

    private fun unselectTrendItem(position: Int) {
        // Flips the photo expansion for the row, then redraws that row only.
        viewModel.togglePhotoExpand(position)
        trendsAdapter.notifyItemChanged(position)
    }

    private fun showWeekLabel(weeklyPickerData: WeeklyPickerData) {
        binding?.let {
            with(it) {
                // Formats the week with the picker's own formatter, so the label and the dialog
                // use the same text.
                val label = weeklyPickerData.getDisplayString(root.context, weeklyPicker.formatter)
                textSelectWeek.text = label
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun observeViewModel() {
        super.observeViewModel()

        viewLifecycleOwner.lifecycleScope.launch {

            // Collects only while the view is at least STARTED; collection stops on stop and
            // starts again on the next start. A diary change triggers a full loadData.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                activityViewModel.diaryChangedFlow.collect {
                    viewModel.loadData()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {

            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A diet target change only calls refreshTrends, not a full reload.
                activityViewModel.dietTargetChangedFlow.collect {
                    viewModel.refreshTrends()
                }
            }
        }

        viewModel.weeklyPickerLiveData.observe(viewLifecycleOwner) { weeklyPickerData ->
            showWeekLabel(weeklyPickerData)
        }

        viewModel.weeklyPickerResultLiveData.observe(viewLifecycleOwner, EventObserver {
            // The pair holds the list of selectable weeks and the week currently chosen.
            val (weeklyList, currentWeeklyPickerData) = it
            showWeeklyPicker(weeklyList, currentWeeklyPickerData)
        })
        viewModel.dailyStatusesLiveData.observe(viewLifecycleOwner) { dailyStatusList ->
            binding?.viewWeeklyStatus?.setView(dailyStatusList)
        }
        // The whole list is replaced and redrawn with notifyDataSetChanged, which is why the lint
        // warning is suppressed on this method.
        viewModel.trendItemsLiveData.observe(viewLifecycleOwner) { trendsItemList ->
            trendsAdapter.setItems(trendsItemList)
            trendsAdapter.notifyDataSetChanged()
        }

        viewModel.photoSelectionLiveData.observe(viewLifecycleOwner, EventObserver {
            val (itemPhotoList, clickedPosition) = it
            val imageSliderModelList: MutableList<ImageSliderModel> = mutableListOf()
            // Flattens every photo of every item into one list in order, with one slider entry per
            // photo. Each title is the period label followed by the date with year.
            itemPhotoList.forEach { item ->
                item.photoList.forEach { photo ->
                    val period = context?.getString(DiaryPeriodMapper.periodLabel(item.diaryFilterPeriod))
                    val date = photo.diaryDate.formatSkeleton("date_with_year")
                    val title = "$period $date"
                    imageSliderModelList.add(
                        ImageSliderModel(
                            photo.photo.photoId.toInt(), title, photo.photo.filename, photo.photo.getSafePhotoUrl(),
                            photo.photo.getSafeThumbnailUrl()
                        )
                    )
                }
            }


            // Opens the slider at clickedPosition, passes this screen's name and turns reporting
            // off.
            startActivity(
                ImageSliderActivity.createIntentForList(
                    requireContext(),
                    getScreenName(),
                    imageSliderModelList, clickedPosition.toInt(),
                    reportEnabled = false
                )
            )
        })
    }

    private fun setupViews(binding: FragmentDietTrendsBinding) {
        with(binding) {
            layoutSelectWeek.setOnClickListener {
                // Only asks the view model to emit the picker data; the dialog opens once
                // weeklyPickerResultLiveData delivers it.
                viewModel.emitWeeklyPickerResult()
            }

            RecyclerBuilder.create(recyclerViewTrends)
                .setFixedSize(false)
                .setAdapter(trendsAdapter)

            (recyclerViewTrends.itemAnimator as? SimpleItemAnimator)?.apply {
                supportsChangeAnimations = false
            }

        }
    }

    private fun showWeeklyPicker(weeklyList: List<WeeklyPickerData>, currentWeeklyPickerData: WeeklyPickerData) {
        // The picker is shown only while a context is available, and the chosen week goes back to
        // setWeeklyPicker.
        context?.let { viewContext ->
            weeklyPicker.showWeeklyPicker(
                viewContext,
                childFragmentManager,
                weeklyList,
                currentWeeklyPickerData.startDate
            ) { selectedWeekData ->
                viewModel.setWeeklyPicker(selectedWeekData)
            }
        }

    }

    override fun getScreenName(): String {
        // The analytics name depends on viewModel.isAvailable().
        return if (viewModel.isAvailable()) "Friend_Diet_Trends_Dashboard" else "Diet_Trends_Dashboard"
    }

    override fun createViewModel(): BaseDietTrendsViewModel {
        // Returns the same lazy instance, so the base class and this fragment work on one view
        // model.
        return viewModel
    }


    private inner class PhotoListener : DietPhotoViewHolder.PhotoClickListener {
        override fun onPhotoSelected(photo: DiaryPhoto) {
            // Tapping a photo hands it to the view model to select.
            viewModel.selectPhoto(photo)
        }

        override fun onPositionClicked(position: Int) {
            // A position click on a photo row collapses the photo area through unselectTrendItem.
            unselectTrendItem(position)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityListener = context as? DiaryInfoView
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDietTrendsBinding.inflate(inflater, container, false)
        // binding was assigned on the line above, so it is not null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before the views are set up and before loadData runs.
        observeViewModel()
        binding?.let {
            setupViews(it)
        }
        viewModel.loadData()
    }
}
