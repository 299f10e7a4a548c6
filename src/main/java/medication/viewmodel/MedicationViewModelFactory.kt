/*
 * Builds each medication-screen ViewModel from the requested class, injecting shared dependencies
 * resolved from the global Koin container. Each dependency is created lazily, at most once per
 * factory instance. The view models this factory creates therefore share the same repository,
 * alert handler and query use case. The Context is only used to build a BitmapLoader for the QR
 * scanner.
 */
package medication.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile2.MedicineRepository
import app.profile2.PrescriptionRepository
import medication3.MedicineAlertHandler
import org.koin.core.context.GlobalContext
import persistence.BitmapLoader
import prescription.items.GenerateItemsUseCase
import prescription.items.PrescriptionItemsUseCase

class MedicationViewModelFactory(private val context: Context) : ViewModelProvider.NewInstanceFactory() {

    private val repositoryLazy = lazy { provideRepository() }
    private val scheduleUseCaseLazy = lazy { provideScheduleUseCase() }
    /**
     * Passes the factory itself, so that the GenerateItemsUseCase is built on the same repository
     * instance that the view models receive.
     */
    private val queryUseCaseLazy = lazy { createQueryUseCase(this) }
    private val alertHandlerLazy = lazy { provideAlertHandler() }

    private val queryUseCase get() = queryUseCaseLazy.value
    private val alertHandler get() = alertHandlerLazy.value
    private val repository get() = repositoryLazy.value
    private val scheduleUseCase get() = scheduleUseCaseLazy.value

    companion object {
        /**
         * Reading factory.repository here forces the repository lazy value if it has not been
         * resolved yet.
         */
        private fun createQueryUseCase(factory: MedicationViewModelFactory) =
            GenerateItemsUseCase(factory.repository)

        /**
         * Each provider looks up Koin's global context at call time, so Koin must already be
         * started before the first ViewModel that needs it is created.
         */
        private fun provideRepository(): MedicineRepository = GlobalContext.get().get<MedicineRepository>()

        private fun provideAlertHandler(): MedicineAlertHandler = GlobalContext.get().get<MedicineAlertHandler>()


        /**
         * Despite its name, this returns the PrescriptionRepository. The same instance is used
         * both directly and wrapped in PrescriptionItemsUseCase.
         */
        private fun provideScheduleUseCase(): PrescriptionRepository =
            GlobalContext.get().get<PrescriptionRepository>()
    }

    /**
     * isAssignableFrom is true when the listed class is the requested class or a subtype of it.
     * The first matching branch wins, so asking for a supertype such as ViewModel would get
     * PrescriptionMedicationListViewModel. The unchecked cast to T is sound for exact class
     * requests.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(PrescriptionMedicationListViewModel::class.java) ->
                PrescriptionMedicationListViewModel(
                    queryUseCase,
                    repository,
                    alertHandler
                )

            modelClass.isAssignableFrom(ReminderMedicationListViewModel::class.java) ->
                ReminderMedicationListViewModel(queryUseCase, repository, alertHandler)

            modelClass.isAssignableFrom(MedicineReminderViewModel::class.java) ->
                MedicineReminderViewModel(repository, alertHandler)

            modelClass.isAssignableFrom(MedicineReminderDetailViewModel::class.java) ->
                MedicineReminderDetailViewModel(repository, alertHandler)

            modelClass.isAssignableFrom(EditCustomMedicationViewModel::class.java) ->
                EditCustomMedicationViewModel(repository, alertHandler)

            // These two view models take no dependencies, so creating them never triggers any Koin
            // lookup.
            modelClass.isAssignableFrom(CustomMedicineCategoryViewModel::class.java) ->
                CustomMedicineCategoryViewModel()

            modelClass.isAssignableFrom(MedicineUnitViewModel::class.java) ->
                MedicineUnitViewModel()

            modelClass.isAssignableFrom(PrescriptionViewModel::class.java) ->
                PrescriptionViewModel(
                    PrescriptionItemsUseCase(scheduleUseCase),
                    scheduleUseCase,
                    repository,
                    alertHandler
                )

            // A new BitmapLoader is built from the factory's Context each time this view model is
            // created.
            modelClass.isAssignableFrom(PrescriptionQrCodeScannerViewModel::class.java) ->
                PrescriptionQrCodeScannerViewModel(
                    BitmapLoader(context),
                    scheduleUseCase
                )


            else ->
                throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        } as T
    }
}
