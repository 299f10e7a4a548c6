/*
 * Shows the settings screen for a meter, in either an add flow or an edit flow, chosen by a
 * boolean that newInstance puts in the arguments. onAttach takes the host as a MeterView, and
 * onCreateView asks it for one of two view models. onViewCreated hides every optional row and then
 * subscribes to one-shot events from the active view model, the add- or edit-only view model, and
 * the activity-scoped SharedSyncingViewModel. Each event handler reveals and fills only its own
 * rows, so what the user sees depends on which events arrive. Taps on the complete button,
 * dropdowns, switches and delete go back into the view model. Its success, failure and delete
 * events dismiss the shared loadingDialog and navigate through the navigator, and the
 * isMethodPending flag decides whether the Bluetooth connect permission is asked for first.
 */
package app.sync.screens

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.Button
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.MeterSettingsBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.dialog2.SyncDialogs
import app.dialogs.ErrorDialogs
import app.format2.formatSkeleton
import app.format2.formatWithSkeleton
import app.listener.DialogClickListener
import app.permission.AppPermissionRequester
import talratix.MeterView
import app.sync.ui.MallyaStateHelper
import app.sync.ui.MeterTypeHelper
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.isVisible
import app.ui.ext.showWithTransition
import com.dalverex.h2.H2Application
import com.h2.sync.data.annotation.MeterUserTag
import com.h2.sync.data.model.DeleteDeviceEvent
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.MaintainConnectDevice
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import app.files3.ValueFormatter2
import format.number.formatInt
import h2.com.basemodule.sync.data.model.Meter
import sync.adapters.H2ProductAdapter
import sync.viewmodel.BiocorpBrandViewModel
import sync.viewmodel.MeterSettingsViewModel
import sync.viewmodel.SharedSyncingViewModel
import sync.viewmodel.UpdateMeterSettingsViewModel
import java.util.Date
import com.h2.sync.data.annotation.MallyaDocumentPage
import com.h2.sync.data.annotation.MeterSettingsNextPageType

/**
 * Fragment for managing meter settings during onboarding and updates.
 * Handles both adding new meters and updating existing meter settings.
 */
@StabilityInferred(parameters = 0)
class MeterSyncSettingsFragment : BaseFragment() {
    // Add flow view model (for new meter setup)
    private var addViewModel: BiocorpBrandViewModel? = null

    // Edit flow view model (for updating existing meter settings)
    private var editViewModel: UpdateMeterSettingsViewModel? = null

    // Shared view model for managing meter sync state between fragments
    // This ViewModel is scoped to the activity
    private val viewModel: SharedSyncingViewModel by activityViewModels()

    // View binding for accessing layout views, cleared in onDestroyView
    private var binding: MeterSettingsBinding? = null

    // Navigation coordinator for handling screen transitions and actions
    private var navigator: MeterView? = null

    // Loading dialog for operations like saving settings
    private var loadingDialog: CustomProgressDialog? = null

    // Whether the selected sync method needs the Bluetooth connect permission before moving on
    private var isMethodPending = false

    /**
     * Built once per fragment instance rather than per view, so the same adapter is attached again
     * whenever the view is recreated. Each product the list reports is forwarded to whichever view
     * model is active, and it is dropped when neither view model is set.
     */
    private val adapter = H2ProductAdapter {
        getActiveViewModel()?.updateH2Product(it)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves navigator null when the host activity does not implement
        // MeterView. Every navigation call here then does nothing, and no view model is
        // obtained in onCreateView.
        navigator = context as? MeterView
    }

    /**
     * Asks AnimationProvider for an animation of fixed kind 1 for this enter or exit. It falls
     * back to the default fragment animation when the provider returns null, and also when the
     * fragment has no context.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
                ?: super.onCreateAnimation(transit, enter, nextAnim)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        val viewBinding = MeterSettingsBinding.inflate(inflater, container, false)
        // A missing argument or missing bundle both count as the add flow, so only an explicit
        // false from newInstance selects the edit flow. Exactly one of the two view models is set
        // and the other is cleared. If the host is not a MeterView, both stay null and
        // every view-model call below is skipped.
        val isAddFlow = arguments?.getBoolean(ARGUMENT_IS_ADD_METER_FLOW, true) ?: true
        if (isAddFlow) {
            addViewModel = navigator?.getViewModel(BiocorpBrandViewModel::class.java)
            editViewModel = null
        } else {
            editViewModel = navigator?.getViewModel(UpdateMeterSettingsViewModel::class.java)
            addViewModel = null
        }
        // Stored only after the view model is chosen. All UI helpers below reach views through
        // safe calls on binding, so an event that arrives after onDestroyView clears it changes
        // nothing.
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismiss loading dialog to prevent window leaks
        dismissLoadingDialog()
        // Tells the active view model that the settings view is gone before the binding is
        // dropped. This runs on every view destruction, including when a back-stack entry
        // recreates the view later.
        getActiveViewModel()?.onSettingsCleared()
        binding = null
    }

    override fun onResume() {
        // Only the edit flow re-checks consent, and it does so on every resume, for example after
        // the user comes back from the consent web page opened by openConsentForm.
        super.onResume()
        // Check consent status when returning to the screen
        editViewModel?.checkPersonalInfoConsent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: hideAllItems runs first so every optional row starts hidden, and it
        // runs before the list and listeners are set up. observeViewModels comes after this block
        // so that event handlers find the adapter and click listeners already in place.
        binding?.let { bindingRef ->
            WindowInsetsApplier.applyScaffoldInsets(
                appBarLayout = bindingRef.viewToolbar.appbarLayout,
                bottomControls = bindingRef.layoutButton
            )
            hideAllItems(bindingRef)
            setupToolbar(bindingRef)
            setupList(bindingRef)
            setupListeners(bindingRef)
        }

        // Observes data changes
        observeViewModels()
    }

    /**
     * Returns the view model of the current flow (add flow first, then edit flow)
     */
    private fun getActiveViewModel(): MeterSettingsViewModel? = addViewModel ?: editViewModel

    /**
     * Resets the screen to its bare state: every optional row, divider, tip text, the serial and
     * version texts, the Bluetooth pairing layout and the delete button. The meter name, icon and
     * complete button stay visible. A new optional row in the layout would need a line here to
     * start hidden.
     */
    private fun hideAllItems(binding: MeterSettingsBinding) {
        binding.itemDeviceHelp.hideWithTransition()
        binding.itemMallyaTroubleshooting.hideWithTransition()
        binding.itemRalnenexDisclaimer.hideWithTransition()
        binding.itemBiocorpDataProcessing.hideWithTransition()
        binding.itemSyncMethod.hideWithTransition()
        binding.itemAutoSync.hideWithTransition()
        binding.itemPairBluetooth.hideWithTransition()
        binding.itemUserNumber.hideWithTransition()
        binding.itemMeterType.hideWithTransition()
        binding.itemSelectedInsulin.hideWithTransition()
        binding.itemUserProfile.hideWithTransition()
        binding.itemPersonalInfoConsent.hideWithTransition()
        binding.itemDeviceStatus.hideWithTransition()
        binding.itemDeviceBattery.hideWithTransition()
        binding.itemLastSyncInfo.hideWithTransition()
        binding.itemAboutMallyaFlexTouch.hideWithTransition()
        binding.viewDividerAutoSync.hideWithTransition()
        binding.viewDividerTransferSolosmartTips.hideWithTransition()
        binding.textAuxiliaryTips.hideWithTransition()
        binding.textTransferSolosmartTips.hideWithTransition()
        binding.textMeterSerialNumber.hideWithTransition()
        binding.textMeterSoftwareVersion.hideWithTransition()
        binding.layoutPairBluetoothSettings.hideWithTransition()
        binding.buttonDelete.hideWithTransition()
    }

    /**
     * The back arrow goes through the navigator, so it does nothing when the host activity is not
     * a MeterView.
     */
    private fun setupToolbar(binding: MeterSettingsBinding) {
        // set arrow back
        ToolbarBuilder(binding.viewToolbar.toolbar)
            .setTitleRes(R.string.meter_settings_page_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(
                iconResId = R.drawable.ic_arrow_back,
                onNavigationClickListener = {
                    navigator?.goBack()
                }
            )
    }

    /**
     * A vertical list with divider lines for the paired products. Its content changes only through
     * updateProductList.
     */
    private fun setupList(binding: MeterSettingsBinding) {
        binding.pairList.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            }
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

            // Set the adapter
            this.adapter = this@MeterSyncSettingsFragment.adapter
        }
    }

    private fun setupListeners(binding: MeterSettingsBinding) {
        // The loading dialog is shown before updateSettings so that the later success handler
        // (showRetryDialog) or failure handler can dismiss it. The same dialog instance is reused
        // if it is already showing.
        binding.btnComplete.setOnClickListener {
            showLoadingDialog()
            getActiveViewModel()?.updateSettings()
        }
    }

    private fun observeViewModels() {
        // Each meter-info event from the shared model is loaded into the active view model. When
        // the shared model holds no sync callback yet, the edit flow also marks consent as handled
        // with true. That callback is stored by the personal-info-consent handler further down,
        // just before the screen finishes.
        viewModel.getSyncingMeterInfoLiveData().observe(viewLifecycleOwner, EventObserver { it ->
            getActiveViewModel()?.loadMeterInfo(it)
            if (viewModel.getSyncCallback() == null) {
                // Updates the list information of personal information consent
                editViewModel?.handlePersonalInfoConsent(
                    true
                )
            }
        })

        // Every observer below is bound to viewLifecycleOwner, so it is removed with the view and
        // registered again on the next onViewCreated. None of these run when the host provided no
        // view model.
        getActiveViewModel()?.apply {

            h2ProductListLiveData.observe(viewLifecycleOwner) {
                // Each emission replaces the whole product list and updates the label of the pair
                // row.
                updateProductList(it)
            }

            flexDisplayName.observe(viewLifecycleOwner,
                EventObserver {
                    showFlexTouchHelp()
                    showBiocorpProcessing(it)
                }
            )

            soloSmartDisplayName.observe(viewLifecycleOwner,
                EventObserver {
                    showFlexTouchHelpOnly()
                    showBiocorpProcessing(it)
                }
            )

            soloStarEvent.observe(viewLifecycleOwner,
                EventObserver {
                    showTroubleshooting()
                }
            )

            referNumberErrorEvent.observe(viewLifecycleOwner,
                EventObserver {
                    showDisclaimer()
                }
            )

            autoSyncEventLiveData.observe(viewLifecycleOwner,
                EventObserver {
                    showAutoSyncSettings(it)
                }
            )

            nfcEvent.observe(viewLifecycleOwner, EventObserver {
                // NFC, audio and BLE-dongle events each rewrite the itemSyncMethod title and set
                // isMethodPending: NFC and audio clear it, while BLE dongle and auto sync set it.
                // h2Event only shows the prompt that opens the picker.
                showNfcMethod()
            })

            h2Event.observe(viewLifecycleOwner, EventObserver {
                showSyncMethodPrompt()
            })

            bluetoothEvent.observe(viewLifecycleOwner, EventObserver {
                showBleDongleSettings()
            })

            audioEvent.observe(viewLifecycleOwner, EventObserver {
                // audioEvent is handled by showBluetoothSettings, which shows the audio OTG method
                // and hides the Bluetooth pairing layout.
                showBluetoothSettings()
            })

            meterEvent.observe(viewLifecycleOwner, EventObserver {
                showMeterInfo(it)
            })

            multiUserEvent.observe(viewLifecycleOwner, EventObserver {
                // The pair carries the meter in first (source of maxUsers) and the current
                // settings in second (source of the selected userTagId).
                showUserNumberPicker(it.second.userTagId, it.first.maxUsers)
            })

            multiDataTypeEvent.observe(viewLifecycleOwner, EventObserver {
                // The order is swapped relative to the call: the settings' selected types come
                // from second, and the meter's full type list comes from first.
                showDataTypes(it.second.dataTypesOfSettings, it.first.dataTypeList)
            })
            insulinEvent.observe(viewLifecycleOwner, EventObserver {
                // A missing insulin in second leaves the title empty rather than hiding the row.
                showInsulinSelection(it.first, it.second?.name ?: "")
            })

            updateSuccessEvent.observe(viewLifecycleOwner, EventObserver {
                // Success carries an int that is used, after the user confirms the dialog, as the
                // next page type. Failure navigates at once with its own int and then drops the
                // loading dialog.
                showRetryDialog(it)
            })

            updateFailureEvent.observe(viewLifecycleOwner, EventObserver {
                navigateToPage(it)
                dismissLoadingDialog()
            })

            syncEnabledEvent.observe(viewLifecycleOwner, EventObserver {
                // The complete button's enabled state follows this event. Until it fires, the
                // layout's own initial state applies.
                binding?.btnComplete?.isEnabled = it
            })
        }

        addViewModel?.apply {
            // Add flow only: sets the complete button label by brand and removes the serial,
            // version and delete controls, which belong to the edit flow.
            isBiocorpBrand.observe(viewLifecycleOwner,
                EventObserver {
                    updateButtons(it)
                }
            )
        }

        editViewModel?.apply {
            // Edit flow only: the device details, delete, consent and connection status of a meter
            // that is already saved.
            getOmronReadyEvent().observe(viewLifecycleOwner,
                EventObserver {
                    hideSerialInfo()
                }
            )

            getBiocorpSoloSmartEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showDeviceSettings(it)
                }
            )

            getSerialAndVersionEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showBiocorpInfo(it.first, it.second)
                }
            )

            getSerialNumberEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showSerialNumber(it)
                }
            )

            getDeleteDeviceEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showDeleteButton(it)
                }
            )

            getUserTagIdEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showUserNumberSetting(it)
                }
            )

            getOmron228TUserTagIdEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showUserNumberDefault(it)
                }
            )

            getPersonalInfoAcceptedEvent().observe(viewLifecycleOwner,
                EventObserver {
                    showConsentVersion(it.orEmpty())
                }
            )

            // Personal information consent URL observation
            getPersonalInfoUrlEvent().observe(viewLifecycleOwner,
                EventObserver { url ->
                    if (!url.isNullOrEmpty()) {
                        // Check whether the URL is empty,
                        // if not, open the personal information consent page
                        openConsentForm(url)
                    } else {
                        // Otherwise, close the progress bar and pop up a prompt dialog
                        openConsentOrNotify()
                    }
                }
            )

            // Personal information consent declined event observation
            getConsentDeclinedEvent().observe(viewLifecycleOwner,
                EventObserver {
                    hideConsentView()
                }
            )

            // Meter deleted event observation
            getMeterDeletedEvent().observe(viewLifecycleOwner,
                EventObserver {
                    dismissLoadingDialog()
                    // The cast requires the application to be an H2Application, and it throws
                    // otherwise. The analytics component is bound to the activity before the
                    // screen goes back.
                    activity?.apply {
                        (this.application as H2Application).analyticsComponent.bind(this)
                    }
                    navigator?.goBack()
                }
            )

            getMeterDeleteFailedEvent().observe(viewLifecycleOwner,
                EventObserver {
                    dismissLoadingDialog()
                    // Re-enables the delete button that DeleteConfirmListener disabled, so the
                    // user can try again after the server error dialog.
                    binding?.buttonDelete?.isEnabled = true
                    context?.let { ErrorDialogs.showServerError(it) }
                }
            )

            // User meter event observation
            getUserMeterEvent().observe(
                viewLifecycleOwner,
                EventObserver {
                    // Hands the user meter to the activity-scoped model so that it outlives this
                    // fragment's view.
                    viewModel.setUserMeter(it)
                }
            )

            // Device connect status
            getUserMeterRefreshedEvent().observe(
                viewLifecycleOwner,
                EventObserver {
                    // Connection details are applied only when the refreshed meter carries a
                    // MaintainConnectDevice. Otherwise the status, battery and last-sync rows keep
                    // whatever they showed before.
                    it.maintainConnectDevice?.apply {
                        updateConnectStatus(
                            serialNumber = it.serialNumber,
                            this
                        )
                    }
                }
            )

            // Personal information consent observer
            getPersonalInfoConsentEvent().observe(
                viewLifecycleOwner,
                EventObserver {
                    // The callback must be stored before finishScreen. The meter-info observer
                    // above checks it to decide whether consent still needs marking.
                    viewModel.setSyncCallback(it)
                    navigator?.finishScreen()
                }
            )
        }
    }

    /**
     * The status checks run in priority order: disconnected, then connection error, then
     * connected. When none of them matches, the status row is left untouched. Battery is always
     * re-evaluated, the last sync time only when a date exists, and the unconfirmed warning only
     * when the mounting id changed.
     */
    private fun updateConnectStatus(
        serialNumber: String,
        maintainConnectDevice: MaintainConnectDevice
    ) {
        if (maintainConnectDevice.isDisconnected()) {
            showNotConnected()
        } else if (maintainConnectDevice.isConnectionError()) {
            showConnectionError()
        } else if (maintainConnectDevice.isConnected()) {
            updateDeviceStatus(
                maintainConnectDevice.internalStatus,
                maintainConnectDevice.errorCode,
                maintainConnectDevice.errorEventDate
            )
        }
        updateDeviceBattery(maintainConnectDevice)
        maintainConnectDevice.lastSyncDateTime?.apply {
            showLastSync(this)
        }
        if (maintainConnectDevice.isMountingIdChanged) {
            showUnconfirmedDevice(serialNumber = serialNumber)
        }
    }

    private fun updateDeviceBattery(maintainConnectDevice: MaintainConnectDevice) {
        // Shows the battery only when the device is connected and reports a level; otherwise the
        // row is hidden. For example, a level of 80 becomes the formatted 80 joined with the
        // percent-sign string.
        binding?.itemDeviceBattery?.apply {

            if (maintainConnectDevice.isConnected() && maintainConnectDevice.deviceBattery != null) {
                val value = ValueFormatter2.formatValueWithUnit(
                    maintainConnectDevice.deviceBattery!!.value.formatInt(),
                    context.getString(R.string.percent_sign)
                )
                // With battery view info, the title gets an icon and the function returns early
                // once setSubTitleRes returns non-null. In every other case it falls through and
                // rewrites a plain title with no subtitle.
                val deviceBatteryViewInfo = maintainConnectDevice.getDeviceBatteryViewInfo()
                if (deviceBatteryViewInfo != null) {
                    setTitle(
                        value,
                        iconResId = deviceBatteryViewInfo.iconResId
                    )
                    if (setSubTitleRes(
                            textResId = deviceBatteryViewInfo.descriptionResId,
                            colorResId = R.color.gray_500
                        ) != null
                    ) {
                        return
                    }
                }
                setTitle(value)
                hideSubTitle()
            } else {
                hideWithTransition()
            }
        }
    }

    private fun updateDeviceStatus(
        internalStatus: Int?,
        errorCode: Int?,
        errorEventDate: Date?
    ) {
        // The error check comes first, so a status that MallyaStateHelper counts as both an error
        // and OK shows as an error. OK-state statuses are shown as not ready with their
        // description, and a null or unmatched status shows as ready.
        when {
            internalStatus != null && MallyaStateHelper.isErrorState(internalStatus) -> {
                showDeviceError(errorCode, errorEventDate)
            }

            internalStatus != null && MallyaStateHelper.isOkState(internalStatus) -> {
                showNotReady(internalStatus)
            }

            else -> showDeviceReady()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateProductList(itemList: List<H2Product>) {
        binding?.itemPairBluetooth?.setActionTextRes(
            textResId = if (itemList.isNotEmpty()) R.string.pair_with_another_ble_dongle else R.string.pair_with_ble_dongle,
            isAction = true
        )
        adapter.setItems(itemList)
        adapter.notifyDataSetChanged()
    }

    private fun showDeviceReady() {
        // The ready, not-ready and not-connected states each clear hints and remove the row's
        // click listener, so the pair-again action from showConnectionError does not stay on the
        // row.
        binding?.itemDeviceStatus?.apply {
            setTitleRes(R.string.mallya_status_ready)
            setTitleColor(ContextCompat.getColor(context, R.color.gray_900))
            hideSubTitle()
            hideHints()
            setOnClickListener(null)
        }
    }

    private fun showNotReady(internalStatus: Int) {
        binding?.itemDeviceStatus?.apply {
            setTitleRes(
                textResId = R.string.mallya_status_not_ready,
                iconResId = R.drawable.icon_device_error
            )
            setTitleColor(ContextCompat.getColor(context, R.color.warning_orange))
            // The subtitle is set only when the helper has a description for this status.
            MallyaStateHelper.getStateDescriptionRes(internalStatus)?.apply {
                setSubTitleRes(textResId = this, colorResId = R.color.gray_500)
            }
            hideHints()
            setOnClickListener(null)
        }
    }

    private fun showNotConnected() {
        binding?.itemDeviceStatus?.apply {
            setTitleRes(R.string.mallya_status_not_connected)
            setTitleColor(ContextCompat.getColor(context, R.color.gray_500))
            hideSubTitle()
            hideHints()
            setOnClickListener(null)
        }
    }

    /**
     * The only status with a tap action. Confirming pair-again deletes the meter through the edit
     * view model and then dismisses the navigator's dialog. In the add flow editViewModel is null,
     * so only the dismiss runs.
     */
    private fun showConnectionError() {
        binding?.itemDeviceStatus?.apply {
            setTitleRes(
                textResId = R.string.mallya_status_connection_error,
                iconResId = R.drawable.icon_device_error
            )
            setTitleColor(ContextCompat.getColor(context, R.color.warning_orange))
            setSubTitleRes(
                textResId = R.string.mallya_connection_error_description,
                colorResId = R.color.gray_500
            )
            setHintActionRes(R.string.pair_device_again)
            setOnClickListener {
                SyncDialogs(context).showPairAgainConfirm {
                    editViewModel?.deleteMeter()
                    navigator?.dismissDialog()
                }
            }
        }
    }

    /**
     * The subtitle text comes from errorCode. The hint is filled only when an event date exists,
     * and then it holds the code, a line break, the date with year and the hour-and-minute time.
     */
    private fun showDeviceError(
        errorCode: Int?,
        errorEventDate: Date?
    ) {
        binding?.itemDeviceStatus?.apply {
            setTitleRes(
                textResId = R.string.mallya_status_device_error,
                iconResId = R.drawable.icon_device_error
            )
            setTitleColor(ContextCompat.getColor(context, R.color.warning_orange))
            setSubTitleRes(
                textResId = MallyaStateHelper.getErrorDescriptionRes(errorCode),
                colorResId = R.color.gray_500
            )
            errorEventDate?.apply {
                val dateText = formatSkeleton(this, "date_with_year")
                val timeText = this.formatWithSkeleton(context, "hour_and_minute")
                setHintText(
                    context.getString(
                        R.string.mallya_device_error_code,
                        "$errorCode\n$dateText $timeText"
                    )
                )
            }
            setOnClickListener(null)
        }
    }

    /**
     * Confirms deleting the device; Bluetooth devices need the scan permission first
     */
    private class DeleteConfirmListener(
        private val button: Button,
        private val event: DeleteDeviceEvent,
        private val fragment: MeterSyncSettingsFragment
    ) : DialogClickListener() {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            // The network check comes first, so an offline tap only shows the internet dialog.
            // Online, Bluetooth devices on Android 12 and later must be granted the scan
            // permission before deleting. Both paths show the loading dialog and disable the
            // delete button against repeat taps before calling deleteMeter. The button is enabled
            // again only by the delete-failed handler.
            if (NetworkMonitor.instance.isDisconnected) {
                // Network is disconnected.
                ErrorDialogs.showNeedInternetOk(button.context)
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && event.isBluetoothDevice) {
                    // Request the Bluetooth scan permission
                    AppPermissionRequester(fragment).requestBluetoothScan(
                        onGranted = {
                            fragment.showLoadingDialog()
                            fragment.binding?.buttonDelete?.isEnabled = false
                            fragment.editViewModel?.deleteMeter()
                        }
                    )
                } else {
                    fragment.showLoadingDialog()
                    fragment.binding?.buttonDelete?.isEnabled = false
                    fragment.editViewModel?.deleteMeter()
                }
            }
        }
    }

    /**
     * Otherwise, close the progress bar and pop up a prompt dialog
     */
    private fun openConsentOrNotify() {
        // Reached when the consent URL event carries a null or empty URL, after showConsentVersion
        // started a fetch.
        dismissLoadingDialog()
        // Show error dialog if server fails to provide consent URL
        context?.let { ErrorDialogs.showServerError(it) }
    }

    /**
     * Hides the consent view item
     */
    private fun hideConsentView() {
        binding?.apply {
            itemPersonalInfoConsent?.also {
                // Checks visibility first so that an already hidden row is not given a second hide
                // transition.
                if (it.isVisible()) it.hideWithTransition()
            }
        }
    }

    /**
     * Updates button text based on brand type
     * - Biocorp: "Star Pair"
     * - Others: "Done"
     */
    private fun updateButtons(isBioCorpBrand: Boolean) {
        binding?.apply {
            // Besides the label, this removes the delete button's listener as well as the button
            // itself, so the add flow cannot reach the delete dialog.
            btnComplete.setText(if (isBioCorpBrand) R.string.mallya_button_star_pair else R.string.done)
            textMeterSerialNumber.hideWithTransition()
            textMeterSoftwareVersion.hideWithTransition()
            buttonDelete.setOnClickListener(null)
            buttonDelete.hideWithTransition()
        }
    }

    /**
     * Displays the sync method item asking the user to select a method
     */
    private fun showSyncMethodPrompt() {
        // Shows the "please select" title and makes a tap on it open the picker sheet. The method
        // chosen there is sent to the active view model.
        binding?.itemSyncMethod?.apply {
            setActionTextRes(R.string.method)
            setTitleRes(R.string.sync_please_select)
            setTitleActionListener {
                showSyncMethodPicker()
            }
            showWithTransition()
        }
    }

    /**
     * Shows disclaimer item
     */
    private fun showDisclaimer() {
        binding?.apply {
            // A tap on the disclaimer row opens the navigator's permission rationale.
            itemRalnenexDisclaimer?.run {
                setActionTextRes(R.string.disclaimer)
                showArrowAction()
                setClickListener {
                    navigator?.showPermissionRationale()
                }
                showWithTransition()
            }
        }
    }

    /**
     * Displays the meter name and icon
     */
    private fun showMeterInfo(meter: Meter) {
        binding?.apply {
            textMeterName.text = meter.displayNameByLocal
            // Without a context, return@apply skips the icon, leaving the name updated and the old
            // icon in place.
            imageMeter.setImageDrawable(meter.getIconByNumber(context ?: return@apply))
        }
    }

    /**
     * Opens the consent form in a WebView
     */
    private fun openConsentForm(url: String) {
        // Opens the URL fetched for the consent version, titled with the consent form string.
        navigator?.openWebPage(R.string.review_personal_info_consent_form, url, true)
    }

    private fun showUnconfirmedDevice(
        serialNumber: String
    ) {
        // Reuses the insulin row with a warning title, and a tap on it opens the serial detail for
        // this serial. showWithTransition is not called, so the warning only appears if the row is
        // already visible.
        binding?.itemSelectedInsulin?.apply {
            setTitleRes(R.string.unconfirmed, R.drawable.icon_device_error)
            setTitleActionListener {
                navigator?.openSerialDetail(serialNumber)
            }
            setTitleColor(ContextCompat.getColor(context, R.color.warning_orange))
        }
    }

    /**
     * Display troubleshooting/help item with navigation
     */
    private fun showTroubleshooting() {
        binding?.apply {
            // A tap on the troubleshooting row calls the navigator's showSaveProgress.
            itemMallyaTroubleshooting?.run {
                setActionTextRes(R.string.mallya_light_troubleshooting)
                showArrowAction()
                setClickListener {
                    navigator?.showSaveProgress()
                }
                showWithTransition()
            }
        }
    }

    private fun showFlexTouchHelp() {
        // A tap opens the reference detail for the fixed id used by the flex event.
        binding?.apply {
            itemDeviceHelp?.run {
                setActionTextRes(R.string.mallya_flextouch_help)
                showArrowAction()
                setClickListener {
                    navigator?.openReferDetail(42020201L)
                }
                showWithTransition()
            }
        }
    }

    private fun showFlexTouchHelpOnly() {
        // Same row and label as showFlexTouchHelp; only the fixed id passed on a tap differs.
        binding?.apply {
            itemDeviceHelp?.run {
                setActionTextRes(R.string.mallya_flextouch_help)
                showArrowAction()
                setClickListener {
                    navigator?.openReferDetail(42020202L)
                }
                showWithTransition()
            }
        }
    }

    private fun showBiocorpProcessing(biocorpDisplayName: String) {
        // The display name captured at event time is what a tap passes to navigator.setDeviceName.
        binding?.apply {
            itemBiocorpDataProcessing?.run {
                setActionTextRes(R.string.biocorp_data_processing_title)
                showArrowAction()
                setClickListener {
                    navigator?.setDeviceName(biocorpDisplayName)
                }
                showWithTransition()
            }
        }
    }

    /**
     * Hide serial number and firmware version display
     */
    private fun hideSerialInfo() {
        binding?.apply {
            // Used for the Omron-ready event, which shows neither serial nor version.
            textMeterSerialNumber.hideWithTransition()
            textMeterSoftwareVersion.hideWithTransition()
        }
    }

    /**
     * Display device serial number
     */
    private fun showSerialNumber(serialNumber: String) {
        binding?.apply {
            // A plain serial has no version, so the version line is hidden each time the serial is
            // shown.
            textMeterSerialNumber.text = serialNumber
            textMeterSerialNumber.showWithTransition()
            textMeterSoftwareVersion.hideWithTransition()
        }
    }

    /**
     * Displays Biocorp device information
     * Shows serial number and software version
     */
    @SuppressLint("SetTextI18n")
    private fun showBiocorpInfo(serialNumber: String, softwareVersion: String) {
        binding?.apply {
            // The serial is prefixed with a fixed brand label. The version line appears only for a
            // non-empty version string, formatted into the meter software version text.
            textMeterSerialNumber.text = "BIOCORP $serialNumber"
            textMeterSerialNumber.showWithTransition()
            if (softwareVersion.isNotEmpty()) {
                textMeterSoftwareVersion.text =
                    context?.getString(R.string.meter_software_version, softwareVersion)
                textMeterSoftwareVersion.showWithTransition()
            } else {
                textMeterSoftwareVersion.hideWithTransition()
            }
        }
    }

    /**
     * Displays device settings interface
     * Shows: Status, Battery, Last sync, and About device
     */
    private fun showDeviceSettings(isSoloSmart: Boolean) {
        // Reveals the status, battery, last-sync and about rows with their labels only. Their
        // values come later from updateConnectStatus. A tap on last sync asks the navigator to
        // refresh the meter status, and the transfer tip with its divider appears only for
        // SoloSmart.
        binding?.apply {
            // Device status
            itemDeviceStatus.setActionTextRes(textResId = R.string.device_status).showWithTransition()
            // Device battery
            itemDeviceBattery.setActionTextRes(textResId = R.string.battery_level).showWithTransition()
            // Last sync info
            itemLastSyncInfo.setActionTextRes(textResId = R.string.last_sync).showArrowAction()
                .setClickListener {
                    navigator?.refreshMeterStatus()
                }.showWithTransition()

            // Setup transfer SoloSmart data tips
            if (isSoloSmart) {
                textTransferSolosmartTips.setOnClickListener {
                    navigator?.navigateToPage(MallyaDocumentPage.SOLOSMART_TRANSFER)
                }
                textTransferSolosmartTips.showWithTransition()
                viewDividerTransferSolosmartTips.showWithTransition()
            }
            // About device
            itemAboutMallyaFlexTouch.setActionTextRes(textResId = R.string.about_device).showArrowAction()
                .setClickListener {
                    navigator?.showEmptyState()
                }.showWithTransition()
        }
    }

    /**
     * Display last synchronization date and time
     */
    private fun showLastSync(lastSyncTime: Date) {
        binding?.itemLastSyncInfo?.apply {
            // The title is the date with year, a space, then the hour-and-minute time, both
            // formatted for the current locale settings via the skeleton helpers.
            val dateText = formatSkeleton(lastSyncTime, "date_with_year")
            val timeText = lastSyncTime.formatWithSkeleton(context, "hour_and_minute")
            setTitle("$dateText $timeText")
        }
    }

    /**
     * Shows user number dropdown selector
     * Allows users to select from 1 up to the meter's maximum number of users
     */
    private fun showUserNumberPicker(selectedNumber: Int, maxUserNumber: Int) {
        // Builds one entry per user number from 1 to maxUserNumber. For example, a max of 3 gives
        // entries 1, 2 and 3. A selected tag of 2 opens at position 1, and picking position 2
        // sends number 3. A max below 1 leaves the list empty.
        val referList = ArrayList<Pair<Int, String>>()
        for (i in 1..maxUserNumber) {
            referList.add(i to i.formatInt())
        }
        binding?.itemUserNumber?.apply {
            setActionTextRes(R.string.sync_settings_user_number)
            setDropdown(position = selectedNumber - 1, list = referList.map { it.second }) {
                getActiveViewModel()?.setUserTag(
                    number = referList[it].first
                )
            }
            showWithTransition()
        }
    }

    /**
     * Displays NFC synchronization method
     * Shows when user selects NFC as their sync method
     */
    private fun showNfcMethod() {
        // NFC needs no Bluetooth permission
        isMethodPending = false
        // Only the title and label are set here; the row keeps any tap listener set earlier by
        // showSyncMethodPrompt.
        binding?.itemSyncMethod?.apply {
            setActionTextRes(R.string.method)
            setTitleRes(R.string.sync_method_nfc)
            showWithTransition()
        }
    }

    /**
     * Displays Bluetooth auto sync settings
     */
    private fun showAutoSyncSettings(isAutoSync: Boolean) {
        // Auto sync is a Bluetooth method, so the connect permission is asked for before leaving
        // the screen. Each switch change is sent to the active view model at once.
        isMethodPending = true
        binding?.apply {
            itemSyncMethod.apply {
                setActionTextRes(R.string.method)
                setTitleRes(R.string.bluetooth)
                showWithTransition()
            }
            itemAutoSync.apply {
                setActionTextRes(R.string.sync_on_app_launch)
                setSwitch(isAutoSync) {
                    getActiveViewModel()?.updateAutoSync(it)
                }
                showWithTransition()
            }
            viewDividerAutoSync.showWithTransition()
            textAuxiliaryTips.apply {
                setText(R.string.auto_sync_hint)
                showWithTransition()
            }
        }
    }

    /**
     * Shows user reference number setting (Omron 228T)
     */
    private fun showUserNumberSetting(selectedNumber: Int) {
        // The row shows the user tag as text. A tap first asks for the Bluetooth scan permission
        // and passes navigator.showNoNetwork as the requester's callback.
        binding?.itemUserProfile?.apply {
            setActionTextRes(R.string.sync_settings_user_number)
            setTitle(text = MeterUserTag.toString(context, userTagId = selectedNumber))
            showArrowAction()
            setTitleActionListener {
                // Request bluetooth permission
                AppPermissionRequester(this@MeterSyncSettingsFragment).requestBluetoothScan {
                    navigator?.showNoNetwork()
                }
            }.showWithTransition()
        }
    }

    /**
     * The fixed screen name this fragment reports to BaseFragment.
     */
    override fun getScreenName(): String = "Meter_Sync_Settings"

    /**
     * Shows default user number (Biocorp)
     */
    private fun showUserNumberDefault(selectedNumber: Int) {
        binding?.itemUserNumber?.apply {
            // The dropdown is hidden, so the number is shown as read-only text.
            hideDropdown()
            setActionTextRes(R.string.sync_settings_user_number)
            setTitle(text = selectedNumber.formatInt())
            showWithTransition()
        }
    }

    /**
     * Shows the accepted personal information consent version
     */
    private fun showConsentVersion(historyVersion: String) {
        binding?.itemPersonalInfoConsent?.apply {
            setActionTextRes(R.string.review_personal_info_consent_form)
            setTitle(historyVersion)
            showArrowAction()
            setClickListener {
                // The URL for the accepted version is fetched only when online. It comes back
                // through the personal-info URL event, which opens the form or shows the server
                // error.
                if (NetworkMonitor.instance.isConnected) {
                    editViewModel?.fetchPersonalInfoConsentUrl(historyVersion)
                } else {
                    ErrorDialogs.showNeedInternetOk(context)
                }
            }
            showWithTransition()
        }
    }

    /**
     * Shows a dialog after the update and then navigates to the given page
     */
    private fun showRetryDialog(remedyTryTimes: Int) {
        // The loading dialog from the complete button is dismissed before the dialog opens. The
        // emitted int is used as the next page type only when the user confirms.
        dismissLoadingDialog()
        context?.let {
            SyncDialogs(it).showAutoSyncDialog(object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    navigateToPage(nextPageType = remedyTryTimes)
                }
            })
        }
    }

    /**
     * Navigates to the page of the given type; the edit flow always goes back
     *
     * @param nextPageType Type of page to navigate to
     */
    private fun navigateToPage(nextPageType: Int) {
        // The edit flow always goes back whatever the type is, so the page mapping below applies
        // only to the add flow.
        editViewModel?.let {
            navigator?.goBack()
            return
        }
        // Each onboarding type maps to a different navigator call with its first document page.
        // Any other value falls through to confirmSyncMethod.
        when (nextPageType) {
            MeterSettingsNextPageType.MALLYA_FLEX_TOUCH_ONBOARDING -> {
                navigator?.setPageType(MallyaDocumentPage.FLEXTOUCH_ONBOARDING_GENERAL_INSTRUCTIONS)
            }

            MeterSettingsNextPageType.MALLYA_SOLO_STAR_ONBOARDING -> {
                navigator?.showPageType(MallyaDocumentPage.SOLOSTAR_ONBOARDING_CHARGE)
            }

            MeterSettingsNextPageType.MALLYA_SOLO_SMART_ONBOARDING -> {
                navigator?.navigateToPage(MallyaDocumentPage.SOLOSMART_ONBOARDING_PAIR1)
            }

            else -> {
                confirmSyncMethod()
            }
        }
    }

    private fun confirmSyncMethod() {
        // When a Bluetooth method is selected, setAddFlow(true) runs only after the connect
        // permission is granted. NFC and audio go on at once.
        if (isMethodPending) {
            // Bluetooth sync methods need the connect permission first
            AppPermissionRequester(this@MeterSyncSettingsFragment).requestBluetoothConnect {
                navigator?.setAddFlow(true)
            }
        } else {
            navigator?.setAddFlow(true)
        }
    }

    /**
     * Shows a sheet to choose between BLE dongle and audio OTG sync
     */
    private fun showSyncMethodPicker() {
        val fragmentManager = parentFragmentManager ?: return
        val ctx = context ?: return
        // values and selections are read by the same position: 0 sends "bluetooth" and 1 sends
        // "audio". Both lists must keep the same length and order.
        val values = arrayListOf("bluetooth", "audio")
        val selections = arrayListOf(
            ctx.getString(R.string.ble_dongle),
            ctx.getString(R.string.audio_otg)
        )
        SyncDialogs(ctx).showSingleChoiceSheet(
            fm = fragmentManager,
            selections = selections,
            onItemClicked = { position, _, _ ->
                getActiveViewModel()?.setSyncMethod(type = values[position])
            }
        )
    }

    /**
     * Shows the audio OTG sync method and hides the Bluetooth pairing settings
     */
    private fun showBluetoothSettings() {
        // Audio OTG needs no Bluetooth permission, and it hides the pairing layout and tip that
        // showBleDongleSettings revealed.
        isMethodPending = false
        binding?.apply {
            itemSyncMethod.setTitleRes(R.string.audio_otg)
            layoutPairBluetoothSettings.hideWithTransition()
            textAuxiliaryTips.hideWithTransition()
        }
    }

    /**
     * Displays meter type with measurement readings
     */
    private fun showDataTypes(selectedTypeList: List<String>, meterTypeList: List<String>) {
        // The first option stands for all types.
        val typesLabel = MeterTypeHelper.getTypeLabels(context, meterTypeList)
        // The position handling assumes label 0 covers all types and label i stands for
        // meterTypeList[i - 1]. For example, types [A, B] give labels [all, A, B]; picking 2 sends
        // [B] and picking 0 sends [A, B]. The start position is where the summary of the current
        // selection sits among the labels, and it is -1 when the summary is not found.
        val defaultIndex = typesLabel.indexOf(
            MeterTypeHelper.getTypesSummary(
                context,
                selectedTypeList
            )
        )
        binding?.itemMeterType?.apply {
            setActionTextRes(R.string.sync_settings_data_type)
            setDropdown(position = defaultIndex, list = typesLabel) {
                getActiveViewModel()?.apply {
                    if (it > 0) {
                        val selectedType = meterTypeList[it - 1]
                        setDataTypes(typeList = listOf(selectedType))
                    } else {
                        setDataTypes(typeList = meterTypeList)
                    }
                }
            }
            showWithTransition()
        }
    }

    /**
     * Shows select insulin item
     */
    private fun showInsulinSelection(isInjectorList: Boolean, insulinName: String) {
        binding?.itemSelectedInsulin?.apply {
            // The label depends on whether the list is an injector list. A tap always navigates on
            // with the same fixed flow string.
            setActionTextRes(if (isInjectorList) R.string.select_insulin_page_title else R.string.insulin_pen)
            setTitle(insulinName)
            showArrowAction()
            setTitleActionListener {
                navigator?.navigateNext("NEXT_FLOW_ON_BACK")
            }.showWithTransition()
        }
    }

    /**
     * Dismisses the loading dialog
     */
    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Set to null so the next showLoadingDialog builds a fresh dialog instead of reusing a
        // dismissed one.
        loadingDialog = null
    }

    /**
     * Shows a loading progress dialog to indicate that data is being processed.
     */
    private fun showLoadingDialog() {
        val ctx = context
        // Reuses a dialog that already exists. Without a context and without a dialog, nothing is
        // shown.
        if (ctx != null && loadingDialog == null) {
            loadingDialog = CustomProgressDialog(ctx)
        }
        loadingDialog?.showDialog(false)
    }

    /**
     * Display delete device button
     */
    private fun showDeleteButton(deleteDeviceEvent: DeleteDeviceEvent) {
        binding?.buttonDelete?.apply {
            // The reset text is built when the button is tapped, from the event's remembered type
            // and brand flag. The confirm listener gets this button so it can disable it and use
            // its context.
            setOnClickListener {
                // Show reset dialog to user
                val resetDialogText: String =
                    MeterTypeHelper.getResetDialogText(
                        context,
                        deleteDeviceEvent.rememberedType,
                        deleteDeviceEvent.isBiocorpBrand
                    )
                SyncDialogs(context).showDeleteConfirm(
                    message = resetDialogText,
                    positiveClickListener = DeleteConfirmListener(this, deleteDeviceEvent, this@MeterSyncSettingsFragment)
                )
            }
            showWithTransition()
        }
    }

    /**
     * Displays Bluetooth dongle synchronization method.
     * Shows when user selects BLE dongle as their sync method.
     */
    private fun showBleDongleSettings() {
        // BLE dongle needs the Bluetooth permission
        isMethodPending = true
        // A BLE dongle needs the Bluetooth permission before moving on. A tap on the pair row asks
        // for the scanner permission and, once it is granted, calls the navigator's showHistory.
        binding?.apply {
            itemSyncMethod.setTitleRes(R.string.ble_dongle)
            itemPairBluetooth.setActionTextRes(
                textResId = R.string.pair_with_ble_dongle,
                isAction = true
            ).setTitleActionListener {
                AppPermissionRequester(this@MeterSyncSettingsFragment).requestScanner(onGranted = {
                    navigator?.showHistory()
                })
            }.showWithTransition()
            layoutPairBluetoothSettings.showWithTransition()
            textAuxiliaryTips.apply {
                textAuxiliaryTips.setText(R.string.bluetooth_dongle_hint)
                showWithTransition()
            }
        }
    }

    companion object {
        /**
         * The single key written by newInstance and read in onCreateView, where a missing value
         * counts as the add flow.
         */
        private const val ARGUMENT_IS_ADD_METER_FLOW = "arguments_is_add_meter_flow"

        /**
         * Factory method to create a new instance of MeterSyncSettingsFragment
         *
         * @param isAddMeterFlow Whether this is a new meter setup or meter update
         * @return New fragment instance with appropriate configuration
         */
        fun newInstance(isAddMeterFlow: Boolean): MeterSyncSettingsFragment =
            MeterSyncSettingsFragment().apply {
                // Always stores the flag explicitly, so a fragment built here never relies on the
                // add-flow default.
                arguments = bundleOf(
                    ARGUMENT_IS_ADD_METER_FLOW to isAddMeterFlow
                )
            }
    }
}
