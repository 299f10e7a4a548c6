package app.reminder2

import com.h2.partner.model.repository.PartnerRepository
import com.h2.program.model.data.Program
import com.h2.program.model.enum_.DurationUnit
import java.time.LocalDate

class ReminderManager(
    private val schedulers: List<Pair<DurationUnit, ReminderScheduler>>,
    private val partnerRepository: PartnerRepository,
    private val imageDownloader: PictureDownloader,
    private val notificationHelper: ReminderNotifier,
) {

    /**
     * Shows at most one notification per call: the first program with tasks today where a
     * scheduler, in list order, yields a reminder type.
     */
    suspend fun checkAndShowReminder(
        programs: List<Program>,
        today: LocalDate = LocalDate.now(),
    ) {
        for (program in programs) {
            val todayTasks = program.tasksByDate[today] ?: continue
            for ((durationUnit, scheduler) in schedulers) {
                // Each scheduler only sees tasks of its own duration unit.
                val residentTasks = todayTasks.filter { it.durationUnit == durationUnit }
                // As long as there is a task that has a reminder, we show it
                // Otherwise, it continues to the next duration unit scheduler
                val resolve = residentTasks.firstNotNullOfOrNull { task ->
                    scheduler.resolve(task, program, today)
                } ?: continue
                // Without the clinic, this program's remaining schedulers are skipped and the next
                // program is tried.
                val clinic = partnerRepository.getClinicById(program.clinicId) ?: break
                val bitmap = imageDownloader.loadBitmap(clinic.pictureUrl)
                notificationHelper.showNotification(program, clinic, bitmap, resolve)
                // Only the first reminder found is shown
                return
            }
        }
    }
}
