package app.diary

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearSmoothScroller
import app.diary.search.SharedDiaryDetailViewModel
import com.h2.food.model.data.BaseFood
import com.h2.food.model.data.Food
import com.evvezo.android.h2syncapp.R
import sellatia.DiaryView
import flow.FlowObserver
import food.serving.FoodServingBottomSheet
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class DiaryDetailFragment : MviFragment<DiaryView, DiaryPresenter>(R.layout.fragment_diary_detail) {

    private val sharedViewModel: SharedDiaryDetailViewModel by activityViewModel()

    /**
     * Listener for the serving bottom sheet. It changes the given food in place, so the presenter
     * receives the updated serving.
     */
    class FoodServingCallback(
        private val food: BaseFood,
        private val diaryDetailFragment: DiaryDetailFragment
    ) : FoodServingBottomSheet.Listener {
        override fun onDelete() {
            food.defaultServing = 0f
            diaryDetailFragment.presenter?.showFoodDetail(food)
        }

        override fun onConfirm(serving: Float, unit: String) {
            food.defaultServing = serving
            // Only a Food carries a unit. Other BaseFood types keep the new serving but drop the
            // unit.
            if (food is Food) {
                food.defaultUnit = unit
            }
            diaryDetailFragment.presenter?.removeFood(food)
        }
    }

    // Scrolls so that the target item lines up with the top of the list
    class TopSnapSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    private suspend fun Fragment.observeStartedFlows() {
        // Collection runs only while the view is at least STARTED and starts over on each restart,
        // so every restart gets a fresh observer.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            val flowObserver = FlowObserver(this, this@observeStartedFlows)
            flowObserver.observe(viewModel.finalizeFlow) {
                scrollToPosition(R.string.copy_diet_diary_toast)
            }
            flowObserver.observe(viewModel.bolusCalculatorTipFlow) {
                scrollToPosition(R.string.bc_log_diary_toast)
            }
        }
    }
}
