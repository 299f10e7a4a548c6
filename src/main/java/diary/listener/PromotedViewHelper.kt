package diary.listener

import androidx.annotation.StringRes
import app.config2.RemoteConfigManager
import diary.ObraLixRepository
import app.food.FoodItemModel
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.view.custom.DiaryEntryPromotedView
import com.evvezo.android.h2syncapp.R
import preferences.UpgradePromotionPrefs

/**
 * Chooses at most one promoted view for the diary entry screen. Candidates are tried in ascending
 * priority order.
 */
class PromotedViewHelper(private val dependencies: Dependencies) {

    /**
     * The list is built and sorted once, on first use, and reused by every later lookup.
     */
    private val viewTypes: List<ViewType> by lazy { createSortedViewTypes() }

    /**
     * The listed order matters only for equal priorities. sortedWith is stable, so ties keep this
     * order.
     */
    private fun createSortedViewTypes(): List<ViewType> {
        return listOf(
            ViewType.ObraLix,
            ViewType.FoodAI,
            ViewType.VoiceDiary,
            ViewType.CopyDietDiary,
            ViewType.LabReportOcr,
            ViewType.LabResults,
            ViewType.Shortcut
        ).sortedWith(PriorityComparator())
    }

    /**
     * Find a [ViewType] that should display.
     * return null if there is no promoted view should display.
     */
    suspend fun findViewType(): ViewType? {
        // The first type that qualifies wins. Types after it are never evaluated, so their
        // repository queries are skipped.
        for (viewType in viewTypes) {
            if (viewType.isNeedShowView(dependencies)) {
                return viewType
            }
        }
        // Null is returned when no type qualifies, including when every type has already been
        // marked shown.
        return null
    }

    /**
     * Get [ViewConfig] of the specified [viewType] to display and apply to view,
     * also update the state of [UpgradePromotionPrefs] to indicate that the [viewType]
     * has been shown
     *
     * @param viewType the type of promoted view to display
     * @return the configuration of the promoted view
     */
    fun prepareViewConfig(viewType: ViewType): ViewConfig {
        // The config is read before marking. Marking sets the same preference that isNeedShowView
        // checks, so a later findViewType moves on to the next type.
        val viewConfig = viewType.getViewConfig()
        viewType.markShown(dependencies)
        return viewConfig
    }

    sealed class ViewType {
        /**
         * Priority of the view type
         * - Smaller number = higher priority.
         * - Priorities can be the same and they will be sorted by [PriorityComparator]
         *
         * NOTE: make sure the priority of a new view type is unique
         */
        abstract val priority: Int

        /**
         * Retrieves the configuration for this view type.
         *
         * @return The ViewConfig associated with this view type.
         */
        abstract fun getViewConfig(): ViewConfig

        /**
         * Mark the promoted view as shown in preferences
         *
         * @param dependencies a bundle of repositories or data classes that is
         * used in this function
         */
        abstract fun markShown(dependencies: Dependencies)

        /**
         * Suspends and determines whether the view should be shown based on certain
         * repository data, the state of preference and the remote config
         *
         * @return true if the view want to display
         */
        abstract suspend fun isNeedShowView(dependencies: Dependencies): Boolean

        /**
         * Priority 1 is checked first, so while it qualifies no other promoted view appears.
         */
        data object ObraLix : ViewType() {
            override val priority: Int = 1

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Large,
                    messageResId = R.string.diary_guide_promote_view_msg
                )
            }

            /**
             * With the || below, the repository count is queried only after the remote config and
             * preference checks pass.
             */
            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                // Remote config for the promoted view is disabled OR
                // the promoted view has been shown before -> return false
                if (dependencies.remoteConfig.isObraLixPromotedView
                        .not() || dependencies.upgradePromotionPreferences.isObraLixPromoted
                ) {
                    return false
                }
                // The view shows only while the count is below 3. For example, 2 shows it and 3
                // hides it.
                return dependencies.diaryLocalRepository.getDiaryCount(3) < 3
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isObraLixPromoted = true
            }
        }

        data object FoodAI : ViewType() {
            override val priority: Int = 2

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Small,
                    messageResId = R.string.food_ai_advanced_shortcut_promo_tooltip
                )
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isShownLlmFoodAiPromoted = true
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                // The && short-circuits, so the preference is read only when the remote config
                // enables the view.
                return dependencies.remoteConfig.isLlmFoodAiPromotedViewEnabled &&
                        dependencies.upgradePromotionPreferences.isShownLlmFoodAiPromoted.not()
            }
        }

        data object VoiceDiary : ViewType() {
            override val priority: Int = 3

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Small,
                    messageResId = R.string.lwv_promoted_view_content
                )
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isVoiceDiaryPromoted = true
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                return dependencies.remoteConfig.isDiaryWithVoicePromotedView
                    .run { this && dependencies.upgradePromotionPreferences.isVoiceDiaryPromoted.not() }
            }
        }

        data object CopyDietDiary : ViewType() {
            override val priority: Int = 4

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Small,
                    messageResId = R.string.copy_diet_diary_promote_view_msg
                )
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isCopyDietDiaryPromoted = true
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                // The diet diary count must be at least 3, since > 2 rejects 2.
                return dependencies.remoteConfig.isCopyDietDiaryPromotedView.run {
                    this && dependencies.upgradePromotionPreferences.isCopyDietDiaryPromoted
                        .not() && dependencies.diaryLocalRepository.getDietDiaryCount(3) > 2
                }
            }
        }

        data object LabReportOcr : ViewType() {
            override val priority: Int = 5

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Small,
                    messageResId = R.string.lab_ocr_promoted_view
                )
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isShownLabOcrPromoted = true
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                // The count threshold here (>= 3) is the exact complement of ObraLix's <
                // 3. For the same count, at most one of the two count checks can pass. The remote
                // config is consulted through localizationContent rather than through a direct
                // flag.
                return dependencies.diaryLocalRepository.getDiaryCount(3) >= 3 && dependencies.upgradePromotionPreferences.isShownLabOcrPromoted
                    .not() && dependencies.localizationContent.isEnabledByConfig(
                    dependencies.remoteConfig)
            }
        }

        data object LabResults : ViewType() {
            override val priority: Int = 6

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Large,
                    titleResId = R.string.lab_results_promote_view_title,
                    messageResId = R.string.lab_results_promote_view_msg
                )
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isShownLabPromoted = true
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                // The .run block covers only the config and preference checks. The count check (>
                // 2, so at least 3) is joined outside it with && and runs only if that block is
                // true.
                return dependencies.remoteConfig.isLabResultsPromotedView
                    .run { this && dependencies.upgradePromotionPreferences.isShownLabPromoted.not() } &&
                        dependencies.diaryLocalRepository.getDiaryCount(3) > 2
            }
        }

        /**
         * Lowest priority, so this is reached only when every other type declines.
         */
        data object Shortcut : ViewType() {
            override val priority: Int = 7

            override fun getViewConfig(): ViewConfig {
                return ViewConfig(
                    promotedStyle = DiaryEntryPromotedView.Style.Large,
                    titleResId = R.string.panel_shortcut_view_title,
                    messageResId = R.string.panel_shortcut_view_msg
                )
            }

            override suspend fun isNeedShowView(dependencies: Dependencies): Boolean {
                return dependencies.remoteConfig.isShortcutPromotedView.run {
                    this && dependencies.upgradePromotionPreferences.isShownShortcutPromoted
                        .not()
                }
            }

            override fun markShown(dependencies: Dependencies) {
                dependencies.upgradePromotionPreferences.isShownShortcutPromoted = true
            }
        }
    }

    /**
     * A resource id of 0 stands for "none". LargeStyle types without a title, like
     * ObraLix, keep 0 for titleResId.
     */
    data class ViewConfig(
        val promotedStyle: DiaryEntryPromotedView.Style,
        @StringRes val titleResId: Int = 0,
        @StringRes val messageResId: Int = 0
    )

    data class Dependencies(
        val remoteConfig: RemoteConfigManager,
        val localizationContent: FoodItemModel,
        val upgradePromotionPreferences: UpgradePromotionPrefs,
        val diaryLocalRepository: DiaryLocalRepository,
        val obraLixRepository: ObraLixRepository,
    )
}
