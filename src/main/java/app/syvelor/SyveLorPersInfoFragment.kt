/*
 * Shows a confirmation screen for the user's profile and keeps it in step with an activity-scoped
 * view model. Each live-data stream from the view model is rendered into one row of the inflated
 * binding: diseases, diabetes type, medication, height, weight and BMI, plus the confirm button's
 * state. Taps on editable rows, the loading flag and one-shot events are passed on to the host
 * activity when it implements SyveLorView. The binding exists only between onCreateView and
 * onDestroyView, so every update reads it null-safely. Confirming opens a dialog that calls
 * onConfirmProfileClicked, and a progress dialog follows the saving flag.
 */
package app.syvelor

import app.analytics2.logEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.fragment.app.activityViewModels
import base.AnimationProvider
import base.BaseFragment
import app.binding.ProfileConfirmationBinding
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.DiabetesMedicationType
import com.h2.models.user.enums.DiabetesType
import com.h2.models.user.enums.DiseaseType
import com.evvezo.android.h2syncapp.R
import app.diabetes.DiabetesOptions
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import app.diary.guide.GuideDialogs
import diary.guide2.SyveLorView
import diary.guide.ObraLixViewModel
import app.common.WindowInsetsApplier
import format.number.formatFloat
import app.files3.BmiRange
import app.files3.UnitLabels
import app.files3.runUnlessSubscribed
import app.customview.CustomProgressDialog
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class SyveLorPersInfoFragment : BaseFragment() {
	/**
	 * Scoped to the host activity, so its state outlives this fragment's view and survives view
	 * recreation.
	 */
	private val viewModel: ObraLixViewModel by activityViewModels()
	/**
	 * Assigned in onCreateView and cleared in onDestroyView, so it is null outside that window.
	 */
	private var binding: ProfileConfirmationBinding? = null
	private var listener: SyveLorView? = null
	/**
	 * Created lazily by showLoading and discarded by hideLoading, so a show that follows a hide
	 * builds a new dialog.
	 */
	private var loadingDialog: CustomProgressDialog? = null

	override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm"

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Null when the host does not implement SyveLorView; every call on it is null-safe, so
		// those actions then do nothing.
		listener = context as? SyveLorView
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		state: Bundle?
	): View {
		binding = ProfileConfirmationBinding.inflate(inflater, container, false)
		// Assigned on the line above, so the non-null assertion holds here.
		return binding!!.root
	}

	override fun onResume() {
		super.onResume()
		// Runs on every resume, not only the first, so initProfileData is called again whenever
		// the screen returns to the foreground.
		viewModel.initProfileData()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The observers are tied to viewLifecycleOwner, so they are removed with the view and
		// added again on the next onViewCreated.
		observeViewModel()
		binding?.apply {
			WindowInsetsApplier.applyScaffoldPadding(toolbar.appbarLayout, bottomControls = buttonLayout)
			setupToolbar(this)
			setupButtons(this)
		}
		// Cancels the Lottie animation set up in setupButtons.
		stopAnimation()
	}

	private fun observeViewModel() {
		viewModel.getDiseasesLiveData().observe(viewLifecycleOwner) { updateDiseaseTypes(it) }
		viewModel.getDiabetesTypeLiveData().observe(viewLifecycleOwner) { data ->
			updateDiabetesType(data.first, data.second)
		}
		viewModel.getMedicationLiveData().observe(viewLifecycleOwner) { data ->
			updateMedicationType(data.first, data.second)
		}
		viewModel.getHeightLiveData().observe(viewLifecycleOwner) { data ->
			updateHeight(data.first.toFloat(), data.second)
		}
		viewModel.getWeightLiveData().observe(viewLifecycleOwner) { data ->
			updateWeight(data.first.toFloat(), data.second)
		}
		viewModel.getBmiLiveData().observe(viewLifecycleOwner) { updateBmi(it) }
		viewModel.getValidLiveData().observe(viewLifecycleOwner) { data ->
			updateNextButton(data.first, data.second)
		}
		viewModel.getNoDataLiveData().observe(viewLifecycleOwner, EventObserver {
			listener?.showSaveButton()
		})
		// A true value goes to refreshRecords and a false value goes to showEmptyState.
		viewModel.getLoadingLiveData().observe(viewLifecycleOwner) { show ->
			if (show) {
				listener?.refreshRecords()
			} else {
				listener?.showEmptyState()
			}
		}
		viewModel.getErrorEvent().observe(viewLifecycleOwner, EventObserver {
			context?.let { ErrorDialogs.showServerError(it) }
		})
		viewModel.getDataResultLiveData().observe(viewLifecycleOwner, EventObserver {
			listener?.showGuideHeader()
			listener?.clearSelection()
		})
		viewModel.getSavingLiveData().observe(viewLifecycleOwner) { saving ->
			if (saving) showLoading() else hideLoading()
		}
	}

	private fun showLoading() {
		context?.let { ctx ->
			if (loadingDialog == null) {
				loadingDialog = CustomProgressDialog(ctx).apply {
					setMessage(ctx.getString(R.string.refreshing_data))
				}
			}
			loadingDialog?.show()
		}
	}

	private fun hideLoading() {
		loadingDialog?.dismiss()
		// Clearing the reference makes the next show create a fresh dialog, and it lets
		// onDestroyView call this whatever the state.
		loadingDialog = null
	}

	private fun updateBmi(bmi: Double?) {
		// A null, zero or negative BMI shows the not-available string; any other value is
		// formatted and followed by its range description.
		val value = if (bmi == null || bmi <= 0) {
			context?.getString(R.string.peer_na)
		} else {
			context?.run {
				val range = BmiRange.createRange(requireContext())
				"${bmi.toFloat().formatFloat(1)} ${range.describe(this, bmi)}"
			}
		}
		binding?.bmiItem?.setNotEditableContent(value.orEmpty())
	}

	private fun updateNextButton(isValid: Boolean, showDevice: Boolean) {
		binding?.confirmButton?.apply {
			// The button is enabled only while the view model reports valid data, and showDevice
			// chooses which of the two labels it shows.
			isEnabled = isValid
			setText(
				if (showDevice) R.string.diary_guide_user_info_form_cta
				else R.string.diary_guide_generate_cta
			)
		}
	}

	private fun updateDiabetesType(enabled: Boolean, type: DiabetesType) {
		if (enabled) {
			// A type outside DiabetesOptions.diabetesTypes shows the "please enter" prompt instead
			// of its own label.
			val text = if (DiabetesOptions.diabetesTypes.contains(type)) {
				context?.getString(type.stringResId)
			} else {
				context?.getString(R.string.diary_guide_user_info_please_enter)
			}
			binding?.diabetesTypeItem?.run {
				setEditableContent(text.orEmpty()) { listener?.showRecordList() }
				showWithTransition()
			}
		} else {
			binding?.diabetesTypeItem?.hideWithTransition()
		}
	}

	private fun updateMedicationType(enabled: Boolean, type: DiabetesMedicationType) {
		if (enabled) {
			binding?.medicationItem?.setEditableContent(context?.getString(type.stringResId).orEmpty()) {
				listener?.showLoading()
			}
			binding?.medicationItem?.showWithTransition()
		} else {
			binding?.medicationItem?.hideWithTransition()
		}
	}

	private fun updateDiseaseTypes(types: List<DiseaseType>) {
		val text =
			if (types.isEmpty()) {
				context?.getString(R.string.diary_guide_user_info_please_enter).orEmpty()
			} else {
				val sep = context?.getString(R.string.diary_guide_user_info_punctuation)
				// The separator goes between items only: with three types, end is 2, so sep
				// follows indices 0 and 1, giving "A sep B sep C". A single type gets no
				// separator.
				val end = types.size - 1
				buildString {
					types.forEachIndexed { idx, type ->
						append(context?.getString(type.stringResId))
						if (idx < end) append(sep)
					}
				}
			}
		binding?.diseaseTypeItem?.setEditableContent(text) { listener?.dismissView() }
	}

	private fun updateHeight(height: Float, unit: String?) {
		val text = when {
			// Cases are checked in order: a missing or non-positive height, or a null or empty
			// unit, shows the prompt. "in" is rendered as feet and inches. Any other unit prints
			// the value as given, with the "cm" label.
			height <= 0 || unit.isNullOrEmpty() -> context?.getString(R.string.diary_guide_user_info_please_enter)
			"in" == unit -> HeightUtils.toFeetAndInchString(height)
			else -> {
				context?.run {
					val unitString = HeightUtils.toUnitString(this, "cm")
					"${height.formatFloat(1)} $unitString"
				}
			}
		}
		binding?.heightItem?.setEditableContent(text.orEmpty()) { listener?.showGuideStart() }
	}

	private fun updateWeight(weight: Float, unit: Int?) {
		val text = when {
			// A non-positive weight or a null unit shows the prompt; otherwise the integer unit is
			// mapped to its label by UnitLabels.
			weight <= 0 || unit == null -> context?.getString(R.string.diary_guide_user_info_please_enter)
			else -> {
				context?.run {
					val unitString = UnitLabels.getWeightUnitLabel(this, unit)
					"${weight.formatFloat(1)} $unitString"
				}
			}
		}
		binding?.weightItem?.setEditableContent(text.orEmpty()) { listener?.hideLoading() }
	}

	// Always consumes the back press; only leaves while no generation is running.
	override fun onBackPressed(): Boolean {
		// While isGuideGenerating is true nothing happens, yet the press is still reported as
		// handled.
		if (viewModel.isGuideGenerating().not()) listener?.run()
		return true
	}

	private fun showConfirmDialog() {
		context?.let {
			// The view model is called only from the dialog's confirm callback, never straight
			// from the button.
			GuideDialogs.showUserInfoFormDialog(it) {
				viewModel.onConfirmProfileClicked()
			}
		}
	}

	private fun setupToolbar(binding: ProfileConfirmationBinding) {
		ToolbarBuilder.FACTORY.create(binding.toolbar.toolbar)
			.setTitleStyle(R.style.Toolbar_Title)
			.setTitleRes(R.string.diary_guide_user_info_title)
			.setNavigationAction(R.drawable.ic_arrow_back) { onBackPressed() }
	}

	override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
		context?.run {
			val anim = AnimationProvider.getInstance().createAnimation(this, 1, enter)
			// When the context is missing or the provider returns null, the default fragment
			// animation is used.
			if (anim != null) return anim
		}
		return super.onCreateAnimation(transit, enter, nextAnim)
	}

	private fun setupButtons(binding: ProfileConfirmationBinding) {
		binding.lottieAnimationView.apply {
			setAnimation("diary_guide_comformation.json")
			// A repeat count of zero means the animation plays once when started.
			repeatCount = 0
		}
		binding.dataSourceText.setOnClickListener {
			context?.run { GuideDialogs.showUserInfoSourceDialog(this) }
		}
		binding.confirmButton.setOnClickListener{
			context?.run {
				// The dialog is opened inside runUnlessSubscribed, while the analytics event below
				// is logged on every tap.
				runUnlessSubscribed {
					showConfirmDialog()
				}
			}
			"tap_diary_guide_pers_info_next".logEvent()
		}
	}

	private fun stopAnimation(){
		binding?.lottieAnimationView?.run{
			cancelAnimation()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Any open progress dialog is dismissed before the binding is released, so it does not
		// outlive the view.
		hideLoading()
		binding = null
	}

	companion object {
		fun newInstance(): SyveLorPersInfoFragment = SyveLorPersInfoFragment()
	}
}
