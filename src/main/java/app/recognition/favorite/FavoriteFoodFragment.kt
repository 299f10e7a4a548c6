/*
 * Shows the user's favorite foods as a Compose screen and hands a picked food, with its chosen
 * serving, to the activity-scoped RecognitionResultViewModel. The fragment-scoped
 * RecognitionFavoriteFoodViewModel supplies the list state, and start must run once the view
 * exists so that state gets filled. Taps pass through FavoriteFoodListener into a serving bottom
 * sheet, then into submitFoodToViewModel. That method picks update or add based on the optional
 * RankFoodIds stored by newInstance, then clears the host's selection.
 */
package app.recognition.favorite

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.AnimationProvider
import app.base.BaseFragment
import app.common.AppTheme
import app.compose.ComposeViewSetup
import app.diary2.DiaryFoodActions
import app.food.select.FoodListListener
import app.pellalix.RecognitionFavoriteFoodViewModel
import app.pellalix.RecognitionResultViewModel
import app.koin.getKoinScope
import app.recognition.ui.RecognitionFavoriteFoodScreen
import app.ui.util.VersionComparator
import org.koin.androidx.viewmodel.resolveViewModel
import com.h2.food.model.data.Food
import com.h2.food.model.item.FoodListItem
import com.h2.recognition.model.data.RankFoodIds
import food.serving.FoodServingBottomSheet

internal class FavoriteFoodFragment : BaseFragment() {
    /**
     * Stays null when the host does not implement DiaryFoodActions, so every call through it is
     * silently skipped.
     */
    private var listener: DiaryFoodActions? = null

    // Shared with the host activity
    private val recognitionViewModel: RecognitionResultViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Resolving against the activity's store keeps results alive after this fragment is
        // removed; extras fall back to the fragment's own when the host is not a
        // ComponentActivity.
        val owner = requireActivity()
        resolveViewModel(
            vmClass = RecognitionResultViewModel::class,
            viewModelStore = owner.viewModelStore,
            extras =
                if (owner is ComponentActivity) {
                    owner.defaultViewModelCreationExtras
                } else {
                    defaultViewModelCreationExtras
                },
            scope = getKoinScope(),
        )
    }

    /**
     * Scoped to this fragment's own store, so the list state is dropped along with the fragment.
     */
    private val favoriteViewModel: RecognitionFavoriteFoodViewModel by lazy(LazyThreadSafetyMode.NONE) {
        resolveViewModel(
            vmClass = RecognitionFavoriteFoodViewModel::class,
            viewModelStore = viewModelStore,
            extras = defaultViewModelCreationExtras,
            scope = getKoinScope(),
        )
    }

    private val foodCallbacks = FavoriteFoodListener()

    override fun getScreenName(): String = "Favorite_Food"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? DiaryFoodActions
    }

    /**
     * Falls back to super when detached (no context) or when the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 3, enter)
        } ?: super.onCreateAnimation(
            transit,
            enter,
            nextAnim,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme.Theme {
                    // Collection pauses while the lifecycle is below STARTED.
                    val uiState by favoriteViewModel.uiState.collectAsStateWithLifecycle()
                    RecognitionFavoriteFoodScreen(
                        uiState = uiState,
                        listListener = foodCallbacks,
                        onSearchClick = { listener?.run() },
                        onRetryClick = {
                            listener?.showRankedFoods(
                                arguments?.let { args ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        // API 33 and above use the typed lookup; older versions
                                        // use the untyped call plus a safe cast, giving null on a
                                        // type mismatch.
                                        args.getParcelable("ARG_RANK_FOOD_IDS", RankFoodIds::class.java)
                                    } else {
                                        args.getParcelable<Parcelable>("ARG_RANK_FOOD_IDS") as? RankFoodIds
                                    }
                                },
                            )
                        },
                        onRegionSelect = { region ->
                            favoriteViewModel.selectRegion(region)
                        },
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including after the view is recreated, and passes the app's
        // version name.
        favoriteViewModel.start(VersionComparator.appVersionName(view.context))
    }

    private fun showServingDialog(food: Food) {
        // Shown through childFragmentManager, so the sheet is tied to this fragment; the remove
        // option is disabled, which is why onDelete does nothing.
        FoodServingBottomSheet.Builder()
            .withFood(food)
            .disableRemoveOption()
            .withListener(
                object : FoodServingBottomSheet.Listener {
                    override fun onDelete() {
                        /* no-op */
                    }

                    // For example, confirming 150f with "g" submits a copy whose defaultServing is
                    // 150 and defaultUnit is "g".
                    override fun onConfirm(serving: Float, unit: String) {
                        submitFoodToViewModel(
                            food.copy(
                                defaultServing = serving,
                                defaultUnit = unit,
                            ),
                        )
                    }
                },
            )
            .show(childFragmentManager)
    }

    private fun submitFoodToViewModel(food: Food) {
        val args = arguments
        if (args != null) {
            val rankFoodIds =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable("ARG_RANK_FOOD_IDS", RankFoodIds::class.java)
                } else {
                    args.getParcelable<Parcelable>("ARG_RANK_FOOD_IDS") as? RankFoodIds
                }
            // A RankFoodIds present means an existing ranked result is updated; with no arguments,
            // or a null value stored by newInstance, the food is added as new.
            if (rankFoodIds != null) {
                recognitionViewModel.updateWithManualFood(food, rankFoodIds)
            } else {
                recognitionViewModel.addManualFood(food)
            }
        } else {
            recognitionViewModel.addManualFood(food)
        }

        // Runs after either branch, so the host's selection is cleared on every submit.
        listener?.clearSelection()
    }

    /**
     * Declared inner so it can reach the fragment's private dialog and submit methods.
     */
    inner class FavoriteFoodListener : FoodListListener {
        override fun onFoodItemClick(foodItem: FoodListItem.FoodItem) {
            showServingDialog(foodItem.food)
        }

        /**
         * Opens the same serving sheet as an item click, starting from the food's existing
         * defaults.
         */
        override fun onAmountSelected(
            food: Food,
            selectedNumber: Float,
        ) {
            showServingDialog(food)
        }

        /**
         * Submits straight away, skipping the serving sheet, so the food keeps its current default
         * serving and unit.
         */
        override fun onFoodCheckChanged(
            food: Food,
            isChecked: Boolean,
        ) {
            submitFoodToViewModel(food)
        }
    }

    companion object {
        /**
         * A null rankFoodIds is still stored under the key, so the later lookups return null and
         * the add path is taken.
         */
        fun newInstance(rankFoodIds: RankFoodIds?): FavoriteFoodFragment {
            return FavoriteFoodFragment().apply {
                arguments =
                    bundleOf(
                        "ARG_RANK_FOOD_IDS" to rankFoodIds,
                    )
            }
        }
    }
}
