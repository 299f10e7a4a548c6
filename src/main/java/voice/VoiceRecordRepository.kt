/*
 * Turns a recorded voice file into a diary entry and manages the premium voice-diary quota and the
 * example-screen flag. sendVoice builds lists of exercise and medicine names and uploads them with
 * the file and the device language tag. On success it passes the returned entity to
 * createVoiceDiary, which combines it with local settings and the food, exercise and medicine
 * catalogs through DiaryTextBuilder. The quota and flag methods are thin reads and writes on the
 * voice diary use case. Every public suspend method runs on the injected dispatcher, and chained
 * comparators decide which medicine names make the capped list.
 */
package voice

import app.settings3.SettingsRepository
import com.h2.diary.data.model.Diary
import com.h2.exercise.model.data.Exercise
import com.h2.food.model.repository.FoodRepository
import com.h2.food.model.repository.source.DefaultFoodLocalDataSource
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import app.exercise.repository.ExerciseRepository
import app.diary.enums.ExerciseIntensity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import flow.ListMerger
import app.profile2.MedicineRepository
import app.diary.format.DiaryTextBuilder
import app.diary.model.VoiceDiaryEntity
import usecase.premium.VoiceDiaryUseCase
import app.voicerecord.source.VoiceRecordRemoteSource
import result.DiaryQueryResult
import java.io.File
import java.util.Date
import java.util.Locale

/**
 * comma and the two unit strings are only handed to DiaryTextBuilder when food, exercise and
 * medicine text is built; dispatcher defaults to Dispatchers.IO.
 */
class VoiceRecordRepository(
    private val localSource: VoiceDiaryUseCase,
    private val remoteSource: VoiceRecordRemoteSource,
    private val exerciseRepository: ExerciseRepository,
    private val medicineRepository: MedicineRepository,
    private val foodRepository: FoodRepository,
    private val defaultFoodLocalSource: DefaultFoodLocalDataSource,
    private val settingsRepository: SettingsRepository,
    private val comma: String,
    private val minuteUnitString: String,
    private val hourUnitString: String,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    companion object

    /**
     * Settings are read once for routine, glucose unit and weight unit, while favorite and default
     * foods, both exercise lists and the preference medicine list are fetched fresh on every call.
     */
    private suspend fun createVoiceDiary(voiceDiary: VoiceDiaryEntity): Diary {
        val settings = settingsRepository.getLocalSettings()
        val now = Date()

        // The resolved time, not the raw entity time, is what state and meal resolution and the
        // Diary itself use, so they stay consistent.
        val recordedAt = DiaryTextBuilder.earlierRecordTime(voiceDiary.recordedAt, now)
        val stateInfo = DiaryTextBuilder.resolveStateAndMeal(
            entityState = voiceDiary.state,
            entityMealType = voiceDiary.mealType,
            diaryDate = recordedAt,
            routine = settings.routine,
        )

        val (customFoods, defaultFoods, foodNotes) = DiaryTextBuilder.buildFoods(
            foodEntityList = voiceDiary.foodDataList,
            favoriteFoods = foodRepository.getFavoriteFoods(),
            defaultFoods = defaultFoodLocalSource.getTotalDefaultFood(),
            comma = comma,
        )

        val (customExercises, defaultExercises, exerciseNotes) = DiaryTextBuilder.buildExercises(
            exerciseEntityList = voiceDiary.exerciseDataList,
            customList = exerciseRepository.getCustomExerciseList(),
            defaultList = exerciseRepository.getDefaultExerciseList(),
            minuteUnitString = minuteUnitString,
            hourUnitString = hourUnitString,
            comma = comma,
        )

        val (medicines, medicineNotes) = DiaryTextBuilder.buildMedicines(
            medicineEntityList = voiceDiary.medicineDataList,
            preferenceMedicineList = medicineRepository.getPreferenceList(),
            comma = comma,
        )
        // The medicine triple is unpacked by position: insulins, oral medicines, then custom
        // medicines, so this order must match what buildMedicines returns.
        val (insulins, oralMedicines, customMedicines) = medicines

        val note = DiaryTextBuilder.joinNotes(foodNotes, exerciseNotes, medicineNotes, voiceDiary.notes)

        // Values that could not be recognized are stored as -1
        return Diary(
            recordedAt = recordedAt,
            state = stateInfo.first,
            mealType = stateInfo.second,
            glucose = DiaryTextBuilder.normalizeGlucose(voiceDiary.glucose, settings.glucoseUnit) ?: -1f,
            systolic = DiaryTextBuilder.toFloatInRange(voiceDiary.systolic, 1, 500) ?: -1f,
            diastolic = DiaryTextBuilder.toFloatInRange(voiceDiary.diastolic, 1, 500) ?: -1f,
            pulse = DiaryTextBuilder.toFloatInRange(voiceDiary.pulse, 1, 500)?.toInt() ?: -1,
            weight = DiaryTextBuilder.normalizeWeight(voiceDiary.weight, settings.weightUnit) ?: -1f,
            bodyFat = DiaryTextBuilder.sanitizeSmallValue(voiceDiary.bodyFat) ?: -1f,
            abdominalCircumference = DiaryTextBuilder.sanitizeWeight(voiceDiary.abdominalCircumference) ?: -1f,
            detail = note,
        ).apply {
            // Food lists are replaced by fresh mutable copies, while medicine and exercise lists
            // go through ListMerger.merge into the lists the new Diary already holds.
            customFoodList = customFoods.toMutableList()
            defaultFoodList = defaultFoods.toMutableList()
            ListMerger.merge(insulinList, insulins)
            ListMerger.merge(oralMedicineList, oralMedicines)
            ListMerger.merge(customMedicineList, customMedicines)
            ListMerger.merge(defaultExerciseList, defaultExercises)
            ListMerger.merge(customExerciseList, customExercises)
        }
    }

    /**
     * Reads the current count through getRemainingTimes and writes back one less; the nested
     * withContext on the same dispatcher adds no thread switch.
     */
    suspend fun decreaseUsageTimes(): Unit = withContext(dispatcher) {
        localSource.updateVoiceDiaryRemaining(getRemainingTimes().minus(1))
    }

    suspend fun getExerciseList(): List<String> = withContext(dispatcher) {
        buildList {
            // Default exercises with ExerciseIntensity.NONE are dropped, and the rest keep
            // repository order with no cap.
            val defaultNames = exerciseRepository.getDefaultExerciseList()
                .filter { it.intensityType != ExerciseIntensity.NONE }
                .map { it.name }
            addAll(defaultNames)

            // Custom exercises are ordered by id descending and capped at 50, so ids 3, 9 and 5
            // yield names in the order 9, 5, 3; default names always come before custom ones.
            val customNames = exerciseRepository.getCustomExerciseList()
                .sortedWith(CustomExerciseIdComparator())
                .take(50)
                .map { it.name }
            addAll(customNames)
        }
    }

    /**
     * Each wrapping comparator consults its own key only when the inner result is 0, so the
     * innermost MedicineReminderComparator is the primary key and ThenByMedicineName the last
     * tie-breaker; after sorting only the first 50 names are kept.
     */
    suspend fun getMedicineList(): List<String> = withContext(dispatcher) {
        // Reminder enabled first, then insulin, then GLP-1, then by type and name
        medicineRepository.getPreferenceList()
            .sortedWith(
                ThenByMedicineName(
                    ThenByMedicineType(
                        ThenByGlp1First(
                            ThenByInsulinFirst(
                                MedicineReminderComparator()
                            )
                        )
                    )
                )
            )
            .take(50)
            .map { it.name }
    }

    suspend fun getRemainingTimes() = withContext(dispatcher) {
        localSource.getPremium().voiceDiaryRemaining
    }

    suspend fun isNeedShowVoiceExample() = withContext(dispatcher) {
        localSource.isVoiceDiaryEnabled()
    }

    suspend fun isPremium() = withContext(dispatcher) {
        localSource.getPremium().isActive
    }

    suspend fun saveIsNeedShowVoiceExample(isChecked: Boolean): Unit = withContext(dispatcher) {
        localSource.setVoiceDiaryEnabled(isChecked)
    }

    /**
     * Both name lists are rebuilt on every call; only SuccessResult is turned, through
     * createVoiceDiary, into a DiaryResult, and any other result is returned unchanged.
     */
    suspend fun sendVoice(file: File): DiaryQueryResult = withContext(dispatcher) {
        val exerciseList = getExerciseList()
        val medicineList = getMedicineList()
        // Uses the JVM default locale at call time, giving a BCP 47 tag such as en-US.
        val languageTag = Locale.getDefault().toLanguageTag()
        when (val result = remoteSource.upload(file, exerciseList, medicineList, languageTag)) {
            is DiaryQueryResult.SuccessResult -> DiaryQueryResult.DiaryResult(createVoiceDiary(result.entity))
            else -> result
        }
    }

    private class CustomExerciseIdComparator : Comparator<Exercise.Custom> {
        override fun compare(o1: Exercise.Custom, o2: Exercise.Custom): Int {
            // Arguments are swapped, so a larger id sorts first.
            return compareValues(o2.id, o1.id)
        }
    }

    private class MedicineReminderComparator : Comparator<Medicine> {
        override fun compare(o1: Medicine, o2: Medicine): Int {
            // Booleans order false before true, so swapping the arguments puts medicines with an
            // enabled reminder ahead of disabled ones.
            return compareValues(o2.reminder.enabled, o1.reminder.enabled)
        }
    }

    private class ThenByInsulinFirst(
        private val comparator: Comparator<Medicine>,
    ) : Comparator<Medicine> {
        override fun compare(o1: Medicine, o2: Medicine): Int {
            val result = comparator.compare(o1, o2)
            if (result != 0) {
                return result
            }

            // Reached only when reminder status ties; the same swapped-boolean comparison puts
            // insulins ahead of other medicines.
            val o1Value = o1 is Medicine.Insulin
            val o2Value = o2 is Medicine.Insulin
            return compareValues(o2Value, o1Value)
        }
    }

    private class ThenByGlp1First(
        private val comparator: Comparator<Medicine>,
    ) : Comparator<Medicine> {
        override fun compare(o1: Medicine, o2: Medicine): Int {
            val result = comparator.compare(o1, o2)
            if (result != 0) {
                return result
            }

            // The values are crossed: o1Value tests o2 and o2Value tests o1, which amounts to
            // comparing isGlp1(o2) with isGlp1(o1) and puts GLP-1 first. Because insulin versus
            // non-insulin is already decided by the inner comparator, this only reorders pairs
            // where both are insulin, moving a GLP-1 insulin ahead of another insulin category.
            val o1Value = o2 is Medicine.Insulin && o2.insulinCategory == InsulinCategory.GLP1
            val o2Value = o1 is Medicine.Insulin && o1.insulinCategory == InsulinCategory.GLP1
            return compareValues(o1Value, o2Value)
        }
    }

    private class ThenByMedicineType(
        private val comparator: Comparator<Medicine>,
    ) : Comparator<Medicine> {
        override fun compare(m1: Medicine, m2: Medicine): Int {
            val result = comparator.compare(m1, m2)
            if (result != 0) {
                return result
            }

            val t1 = m1.medicineType
            val t2 = m2.medicineType
            // Ascending by medicineType through compareValues, which places a null before any
            // non-null value.
            return compareValues(t1, t2)
        }
    }

    private class ThenByMedicineName(
        private val comparator: Comparator<Medicine>,
    ) : Comparator<Medicine> {
        override fun compare(m1: Medicine, m2: Medicine): Int {
            val result = comparator.compare(m1, m2)
            // Names use String ordering, which is case-sensitive, so "Zinc" sorts before
            // "aspirin".
            if (result == 0) {
                val n1 = m1.name
                val n2 = m2.name
                return compareValues(n1, n2)
            }
            return result
        }
    }
}
