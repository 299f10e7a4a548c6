/*
 * Multi-select question step where the user picks devices and then starts generation through the
 * shared view model. On view creation it plays the device animation, relabels the confirm button,
 * registers its observers and only then asks the view model to update the device options, so that
 * first update already reaches the observers. Loading changes, error events and data results are
 * passed on to the listener. An error also opens a server error dialog, and its click sends the
 * listener to the guide header and error state.
 */
package app.syvelor

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.analytics2.logEventWithParams
import app.common2.EventObserver
import app.dialog.DialogClickListener
import app.dialogs.ErrorDialogs
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import diabetes.BaseOption

/**
 * Fragment for selecting devices.
 */
class DeviceFragment : QuestionFragment() {

	companion object {

		/**
		 * Creates a new fragment instance.
		 */
		fun create(): DeviceFragment {
			return DeviceFragment()
		}
	}

	override fun getScreenName(): String = "Diary_Entry_Guide_Pers_Info_Confirm_Device"

	override val isMultiSelect: Boolean = true

	/**
	 * Back from this step does not ask for confirmation, unlike the diabetes type and medication
	 * steps.
	 */
	override val isBackConfirmEnabled: Boolean = false

	@get:StringRes
	override val titleRes: Int = R.string.diary_guide_user_info_device_title

	@get:StringRes
	override val questionTextRes: Int = R.string.diary_guide_user_info_device_desc

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding?.lottieAnimationDevices?.let {
			it.showWithTransition()
			it.playAnimation()
		}
		binding?.buttonConfirm?.setText(R.string.diary_guide_generate_cta)

		observeViewModel()

		viewModel.updateDeviceOptions()
	}

	override fun onOptionClicked(option: BaseOption) {
		viewModel.onDeviceOptionSelected(option)
	}

	override fun onConfirm() {
		viewModel.generateObraLix()
		logEventWithParams(event = "tap_diary_guide_generate")
	}

	/**
	 * Observes the view model state.
	 */
	private fun observeViewModel() {
		viewModel.apply {
			getLoadingLiveData().observe(viewLifecycleOwner) { onDeviceToggled(loading = it) }
			getErrorEvent().observe(viewLifecycleOwner, EventObserver { onDialogRequested() })
			getDataResultLiveData().observe(viewLifecycleOwner, EventObserver {
				listener?.showGuideHeader()
				listener?.clearSelection()
			})
		}
	}

	/**
	 * Notifies the listener of the loading state.
	 */
	private fun onDeviceToggled(loading: Boolean) {
		if (loading) {
			listener?.refreshRecords()
		} else {
			listener?.showEmptyState()
		}
	}

	/**
	 * Shows the error dialog.
	 */
	private fun onDialogRequested() {
		// No dialog is shown when the fragment has no context, for example after it has been
		// detached.
		context?.let {
			ErrorDialogs.showServerErrorWithOptions(it, true, object : DialogClickListener() {
				override fun onClick(dialog: DialogInterface?, which: Int) {
					listener?.showGuideHeader()
					listener?.showError()
				}
			})
		}
	}
}
