/*
 * Drives a multi-step profile flow and the weekly record-guide screen. The user is a deep copy of
 * the account's user, or a new User when there is none. The option handlers edit that copy in
 * place, and it is written back through ProfileRepository on confirm. Each step's init method
 * fills the shared optionsLiveData and nextEnabledLiveData, the on...Selected methods update them,
 * and the select/save methods copy the checked option into the user. On profile confirm,
 * generateObraLix builds a guide from remote-config recommendation rules and stores it, and
 * handleResult turns the outcome into one-shot events. generateObraLixList then renders the stored
 * guide against the diaries of the current week.
 */
package diary.guide

import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import app.config2.RemoteConfigManager
import app.diary.guide2.SyveLorRules
import diary.ObraLixRepository
import app.files3.BmiRange
import app.food.FoodItemModel
import app.settings3.SettingsRepository
import h2.usecase.GetWeightUseCase
import h2.usecase.RemovePreDiabetesUseCase
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.models.user.enums.DiseaseType
import kotlinx.coroutines.launch
import user.account.AccountManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.country2.JapanCountryProfile
import app.diabetes.DiabetesOptions
import app.diary.items.DiaryListItem2
import app.syvelor.model.ObraLixRecommendDataEntity
import app.settings2.UserSettings
import app.units2.toKilograms
import com.h2.diary.data.model.Diary
import com.h2.models.obralix.ObraLix
import com.h2.models.obralix.ObraLixResult
import com.h2.models.obralix.SuggestedRecordFrequency
import com.h2.models.obralix.annotation.RecommendRuleType
import com.h2.models.obralix.enums.DeviceType
import com.h2.models.obralix.enums.RecommendRecordType
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.enums.UserActivity
import calorie.CalorieCalculator
import diet.goal.PreviewDietGoalState
import diabetes.BaseOption
import diary.convert.MealPeriodUtils
import profile3.ProfileRepository
import java.util.Date
import kotlin.math.pow

/**
 * ViewModel for Diary Entry Guide feature.
 * Handles profile editing, recommendation generation, and guide management.
 */
class ObraLixViewModel(
    // Dependencies (repositories, managers)
    private val utils: SyveLorRules,
    private val repository: ObraLixRepository,
    private val h2AccountManager: AccountManager,
    private val getWeightUseCase: GetWeightUseCase,
    private val settingsRepository: SettingsRepository,
    private val remoteConfig: RemoteConfigManager,
    private val diaryLocalRepository: DiaryLocalRepository,
    private val profileRepository: ProfileRepository,
    private val diaryRepository: DiaryRepository,
    private val localizationContent: FoodItemModel,
    private val checkDiseaseTypeUseCase: RemovePreDiabetesUseCase,
    private val bmiUtils: BmiRange,
) : ViewModel() {
    /**
     * A non-positive weight is ignored, but weightGoalSetEvent still fires, so observers move on
     * either way.
     */
    private fun saveWeight(weight: Float, isInLbs: Boolean) {
        viewModelScope.launch {
            if (weight > 0f) {
                val unit = if (isInLbs) 0 else 1
                setWeightValue(weight)
                weightUnit = unit

                val settings = settingsRepository
                // Persists the unit by reading the whole local settings object, changing one field
                // and writing the object back.
                val localSettings = settings.getLocalSettings()
                localSettings.weightUnit = unit
                settings.updateSettings(localSettings)
            }
            weightGoalSetEvent.setValue(ConsumableEvent(Unit))
        }
    }

    /**
     * Orders diseases ascending by their order property.
     */
    private class DiseaseOrderComparator : Comparator<DiseaseType> {
        override fun compare(lhs: DiseaseType, rhs: DiseaseType): Int {
            return compareValues(lhs.order, rhs.order)
        }
    }

    // ==================== State Variables ====================

    private val userLazy = lazy { loadOrCreateUser() }
    /**
     * Created on first read by loadOrCreateUser. Every edit in this view model mutates this one
     * copy, and userLiveData is set again with the same instance to notify observers.
     */
    val user: User by userLazy
    private var heightValue = 0f
    private var weightValue = 0f
    private var weightGoal = 0f
    /**
     * Null until updateHeightUnit or onHeightChanged sets it. updateHeightUnit copies the height
     * from the user only while this is null, so a height entered in this session is not
     * overwritten.
     */
    private var heightUnit: String? = null
    /**
     * Null means no weight unit is known yet. In that case loadWeight fetches the weight, and
     * calculateBmi and updateWeightValid treat the weight as unusable.
     */
    private var weightUnit: Int? = null
    /**
     * handleResult acts only while this is false. generateObraLix sets it to true before
     * storing its result, so that result waits until retryHandleResult clears the flag.
     */
    private var isResultHandled = false
    /**
     * True from generateObraLix until handleResult picks up a result; it is exposed through
     * isGuideGenerating.
     */
    private var isGenerating = false
    /**
     * Weight and unit as last loaded by loadWeight. saveWeightDiary compares the edited weight
     * with this baseline to decide whether to write a diary entry. resetState clears it, so the
     * next load fetches again.
     */
    private var lastWeight: Pair<Float?, Int?>? = null
    /**
     * Working set for the disease step. initDiseaseData seeds it from the user, and
     * saveDiseasesToUser copies it back and empties it.
     */
    private val selectedDiseases: HashSet<DiseaseType> = HashSet()
    /**
     * The user's device picks. onDeviceOptionSelected keeps NO_DEVICE exclusive of the other
     * devices.
     */
    private var selectedDeviceTypes: ArrayList<DeviceType> = ArrayList()
    /**
     * True while the goal comes from calculateSuggestedWeightGoal and should follow weight and
     * height changes. It becomes false once a stored or user-entered goal exists, and
     * updateWeightGoal then keeps that goal.
     */
    private var isSuggestedWeightGoal = true
    /**
     * Pending result from generateObraLix or onResetClicked, consumed and cleared by handleResult.
     */
    private var guideResult: ObraLixResult? = null
    /**
     * Third value of GetWeightUseCase's result. initWeightData requests a close confirmation only
     * when this is false.
     */
    private var isWeightFromRemote = false
    /**
     * Devices computed by updateRequirements from the user's conditions and BMI. It stays null
     * until then, and onConfirmProfileClicked offers device selection only when this is non-empty.
     */
    private var availableDeviceTypes: List<DeviceType>? = null

    // ==================== LiveData Objects ====================

    private val userLiveData: MutableLiveData<User> = MutableLiveData(user)
    private val genderLiveData: LiveData<GenderType> = userLiveData.map { it.gender }
    private val ageLiveData: LiveData<Int?> = userLiveData.map { it.age }
    /**
     * Exposes the user's activity only when it is one of the localized tags, otherwise null.
     */
    private val nameLiveData: LiveData<String?> = userLiveData.map {
        if (isValidActivity(it.userActivity)) it.userActivity else null
    }
    private val diseasesLiveData: LiveData<ArrayList<DiseaseType>> = userLiveData.map { it.disease }

    /**
     * First value: whether SyveLorRules reports diabetes. Second value: the user's diabetes type.
     */
    private val diabetesTypeLiveData: MutableLiveData<Pair<Boolean, DiabetesType>> = MutableLiveData()
    private val medicationLiveData: MutableLiveData<Pair<Boolean, DiabetesMedicationType>> = MutableLiveData()
    private val heightLiveData: MutableLiveData<Pair<Float, String?>> = MutableLiveData()
    private val weightLiveData: MutableLiveData<Pair<Float, Int?>> = MutableLiveData()
    private val bmiLiveData: MutableLiveData<Double?> = MutableLiveData()
    /**
     * Holds no value until the first updateWeightGoal call, which uses that emptiness to choose a
     * stored goal over a suggestion once.
     */
    private val weightGoalLiveData: MutableLiveData<ProfileDietWeightGoal> = MutableLiveData()
    /**
     * First value: whether the current step's required fields are complete. Second value: whether
     * any device options exist; updateCanProceed always sends false for it.
     */
    private val validLiveData: MutableLiveData<Pair<Boolean, Boolean>> = MutableLiveData()
    /**
     * Shared by every option step. Each init and select method replaces the whole list, so the
     * current list belongs to whichever step was set up last.
     */
    private val optionsLiveData: MutableLiveData<List<BaseOption>> = MutableLiveData()
    private val nextEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val heightCmEvent: MutableLiveData<ConsumableEvent<Float>> = MutableLiveData()
    private val feetInchEvent: MutableLiveData<ConsumableEvent<Pair<Int, Float>>> = MutableLiveData()
    private val weightPairEvent: MutableLiveData<ConsumableEvent<Pair<Float, Int>>> = MutableLiveData()
    private val confirmCloseEvent: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val noDataEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val completeEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val refreshEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val guideEvent: MutableLiveData<ConsumableEvent<ObraLix>> = MutableLiveData()
    private val recommendationsEvent: MutableLiveData<ConsumableEvent<List<DiaryListItem2>>> = MutableLiveData()
    private val dataResultEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val confirmEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val skipEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val recordedCountsEvent: MutableLiveData<ConsumableEvent<Pair<Int, Int>>> = MutableLiveData()
    private val recordExistsEvent: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    private val weightGoalSetEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()
    private val savingLiveData: MutableLiveData<Boolean> = MutableLiveData()
    private val caloriesEvent: MutableLiveData<ConsumableEvent<Int>> = MutableLiveData()
    private val premiumFlagLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // ==================== Computed Values ====================

    private fun isValidActivity(activity: String?): Boolean =
        activity != null && localizationContent.tags.contains(activity)

    /**
     * Counts diaries, not readings: each diary adds at most one per type, however many entries of
     * that type it holds. Adding a record type requires a new branch here.
     */
    private fun countRecordsOfType(diaries: List<Diary>, type: RecommendRecordType): Int =
        diaries.count {
            when (type) {
                RecommendRecordType.BLOOD_GLUCOSE -> it.hasBloodGlucose()
                RecommendRecordType.BLOOD_PRESSURE -> it.hasBloodPressure()
                RecommendRecordType.WEIGHT -> it.hasBodyWeight()
                RecommendRecordType.DIET -> it.hasFoodOrFoodPhoto()
                RecommendRecordType.EXERCISE -> it.hasExercise()
            }
        }

    /**
     * Returns the basic and advanced follower counts of the rule named ruleType, with 0 for any
     * missing part. A ruleType that RecommendRecordType.toValueOf can't map gives 0 to 0.
     */
    private fun getFollowerCounts(ruleType: String): Pair<Int, Int> {
        val type = RecommendRecordType.toValueOf(ruleType) ?: return 0 to 0
        val recommendData = findRecommendData(type)
        val basic = recommendData?.basic?.get(ruleType)?.followers ?: 0
        val advanced = recommendData?.advanced?.get(ruleType)?.followers ?: 0
        return basic to advanced
    }

    /**
     * Picks the first remote-config recommend entry whose name equals the type's value, ignoring
     * case. Returns null when the config, its list or a match is missing.
     */
    private fun findRecommendData(type: RecommendRecordType): ObraLixRecommendDataEntity? {
        val config = remoteConfig.obraLix ?: return null
        val list = config.recommendList ?: return null
        return list.firstOrNull { type.value.equals(it.name, ignoreCase = true) }
    }

    /**
     * Only the first call copies the height and unit from the user; later calls re-publish the
     * session values.
     */
    private fun updateHeightUnit() {
        if (heightUnit == null) {
            heightUnit = HeightUnit.valueOf(user.heightUnit)
            heightValue = user.height.toFloat()
        }
        heightLiveData.value = Pair(heightValue, heightUnit)
    }

    /**
     * Next is enabled only for a positive height with a non-empty unit. onHeightUnitSwitched
     * passes 0 so the button stays off until a new value arrives.
     */
    private fun updateHeightValid(height: Float) {
        nextEnabledLiveData.value = height > 0f && heightUnit?.isNotEmpty() == true
    }

    private fun updateDiabetesType() {
        val hasDiabetes = utils.hasDiabetes(user)
        diabetesTypeLiveData.value = Pair(hasDiabetes, user.diabetesType)
    }

    private fun updateMedication() {
        medicationLiveData.value = Pair(utils.hasType2DiabetesProfile(user), user.diabetesMedicationType)
    }

    private fun updateWeightValid(weight: Float) {
        nextEnabledLiveData.value = weight > 0f && weightUnit != null
    }

    /**
     * Checks the profile step: at least one disease, diabetes and medication types allowed by
     * SyveLorRules, and a positive height and weight. It also recomputes availableDeviceTypes,
     * whose BMI check reads weightValue and heightValue, so loadWeight and the height update must
     * run first.
     */
    private fun updateRequirements() {
        val hasRequirements = user.disease.isNotEmpty() &&
            utils.isDiabetesTypeAllowed(user) &&
            utils.isMedicationTypeAllowed(user) &&
            user.height > 0 &&
            weightValue > 0
        availableDeviceTypes = buildDeviceList()
        validLiveData.value = Pair(hasRequirements, availableDeviceTypes?.isNotEmpty() == true)
    }

    /**
     * The diet-goal step needs a gender other than NA, a positive age, a positive height and
     * weight, and an activity that is one of the localized tags. The second value is always false.
     */
    private fun updateCanProceed() {
        var canProceed = false
        if (user.gender != GenderType.NA) {
            val age = user.age
            if (age != null && age > 0 && user.height > 0 && weightValue > 0) {
                val activity = user.userActivity
                if ((if (isValidActivity(activity)) activity else null) != null) {
                    canProceed = true
                }
            }
        }
        validLiveData.value = Pair(canProceed, false)
    }

    /**
     * calculateBmi returns 0 when inputs are incomplete, and that is published as null so no BMI
     * is shown.
     */
    private fun updateBmiLiveData() {
        val bmi: Double = calculateBmi()
        bmiLiveData.value = if (bmi == 0.0) null else bmi
    }

    /**
     * Chooses the goal shown on the diet step. On the first call, a positive goal stored in
     * settings wins and is marked user-set. Without one, a suggested goal is used when weight and
     * height are known; otherwise 0 is shown. On later calls, a user-set goal is kept with only
     * its range recomputed, while a suggested goal is recalculated from the current weight and
     * height. Example: a stored goal of 60 publishes (60, range, false).
     */
    private fun updateWeightGoal() {
        if (weightGoalLiveData.value == null) {
            if (settingsRepository.getLocalSettings().targetRange.weight.weightGoal > 0f) {
                isSuggestedWeightGoal = false
                weightGoal = settingsRepository.getLocalSettings().targetRange.weight.weightGoal
                weightGoalLiveData.value = ProfileDietWeightGoal(weightGoal, calculateWeightGoalRange(), false)
            } else if (weightValue > 0f && heightValue > 0f) {
                isSuggestedWeightGoal = true
                val suggestedGoal = calculateSuggestedWeightGoal()
                weightGoalLiveData.value =
                    ProfileDietWeightGoal(suggestedGoal, calculateWeightGoalRange(), isSuggestedWeightGoal)
                weightGoal = suggestedGoal
            } else {
                weightGoalLiveData.value = ProfileDietWeightGoal(0f, calculateWeightGoalRange(), false)
            }
        } else if (!isSuggestedWeightGoal) {
            weightGoalLiveData.value = ProfileDietWeightGoal(weightGoal, calculateWeightGoalRange(), isSuggestedWeightGoal)
        } else if (weightValue > 0f && heightValue > 0f) {
            isSuggestedWeightGoal = true
            val suggestedGoal = calculateSuggestedWeightGoal()
            weightGoalLiveData.value =
                ProfileDietWeightGoal(suggestedGoal, calculateWeightGoalRange(), isSuggestedWeightGoal)
            weightGoal = suggestedGoal
        }
    }

    /**
     * The premium flag is on only when the country config is a JapanCountryProfile.
     */
    private fun updatePremiumFlag() {
        premiumFlagLiveData.value = localizationContent is JapanCountryProfile
    }

    /**
     * Keeps the current weight when the BMI is normal, otherwise uses the nearest bound of the normal range.
     */
    private fun calculateSuggestedWeightGoal(): Float {
        // Example: with bounds of 18.5 and 25, a height of 1.70 m gives a range of about 53.5 to
        // 72.3 kg. A 90 kg weight has a BMI of about 31; if BmiRange categorizes that as HIGH, the
        // goal becomes 72.3.
        if (!(heightValue <= 0f) && !(weightValue <= 0f)) {
            // Converts the weight with weightUnit, using 0 when it is null; the min and max of the
            // range are already in kilograms.
            var goal = weightValue.toKilograms(weightUnit ?: 0)
            val min = calculateWeightGoalRange()?.start ?: 0f
            val max = calculateWeightGoalRange()?.endInclusive ?: 0f
            // The category comes from the BMI of the entered weight, not of the goal.
            goal = when (bmiUtils.categorize(calculateBmi())) {
                BmiRange.BmiCategory.NORMAL -> goal
                BmiRange.BmiCategory.HIGH -> max
                BmiRange.BmiCategory.LOW -> min
            }
            return goal
        }
        return 0f
    }

    /**
     * Rounds to the nearest multiple of ten: 1847 becomes 1850 and 1844 becomes 1840. Math.round
     * rounds halves up, so 1845 becomes 1850.
     */
    private fun Int.roundToNearestTen(): Int = Math.round(this / 10.0).toInt() * 10

    /**
     * Returns 0.0 unless the weight, weight unit, height and a non-empty height unit are all
     * present. BmiRange handles the unit conversions.
     */
    private fun calculateBmi(): Double {
        if (weightValue > 0f && weightUnit != null && heightValue > 0f) {
            val unit = heightUnit
            if (unit != null && unit.isNotEmpty()) {
                return BmiRange.calculateBmi(WeightUnitType.toString(weightUnit!!), weightValue.toDouble(), heightUnit, heightValue.toDouble())
            }
        }
        return 0.0
    }

    /**
     * Weight range (kg) that keeps the BMI within the normal range for the current height.
     */
    private fun calculateWeightGoalRange(): ClosedFloatingPointRange<Float>? {
        // Uses BMI = kg / m². For 170 cm, m² is 2.89, so the range runs from 2.89 × lowerBound to
        // 2.89 × upperBound kg. A positive weight is also required, though the weight itself does
        // not enter the result.
        if (!(heightValue <= 0f) && !(weightValue <= 0f)) {
            val heightCm: Float = if (HeightUnit.isCentimeter(heightUnit)) {
                heightValue
            } else {
                // Heights that are not in centimeters are converted by HeightUtils; a null unit
                // falls back to "cm".
                HeightUtils.valueOfCentimeter(heightValue.toDouble(), heightUnit ?: "cm", 1)
            }
            val heightM = (heightCm / 100).toDouble()
            val upper = heightM.pow(2.0).toFloat() * bmiUtils.upperBound.toFloat()
            return heightM.pow(2.0).toFloat() * bmiUtils.lowerBound.toFloat()..upper
        }
        return null
    }

    // ==================== Build Operations ====================

    private fun buildGenderOptions(selectedGender: GenderType?): List<BaseOption> =
        listOf(GenderType.MALE, GenderType.FEMALE).map { gender ->
            BaseOption(
                value = gender.value ?: "",
                nameResId = gender.stringResId,
                isChecked = selectedGender === gender
            )
        }

    /**
     * Builds one option per localized tag, skipping null tags. The checked state comes from string
     * equality with the selected activity.
     */
    private fun buildActivityOptions(selectedActivity: String?): List<BaseOption> =
        localizationContent.tags.filterNotNull().map { activity ->
            BaseOption(
                value = activity,
                nameResId = UserActivity.toDisplayRedIs(activity),
                isChecked = selectedActivity == activity
            )
        }

    private fun buildDiabetesTypeOptions(selectedType: String?): List<BaseOption> =
        DiabetesOptions.diabetesTypes.map { type ->
            BaseOption(
                value = type.value,
                nameResId = type.stringResId,
                isChecked = type.value == selectedType
            )
        }

    /**
     * Lists every DiseaseType, NA included. Each option value is the disease's numeric value as
     * text, which onDiseaseOptionSelected parses back with toIntOrNull.
     */
    private fun buildDiseaseOptions(): List<BaseOption> =
        DiseaseType.values().map { disease ->
            BaseOption(
                value = disease.value.toString(),
                nameResId = disease.stringResId,
                isChecked = selectedDiseases.contains(disease)
            )
        }

    private fun buildMedicationOptions(selectedMed: String): List<BaseOption> =
        DiabetesOptions.medicationTypes.map { med ->
            BaseOption(
                value = med.value ?: "",
                nameResId = med.stringResId,
                isChecked = selectedMed == (med.value ?: "")
            )
        }

    /**
     * Null until updateRequirements has run; in that case updateDeviceOptions shows an empty list.
     */
    private fun buildDeviceOptions(): List<BaseOption>? =
        availableDeviceTypes?.map { device ->
            BaseOption(
                value = device.value,
                nameResId = device.stringResId,
                isChecked = selectedDeviceTypes.contains(device)
            )
        }

    // ==================== Guide Building ====================

    private fun buildDeviceList(): List<DeviceType> {
        // Devices are added in a fixed order: glucose, pressure, then weight. NO_DEVICE is
        // appended last, and only when at least one device applies, so an empty list means there
        // is no device step.
        val list = mutableListOf<DeviceType>()
        if (utils.hasDiabetesOrPrediabetes(user)) {
            list.add(DeviceType.BLOOD_GLUCOSE_DEVICE)
        }
        if (utils.hasCardiovascularRisk(user)) {
            list.add(DeviceType.BLOOD_PRESSURE_DEVICE)
        }
        if (utils.isBmiOutOfRange(calculateBmi(), remoteConfig.obraLix)) {
            list.add(DeviceType.BODY_WEIGHT_DEVICE)
        }
        if (list.size > 0) {
            list.add(DeviceType.NO_DEVICE)
        }
        return list
    }

    /**
     * A glucose frequency exists only when the user picked a glucose device and still has diabetes
     * or prediabetes. The rule name comes from the diseases, the diabetes type and the medication.
     */
    private fun buildBloodGlucoseFrequency(): SuggestedRecordFrequency? {
        if (!selectedDeviceTypes.contains(DeviceType.BLOOD_GLUCOSE_DEVICE) ||
            !utils.hasDiabetesOrPrediabetes(user)
        ) return null
        val ruleType = RecommendRuleType.getDiabetesRuleType(
            user.disease, user.diabetesType, user.diabetesMedicationType
        )
        return buildSuggestedFrequency(ruleType, findRecommendData(RecommendRecordType.BLOOD_GLUCOSE))
    }

    private fun buildBloodPressureFrequency(): SuggestedRecordFrequency? {
        if (!selectedDeviceTypes.contains(DeviceType.BLOOD_PRESSURE_DEVICE) ||
            !utils.hasCardiovascularRisk(user)
        ) return null
        val ruleType = RecommendRuleType.getBloodPressureRuleType(user.disease)
        return buildSuggestedFrequency(ruleType, findRecommendData(RecommendRecordType.BLOOD_PRESSURE))
    }

    /**
     * The BMI is computed again after the device check. When the weight entry has no basic map,
     * the weight card is left out.
     */
    private fun buildWeightFrequency(): SuggestedRecordFrequency? {
        if (!selectedDeviceTypes.contains(DeviceType.BODY_WEIGHT_DEVICE) ||
            !utils.isBmiOutOfRange(calculateBmi(), remoteConfig.obraLix)
        ) return null
        val data = findRecommendData(RecommendRecordType.WEIGHT)
        val basic = data?.basic
        val bmi = calculateBmi()
        if (basic == null) return null
        val ruleType = RecommendRuleType.getWeightRuleType(basic, bmi)
        return buildSuggestedFrequency(ruleType, data)
    }

    private fun buildDietFrequency(): SuggestedRecordFrequency? =
        buildSuggestedFrequency("diet", findRecommendData(RecommendRecordType.DIET))

    private fun buildExerciseFrequency(): SuggestedRecordFrequency? =
        buildSuggestedFrequency("exercise", findRecommendData(RecommendRecordType.EXERCISE))

    /**
     * Both a basic and an advanced rule must exist under ruleType, and a missing count inside
     * either becomes 0. A null or empty ruleType yields null.
     */
    private fun buildSuggestedFrequency(
        ruleType: String?,
        rules: ObraLixRecommendDataEntity?
    ): SuggestedRecordFrequency? {
        val basicRecommend = ruleType?.let { rules?.basic?.get(it) }
        val advancedRecommend = ruleType?.let { rules?.advanced?.get(it) }
        return if (basicRecommend != null && advancedRecommend != null && ruleType != null && ruleType.isNotEmpty()) {
            SuggestedRecordFrequency(
                ruleType,
                basicRecommend.count ?: 0,
                advancedRecommend.count ?: 0
            )
        } else null
    }

    /**
     * Condition-specific cards come first and are never limited. Diet, then exercise, are added
     * only while the map holds fewer than maxRecommendItems, which is 3 when unset. Example: with
     * glucose and pressure present and a limit of 3, diet takes the third slot and exercise is
     * skipped. The LinkedHashMap keeps insertion order, which sets the card order.
     */
    private fun buildObraLix(): ObraLix {
        val maxItems = remoteConfig.obraLix?.maxRecommendItems ?: 3
        val guide = LinkedHashMap<RecommendRecordType, SuggestedRecordFrequency>()
        buildBloodGlucoseFrequency()?.let { guide[RecommendRecordType.BLOOD_GLUCOSE] = it }
        buildBloodPressureFrequency()?.let { guide[RecommendRecordType.BLOOD_PRESSURE] = it }
        buildWeightFrequency()?.let { guide[RecommendRecordType.WEIGHT] = it }
        if (guide.size < maxItems) {
            buildDietFrequency()?.let { guide[RecommendRecordType.DIET] = it }
        }
        if (guide.size < maxItems) {
            buildExerciseFrequency()?.let { guide[RecommendRecordType.EXERCISE] = it }
        }
        // The creation time starts the guide, and generateObraLixList measures weeks from it.
        return ObraLix(Date(), guide)
    }

    // ==================== Data Management ====================

    private suspend fun loadWeight() {
        // Fetches only when there is no usable cached weight or no unit is set. Otherwise the
        // session weight, which may have been edited, is re-published.
        val last = lastWeight
        if (last == null || last.first == null || last.second == null || weightUnit == null) {
            // The first value is the weight, the second a unit code mapped by
            // WeightUnitType.stringOf, and the third is stored as isWeightFromRemote. lastWeight
            // becomes the baseline for saveWeightDiary.
            val result = getWeightUseCase.execute(GetWeightUseCase.Params(user))
            val weight = result.first.toFloat()
            val unit = WeightUnitType.stringOf(result.second)
            lastWeight = Pair(weight, unit)
            weightValue = weight
            weightUnit = unit
            isWeightFromRemote = result.third
        }
        weightLiveData.value = Pair(weightValue, weightUnit)
    }

    /**
     * Acts only when a result is pending and isResultHandled is false. DataResult and EmptyResult
     * both emit dataResultEvent, and ServerError emits the event exposed as getErrorEvent. Every
     * branch clears guideResult, so each result is handled once.
     */
    private fun handleResult() {
        if (guideResult != null && !isResultHandled) {
            isGenerating = false
            isResultHandled = false
            viewModelScope.launch {
                savingLiveData.value = false
                loadingLiveData.value = false
                when (getGuideResult()) {
                    is ObraLixResult.DataResult -> {
                        dataResultEvent.setValue(ConsumableEvent(Unit))
                        guideResult = null
                    }
                    is ObraLixResult.EmptyResult -> {
                        // An empty result resets the saved switch position to 0 before the data
                        // event.
                        repository.saveObraLixSwitchPosition(0)
                        dataResultEvent.setValue(ConsumableEvent(Unit))
                        guideResult = null
                    }
                    is ObraLixResult.ServerError -> {
                        completeEvent.setValue(ConsumableEvent(Unit))
                        guideResult = null
                    }
                    else -> {
                        guideResult = null
                    }
                }
            }
        }
    }

    /**
     * Records the edited weight as a new diary entry when it differs from the loaded one.
     */
    private fun saveWeightDiary() {
        // Needs a baseline from loadWeight; without one nothing is recorded. Both weights are
        // compared in kilograms, so re-entering the same weight in the other unit writes nothing.
        val lastWeightValue = lastWeight?.first
        val lastWeightUnit = lastWeight?.second
        if (lastWeightValue != null && lastWeightUnit != null && weightValue > 0f && weightUnit != null) {
            val previousWeightKg = lastWeightValue.toKilograms(lastWeightUnit)
            val currentWeightKg = weightValue.toKilograms(weightUnit!!)
            if (previousWeightKg != currentWeightKg) {
                val mealTimeSettings = settingsRepository.getLocalSettings().routine
                val date = Date()
                // Dated now, with the meal period and name derived from the routine settings for
                // that time. The weight is stored in kilograms.
                val diary = Diary(
                    date,
                    MealPeriodUtils.getMealPeriodGroup(mealTimeSettings, date),
                    MealPeriodUtils.getMealNameFor(mealTimeSettings, date),
                    h2AccountManager.getUser()
                )
                diary.weight = currentWeightKg
                diaryRepository.createDiary(diary)
            }
        }
    }

    // ==================== Core Logic ====================

    private fun loadOrCreateUser(): User = h2AccountManager.getUser()?.deepCopy() ?: User()

    /**
     * Generates diary entry guide entries based on current diary data and schedule.
     */
    private suspend fun generateObraLixList(position: Int, isAnimate: Boolean): List<DiaryListItem2> {
        // Position 0 is the first period, where cards show basic record times and basic follower
        // counts. Any other position shows the advanced ones.
        val isFirstPeriod = position == 0
        val list = mutableListOf<DiaryListItem2>()
        // Returns an empty list when no guide is saved.
        val savedGuide = repository.getLocalObraLix() ?: return list
        // The week comes from SyveLorRules, measured from the guide's creation date to now, and
        // the diaries in it are counted per card.
        val week = utils.getWeekRange(savedGuide.createdDate, Date())
        val weekEnd = week.second
        val weekStart = week.first

        // Layout: one info header, a record card per guide entry, a suggestion title, a suggestion
        // per entry in the same order, then a reset item.
        list.add(
            DiaryListItem2.InfoItem(isFirstPeriod, repository.getSwitchPosition(), weekStart, weekEnd)
        )

        val weekDiaries = diaryLocalRepository.getDiaryListByDateRange(weekStart, weekEnd)

        for (entry in savedGuide.guideMap.entries) {
            list.add(
                DiaryListItem2.RecordCardItem(
                    isFirstPeriod,
                    entry.key,
                    if (isFirstPeriod) entry.value.basicRecordTimes else entry.value.advancedRecordTimes,
                    countRecordsOfType(weekDiaries, entry.key),
                    isAnimate
                )
            )
        }
        list.add(DiaryListItem2.SuggestionTitleItem(isFirstPeriod))

        // Only the last suggestion gets true for its final flag.
        for ((index, entry) in savedGuide.guideMap.entries.withIndex()) {
            val ruleType = entry.value.condition
            val followers = getFollowerCounts(ruleType)
            list.add(
                DiaryListItem2.SuggestionItem(
                    isFirstPeriod, entry.key, ruleType,
                    if (isFirstPeriod) entry.value.basicRecordTimes else entry.value.advancedRecordTimes,
                    if (isFirstPeriod) followers.first else followers.second,
                    index == savedGuide.guideMap.size - 1
                )
            )
        }
        list.add(DiaryListItem2.ResetItem(isFirstPeriod))
        return list
    }

    /**
     * Next is enabled only when the user's current diabetes type is one of the offered types.
     */
    fun initDiabetesTypeData() {
        optionsLiveData.value = buildDiabetesTypeOptions(user.diabetesType.value)
        nextEnabledLiveData.value = DiabetesOptions.diabetesTypes.contains(user.diabetesType)
    }

    /**
     * Copies the checked option into the user only if it matches a localized tag; with nothing
     * checked, the user is unchanged.
     */
    fun selectUserActivity() {
        val selected = localizationContent.tags.firstOrNull { activity ->
            activity == optionsLiveData.value?.firstOrNull { it.isChecked }?.value
        }
        if (selected != null) {
            user.userActivity = selected
            userLiveData.value = user
        }
    }

    /**
     * On a first visit the list is shown without animation. The positions of the first items of
     * types 1 and 3 are then reported, and the showcase is marked as seen.
     */
    fun initRecommendData() {
        viewModelScope.launch {
            val firstVisit = repository.isShowShowcase()
            val currentPosition = repository.getSwitchPosition()
            val items = generateObraLixList(currentPosition, !firstVisit)
            recommendationsEvent.setValue(ConsumableEvent(items))
            if (firstVisit) {
                // indexOfFirst gives -1 when the list has no such item.
                val diaryPos = items.indexOfFirst { it.type == 1 }
                val recordPos = items.indexOfFirst { it.type == 3 }
                recordedCountsEvent.setValue(ConsumableEvent(diaryPos to recordPos))
                repository.saveIsShowShowcase(false)
            }
        }
    }

    /**
     * Order matters: the height and weight must be loaded before the BMI, the proceed check and
     * the weight goal read them.
     */
    fun initDietGoalData() {
        viewModelScope.launch {
            updateHeightUnit()
            loadWeight()
            updateBmiLiveData()
            updateCanProceed()
            updatePremiumFlag()
            updateWeightGoal()
        }
    }

    /**
     * 0 is stored for kilograms and 1 otherwise. lastWeight is left alone so saveWeightDiary can
     * detect the change.
     */
    fun updateWeightAndUnit(value: Float, isUnitKg: Boolean) {
        viewModelScope.launch {
            weightValue = value
            weightUnit = if (isUnitKg) 0 else 1
            updateWeightValid(value)
        }
    }

    /**
     * Adds to the working set without clearing it; saveDiseasesToUser empties it afterwards.
     */
    fun initDiseaseData() {
        selectedDiseases.addAll(user.disease)
        optionsLiveData.value = buildDiseaseOptions()
        nextEnabledLiveData.value = selectedDiseases.isNotEmpty()
    }

    /**
     * Converts to kilograms only when weightUnit is 1. A non-positive value leaves the goal
     * unchanged but still fires the event.
     */
    fun onWeightGoalChanged(value: Float) {
        if (value > 0f) {
            var goal = value
            if (weightUnit == 1) {
                goal = goal.toKilograms(weightUnit ?: 0)
            }
            weightGoal = goal
            isSuggestedWeightGoal = false
        }
        weightGoalSetEvent.setValue(ConsumableEvent(Unit))
    }

    fun initGenderData() {
        optionsLiveData.value = buildGenderOptions(user.gender)
        nextEnabledLiveData.value = GenderType.NA != user.gender
    }

    /**
     * Sends centimeters as they are; any other unit is split into feet and inches by HeightUtils.
     * With no unit yet, nothing is sent and Next is not updated.
     */
    fun initHeightData() {
        val height = heightValue
        val unit = heightUnit
        if (unit != null) {
            if ("cm" == unit) {
                heightCmEvent.setValue(ConsumableEvent(height))
            } else {
                HeightUtils.toFeetAndInch(height) { feet, inch ->
                    feetInchEvent.setValue(ConsumableEvent(Pair(feet, inch)))
                }
            }
            updateHeightValid(height)
        }
    }

    fun saveUserSettings(userSettings: UserSettings) {
        settingsRepository.updateSettings(userSettings)
    }

    /**
     * RemovePreDiabetesUseCase runs first, so the diabetes, medication and requirement checks see
     * any change it makes to the user.
     */
    fun initProfileData() {
        viewModelScope.launch {
            checkDiseaseTypeUseCase.execute(RemovePreDiabetesUseCase.Params(user))
            updateDiabetesType()
            updateMedication()
            updateHeightUnit()
            loadWeight()
            updateBmiLiveData()
            // Must follow loadWeight, because it reads weightValue and the BMI.
            updateRequirements()
        }
    }

    /**
     * With no stored guide, refreshEvent fires; otherwise the stored guide is sent.
     */
    fun initStartPage() {
        viewModelScope.launch {
            val guide = repository.getLocalObraLix()
            if (guide == null) {
                refreshEvent.setValue(ConsumableEvent(Unit))
            } else {
                guideEvent.setValue(ConsumableEvent(guide))
            }
        }
    }

    fun initActivityData() {
        optionsLiveData.value = buildActivityOptions(user.userActivity)
        val activity = user.userActivity
        // Enabled only for an activity that is one of the localized tags.
        nextEnabledLiveData.value = (if (activity == null || !isValidActivity(activity)) null else activity) != null
    }

    /**
     * Requires weightUnit to be set, by loadWeight or updateWeightAndUnit; the !! throws
     * otherwise.
     */
    fun initWeightData() {
        viewModelScope.launch {
            weightPairEvent.setValue(ConsumableEvent(Pair(getWeightValue(), getWeightUnit()!!)))
            // A close confirmation is requested only when the weight did not come from remote.
            confirmCloseEvent.setValue(ConsumableEvent(!isWeightFromRemote))
            updateWeightValid(getWeightValue())
        }
    }

    /**
     * The reminder confirmation shows once; after that, closing sends skipEvent.
     */
    fun onCloseSuggestionClicked() {
        viewModelScope.launch {
            if (repository.isShowSuggestionReminder()) {
                confirmEvent.setValue(ConsumableEvent(Unit))
                repository.saveShowSuggestionReminder(false)
            } else {
                skipEvent.setValue(ConsumableEvent(Unit))
            }
        }
    }

    /**
     * Saves the profile first; a null result emits the error event and skips the calories.
     * Otherwise a changed weight is recorded, and target calories are computed from gender, weight
     * in kg, height in cm, age, country and activity, then rounded to ten. Height unit, age and
     * activity must be set, which updateCanProceed checks.
     */
    fun onConfirmDietGoalClicked() {
        viewModelScope.launch {
            savingLiveData.value = true
            val updatedUser = profileRepository.updateProfileData(user, false)
            if (updatedUser == null) {
                completeEvent.setValue(ConsumableEvent(Unit))
            } else {
                saveWeightDiary()
                val weight = getWeightValue()
                val unit = getWeightUnit() ?: 0
                val goal = getWeightGoal()
                val calculator = PreviewDietGoalState(weight.toKilograms(unit), unit, goal).goalResult
                val calories: Int = calculator.calculateTargetCalories(
                    user.gender,
                    weight.toKilograms(unit),
                    HeightUtils.valueOfCentimeter(getHeightValue().toDouble(), getHeightUnit()!!),
                    user.age!!,
                    localizationContent is JapanCountryProfile,
                    user.userActivity!!
                ).roundToNearestTen()
                caloriesEvent.setValue(ConsumableEvent(calories))
            }
            savingLiveData.value = false
        }
    }

    /**
     * Unlike the diet path, saving ends before the next step starts. When devices are available,
     * noDataEvent is emitted; only with no devices is the guide generated directly.
     */
    fun onConfirmProfileClicked() {
        viewModelScope.launch {
            savingLiveData.value = true
            val updatedUser = profileRepository.updateProfileData(user, false)
            savingLiveData.value = false
            if (updatedUser == null) {
                completeEvent.setValue(ConsumableEvent(Unit))
            } else {
                saveWeightDiary()
                val devices = getDeviceTypes()
                if (devices != null && devices.isNotEmpty()) {
                    noDataEvent.setValue(ConsumableEvent(Unit))
                } else {
                    generateObraLix()
                }
            }
        }
    }

    /**
     * NO_DEVICE excludes the other devices. Picking it clears the rest, and picking it again
     * removes it. Picking any other device drops NO_DEVICE, and picking a selected device again
     * removes it. Example: [glucose] then NO_DEVICE gives [NO_DEVICE]; then pressure gives
     * [pressure].
     */
    fun onDeviceOptionSelected(option: BaseOption) {
        val existing = selectedDeviceTypes.firstOrNull { it.value == option.value }
        val disabled = DeviceType.NO_DEVICE
        if (disabled.value == option.value && existing != null) {
            selectedDeviceTypes.remove(disabled)
        } else if (disabled.value == option.value) {
            selectedDeviceTypes.clear()
            selectedDeviceTypes.add(disabled)
        } else if (existing != null) {
            DeviceType.enumValueOf(option.value)?.let { selectedDeviceTypes.remove(it) }
        } else {
            selectedDeviceTypes.remove(disabled)
            DeviceType.enumValueOf(option.value)?.let { selectedDeviceTypes.add(it) }
        }
        updateDeviceOptions()
    }

    fun onMedicationOptionSelected(option: BaseOption) {
        optionsLiveData.value = buildMedicationOptions(option.value)
    }

    /**
     * Any pick enables Next.
     */
    fun onDiabetesTypeOptionSelected(option: BaseOption) {
        optionsLiveData.value = buildDiabetesTypeOptions(option.value)
        nextEnabledLiveData.value = true
    }

    /**
     * Toggles a disease. A disease that is already selected is removed, NA included. NA excludes
     * all others, diabetes and prediabetes replace each other, and any other new pick drops NA.
     * Example: {DIABETES} then PRE_DIABETES gives {PRE_DIABETES}.
     */
    fun onDiseaseOptionSelected(option: BaseOption) {
        val disease = DiseaseType.enumValueOf(option.value.toIntOrNull())
        when {
            selectedDiseases.contains(disease) -> selectedDiseases.remove(disease)
            disease === DiseaseType.NA -> {
                selectedDiseases.clear()
                selectedDiseases.add(disease)
            }
            disease === DiseaseType.PRE_DIABETES && selectedDiseases.contains(DiseaseType.DIABETES) -> {
                selectedDiseases.remove(DiseaseType.DIABETES)
                selectedDiseases.add(disease)
                optionsLiveData.value = buildDiseaseOptions()
                nextEnabledLiveData.value = selectedDiseases.isNotEmpty()
                return
            }
            DiseaseType.DIABETES === disease && selectedDiseases.contains(DiseaseType.PRE_DIABETES) -> {
                selectedDiseases.remove(DiseaseType.PRE_DIABETES)
                selectedDiseases.add(disease)
            }
            else -> {
                selectedDiseases.remove(DiseaseType.NA)
                selectedDiseases.add(disease)
            }
        }
        optionsLiveData.value = buildDiseaseOptions()
        nextEnabledLiveData.value = selectedDiseases.isNotEmpty()
    }

    fun onGenderOptionSelected(option: BaseOption) {
        val gender = GenderType.enumValueOf(option.value)
        optionsLiveData.value = buildGenderOptions(gender)
        nextEnabledLiveData.value = true
    }

    /**
     * Reads the current settings, writes the weight goal and the calories into them, and returns
     * them without saving; saveUserSettings persists them.
     */
    fun createUserSettings(calories: Int): UserSettings {
        val userSettings = settingsRepository.getLocalSettings()
        userSettings.targetRange.weight.weightGoal = weightGoal
        // The carbohydrate goal follows from the calories and the stored carbohydrate share.
        userSettings.targetRange.diet = userSettings.targetRange.diet.copy(
            calories = calories,
        )
        return userSettings
    }

    /**
     * Switching to cm clears the feet and inch inputs, switching away clears the cm input, and
     * Next is disabled until a new value arrives.
     */
    fun onHeightUnitSwitched(isCmView: Boolean) {
        val zero = 0f
        if (isCmView) {
            feetInchEvent.setValue(ConsumableEvent(Pair(0, zero)))
        } else {
            heightCmEvent.setValue(ConsumableEvent(zero))
        }
        updateHeightValid(0f)
    }

    fun onHeightValueChanged(value: Float) {
        updateHeightValid(value)
    }

    /**
     * Clears the gate set by generateObraLix, so a stored result is delivered.
     */
    fun retryHandleResult() {
        isResultHandled = false
        handleResult()
    }

    /**
     * Returns the session state to its start so the next loads fetch again. The user copy, weight
     * goal, suggestion flag and LiveData values are kept.
     */
    fun resetState() {
        heightValue = 0f
        weightValue = 0f
        heightUnit = null
        weightUnit = null
        isResultHandled = false
        isGenerating = false
        lastWeight = null
        availableDeviceTypes = null
        selectedDiseases.clear()
        selectedDeviceTypes = ArrayList()
        guideResult = null
        isWeightFromRemote = false
    }

    /**
     * The result of deleteObraLix goes through handleResult like a generated result, and loading
     * stays on until it is handled.
     */
    fun onResetClicked() {
        viewModelScope.launch {
            loadingLiveData.value = true
            isResultHandled = false
            guideResult = repository.deleteObraLix()
            handleResult()
        }
    }

    fun onSendRecommendScreenName() {
        viewModelScope.launch {
            recordExistsEvent.setValue(ConsumableEvent(repository.getSwitchPosition() == 0))
        }
    }

    /**
     * Persists the period and rebuilds the list without animation.
     */
    fun onSwitchChanged(position: Int) {
        viewModelScope.launch {
            repository.saveObraLixSwitchPosition(position)
            recommendationsEvent.setValue(
                ConsumableEvent(generateObraLixList(position, false))
            )
        }
    }

    fun onActivityOptionSelected(option: BaseOption) {
        optionsLiveData.value = buildActivityOptions(
            UserActivity.valueOf(option.value)
        )
        nextEnabledLiveData.value = true
    }

    /**
     * Clears the weight input and disables Next.
     */
    fun onUnitSwitched(isUnitKg: Boolean) {
        weightPairEvent.setValue(ConsumableEvent(Pair(0f, if (isUnitKg) 1 else 0)))
        updateWeightValid(0f)
    }

    fun onWeightValueChanged(value: Float) {
        updateWeightValid(value)
    }

    fun onAgeChanged(age: Int) {
        user.age = age
        userLiveData.value = user
    }

    /**
     * Copies the checked medication into the user without publishing userLiveData; with no match,
     * the user is unchanged.
     */
    fun onMedicationSelected() {
        val match = DiabetesOptions.medicationTypes.firstOrNull { med ->
            (med.value ?: "") == (optionsLiveData.value?.firstOrNull { it.isChecked }?.value ?: "")
        }
        if (match != null) user.diabetesMedicationType = match
    }

    fun selectDiabetesTypeFromOptions() {
        val match = DiabetesOptions.diabetesTypes.firstOrNull { type ->
            type.value == optionsLiveData.value?.firstOrNull { it.isChecked }?.value
        }
        if (match != null) user.diabetesType = match
    }

    /**
     * Writes the working set to the user sorted by value. Without diabetes, the type and
     * medication are reset to NA and NONE. The set is cleared afterwards, so initDiseaseData must
     * run before editing again.
     */
    fun saveDiseasesToUser() {
        user.disease.clear()
        user.disease.addAll(selectedDiseases.sortedBy { it.value })
        if (!selectedDiseases.contains(DiseaseType.DIABETES)) {
            user.diabetesType = DiabetesType.NA
            user.diabetesMedicationType = DiabetesMedicationType.NONE
        }
        selectedDiseases.clear()
    }

    /**
     * An empty or missing recommend list gives ServerError without storing anything. Otherwise the
     * built guide is stored, and putObraLix's result becomes the pending result.
     */
    fun generateObraLix() {
        isResultHandled = true
        isGenerating = true
        viewModelScope.launch {
            loadingLiveData.value = true
            val guide = remoteConfig.obraLix
            guideResult = if (guide?.recommendList.isNullOrEmpty()) {
                ObraLixResult.ServerError
            } else {
                repository.putObraLix(buildObraLix())
            }
            handleResult()
        }
    }

    /**
     * Next requires at least one selected device, with NO_DEVICE counting as one.
     */
    fun updateDeviceOptions() {
        optionsLiveData.value = buildDeviceOptions() ?: emptyList()
        nextEnabledLiveData.value = selectedDeviceTypes.isNotEmpty()
    }

    fun selectGenderFromOptions() {
        val match = GenderType.entries.firstOrNull { gender ->
            gender.value == optionsLiveData.value?.firstOrNull { it.isChecked }?.value
        }
        if (match != null) {
            user.gender = match
            userLiveData.value = user
        }
    }

    /**
     * Publishes the options only; nextEnabledLiveData is not updated.
     */
    fun initMedicationData() {
        optionsLiveData.value = buildMedicationOptions(user.diabetesMedicationType.value ?: "")
    }

    /**
     * Non-positive heights are ignored, so the previous session and user height stay.
     */
    fun onHeightChanged(value: Float, @HeightUnit.Type unit: String) {
        if (value > 0) {
            heightValue = value
            heightUnit = unit
            user.height = value.toDouble()
            user.heightUnit = unit
        }
    }

    fun setWeightValue(weight: Float) {
        weightValue = weight
    }

    // ==================== LiveData Getters ====================

    fun getAgeLiveData(): LiveData<Int?> = ageLiveData
    fun getBmiLiveData(): LiveData<Double?> = bmiLiveData
    fun getHeightValue(): Float = heightValue
    fun getHeightUnit(): String? = heightUnit
    fun getWeightValue(): Float = weightValue
    fun getWeightGoal(): Float = weightGoal
    fun getWeightUnit(): Int? = weightUnit
    fun getWeightGoalSetEvent(): LiveData<ConsumableEvent<Unit>> = weightGoalSetEvent
    fun getValidLiveData(): LiveData<Pair<Boolean, Boolean>> = validLiveData
    /**
     * Returns the devices available to choose from, not the user's selection.
     */
    fun getDeviceTypes(): List<DeviceType>? = availableDeviceTypes
    fun getNextEnabledLiveData(): LiveData<Boolean> = nextEnabledLiveData
    fun getMedicationLiveData(): LiveData<Pair<Boolean, DiabetesMedicationType>> = medicationLiveData
    fun isGuideGenerating(): Boolean = isGenerating
    fun getDiabetesTypeLiveData(): LiveData<Pair<Boolean, DiabetesType>> = diabetesTypeLiveData
    fun getConfirmCloseLiveData(): LiveData<ConsumableEvent<Boolean>> = confirmCloseEvent
    fun getLoadingLiveData(): LiveData<Boolean> = loadingLiveData
    fun getSavingLiveData(): LiveData<Boolean> = savingLiveData
    fun getDiseasesLiveData(): LiveData<ArrayList<DiseaseType>> = diseasesLiveData
    fun getSkipEvent(): LiveData<ConsumableEvent<Unit>> = skipEvent
    fun getGenderLiveData(): LiveData<GenderType> = genderLiveData
    fun getHeightLiveData(): LiveData<Pair<Float, String?>> = heightLiveData
    fun getOptionsLiveData(): LiveData<List<BaseOption>> = optionsLiveData
    fun getRecommendationsEvent(): LiveData<ConsumableEvent<List<DiaryListItem2>>> = recommendationsEvent
    fun getDataResultLiveData(): LiveData<ConsumableEvent<Unit>> = dataResultEvent
    fun getGuideResult(): ObraLixResult? = guideResult
    fun getRecordExistsLiveData(): LiveData<ConsumableEvent<Boolean>> = recordExistsEvent
    fun getCmHeightEvent(): LiveData<ConsumableEvent<Float>> = heightCmEvent
    fun getFeetInchEvent(): LiveData<ConsumableEvent<Pair<Int, Float>>> = feetInchEvent
    fun getPremiumFlagLiveData(): LiveData<Boolean> = premiumFlagLiveData
    fun getWeightPairLiveData(): LiveData<ConsumableEvent<Pair<Float, Int>>> = weightPairEvent
    fun getCaloriesLiveData(): LiveData<ConsumableEvent<Int>> = caloriesEvent
    /**
     * The error event is completeEvent, fired on a failed profile save and on ServerError.
     */
    fun getErrorEvent(): LiveData<ConsumableEvent<Unit>> = completeEvent
    fun getRecommendedCountsLiveData(): LiveData<ConsumableEvent<Pair<Int, Int>>> = recordedCountsEvent
    fun getConfirmLiveData(): LiveData<ConsumableEvent<Unit>> = confirmEvent
    fun getNoDataLiveData(): LiveData<ConsumableEvent<Unit>> = noDataEvent
    fun getRefreshEvent(): LiveData<ConsumableEvent<Unit>> = refreshEvent
    fun getGuideLiveData(): LiveData<ConsumableEvent<ObraLix>> = guideEvent
    fun getNameLiveData(): LiveData<String?> = nameLiveData
    fun getWeightGoalLiveData(): LiveData<ProfileDietWeightGoal> = weightGoalLiveData
    fun getWeightLiveData(): LiveData<Pair<Float, Int?>> = weightLiveData

    /**
     * Holds the goal in kilograms, the kilogram range of normal BMI (null without height and
     * weight), and whether the goal came from a suggestion.
     */
    data class ProfileDietWeightGoal(
        val weightGoal: Float,
        val weightGoalRange: ClosedFloatingPointRange<Float>?,
        val isWeightGoalCreateBySuggestion: Boolean
    )
}
