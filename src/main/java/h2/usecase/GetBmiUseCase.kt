/*
 * Computes body mass index as weight in kilograms divided by height in meters squared, returning
 * null when either value is not positive.
 */
package h2.usecase

import app.common2.UseCase
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.models.unit.kg
import com.h2.models.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class GetBmiUseCase(
    private val diaryLocalRepository: DiaryLocalRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : UseCase<GetBmiUseCase.Params, Double?>(dispatcher) {
    override suspend fun execute(parameters: Params): Double? {
        val user = parameters.user
        val latestDiary = diaryLocalRepository.getLatestDiaryWithWeight()
        // The latest diary entry with a weight takes precedence; the user's own stored weight is
        // used only when there is no such entry.
        val weight = latestDiary?.weight?.kg?.inKg ?: user.asWeight().mass.inKg
        // The negated comparison also returns null when the weight is NaN, because NaN > 0.0 is
        // false.
        if (!(weight > 0.0)) return null
        val height = user.asHeight().length.meters
        if (!(height > 0.0)) return null
        val heightMeter = height
        // For example, 70 kg and 1.75 m give 70 / 3.0625 ≈ 22.86.
        return weight / (heightMeter * heightMeter)
    }

    data class Params(
        val user: User,
    )
}
