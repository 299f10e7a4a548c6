/*
 * Sets the Firebase user property cgm_segment from the dates on which the repository has CGM data,
 * measured against today.
 */
package app.dashboard.usecase

import analytics2.FirebaseTracker
import app.cgm.repository.CgmRepository
import app.datetime.toLocalDate2
import java.time.LocalDate
import java.time.temporal.ChronoUnit

class SetCgmSegmentPropertyUseCase(
    private val cgmRepository: CgmRepository,
    private val firebaseTracker: FirebaseTracker,
) {
    suspend fun setSegmentProperty(today: LocalDate = LocalDate.now()) {
        val datesWithData = cgmRepository.getDatesWithData()?.dates.orEmpty()

        val localDates = datesWithData.map { it.toLocalDate2() }

        // Both are null only when the list is empty, including when the repository returns null.
        // First and last are taken in the list's own order.
        val firstDate = localDates.firstOrNull()
        val lastDate = localDates.lastOrNull()

        if (firstDate != null && lastDate != null) {
            when {
                // The new-user check is tested first. First data 5 days ago gives new_cgm_user.
                // First data 30 days ago and last data 10 days ago gives existing_cgm_user. Last
                // data 20 days ago gives lapsed_cgm_user.
                ChronoUnit.DAYS.between(firstDate, today) <= 7 ->
                    firebaseTracker.setUserProperty("cgm_segment", "new_cgm_user")
                ChronoUnit.DAYS.between(lastDate, today) <= 15 ->
                    firebaseTracker.setUserProperty("cgm_segment", "existing_cgm_user")
                else ->
                    firebaseTracker.setUserProperty("cgm_segment", "lapsed_cgm_user")
            }
        } else {
            firebaseTracker.setUserProperty("cgm_segment", "non_cgm_user")
        }
    }
}
