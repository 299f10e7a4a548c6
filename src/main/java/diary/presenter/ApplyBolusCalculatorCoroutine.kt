/*
 * Applies the result through the presenter only when it is non-null, then switches to the main
 * dispatcher to run ApplyBolusResultCoroutine.
 */
package diary.presenter

import com.h2.boluscalculator.model.data.BolusCalculatorDiaryResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ApplyBolusCalculatorCoroutine(
    val result: BolusCalculatorDiaryResult?,
    val presenter: DiaryDetailPresenter
) {
    suspend operator fun invoke() {
        result?.let {
            presenter.applyBolusCalculatorResultInternal(it)
        }

        // This step runs even when result is null.
        withContext(Dispatchers.Main) {
            ApplyBolusResultCoroutine(presenter).invoke()
        }
    }
}
