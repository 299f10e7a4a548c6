/*
 * Builds the card use cases that make up the dashboard, either one card at a time or as fixed
 * lists. Callers pass in the repositories and helper use cases each card needs, and the factory
 * wires them into new instances. It keeps no state, so every call creates fresh objects. The
 * user's own diary cards and a friend's diary cards come from two parallel lists with the same
 * card order.
 */
package app.dashboard.di

import app.card.A1cCardUseCase
import app.card.A1cFriendCardUseCase
import app.card.BeginnerCardUseCase
import app.card.BloodGlucoseCardUseCase
import app.card.BloodGlucoseFriendCardUseCase
import app.card.BloodPressureCardUseCase
import app.card.BloodPressureFriendCardUseCase
import app.card.CardUseCase
import app.card.CGMCardUseCase
import app.card.CGMCardFriendUseCase
import app.card.DietCardUseCase
import app.card.DietFriendCardUseCase
import app.card.ExerciseCardUseCase
import app.card.ExerciseFriendCardUseCase
import app.card.ProgramCardUseCase
import app.card.ProgramSupplementCardUseCase
import app.card.SliderCardUseCase
import app.card.StepsCardUseCase
import app.card.StepsFriendCardUseCase
import app.card.WeightCardUseCase
import app.card.WeightFriendCardUseCase
import app.cgm.repository.BeginnerProgress
import app.cgm.repository.CgmRepository
import app.cgm.repository.ExpandableSupplements
import app.cgm.repository.SliderRepository
import app.cgm.repository.StepsRepository
import app.connect.repository.WearableRepository
import app.dashboard.usecase.ShareEligibility
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import app.labdata.repository.LabDataRepository
import feature.FeatureAvailabilityRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.diary.data.repository.FriendRepository
import com.h2.program.model.repository.ProgramRepository
import retry.TitrationRepository
import beltetra.card.BelteTraCardUseCase
import sync.SyncLabDataUseCase
import user.account.AccountManager

object DashboardItemFactory {
    /**
     * isNewlyCreated() is evaluated once, here, and passed in as a plain Boolean, so the card
     * keeps that value even if the account's status changes later.
     */
    fun createBeginnerItem(
        beginnerRepository: BeginnerProgress,
        accountManager: AccountManager,
    ): BeginnerCardUseCase = BeginnerCardUseCase(
        beginnerRepository = beginnerRepository,
        isRegisteredWithin14Days = accountManager.isNewlyCreated(),
    )

    /**
     * The cards appear in the returned list in the order they are added below. Only steps, A1c and
     * CGM need more than the diary repository.
     */
    fun createDiaryItems(
        labDataRepository: LabDataRepository,
        cgmRepository: CgmRepository,
        diaryRepository: DiaryRepository,
        connectRepository: WearableRepository,
        stepsRepository: StepsRepository,
        featureAvailabilityRepository: FeatureAvailabilityRepository,
        syncLabDataUseCase: SyncLabDataUseCase,
        stepsConnection: ShareEligibility,
    ): List<CardUseCase> = mutableListOf<CardUseCase>().apply {
        add(BloodGlucoseCardUseCase(diaryRepository))
        add(BloodPressureCardUseCase(diaryRepository))
        add(WeightCardUseCase(diaryRepository))
        add(DietCardUseCase(diaryRepository))
        add(ExerciseCardUseCase(diaryRepository))
        // The steps card also receives the wearable repository and the sharing-eligibility check
        // along with its own steps data.
        add(StepsCardUseCase(stepsRepository, connectRepository, stepsConnection))
        add(A1cCardUseCase(labDataRepository, syncLabDataUseCase))
        add(CGMCardUseCase(cgmRepository, connectRepository, featureAvailabilityRepository))
    }

    /**
     * This mirrors createDiaryItems card for card and in the same order. Each friend card reads
     * from the friend repository instead of the user's own repositories.
     */
    fun createFriendItems(
        labDataRepository: LabDataRepository,
        friendRepository: FriendRepository,
        featureAvailabilityRepository: FeatureAvailabilityRepository,
    ): List<CardUseCase> = mutableListOf<CardUseCase>().apply {
        add(BloodGlucoseFriendCardUseCase(friendRepository))
        add(BloodPressureFriendCardUseCase(friendRepository))
        add(WeightFriendCardUseCase(friendRepository))
        add(DietFriendCardUseCase(friendRepository))
        add(ExerciseFriendCardUseCase(friendRepository))
        add(StepsFriendCardUseCase(friendRepository))
        // A1c is the only friend card that needs lab data besides friend data.
        add(A1cFriendCardUseCase(labDataRepository, friendRepository))
        add(CGMCardFriendUseCase(friendRepository, featureAvailabilityRepository))
    }

    /**
     * The function is internal, so it can be called only from inside this module.
     */
    internal fun createMissionItem(
        programRepository: ProgramRepository,
        createMissionItemsUseCase: CreateMissionItemsUseCase,
        encourageModalUseCase: EncourageModalUseCase,
    ): ProgramCardUseCase = ProgramCardUseCase(
        programRepository = programRepository,
        createMissionItemsUseCase = createMissionItemsUseCase,
        encourageModalUseCase = encourageModalUseCase,
    )

    /**
     * The supplement, slider and titration builders each wrap a single repository and add no extra
     * logic.
     */
    fun createSupplementItem(programSupplementRepository: ExpandableSupplements): ProgramSupplementCardUseCase = ProgramSupplementCardUseCase(programSupplementRepository)

    fun createSliderItem(sliderRepository: SliderRepository): SliderCardUseCase = SliderCardUseCase(sliderRepository)

    fun createTitrationItem(titrationRepository: TitrationRepository): BelteTraCardUseCase = BelteTraCardUseCase(titrationRepository)
}
