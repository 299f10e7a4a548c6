/*
 * Drives a Bluetooth meter pairing-and-sync screen. The fragment gets a BluetoothViewModel from
 * its listener, inflates a binding, and in onViewCreated sets up insets, toolbar and scan list
 * before it subscribes to the view model's LiveData streams. Each stream goes to a handler that
 * switches between the scan list, the instruction panel and the user profile panel, or opens a
 * dialog. User actions such as button taps, picker choices and dialog callbacks go back into the
 * view model, which answers through those same streams. isPairing records whether the main button
 * pairs or syncs, and clearDialogs runs before most new dialogs so a new one replaces the tracked
 * ones.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.logEventImmediately
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.datepicker.DatePickerDialogFragment
import app.diabetes.dialog.HeightDialogs
import app.format2.formatSkeleton
import app.permission.AppPermissionRequester
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isHtmlTag
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import app.ui.ext.toSpannedHtml
import app.binding.SyncBluetoothBinding
import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.enums.GenderType
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.model.MeterUserProfile
import com.h2.sync.data.model.SyncedResult
import com.evvezo.android.h2syncapp.R
import format.number.formatInt
import h2.com.basemodule.sync.data.model.BluetoothScanInfo
import h2.com.basemodule.sync.data.model.Meter
import kk.CancelListener
import sync.adapters.BluetoothScanAdapter
import sync.viewmodel.BaseSyncViewModel
import sync.viewmodel.BluetoothViewModel
import java.util.Date
import com.h2.sync.data.annotation.MallyaDocumentPage

class MeterPairFragment : SyncBaseFragment() {

	/**
	 * Built once per fragment instance, so it outlives each view; a tapped scan row goes to
	 * onScanInfoSelected.
	 */
	private val scanAdapter = BluetoothScanAdapter(::onScanInfoSelected)

	/**
	 * Stays null if the listener is absent in onCreateView, which turns every later viewModel2?.
	 * call into a no-op; presenter exposes it to the base class.
	 */
	private var viewModel2: BluetoothViewModel? = null
	/**
	 * True while the main button pairs and false once onMeterSelected switches it to sync;
	 * getScreenName reads it each time it is called.
	 */
	private var isPairing = true

	private var toolbarController: ToolbarBuilder? = null
	/**
	 * Valid only between onCreateView and onDestroyView, which is why every view access goes
	 * through binding2?.
	 */
	private var binding2: SyncBluetoothBinding? = null

	/**
	 * Kept so that clearDialogs can dismiss them; syncDialog2's positive button is also toggled by
	 * onConfirmEnabled.
	 */
	private var userTagDialog: AlertDialog? = null
	private var syncDialog2: AlertDialog? = null

	override val presenter: BaseSyncViewModel? get() = viewModel2
	override fun getScreenName(): String = if (isPairing) "Pair_Instructions" else "Sync_Instructions"

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		viewModel2 = listener?.getViewModel(BluetoothViewModel::class.java)
		val binding = SyncBluetoothBinding.inflate(inflater, container, false)
		binding2 = binding
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops view references once the view is gone, so late LiveData or dialog callbacks touch
		// nothing.
		binding2 = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		binding2?.apply {
			// The app bar takes the top inset, and the button bar and scan list take the bottom
			// inset so their content stays clear of the system bars.
			WindowInsetsApplier.apply {
				applyTopContentInsets(toolbar.appbarLayout)
				applyBottomInsets(layoutButton)
				applyBottomInsets(scanList)
			}
		}
		// The toolbar is configured before observers start, because several handlers set titles
		// through toolbarController.
		setupToolbar()
		setupScanList()
		observeViewModel()
	}

	/**
	 * Switches the screen into sync mode. For a meter flagged isANDUc421BleDevice with a known
	 * tag, the tag's label is passed as a format argument to the sync step text; otherwise the
	 * plain text is used.
	 */
	override fun onMeterSelected(meter: Meter, userTagId: Int?) {
		isPairing = false
		setToolbarTitle(meter.displayNameByLocal)
		context?.let { ctx ->
			val step = if (meter.isANDUc421BleDevice && userTagId != null) {
				meter.getSyncStepText(ctx, formatArgs = *arrayOf(MeterUserTag.toString(ctx, userTagId)))
			} else {
				meter.getSyncStepText(ctx)
			}
			setPairImageAndText(meter.getSyncStepImage(ctx), step)
		}
		binding2?.pairOrSyncButton?.apply {
			setText(R.string.sync_start_label)
			setOnClickListener(::onSyncButtonClick)
		}
		binding2?.instructionScroll?.showWithTransition()
		binding2?.userProfileScroll?.hideWithTransition()
	}

	/**
	 * The adapter gets the whole new list, so a full rebind is used instead of item-level
	 * notifications.
	 */
	@SuppressLint("NotifyDataSetChanged")
	private fun onScanResultsChanged(info: List<BluetoothScanInfo>) {
		scanAdapter.setItems(info)
		scanAdapter.notifyDataSetChanged()
		// Zero or one result keeps the pair layout. For example, 3 results clear the dialogs and
		// show the list so the user can pick a device.
		if (info.size <= 1) {
			showPairLayout()
		} else {
			clearDialogs()
			showScanList()
		}
	}

	private fun onMeterStepChanged(info: Pair<Meter, Int?>) {
		context?.let { ctx ->
			binding2?.pairHintText?.text = info.first.getPairStepText(ctx, *listOfNotNull(info.second).toTypedArray())
		}
	}

	private fun onMeterNameChanged(meterName: String) {
		setToolbarTitle(meterName)
		// Passing a null image hides the instruction image; without a context the text is empty.
		setPairImageAndText(null, context?.getString(R.string.tap_pair_now) ?: "")
		setPairButton(R.string.pair_now_button_label)
		binding2?.instructionScroll?.showWithTransition()
		binding2?.userProfileScroll?.hideWithTransition()
	}

	/**
	 * Builds the profile form by wiring the height, gender and birthday rows to their click
	 * handlers, then swaps the profile panel in for the instructions.
	 */
	private fun onMeterNameLoaded(meterName: String) {
		setToolbarTitle(meterName)
		binding2?.heightItem?.setActionTextRes(R.string.height)?.setTitleActionListener(::onHeightClick)
		binding2?.genderItem?.setActionTextRes(R.string.gender)?.setTitleActionListener(::onGenderClick)
		binding2?.birthdayItem
				?.setActionTextRes(R.string.user_birthday)
				?.setTitleRes(R.string.please_enter)
				?.setTitleActionListener(::onBirthdayClick)
		setPairButton(R.string.pair_now_button_label)
		binding2?.userProfileScroll?.showWithTransition()
		binding2?.instructionScroll?.hideWithTransition()
	}

	private fun onProgressChanged(count: Int) {
		updateProgress(count)
	}

	/**
	 * The first value is the current height in centimetres, and the profile is passed through to
	 * the dialog unchanged.
	 */
	private fun onPairHeightSelected(info: Pair<Number, MeterUserProfile>) {
		context?.let { showCmHeightPicker(it, info.first.toFloat(), info.second) }
	}

	private fun onSyncHeightSelected(info: Pair<Number, MeterUserProfile>) {
		context?.let { showInchHeightPicker(it, info.first.toFloat(), info.second) }
	}

	/**
	 * Stores the result on the base class's view model first, so the listener's error dialog can
	 * read it.
	 */
	private fun onResultReceived(result: SyncedResult) {
		viewModel.setSyncedResult(result)
		listener?.showErrorDialog()
	}

	/**
	 * Clears the dialogs either way. Success moves to another page, while failure only changes the
	 * listener's page type.
	 */
	private fun onConnectResult(isConnected: Boolean) {
		clearDialogs()
		if (isConnected) {
			listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_ONBOARDING_ASSEMBLE)
		} else {
			listener?.setPageType(MallyaDocumentPage.FLEXTOUCH_ONBOARDING_ACTIVATION)
		}
	}

	/**
	 * Shows the loading dialog, starts the connection by MAC address, and returns from the scan
	 * list to the pair layout.
	 */
	private fun onScanInfoSelected(info: BluetoothScanInfo) {
		loadingDialog?.showDialog(false)
		viewModel2?.connectDevice(info.macAddress)
		showPairLayout()
	}

	private fun onPairCodeEntered(code: String) {
		loadingDialog?.show()
		viewModel2?.submitPairingCode(code)
	}

	private fun onBirthdayChanged(value: Date?) {
		// Falls back from the formatted date to the "please enter" prompt, then to an empty string
		// when detached.
		val text = value?.formatSkeleton("date_with_year") ?: context?.getString(R.string.please_enter) ?: ""
		binding2?.birthdayItem?.setTitle(text)
	}

	/**
	 * The triple holds the default, earliest and latest dates in that order; the picker opens only
	 * while attached.
	 */
	private fun onBirthdayRangeChanged(range: Triple<Date, Date, Date>) {
		context?.let {
			showBirthdayPicker(range.first, range.second, range.third)
		}
	}

	/**
	 * Asks for a pairing code. Cancelling resets the view model's cache and shows the
	 * pairing-failed message.
	 */
	private fun onPairFailedRequest() {
		clearDialogs()
		dialogs?.showPairNameInput(::onPairCodeEntered, object : CancelListener() {
			override fun onClick(dialog: DialogInterface?, which: Int) {
				viewModel2?.resetCache()
				context?.let {
					showErrorMessage(it.getString(R.string.paired_failed))
				}
			}
		})
	}

	/**
	 * getButton returns null before the dialog has built its buttons, so this does nothing then.
	 * Otherwise it sets the enabled state and the matching colour.
	 */
	private fun onConfirmEnabled(isEnabled: Boolean) {
		syncDialog2?.apply {
			val confirm = getButton(DialogInterface.BUTTON_POSITIVE)
			if (confirm != null) {
				val color = if (isEnabled) R.color.primary_green else R.color.primary_dark_transparent
				confirm.isEnabled = isEnabled
				confirm.setTextColor(ContextCompat.getColor(confirm.context, color))
			}
		}
	}

	private fun onGenderChanged(gender: GenderType) {
		setGender(gender)
	}

	private fun onHeightChanged(info: Pair<String, String>) {
		setHeight(info.first, info.second)
	}

	/**
	 * A null tag is passed through to the view model unchanged.
	 */
	private fun onUserTagSelected(tagId: Int?) {
		loadingDialog?.show()
		viewModel2?.selectUserTag(tagId)
	}

	/**
	 * onPairConfirmed is passed as the callback of the Bluetooth-connect permission request.
	 */
	private fun onPairButtonClick(view: View) {
		AppPermissionRequester(this).requestBluetoothConnect(::onPairConfirmed)
	}

	private fun setPairEnabled(isEnabled: Boolean) {
		binding2?.pairOrSyncButton?.isEnabled = isEnabled
	}

	private fun onPairEnabled(isEnabled: Boolean) {
		setPairEnabled(isEnabled)
	}

	private fun onUserTagChanged(id: Int) {
		showSyncDialog(id)
	}

	private fun onSyncStarted() {
		showUserTagDialog()
	}

	private fun logSyncInstructions() {
		logEventImmediately("Sync_Instructions")
	}

	/**
	 * Observers wrapped in EventObserver receive event streams, while plain method references
	 * receive every emitted state value. The base class's observers are added last.
	 */
	override fun observeViewModel() {
		viewModel2?.getMeterNameLive()?.observe(viewLifecycleOwner, EventObserver(::onMeterNameChanged))
		viewModel2?.getMeterWithTagLive()?.observe(viewLifecycleOwner, EventObserver(::onMeterStepChanged))
		viewModel2?.getMeterLive()?.observe(viewLifecycleOwner, EventObserver(::showMeterInfo))
		viewModel2?.getProfileNameLive()?.observe(viewLifecycleOwner, EventObserver(::onMeterNameLoaded))
		viewModel2?.getScanResultsLive()?.observe(viewLifecycleOwner, EventObserver(::onScanResultsChanged))
		viewModel2?.getSyncedResultLive()?.observe(viewLifecycleOwner, EventObserver(::onResultReceived))
		viewModel2?.getConnectedLive()?.observe(viewLifecycleOwner, EventObserver(::onConnectResult))
		viewModel2?.getHeightDisplayLive()?.observe(viewLifecycleOwner, ::onHeightChanged)
		viewModel2?.genderLive()?.observe(viewLifecycleOwner, ::onGenderChanged)
		viewModel2?.birthdayLive()?.observe(viewLifecycleOwner, ::onBirthdayChanged)
		viewModel2?.getSyncDoneFlagLive()?.observe(viewLifecycleOwner, ::onPairEnabled)
		viewModel2?.isProfileValidLive()?.observe(viewLifecycleOwner, ::onConfirmEnabled)
		viewModel2?.getDeviceNotFoundLive()?.observe(viewLifecycleOwner, EventObserver<Unit> { onPairFailedRequest() })
		viewModel2?.getRetryCountLive()?.observe(viewLifecycleOwner, EventObserver(::onProgressChanged))
		viewModel2?.getSyncStartedLive()?.observe(viewLifecycleOwner, EventObserver<Unit> { onSyncStarted() })
		viewModel2?.getUserTagIdLive()?.observe(viewLifecycleOwner, EventObserver(::onUserTagChanged))
		viewModel2?.getFinishLive()?.observe(viewLifecycleOwner, EventObserver<Unit> { logSyncInstructions() })
		viewModel2?.getCentimeterLive()?.observe(viewLifecycleOwner, EventObserver(::onPairHeightSelected))
		viewModel2?.getInchLive()?.observe(viewLifecycleOwner, EventObserver(::onSyncHeightSelected))
		viewModel2?.getBirthdayRangeLive()?.observe(viewLifecycleOwner, EventObserver(::onBirthdayRangeChanged))
		super.observeViewModel()
	}

	private fun onPairConfirmed() {
		showPairingProgress()
	}

	/**
	 * This path requests Bluetooth-connect permission, then shows the time confirmation dialog,
	 * then shows pairing progress.
	 */
	private fun onDeviceClick(deviceName: String, view: View) {
		AppPermissionRequester(this).requestBluetoothConnect { confirmPairDevice(deviceName) }
	}

	private fun onSyncButtonClick(view: View) {
		AppPermissionRequester(this).requestBluetoothScan(::onSyncConfirmed)
	}

	/**
	 * The failure lambda captures the context so that onCmHeightFailed can build its error
	 * message.
	 */
	private fun showCmHeightPicker(context: Context, userHeightCentimeter: Float, meterUserProfile: MeterUserProfile) {
		HeightDialogs(context).showCentimeterDialog(userHeightCentimeter, meterUserProfile, ::onCmHeightPicked) {
			onCmHeightFailed(context)
		}
	}

	private fun showInchHeightPicker(context: Context, userHeightInch: Float, meterUserProfile: MeterUserProfile) {
		HeightDialogs(context).showHeightDialog(userHeightInch, meterUserProfile, ::onInchHeightPicked) {
			onInchHeightFailed(context)
		}
	}

	/**
	 * Resets the stored height to 0, clears the dialogs, then shows the extreme-height error.
	 * onInchHeightFailed does the same for inches.
	 */
	private fun onCmHeightFailed(context: Context) {
		viewModel2?.setCentimeter(0f)
		clearDialogs()
		dialogs?.showConfirmMessage(context.getString(R.string.extreme_height_error), null)
	}

	private fun onInchHeightFailed(context: Context) {
		viewModel2?.setInch(0f)
		clearDialogs()
		dialogs?.showConfirmMessage(context.getString(R.string.extreme_height_error), null)
	}

	private fun onCmHeightPicked(height: Float) {
		viewModel2?.setCentimeter(height)
	}

	private fun onInchHeightPicked(height: Float) {
		viewModel2?.setInch(height)
	}

	private fun onBirthdayClick(view: View) {
		viewModel2?.updateBirthdayRange()
	}

	private fun onHeightClick(view: View) {
		viewModel2?.updateHeightRange()
	}

	private fun onGenderClick(view: View) {
		showGenderPicker(childFragmentManager)
	}

	private fun showGenderPicker(fragmentManager: FragmentManager) {
		HeightDialogs.showGenderPicker(fragmentManager, ::onGenderPicked)
	}

	/**
	 * Only the type string is used; id and code are ignored.
	 */
	private fun onGenderPicked(id: Int, code: String, type: String) {
		viewModel2?.setGender(GenderType.enumValueOf(type))
	}

	private fun confirmPairDevice(deviceName: String) {
		clearDialogs()
		dialogs?.showTimeConfirmation(deviceName, ::onDeviceConfirmed)
	}

	/**
	 * Used for meters that take the time-confirmation path. The button's click passes deviceName
	 * on to onDeviceClick.
	 */
	private fun setupPairButton(deviceName: String) {
		isPairing = true
		binding2?.pairOrSyncButton?.apply {
			setText(R.string.pair_now_button_label)
			setOnClickListener { onDeviceClick(deviceName, it) }
		}
	}

	private fun onDeviceConfirmed() {
		showPairingProgress()
	}

	private fun onSyncConfirmed() {
		viewModel2?.startSync()
	}

	/**
	 * Shows sync progress, then tells the view model that sync is not required.
	 */
	private fun onSyncSaveAction() {
		showSyncInProgress()
		viewModel2?.onSyncNotRequired()
	}

	/**
	 * Reuses the base class's syncDialog: it is dismissed, given the "saving" message and shown
	 * again, and then sync is stopped.
	 */
	private fun onSyncSaving() {
		clearDialogs()
		syncDialog?.apply {
			dismiss()
			setMessage(this@MeterPairFragment.context?.getString(R.string.saving) ?: "")
			showDialog(false)
		}
		viewModel2?.stopSync()
	}

	private fun updateProgress(count: Int) {
		syncDialog?.setCount(count.formatInt())
	}

	/**
	 * Chooses the title by meter kind. FlexTouch and D meters get the pair video and the
	 * confirmation button; other meters get a pair image and the standard pair button.
	 */
	private fun showMeterInfo(meter: Meter) {
		context?.apply {
			val title = when {
				meter.isMallyaFlexTouch ||
				meter.isMallyaD -> getString(R.string.mallya_flextouch_onboard_6_title)
				meter.isMallyaSoloSmart -> getString(R.string.solosmart_onboard_1_title)
				else -> meter.displayNameByLocal
			}
			setToolbarTitle(title)
			if (meter.isMallyaFlexTouch || meter.isMallyaD) {
				setPairImageAndText(null, meter.getPairStepText(this, meter.displayNameByLocal))
				// Builds a raw-resource URI from the app's package name.
				playPairVideo("android.resource://$packageName/raw/flextouch_pair")
			} else {
				setPairImageAndText(meter.getPairStepImage(this), meter.getPairStepText(this, meter.displayNameByLocal))
			}
		}
		if (meter.isMallyaFlexTouch || meter.isMallyaD) {
			setupPairButton(meter.displayNameByLocal)
		} else {
			setPairButton(R.string.pair_now_button_label)
		}
		binding2?.instructionScroll?.showWithTransition()
		binding2?.userProfileScroll?.hideWithTransition()
	}

	private fun setupToolbar() {
		binding2?.toolbar?.toolbar?.apply {
			toolbarController = ToolbarBuilder(this).apply {
                setTitleStyle(R.style.Toolbar_Title)
                setNavigationAction(R.drawable.ic_arrow_back, ::onNavigationClick)
            }
		}
	}

	private fun setupScanList() {
		showPairLayout()
		binding2?.scanList?.let {
			it.layoutManager = LinearLayoutManager(it.context).apply { orientation = RecyclerView.VERTICAL }
			it.addItemDecoration(DividerItemDecoration(it.context, RecyclerView.VERTICAL))
			it.adapter = scanAdapter
		}
	}

	private fun onNavigationClick(view: View) {
		onBackPressed()
	}

	private fun setToolbarTitle(title: String) {
		// Every title change also dismisses the open dialogs, for example when onMeterSelected
		// runs.
		clearDialogs()
		toolbarController?.setTitle(title)
	}

	private fun setGender(gender: GenderType) {
		// NA shows the "select" prompt instead of a gender label.
		val resId = if (GenderType.NA == gender) R.string.select else gender.stringResId
		binding2?.genderItem?.setTitleRes(resId)
	}

	private fun setHeight(foot: String, @HeightUnit.Type unit: String) {
		context?.apply {
			// An empty height string shows the "please enter" prompt; the unit text is set in
			// every case.
			binding2?.heightItem?.setTitle(foot.ifEmpty { getString(R.string.please_enter) })
			binding2?.heightItem?.setOtherText(HeightUtils.toUnitString(this, unit))
		}
	}

	private fun setPairImageAndText(image: Drawable?, text: String) {
		val ivImage = binding2?.instructionImage
		// The image is shown only when there is both a drawable and a view; otherwise it is
		// hidden.
		if (image != null && ivImage != null) {
			ivImage.showWithTransition()
			ivImage.setImageDrawable(image)
		} else {
			binding2?.instructionImage?.hideWithTransition()
		}
		// Text that isHtmlTag matches is rendered as spanned HTML instead of raw markup.
		binding2?.instructionText?.text = if (text.isHtmlTag()) {
			text.toSpannedHtml()
		} else {
			text
		}
	}

	private fun setPairButton(@StringRes buttonTextResId: Int) {
		isPairing = true
		binding2?.pairOrSyncButton?.apply {
			setText(buttonTextResId)
			setOnClickListener(::onPairButtonClick)
		}
	}

	private fun showPairingProgress() {
		loadingDialog?.setMessage(getString(R.string.pairing))?.showDialog(false)
		// Clears the scanned devices so the scan list is not offered again while pairing.
		viewModel2?.clearScannedDevices()
	}

    private fun playPairVideo(uri: String) {
        binding2?.let {
			it.viewVideo.showWithTransition()
			it.viewVideo.playVideo(uri, this)
		}
    }

    private fun showPairLayout() {
        // Toggles only when the scan list is visible, so the transitions do not rerun;
        // showScanList mirrors this.
        if (binding2?.scanList?.isVisible() == true) {
            binding2?.scanList?.hideWithTransition()
            binding2?.contentLayout?.showWithTransition()
            binding2?.layoutButton?.showWithTransition()
        }
    }

    private fun showScanList() {
        if (binding2?.scanList?.isVisible() != true) {
            binding2?.contentLayout?.hideWithTransition()
            binding2?.layoutButton?.hideWithTransition()
            binding2?.scanList?.showWithTransition()
        }
    }

	private fun showBirthdayPicker(defaultDate: Date?, startDate: Date, endDate: Date) {
		// Uses parentFragmentManager, while the gender picker uses childFragmentManager.
		HeightDialogs.showDatePicker(
			fragmentManager = parentFragmentManager,
			defaultDate = defaultDate,
			earliestDate = startDate,
			latestDate = endDate,
			listener = object : DatePickerDialogFragment.DatePickerListener {
				override fun onDateSet(date: Date) {
					viewModel2?.setBirthday(date)
				}
			})
	}

	private fun showUserTagDialog() {
		clearDialogs()
		userTagDialog = dialogs?.showUserTagPicker(::onUserTagSelected)
	}

	private fun showSyncDialog(userTagId: Int) {
		clearDialogs()
		syncDialog2 = dialogs?.showGuideToMeasure(userTagId, ::onSyncSaveAction, ::onSyncSaving)
		// The confirm button starts disabled and stays so until isProfileValidLive emits true.
		onConfirmEnabled(false)
	}

	/**
	 * Adds the two local dialogs to the base dismissal. Their references are kept, so a later
	 * dismiss on an already-closed dialog can still happen.
	 */
	override fun clearDialogs() {
		super.clearDialogs()
		userTagDialog?.dismiss()
		syncDialog2?.dismiss()
	}

	companion object {
		/**
		 * Creates the fragment with no arguments; all its state comes from the shared view model.
		 */
		fun create(): MeterPairFragment {
			return MeterPairFragment()
		}
	}
}
