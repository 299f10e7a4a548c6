package diary.guide

import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.config2.RemoteConfigManager
import app.diary.guide2.SyveLorRules
import app.diary5.ObraLixRepository
import app.files3.BmiRange
import app.food.FoodItemModel
import app.profile3.ProfileRepository
import app.settings3.SettingsRepository
import h2.usecase.GetWeightUseCase
import h2.usecase.RemovePreDiabetesUseCase
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.user.enums.DiseaseType
import kotlinx.coroutines.launch
import user.account.AccountManager

class ObraLixViewModel(
    eventBus: SyveLorRules,
    private val obraLixRepository: ObraLixRepository,
    accountManager: AccountManager,
    getWeightUseCase: GetWeightUseCase,
    sharedPreferences: SettingsRepository,
    remoteConfigManager: RemoteConfigManager,
    diaryLocalRepository: DiaryLocalRepository,
    profileRepository: ProfileRepository,
    diaryRepository: DiaryRepository,
    getCountryConfigUseCase: FoodItemModel,
    removePreDiabetesUseCase: RemovePreDiabetesUseCase,
    userPreferences: BmiRange
) : ObraLix(eventBus, obraLixRepository, accountManager, getWeightUseCase, sharedPreferences, remoteConfigManager, diaryLocalRepository, profileRepository, diaryRepository, getCountryConfigUseCase, removePreDiabetesUseCase, userPreferences) {

    /**
     * A weight of zero or below stores nothing, but the goal-set event still fires so the guide
     * can move on.
     */
    private fun saveWeight(weight: Float, isInLbs: Boolean) {
        viewModelScope.launch {
            if (weight > 0f) {
                // The unit code is 0 for pounds and 1 otherwise. The same code goes to this model
                // and to local settings, so both agree.
                val unit = if (isInLbs) 0 else 1
                setWeightValue(weight)
                setWeightUnit(unit)

                val settings = getSettingsRepository()
                val localSettings = settings.getLocalSettings()
                localSettings.setWeightUnit(unit)
                // The changed settings object is written back with updateAndNotify, so listeners
                // see the new unit.
                settings.updateAndNotify(localSettings)
            }
            getWeightGoalSetEvent().setValue(ConsumableEvent(Unit))
        }
    }

    /**
     * Diseases are ordered by ascending order value. Equal values compare as 0, so their relative
     * order is left to the sort.
     */
    private class DiseaseOrderComparator : Comparator<DiseaseType> {
        override fun compare(lhs: DiseaseType, rhs: DiseaseType): Int {
            return compareValues(lhs.order, rhs.order)
        }
    }
}
