/*
 * Backs a profile editing screen by holding one User object, taken through deepCopy from
 * AccountManager or created empty when there is none, and applying every edit to it. Edits reach
 * observers in three ways: through the LiveData fields mapped from userLiveData, which refresh
 * only when that LiveData is reassigned, through fields set directly, and through one-shot
 * ConsumableEvent values. initProfileData has to run first to fill the name, nickname, height,
 * weight, BMI, peer and experiences fields. Nothing goes to the server until saveProfileData,
 * apart from uploading or deleting the photo, which also writes the new picture into
 * AccountManager's user.
 */
package profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common2.ConsumableEvent
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.Experiences
import com.h2.models.user.User
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.utils.NameUtils
import diabetes.BaseOption
import diabetes.DiabetesOption
import h2.usecase.GetBmiUseCase
import h2.usecase.GetWeightUseCase
import h2.usecase.RemovePreDiabetesUseCase
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile3.ProfileRepository
import user.account.AccountManager
import user.name.EditNameUiState

/**
 * isFromPeer, or the user's own isPeerEnabled flag, decides whether the nickname and experiences
 * are shown and edited.
 */
class ProfileViewModel(
    private val isFromPeer: Boolean,
    private val profileRepository: ProfileRepository,
    private val h2AccountManager: AccountManager,
    private val getWeightUseCase: GetWeightUseCase,
    private val getBmiUseCase: GetBmiUseCase,
    private val checkDiseaseTypeUseCase: RemovePreDiabetesUseCase
) : ViewModel() {

    /**
     * The lazy value is fixed on first access and never replaced, so every edit method changes
     * this same instance.
     */
    val user: User by lazy { h2AccountManager.getUser()?.deepCopy() ?: User() }
    /**
     * The four mapped LiveData fields below emit again only when userLiveData.value is reassigned,
     * which is why updateGender, updateAge and the photo methods reassign it after changing user.
     */
    private val userLiveData = MutableLiveData(user)
    val pictureAndGenderLiveData = userLiveData.map { it.toPictureAndGender() }
    val genderLiveData = userLiveData.map { it.gender }
    val ageLiveData = userLiveData.map { it.age }
    val diseaseListLiveData = userLiveData.map { it.disease }

    /**
     * Seeded once from user's names; updateFirstName and updateLastName change only this state
     * until saveName copies it into user.
     */
    private val _nameFlow =
        MutableStateFlow(EditNameUiState(user.firstName, user.lastName))
    val nameFlow = _nameFlow.asStateFlow()
    /**
     * Set only by initProfileData and independent of nameFlow, so later name edits do not reach
     * it.
     */
    val nameLiveData = MutableLiveData<Pair<String, String>>()
    val nicknameLiveData = MutableLiveData<Pair<String, String>>()
    val heightLiveData = MutableLiveData<Pair<Double, String?>>()
    val weightLiveData = MutableLiveData<Pair<Double, String>>()
    val bmiLiveData = MutableLiveData<Double>()
    private val loadingLiveData = MutableLiveData(false)
    val loadingLive: LiveData<Boolean> get() = this.loadingLiveData
    private val photoErrorEventLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val photoErrorEvent: LiveData<ConsumableEvent<Unit>> get() = this.photoErrorEventLiveData
    private val ageEventLiveData = MutableLiveData<ConsumableEvent<Int>>()
    val ageEvent: LiveData<ConsumableEvent<Int>> get() = this.ageEventLiveData
    val peerEnabledLiveData = MutableLiveData<Boolean>()
    private val saveErrorEventLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val saveErrorEvent: LiveData<ConsumableEvent<Unit>> get() = this.saveErrorEventLiveData
    private val saveSuccessEventLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val saveSuccessEvent: LiveData<ConsumableEvent<Unit>> get() = this.saveSuccessEventLiveData
    val experiencesLiveData = MutableLiveData<Experiences>()
    private val editEventLiveData = MutableLiveData<ConsumableEvent<Unit>>()
    val editEvent: LiveData<ConsumableEvent<Unit>> get() = this.editEventLiveData
    private val diseaseOptionsLiveData = MutableLiveData<List<BaseOption>>()
    val diseaseOptionsLive: LiveData<List<BaseOption>> get() = this.diseaseOptionsLiveData

    private val diabetesEventLiveData =
        MutableLiveData<ConsumableEvent<Triple<Int, DiabetesType, DiabetesDuration>>>()
    val diabetesEvent: LiveData<ConsumableEvent<Triple<Int, DiabetesType, DiabetesDuration>>> get() = this.diabetesEventLiveData
    /**
     * Holds the unit selected on the height screen. It is null until initHeightDisplay or
     * toggleHeightUnit sets it, and updateHeight clears it again.
     */
    private var heightUnit: String? = null
    private val cmHeightEventLiveData = MutableLiveData<ConsumableEvent<Float>>()
    val cmHeightEvent: LiveData<ConsumableEvent<Float>> get() = this.cmHeightEventLiveData
    private val feetInchHeightEventLiveData =
        MutableLiveData<ConsumableEvent<Pair<Int, Float>>>()
    val feetInchHeightEvent: LiveData<ConsumableEvent<Pair<Int, Float>>> get() = this.feetInchHeightEventLiveData

    private fun updateExperiences() {
        // A null experiences object leaves experiencesLiveData unset.
        if (isFromPeer || user.isPeerEnabled) {
            user.experiences?.let {
                experiencesLiveData.value = it
            }
        }
    }

    private fun updatePeerEnabled() {
        peerEnabledLiveData.value = isFromPeer
    }

    fun checkEditAllowed() {
        // Compares by User's equals. If the edited copy differs from the stored account user, an
        // edit event is emitted; otherwise the same success event as a save is emitted.
        if (user != h2AccountManager.getUser())
            editEventLiveData.value = ConsumableEvent(Unit)
        else
            saveSuccessEventLiveData.value = ConsumableEvent(Unit)
    }

    fun updateFirstName(name: String) {
        _nameFlow.update { state ->
            state.copy(firstName = name)
        }
    }

    fun updateLastName(name: String) {
        _nameFlow.update { state ->
            state.copy(lastName = name)
        }
    }

    /**
     * Each name keeps the stored account value unless the edited one is non-empty and passes
     * NameUtils. For example, first "" and last "Lee" give the stored first name and "Lee", and
     * nameFlow is reset to match. If AccountManager has no user, user's names stay as they are.
     * Nothing is sent to the repository here.
     */
    fun saveName() {
        val newFirstName = _nameFlow.value.firstName
        val newLastName = _nameFlow.value.lastName

        // Keeps the stored name when the edited one is empty or invalid
        fun String.pickValid(new: String): String = if (new.isNotEmpty() && !NameUtils.isInvalidName(new)) new else this

        h2AccountManager.getUser()?.let { it ->
            user.firstName = it.firstName.pickValid(newFirstName)
            user.lastName = it.lastName.pickValid(newLastName)
        }

        _nameFlow.value = EditNameUiState(user.firstName, user.lastName)
        saveSuccessEventLiveData.value = ConsumableEvent(Unit)
    }

    /**
     * RemovePreDiabetesUseCase runs on user before any field is published. loadWeight and loadBmi
     * start their own coroutines, so their values may arrive after this block ends.
     */
    fun initProfileData() {
        viewModelScope.launch {
            checkDiseaseTypeUseCase.execute(RemovePreDiabetesUseCase.Params(user))
            updatePeerEnabled()
            updateNameData()
            updateNickname()
            updateHeightData()
            loadWeight()
            loadBmi()
            updateExperiences()
        }
    }

    private fun updateNameData() {
        nameLiveData.value = Pair(user.firstName, user.lastName)
    }

    private fun updateHeightData() {
        heightLiveData.value = Pair(user.height, user.heightUnit)
    }

    private fun updateNickname() {
        if (isFromPeer || user.isPeerEnabled) {
            // An empty nickname falls back to the first name, and the first name also travels as
            // the second element of the pair.
            val nickname = user.nickname.let { it.ifEmpty { user.firstName } }
            nicknameLiveData.value = nickname to user.firstName
        }
    }

    fun requestAgeInput() {
        // An unset age opens the input at 40.
        ageEventLiveData.value = ConsumableEvent(user.age ?: 40)
    }

    /**
     * The loading flag is cleared once the repository answers, whether the upload worked or not. A
     * null or empty URL counts as failure and changes no picture.
     */
    fun uploadPhoto(file: File) {
        loadingLiveData.value = true
        viewModelScope.launch {
            val newUrl = profileRepository.uploadProfilePicture(file)
            loadingLiveData.value = false
            if (!newUrl.isNullOrEmpty()) {
                h2AccountManager.getUser()?.let {
                    it.picture = newUrl
                }
                // The URL goes into both the account user and the edited copy, and reassigning
                // userLiveData refreshes pictureAndGenderLiveData.
                userLiveData.value = user.apply { picture = newUrl }
            } else
                photoErrorEventLiveData.value = ConsumableEvent(Unit)
        }
    }

    /**
     * Like uploadPhoto, except that success clears the picture to an empty string in both users.
     */
    fun deletePhoto() {
        loadingLiveData.value = true
        viewModelScope.launch {
            val isSucceeded = profileRepository.deleteProfilePicture()
            loadingLiveData.value = false
            if (isSucceeded) {
                h2AccountManager.getUser()?.let {
                    it.picture = ""
                }
                userLiveData.value = user.apply { picture = "" }
            } else
                photoErrorEventLiveData.value = ConsumableEvent(Unit)
        }
    }

    fun updateGender(value: String) {
        userLiveData.value = user.apply { this.gender = GenderType.enumValueOf(value) }
    }

    fun updateAge(value: Int) {
        userLiveData.value = user.apply { this.age = value }
    }

    /**
     * A zero or negative value leaves height and unit unchanged, yet the pending unit is still
     * cleared and the success event is still emitted. The unit is written only when
     * initHeightDisplay or toggleHeightUnit has set it.
     */
    fun updateHeight(value: Float) {
        if (value > 0) {
            user.height = value.toDouble()
            heightUnit?.let {
                user.heightUnit = it
            }
        }
        heightUnit = null
        saveSuccessEventLiveData.value = ConsumableEvent(Unit)
    }

    /**
     * Only user is changed and no LiveData is set. With null experiences the four texts are
     * dropped.
     */
    fun updateProfileText(
        nickName: String,
        story: String,
        diet: String,
        exercise: String,
        medication: String
    ) {
        if (isFromPeer || user.isPeerEnabled)
            user.nickname = nickName
        user.experiences?.apply {
            this.story = story
            this.food = diet
            this.sport = exercise
            this.medication = medication
        }
    }

    /**
     * The options are rebuilt so the DiabetesOption carries the new type and duration.
     */
    fun updateDiabetes(diabetesType: DiabetesType, diabetesDuration: DiabetesDuration) {
        user.diabetesType = diabetesType
        user.diabetesDuration = diabetesDuration
        diseaseOptionsLiveData.value = user.buildDiseaseOptions()
    }

    fun initHeightDisplay() {
        // The unit is read from user only when none is pending, which happens on the first call or
        // after updateHeight. Any unit other than CM is shown as feet and inches.
        if (heightUnit.isNullOrEmpty())
            heightUnit = HeightUnit.valueOf(user.heightUnit)
        if (CM == heightUnit)
            cmHeightEventLiveData.value = ConsumableEvent(user.height.toFloat())
        else
            HeightUtils.toFeetAndInch(user.height.toFloat()) { feet, inch ->
                postFeetInch(feet, inch)
            }
    }

    fun toggleHeightUnit() {
        // The switch emits a zero height instead of converting the current one, for example 0 feet
        // and 0 inches after leaving cm. When heightUnit is null, the else branch selects CM.
        if (CM == heightUnit) {
            heightUnit = INCH
            feetInchHeightEventLiveData.value = ConsumableEvent(0 to 0f)
        } else {
            heightUnit = CM
            cmHeightEventLiveData.value = ConsumableEvent(0f)
        }
    }

    fun refreshDiseaseOptions() {
        diseaseOptionsLiveData.value = user.buildDiseaseOptions()
    }

    fun toggleDisease(option: BaseOption) {
        // A value that is not numeric passes null into enumValueOf.
        val disease = DiseaseType.enumValueOf(option.value.toIntOrNull())
        // Branch order matters, because deselection is checked before any selection rule.
        // Deselecting DIABETES also resets type and duration, and NA is exclusive, wiping every
        // other disease. For example, starting from {PRE_DIABETES}, toggling DIABETES gives
        // {DIABETES} and asks for type and duration through diabetesEvent.
        if (user.disease.contains(disease) && disease == DiseaseType.DIABETES) {
            user.clearDiabetes()
        } else if (user.disease.contains(disease)) {
            user.disease.remove(disease)
        } else if (disease == DiseaseType.NA) {
            user.clearDiabetes()
            user.disease.clear()
            user.disease.add(disease)
        } else if (disease == DiseaseType.DIABETES) {
            user.disease.remove(DiseaseType.PRE_DIABETES)
            user.disease.remove(DiseaseType.NA)
            user.disease.add(disease)
            diabetesEventLiveData.value = ConsumableEvent(
                Triple(
                    disease.stringResId,
                    user.diabetesType,
                    user.diabetesDuration
                )
            )
        } else if (disease == DiseaseType.PRE_DIABETES) {
            // Pre-diabetes and diabetes exclude each other, so selecting it clears diabetes
            // together with its type and duration.
            user.clearDiabetes()
            user.disease.remove(DiseaseType.NA)
            user.disease.add(disease)
        } else {
            // Any other disease only removes NA, so several diseases can be selected at once.
            user.disease.remove(DiseaseType.NA)
            user.disease.add(disease)
        }
        // Rebuilt after every branch, so the option list always mirrors user.disease.
        diseaseOptionsLiveData.value = user.buildDiseaseOptions()
    }

    /**
     * Only reopens the type and duration prompt for DIABETES and leaves the selection unchanged.
     */
    fun selectDiabetes(option: BaseOption) {
        val disease = DiseaseType.enumValueOf(option.value.toIntOrNull())
        if (DiseaseType.DIABETES == disease) {
            diabetesEventLiveData.value = ConsumableEvent(
                Triple(
                    disease.stringResId,
                    user.diabetesType,
                    user.diabetesDuration
                )
            )
        }
    }

    /**
     * A null result from the repository is treated as a failed save.
     */
    fun saveProfileData() {
        loadingLiveData.value = true
        viewModelScope.launch {
            val savedUser = profileRepository.updateProfileData(user, false)
            loadingLiveData.value = false
            if (savedUser == null)
                saveErrorEventLiveData.value = ConsumableEvent(Unit)
            else
                saveSuccessEventLiveData.value = ConsumableEvent(Unit)
        }
    }

    /**
     * Called from the HeightUtils.toFeetAndInch callback in initHeightDisplay.
     */
    private fun postFeetInch(feet: Int, inch: Float) {
        feetInchHeightEventLiveData.value = ConsumableEvent(feet to inch)
    }

    /**
     * Weight and unit come from the result's first and second elements; the third is not used.
     */
    private fun loadWeight() {
        viewModelScope.launch {
            getWeightUseCase.execute(
                GetWeightUseCase.Params(user)
            ).let {
                weightLiveData.value = it.first to it.second
            }
        }
    }

    /**
     * The result is published as returned, with no rounding or unit applied here.
     */
    private fun loadBmi() {
        viewModelScope.launch {
            getBmiUseCase.execute(
                GetBmiUseCase.Params(user)
            ).let {
                bmiLiveData.value = it
            }
        }
    }

    companion object {
        private const val CM = "cm"
        private const val INCH = "in"

        /**
         * Builds one option per DiseaseType entry, in declaration order, marked selected when
         * user.disease contains it. The value is the entry's integer as text, which toggleDisease
         * and selectDiabetes parse back with toIntOrNull. Only DIABETES carries the type and
         * duration.
         */
        private fun User.buildDiseaseOptions(): List<BaseOption> {
            val diseaseTypes = DiseaseType.entries
            val options = ArrayList<BaseOption>(diseaseTypes.size)
            for (disease in diseaseTypes) {
                options += if (DiseaseType.DIABETES == disease)
                    DiabetesOption(
                        disease.value.toString(),
                        disease.stringResId,
                        this.disease.contains(disease),
                        diabetesType,
                        diabetesDuration
                    )
                else BaseOption(
                    disease.value.toString(),
                    disease.stringResId,
                    this.disease.contains(disease)
                )
            }
            return options
        }

        /**
         * PRE_DIABETES and the other diseases are left untouched.
         */
        private fun User.clearDiabetes() {
            disease.remove(DiseaseType.DIABETES)
            diabetesType = DiabetesType.NA
            diabetesDuration = DiabetesDuration.NA
        }

        /**
         * Feeds pictureAndGenderLiveData so picture and gender refresh together.
         */
        private fun User.toPictureAndGender() = picture to gender
    }
}
