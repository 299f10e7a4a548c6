/*
 * Shows and edits a user profile: it inflates ProfileBinding, gets ProfileViewModel from the
 * hosting ViewHost, and draws each LiveData the view model exposes into a row of the binding.
 * Taps, dialogs and toolbar actions mostly flow back as view model calls such as upload, delete,
 * age, gender, text update and save. One-shot events arrive through EventObserver and open
 * dialogs, toasts or host navigation. Text typed into the nickname and experience rows reaches the
 * view model only through saveFormData, which runs before each save, navigation or back press.
 * Host, view model and binding are nullable, so every use goes through safe calls and does nothing
 * when they are missing.
 */
package profile

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Toast
import androidx.activity.result.ActivityResult
import picker.NumberPickerDialog
import app.toolbar.ToolbarBuilder
import app.profile.AvatarSize
import app.profile.ProfileView
import base.AnimationProvider
import base.BaseFragment
import app.dialog5.SingleChoiceBottomSheetDialog
import alert.dialog.SingleChoiceDialogs
import app.files3.BmiRange
import app.files3.NetworkMonitor
import app.files3.UnitLabels
import com.h2.dialog.data.model.SingleChoiceType
import com.h2.models.diary.DiaryPhoto
import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.Experiences
import com.h2.models.user.enums.DiseaseType
import com.h2.models.user.enums.GenderType
import com.h2.models.user.utils.NameUtils
import com.evvezo.android.h2syncapp.R
import app.customview.CustomProgressDialog
import app.binding.ProfileBinding
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import flow.ActivityResultHelper
import app.common.WindowInsetsApplier
import format.number.NumberFormatter.formatFloat
import format.number.NumberFormatter.formatInt
import photo.controller.PhotoController
import app.diabetes.dialog.HeightDialogs
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.diabetes.ViewHost
import profile.viewmodel.ProfileViewModel
import java.util.ArrayList

class ProfileFragment : BaseFragment() {
    /**
     * Created lazily by showProgress and reused, then dismissed and cleared in onDestroyView so
     * the dialog window does not outlive the view.
     */
    private var progressDialog: CustomProgressDialog? = null
    /**
     * Built in onViewCreated once a context exists; until then the gallery and camera results are
     * dropped by the safe calls in onGalleryResult and onCameraResult.
     */
    private var photoPicker: PhotoController? = null
    private var toolbar: ToolbarBuilder? = null
    /**
     * Set only when the attaching context implements ViewHost; otherwise it stays null and the
     * view model lookup and all navigation do nothing.
     */
    private var host: ViewHost? = null
    /**
     * Fetched from the host in onCreateView; if the host is null, nothing is observed and no
     * updates are sent.
     */
    private var viewModel: ProfileViewModel? = null
    /**
     * Valid only between onCreateView and onDestroyView; after that the binding?. calls in the
     * observers become no-ops.
     */
    private var binding: ProfileBinding? = null

    /**
     * Shared by the camera and gallery paths; both end in uploadPhoto with a File built from a
     * local path.
     */
    private val photoCallback = object : PhotoController.PhotoResultListener {
        override fun onCaptureCompleted(path: String, photos: List<DiaryPhoto>) {
            // An empty path means nothing was captured, so no upload is started.
            if (path.isNotEmpty()) {
                viewModel?.uploadPhoto(java.io.File(path))
            }
        }
        override fun onPhotosPicked(photos: List<DiaryPhoto>) {
            // Only the first picked photo is used; an empty list or a photo without localUrl
            // returns without uploading.
            val diaryPhoto = photos.firstOrNull() ?: return
            val localUrl = diaryPhoto.localUrl ?: return
            viewModel?.uploadPhoto(java.io.File(localUrl))
        }
    }
    /**
     * Both launchers are created in property initializers, so registration happens when the
     * fragment is constructed, before it reaches any lifecycle state.
     */
    private val galleryLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> = ActivityResultHelper.registerForResult(this, this::onGalleryResult)
    private val cameraLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> = ActivityResultHelper.registerForResult(this, this::onCameraResult)

    override fun getScreenName(): String {
        return ""
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.host = context as? ViewHost
    }

    /**
     * Uses the animation from AnimationProvider for the given type and direction when it returns
     * one, otherwise the default fragment animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)?.let { return it }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * The binding is inflated first and then the view model is looked up, so binding!! below
     * cannot see null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileBinding.inflate(inflater, container, false)
        viewModel = host?.getViewModel(ProfileViewModel::class.java)
        return binding!!.root
    }

    /**
     * Dismissing here avoids leaking the dialog window, and nulling the binding turns later UI
     * updates into no-ops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressDialog?.dismiss()
        progressDialog = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from another screen reloads the profile data.
        viewModel?.initProfileData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let { photoPicker = PhotoController(it) }

        // Toolbar and listeners are set up before observeViewModel, so onEditModeChanged finds the
        // toolbar when it sets the title.
        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.scrollView)
            setupToolbar(binding)
            bindClickListeners(binding)
        }
        observeViewModel()
    }

    private fun setupToolbar(binding: ProfileBinding) {
        // Menu clicks go to onMenuItemSelected and the back arrow to onNavigationClicked.
        toolbar = ToolbarBuilder.FACTORY.create(binding.toolbar.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuWithListener(R.menu.profile) { onMenuItemSelected(it) }
            .setNavigationAction(R.drawable.ic_arrow_back) { onNavigationClicked(it) }
    }

    /**
     * Row taps map as bound here: full name shows host progress, gender opens the picker from
     * showWeightUnitDialog, age asks the view model for age input, disease saves and navigates
     * back, height saves and navigates next, weight hides host progress.
     */
    private fun bindClickListeners(binding: ProfileBinding) {
        binding.viewFullName.setOnClickListener(this::onPeerShareClicked)
        binding.viewGender.setOnClickListener(this::onWeightUnitClicked)
        binding.viewAge.setOnClickListener(this::onPhotoClicked)
        binding.viewDisease.setOnClickListener(this::onSubmitClicked)
        binding.viewHeight.setOnClickListener(this::onPeerEditClicked)
        binding.viewWeight.setOnClickListener(this::onAddPhotoClicked)
    }

    private fun observeViewModel() {
        // Every observer is tied to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again once when the view is recreated.
        viewModel?.let { vm ->
            vm.pictureAndGenderLiveData.observe(viewLifecycleOwner, this::onPhotoChanged)
            vm.nameLiveData.observe(viewLifecycleOwner, this::onNameChanged)
            vm.nicknameLiveData.observe(viewLifecycleOwner, this::onEditableChanged)
            vm.genderLiveData.observe(viewLifecycleOwner, this::onGenderChanged)
            vm.ageLiveData.observe(viewLifecycleOwner, this::onAgeChanged)
            vm.diseaseListLiveData.observe(viewLifecycleOwner, this::onDiseaseChanged)
            vm.heightLiveData.observe(viewLifecycleOwner, this::onHeightChanged)
            vm.weightLiveData.observe(viewLifecycleOwner, this::onWeightChanged)
            vm.bmiLiveData.observe(viewLifecycleOwner, this::onBmiChanged)
            vm.loadingLive.observe(viewLifecycleOwner, this::onLoadingChanged)
            // A photo error shows the server error dialog, and a save error shows a toast.
            vm.photoErrorEvent.observe(viewLifecycleOwner, EventObserver(this::onCloseRequested))
            vm.ageEvent.observe(viewLifecycleOwner, EventObserver(this::onAgePickerRequested))
            vm.peerEnabledLiveData.observe(viewLifecycleOwner, this::onEditModeChanged)
            vm.saveErrorEvent.observe(viewLifecycleOwner, EventObserver(this::onUpdateFailed))
            // A successful save calls host.run; an edit event asks whether to discard changes.
            vm.saveSuccessEvent.observe(viewLifecycleOwner, EventObserver(this::onNavigateBack))
            vm.experiencesLiveData.observe(viewLifecycleOwner, this::onExperiencesChanged)
            vm.editEvent.observe(viewLifecycleOwner, EventObserver(this::onSaveRequested))
        }
    }

    private fun bindExperiences(experiences: Experiences) {
        // The four experience rows are revealed, titled from string resources and filled with
        // story, food, sport and medication; the medication title joins two strings with a
        // full-width dash.
        binding?.let { binding ->
            binding.viewPeerExpStory.showWithTransition()
            binding.viewPeerExpDiet.showWithTransition()
            binding.viewPeerExpExercise.showWithTransition()
            binding.viewPeerExpMedication.showWithTransition()
            binding.viewPeerExpStory.setTitle(context?.getString(R.string.edit_profile_story).toString())
            binding.viewPeerExpDiet.setTitle(context?.getString(R.string.edit_profile_food).toString())
            binding.viewPeerExpExercise.setTitle(context?.getString(R.string.edit_profile_exercise).toString())
            binding.viewPeerExpMedication.setTitle(context?.getString(R.string.my_experience).toString() + "－" + context?.getString(R.string.edit_profile_medication))
            binding.viewPeerExpStory.setContent(experiences.story)
            binding.viewPeerExpDiet.setContent(experiences.food)
            binding.viewPeerExpExercise.setContent(experiences.sport)
            binding.viewPeerExpMedication.setContent(experiences.medication)
        }
    }

    private fun saveFormData() {
        // Reads the five editable values at once, turning any missing row into "", and sends them
        // in a single updateProfileText call.
        viewModel?.let { viewModel ->
            val nickname = binding?.viewNickName?.getEditContent() ?: ""
            val story = binding?.viewPeerExpStory?.content ?: ""
            val food = binding?.viewPeerExpDiet?.content ?: ""
            val sport = binding?.viewPeerExpExercise?.content ?: ""
            val med = binding?.viewPeerExpMedication?.content ?: ""
            viewModel.updateProfileText(nickname, story, food, sport, med)
        }
    }

    private fun setNameText(firstName: String?, lastName: String?) {
        val name = NameUtils.getDisplayName(firstName, lastName)
        // A blank display name shows the please_enter placeholder instead of an empty row.
        if (name.isEmpty()) {
            binding?.viewFullName?.setActionText(R.string.please_enter)
        } else {
            binding?.viewFullName?.setActionText(name)
        }
    }

    private fun setEditableContent(nickName: String?, userName: String?) {
        // The nickname is limited to 20 characters, and the user name shows as a hint while the
        // nickname is empty.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        binding?.viewNickName?.showWithTransition()
        binding?.viewNickName?.setEditContent(nickName, filters)
        binding?.viewNickName?.setEditContentHint(userName.orEmpty())
    }

    private fun setNameEditable(isEditable: Boolean) {
        // In edit mode the full name row is hidden; otherwise it is shown.
        if (isEditable) {
            binding?.viewFullName?.hideWithTransition()
        } else {
            binding?.viewFullName?.showWithTransition()
        }
    }

    private fun setPhotoImageView(path: String, gender: GenderType) {
        // The avatar is Compose content; tapping it opens the source chooser, which includes a
        // delete option only when a photo path exists.
        binding?.photoComposeView?.setContent {
            ProfileView(AvatarSize.PROFILE, path, gender) {
                choosePhotoSource(photoSourceTypeFor(path))
            }
        }
    }

    private fun setHeightText(length: Double, heightUnit: String?) {
        // Three cases: a length of zero or less, or a missing unit, shows the placeholder; "in"
        // shows a feet-and-inch string; any other unit is shown as formatFloat(length, 1) followed
        // by the cm label, e.g. 170.0 with "cm".
        if (length <= 0 || heightUnit.isNullOrEmpty()) {
            binding?.viewHeight?.setActionText(R.string.please_enter)
        } else if ("in" == heightUnit) {
            val feetStr = HeightUtils.toFeetAndInchString(length.toFloat())
            binding?.viewHeight?.setActionText(feetStr)
        } else {
            context?.let {
                val unitStr = HeightUtils.toUnitString(it, "cm")
                val str = formatFloat(length.toFloat(), 1)
                binding?.viewHeight?.setActionText("$str $unitStr")
            }
        }
    }

    private fun setWeightText(length: Double, weightUnit: String?) {
        // The stored unit string is converted to WeightUnitType to get its display label; a weight
        // of zero or less, or no unit, shows the placeholder.
        if (length <= 0 || weightUnit.isNullOrEmpty()) {
            binding?.viewWeight?.setActionText(R.string.please_enter)
        } else {
            context?.let {
                val unit = UnitLabels.getWeightUnitLabel(it, WeightUnitType.stringOf(weightUnit))
                binding?.viewWeight?.setActionText(formatFloat(length.toFloat(), 1) + " " + unit)
            }
        }
    }

    private fun setBmiText(bmi: Double?) {
        // No BMI shows peer_na; otherwise the value formatted by formatFloat(bmi, 1) is followed
        // by the range text BmiRange gives for it.
        if (bmi == null) {
            binding?.viewBmi?.setContent(R.string.peer_na)
        } else {
            context?.let {
                val bmiValue = formatFloat(bmi.toFloat(), 1)
                val range = BmiRange.createRange(it).describe(it, bmi)
                binding?.viewBmi?.setContent("$bmiValue $range")
            }
        }
    }

    private fun setAgeText(age: Int?) {
        if (age == null) {
            binding?.viewAge?.setActionText(R.string.please_enter)
        } else {
            binding?.viewAge?.setActionText(formatInt(age))
        }
    }


    private fun setGenderText(gender: GenderType) {
        // GenderType.NA counts as unset and shows the placeholder; any other gender shows its own
        // string resource.
        if (GenderType.NA == gender) {
            binding?.viewGender?.setActionText(R.string.please_enter)
        } else {
            binding?.viewGender?.setActionText(gender.stringResId)
        }
    }

    private fun setDiseaseText(diseaseList: ArrayList<DiseaseType>) {
        // An empty list shows the placeholder, exactly one disease shows its name, and two or more
        // show a green bubble with the count, e.g. three diseases give "3".
        if (diseaseList.isEmpty()) {
            binding?.viewDisease?.setActionText(R.string.please_enter)
        } else if (diseaseList.size == 1) {
            binding?.viewDisease?.setActionText(diseaseList.single().stringResId)
        } else {
            binding?.viewDisease?.setGreenBubble(formatInt(diseaseList.size))
        }
    }

    private fun updateToolbarTitle(isEditable: Boolean) {
        // The title switches between the edit title and the view-only title to follow edit mode.
        val title = if (isEditable) {
            R.string.edit_profile_title
        } else {
            R.string.user_profile
        }
        toolbar?.setTitleRes(title)
    }

    private fun onSubmitClicked(view: View) {
        // Save any input information
        saveFormData()
        host?.navigateBack()
    }

    private fun onPeerEditClicked(view: View) {
        // Saves the typed text before the host moves to the next step.
        saveFormData()
        host?.navigateNext()
    }

    private fun onAddPhotoClicked(view: View) {
        host?.hideProgress()
    }

    private fun onPeerShareClicked(view: View) {
        host?.showProgress()
    }

    private fun onWeightUnitClicked(view: View) {
        showWeightUnitDialog()
    }

    private fun onPhotoClicked(view: View) {
        viewModel?.requestAgeInput()
    }

    private fun showProgress() {
        // Does nothing when detached; the dialog is built with the refreshing message once and
        // then reused.
        context?.let {
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog(it).apply { setMessage(it.getString(R.string.refreshing_data)) }
            }
            progressDialog?.show()
        }
    }

    private fun hideProgress() {
        progressDialog?.dismiss()
    }

    private fun onPhotoChanged(pair: Pair<String?, GenderType>) {
        // A null photo path becomes "", so the chooser offers no delete option.
        setPhotoImageView(pair.first.orEmpty(), pair.second)
    }

    private fun onNameChanged(pair: Pair<String, String>) {
        setNameText(pair.first, pair.second)
    }

    private fun onEditableChanged(pair: Pair<String, String>) {
        setEditableContent(pair.first, pair.second)
    }

    private fun onGenderChanged(gender: GenderType?) {
        // Requires a non-null gender; a null value throws here.
        setGenderText(gender!!)
    }

    private fun onAgeChanged(age: Int?) {
        setAgeText(age)
    }

    private fun onDiseaseChanged(diseaseList: ArrayList<DiseaseType>?) {
        setDiseaseText(diseaseList!!)
    }

    private fun onHeightChanged(pair: Pair<Number, String?>) {
        // The height arrives as any Number and is widened to Double, so Int and Float values both
        // work.
        setHeightText(pair.first.toDouble(), pair.second)
    }

    private fun onWeightChanged(pair: Pair<Number, String>) {
        setWeightText(pair.first.toDouble(), pair.second)
    }

    private fun onBmiChanged(bmi: Double?) {
        setBmiText(bmi)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The view model's loading flag drives this fragment's own progress dialog, not the
        // host's.
        if (isLoading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    private fun onCloseRequested(unit: Unit) {
        requestStoragePermission()
    }

    private fun onAgePickerRequested(age: Int) {
        showAgePicker(age)
    }

    private fun onWeightUnitSelected(resId: Int, weight: String?, weightUnit: String?) {
        // Sends the third picker argument to updateGender; a null value throws.
        viewModel?.updateGender(weightUnit!!)
    }

    private fun onEditModeChanged(isEditable: Boolean?) {
        // Requires a non-null flag; it sets the toolbar title and the full name row visibility
        // together.
        updateToolbarTitle(isEditable!!)
        setNameEditable(isEditable)
    }

    private fun onUpdateFailed(unit: Unit) {
        context?.let { Toast.makeText(it, R.string.update_fail, Toast.LENGTH_SHORT).show() }
    }

    private fun onExperiencesChanged(exp: Experiences?) {
        bindExperiences(exp!!)
    }

    private fun onSaveRequested(unit: Unit) {
        showDiscardConfirm()
    }

    private fun onNavigateBack(unit: Unit) {
        // A successful save hands control to the host through run.
        host?.run()
    }


    private fun requestCameraPermission() {
        // Shows the need-internet dialog; every offline check in this fragment routes here.
        context?.let { ErrorDialogs.showNeedInternetOk(it) }
    }

    private fun requestStoragePermission() {
        context?.let { ErrorDialogs.showServerError(it) }
    }

    private fun photoSourceTypeFor(url: String?): SingleChoiceType {
        // A null or empty URL gives the chooser without delete; any existing photo adds the delete
        // choice.
        return if (url.isNullOrEmpty()) SingleChoiceType.PhotoSource else SingleChoiceType.PhotoSourceWithDelete
    }

    private fun showWeightUnitDialog() {
        HeightDialogs.showGenderPicker(
            childFragmentManager,
            itemListener = this::onWeightUnitSelected
        )
    }

    private fun choosePhotoSource(type: SingleChoiceType) {
        // When offline, the need-internet dialog is shown and no chooser opens, so no upload can
        // start without a network.
        if (NetworkMonitor.instance.isDisconnected) {
            requestCameraPermission()
            return
        }
        SingleChoiceDialogs.show(type, childFragmentManager, object : SingleChoiceBottomSheetDialog.Listener {
            override fun onItemSelected(which: Int) {
                // Index 0 picks one photo from the gallery, index 1 opens the camera, and index 2
                // asks to confirm deletion; any other index is ignored.
                when (which) {
                    0 -> {
                        photoPicker?.pickPhotosFromFragment(this@ProfileFragment, galleryLauncher, "normal", 1)
                    }
                    1 -> {
                        photoPicker?.takePhotoFromFragment(this@ProfileFragment, cameraLauncher, "normal")
                    }
                    2 -> {
                        showPhotoDeleteConfirm()
                    }
                }
            }
        })
    }

    private fun showAgePicker(age: Int) {
        // The chosen value comes back through onAgePicked; nothing happens when the fragment is
        // detached.
        context?.let { context ->
            NumberPickerDialog(
                context,
                this::onAgePicked,
                age,
                1,
                120,
                R.string.form_item_age,
                1
            ).show()
        }
    }

    private fun showPhotoDeleteConfirm() {
        // The photo is deleted only after the user confirms.
        context?.let { ctx ->
            HeightDialogs(ctx).showDeleteConfirm {
                viewModel?.deletePhoto()
            }
        }
    }

    private fun showDiscardConfirm() {
        // Confirming the discard prompt calls host.run without saving the profile.
        context?.let { ctx ->
            HeightDialogs(ctx).showUnsavedDialog {
                host?.run()
            }
        }
    }

    private fun onMenuItemSelected(item: MenuItem): Boolean {
        // Only the complete item is handled: offline shows the need-internet dialog, and online
        // saves the typed text before saveProfileData so the save includes it.
        if (R.id.item_profile_complete == item.itemId) {
            if (NetworkMonitor.instance.isDisconnected) {
                requestCameraPermission()
            } else {
                saveFormData()
                viewModel?.saveProfileData()
            }
        }
        // Returns false for every item, including the one it handles.
        return false
    }

    override fun onBackPressed() : Boolean {
        // Back is always consumed; any leaving has to follow from the view model's response to
        // checkEditAllowed, such as the edit event that opens the discard prompt.
        saveFormData()
        viewModel?.checkEditAllowed()
        return true
    }

    private fun onNavigationClicked(view: View) {
        // The toolbar back arrow follows the same path as the system back press.
        saveFormData()
        viewModel?.checkEditAllowed()
    }

    private fun onGalleryResult(result: ActivityResult) {
        // Gallery and camera results go through PhotoController to photoCallback, which uploads
        // the chosen file.
        photoPicker?.onSelectPhotoResult(result, photoCallback)
    }

    private fun onCameraResult(result: ActivityResult) {
        photoPicker?.onCaptureResult(result, photoCallback)
    }

    private fun onAgePicked(year: Int, month: Int) {
        // Only the second picker value is sent as the age; the first is ignored.
        viewModel?.updateAge(month)
    }

    companion object FACTORY {
        /**
         * Creates a fresh fragment with no arguments; all data comes from the host's view model.
         */
        fun create(): ProfileFragment = ProfileFragment()
    }
}
