/*
 * Turns each way of opening the diary editor into a DiaryInfoModel. Every public method first
 * assembles a use case, either through a flow or builder object whose build() returns it or by
 * constructing AddDiaryUseCase directly. It then hands that use case to
 * DiaryUseCaseMapper.toDiaryInfoModel together with a mode string of "add", "edit" or "view". The
 * object holds no state, so its methods can be called in any order, and item cards inside directly
 * built use cases come from ItemCardFactory.
 */
package app.diary.builder

import app.diary.flow.AddDiaryFlow
import app.diary.flow.AddDiaryFlowBuilder
import app.diary.flow.AddOrEditDiaryFlow
import app.diary.flow.AddOrEditDiaryFlowBuilder
import app.diary.flow.CustomDateAddFlow
import app.diary.flow.DiaryItemsFlow
import app.diary.flow.DiaryUseCaseMapper
import app.diary.flow.EditDiaryFlow
import app.diary.flow.FoodPhotoFlow
import app.diary.flow.ItemTypesFlow
import app.diary.flow.ItemTypesFlowFactory
import app.diary.flow.MealAddFlow
import app.diary.flow.MedicineFlow
import app.diary.flow.ViewDiaryFlow
import app.diary.usecase.AddDiaryUseCase
import app.diary.usecase.DiaryEntryFlow
import app.settings2.UserSettings
import com.h2.diary.data.annotation.DiaryMealType
import com.h2.diary.data.itemcard.BaseItemCard
import com.h2.diary.data.itemcard.MedicationItemCard
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.food.model.data.Food
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.TakeTimeType
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.BloodGlucoseDisplay
import java.util.Date

/**
 * Creates DiaryInfoModel instances for adding, editing and viewing diary entries.
 */
object DiaryEntryFactory {

    /**
     * isAbdominalCircumferenceSupported has no default, so callers that skip the defaulted flags
     * before it must pass it by name; by default the entry switches to the diary list and does not
     * finish with a result.
     */
    fun buildAddModel(
        diaryItemType: Int,
        diaryEntryFlow: DiaryEntryFlow = DiaryEntryFlow.Default,
        isFinishWithResult: Boolean = false,
        isSwitchToDiaryList: Boolean = true,
        isAbdominalCircumferenceSupported: Boolean
    ): DiaryInfoModel {
        val useCase = AddDiaryFlowBuilder()
            .setFinishWithResult(isFinishWithResult)
            .setSwitchToDiaryList(isSwitchToDiaryList)
            .setAbdominalCircumferenceSupported(isAbdominalCircumferenceSupported)
            .setDiaryEntryFlow(diaryEntryFlow)
            .forItemType(diaryItemType)
            .build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildMedicationAddModel(
        takeTimeType: TakeTimeType,
        medicineList: List<Medicine>
    ): DiaryInfoModel {
        val useCase = MedicineFlow(
            takeTimeType = takeTimeType,
            medicineList = medicineList
        ).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildFoodPhotoModel(
        foodPhoto: DiaryPhoto,
        diaryRecognitionFoodList: List<Food>,
        userSettings: UserSettings
    ): DiaryInfoModel {
        val useCase = FoodPhotoFlow(
            foodPhoto = foodPhoto,
            diaryRecognitionFoodList = diaryRecognitionFoodList,
            userSettings = userSettings
        ).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildGlucoseInsulinModel(
        bloodGlucoseDisplay: BloodGlucoseDisplay?,
        carbohydrate: Float,
        selectedInsulin: Medicine.Insulin
    ): DiaryInfoModel {
        // The card list holds one or two cards: an optional glucose card first, then a medication
        // card that always carries the carbohydrate amount and the single selected insulin. For
        // example a formatted value of 5.6 gives a GlucoseItemCard of 5.6f, while a null display
        // or text that toFloatOrNull rejects, such as one with a decimal comma, leaves only the
        // medication card.
        val useCase = AddDiaryUseCase(
            diaryEntryFlow = DiaryEntryFlow.Default,
            isFinishWithResult = false,
            isSwitchToDiaryList = true,
            itemCards = buildList<BaseItemCard> {
                // The glucose card is only added when the displayed value parses as a number
                bloodGlucoseDisplay?.getFormattedValue()?.toFloatOrNull()?.let { glucose ->
                    add(ItemCardFactory.createGlucoseCard(glucose))
                }
                add(
                    MedicationItemCard(
                        carbs = carbohydrate,
                        insulinList = listOf(selectedInsulin)
                    )
                )
            }
        )
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    /**
     * Unlike buildAddModel, this entry does not switch to the diary list afterwards, and its only
     * card is a medication card prefilled with the given insulins and no carbohydrate amount.
     */
    fun buildInsulinModel(insulinList: List<Medicine.Insulin>): DiaryInfoModel {
        val useCase = AddDiaryFlowBuilder()
            .disableSwitchToDiaryList()
            .forItemCard(MedicationItemCard(insulinList = insulinList))
            .build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildMealEntryModel(
        customDate: Date,
        @DiaryMealType.Type diaryMealType: String?,
        state: String?,
        entryPoint: String?
    ): DiaryInfoModel {
        val useCase = MealAddFlow(
            customDate = customDate,
            meal = diaryMealType,
            period = state,
            entryPoint = entryPoint
        ).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildDateEntryModel(customDate: Date, entryPoint: String?): DiaryInfoModel {
        val useCase = CustomDateAddFlow(
            customDate = customDate,
            entryPoint = entryPoint
        ).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildItemTypeModel(diaryItemType: Int): DiaryInfoModel {
        val useCase = ItemTypesFlowFactory().create(diaryItemType).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    /**
     * Builds the use case directly, so it finishes with a result instead of switching to the diary
     * list, fixes the state to before_meal, and starts with one diet card whose two food lists are
     * empty.
     */
    fun buildMealTypeModel(
        @DiaryMealType.Type diaryMealType: String,
        date: Date
    ): DiaryInfoModel {
        val useCase = AddDiaryUseCase(
            isFinishWithResult = true,
            isSwitchToDiaryList = false,
            date = date,
            state = "before_meal",
            mealType = diaryMealType,
            itemCards = listOf(ItemCardFactory.createDietCard(listOf(), listOf()))
        )
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildEditModel(
        isSwitchToDiaryList: Boolean,
        diaryRecordId: Long,
        diaryId: Long,
        isFinishWithResult: Boolean = false
    ): DiaryInfoModel {
        // Switching to the diary list has no default here, while finishing with a result defaults
        // to false, and the model is tagged "edit" rather than "add".
        val useCase = EditDiaryFlow(
            switchToDiaryList = isSwitchToDiaryList,
            finishWithResult = isFinishWithResult,
            diaryRecordId = diaryRecordId,
            diaryId = diaryId
        ).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("edit", useCase)
    }

    fun buildEmptyAddModel(): DiaryInfoModel {
        // The builder's build() returns an object that must itself be built, hence the second
        // build() to reach the use case; no ids or cards are supplied, so this is the bare add
        // entry.
        val useCase = AddOrEditDiaryFlowBuilder().setAddMode().build().build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }

    fun buildEditByIdModel(diaryRecordId: Long, diaryId: Long): DiaryInfoModel {
        // Uses the same two-step build as buildEmptyAddModel, but the ids go to setEditIds and the
        // model is tagged "edit".
        val useCase = AddOrEditDiaryFlowBuilder()
            .setEditIds(diaryRecordId = diaryRecordId, diaryId = diaryId)
            .build()
            .build()
        return DiaryUseCaseMapper.toDiaryInfoModel("edit", useCase)
    }

    fun buildDiaryModel(
        isSwitchToDiaryList: Boolean,
        isFinishWithResult: Boolean = false,
        diary: Diary,
        userSettings: UserSettings
    ): DiaryInfoModel {
        // Editable diaries open in the editor by their record and diary ids, with userSettings
        // unused; all others open read-only through ViewDiaryFlow, where the two navigation flags
        // are unused.
        return if (diary.isEditable()) {
            buildEditModel(
                isSwitchToDiaryList = isSwitchToDiaryList,
                diaryRecordId = diary.recordId,
                diaryId = diary.diaryId,
                isFinishWithResult = isFinishWithResult
            )
        } else {
            buildViewModel(diary, userSettings)
        }
    }

    private fun buildViewModel(diary: Diary, userSettings: UserSettings): DiaryInfoModel {
        val useCase = ViewDiaryFlow(diary, userSettings).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("view", useCase)
    }

    fun buildRecordModel(diary: Diary, isAbdominalCircumferenceSupported: Boolean): DiaryInfoModel {
        // Builds from an existing diary's contents but, unlike buildViewModel, tags the result
        // "add"; the abdominal circumference flag is passed to DiaryItemsFlow.
        val useCase = DiaryItemsFlow(diary, isAbdominalCircumferenceSupported).build()
        return DiaryUseCaseMapper.toDiaryInfoModel("add", useCase)
    }
}
