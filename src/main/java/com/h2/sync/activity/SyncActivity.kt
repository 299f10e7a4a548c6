/*
 * Runs the meter syncing flow as a stack of single-page fragments. The "bundle_page_type" intent
 * extra picks the first page, and pages are swapped as the fragments call back through the
 * MeterView and ViewContract methods. Most navigation methods share one pattern: they check the
 * type on top of fragmentStack and replace it only when a different page is showing, so repeated
 * calls do not stack duplicates. View models come from one factory wired to
 * DiaryExtendedDependencies, SyncFactory, the NFC controller and the application's
 * AutoSyncController, and SharedSyncingViewModel carries the chosen meter between pages. The
 * application's MeterConnectionManager and DiaryListenerDispatcher are attached in onCreate and
 * released in onDestroy, while a save or a return from a web page unwinds the stack back to the
 * settings page through a back-stack listener.
 */
package com.h2.sync.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import base.BaseFragment
import com.dalverex.h2.H2Application
import com.h2.activity.Health2SyncBaseActivity
import com.h2.models.titration.SurveyDoseInfo
import com.h2.partner.web.view.avtivity.PartnerWebActivity
import com.h2.diary.data.model.SyncedDiariesResult
import com.h2.sync.data.model.H2Product
import com.h2.sync.data.model.IndicatorType
import com.h2.titration.activity.TitrationSurveyActivity
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents
import app.files3.LanguageHelper
import app.guardianemail.ConsentProfileFragment
import app.guardianemail.GuardianEmailFragment
import app.guardianemail.GuardianEmailInfoFragment
import app.guardianemail.SharingConsentFragment
import app.guardianemail.UnderageEmailSkippedFragment
import app.ui.contract.ViewContract
import device.sync.SyncFactory
import app.dialog2.SyncDialogs
import app.ui.ext.exitToBottom
import app.ui.ext.exitToRight
import flow.registerForResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import diary.listener.DiaryListener
import diary.listener.DiaryListenerDispatcher
import app.sync.maintain.MaintainConnectAlarmHandler
import app.sync.maintain.MeterConnectionManager
import talratix.InsulinChangeListener
import talratix.MeterView
import app.permission.AppPermissionRequester
import app.sync.screens.AboutDeviceFragment
import app.sync.screens.DataProcessingFragment
import app.sync.screens.DeviceListFragment
import app.sync.screens.DisclaimerFragment
import app.sync.screens.DocumentPageFactory
import app.sync.screens.DongleSetupFragment
import app.sync.screens.InfoDialogFragment
import app.sync.screens.InsulinSelectFragment
import app.sync.screens.InsulinSyncFragment
import app.sync.screens.LastSyncFragment
import app.sync.screens.MeterListFragment
import app.sync.screens.MeterPairFragment
import app.sync.screens.MeterProfileFragment
import app.sync.screens.MeterSyncSettingsFragment
import app.sync.screens.SoloSmartLightsFragment
import app.sync.screens.SyncDeviceListFragment
import app.sync.screens.SyncInstructionsFragment
import app.sync.screens.SyncInstructionsFragment2
import app.sync.screens.SyncInstructionsFragment3
import app.sync.screens.SyncStatusFragment
import app.sync.screens.TroubleshootingFragment
import app.sync.screens.TroubleshootingFragment2
import app.sync.screens.TroubleshootingFragment3
import app.sync.screens.TroubleshootingFragment4
import app.sync.screens.TroubleshootingFragment5
import dependencies.DiaryExtendedDependencies
import app.sync.AutoSyncController
import app.sync.NfcReaderController
import app.prefs.getDeviceStore
import sync.viewmodel.IssueDeviceListViewModel
import sync.viewmodel.SharedSyncingViewModel
import sync.viewmodel.SyncDeviceListViewModel
import sync.viewmodel.SyncViewModelFactory
import sync.viewmodel.UpdateMeterSettingsViewModel

class SyncActivity : Health2SyncBaseActivity(), MeterView, ViewContract {
    /**
     * Built once on first use and returned by getState. It is passed to every view model factory,
     * and its syncRepository supplies the selected H2 product.
     */
    private val syncState by lazy { DiaryExtendedDependencies(this) }
    /**
     * Created on the first view model request. New NFC intents it receives are forwarded only
     * while SyncInstructionsFragment2 is on top, and are dropped on any other page.
     */
    private val meterViewModel by lazy {
        NfcReaderController(this, SyncFactory(this)) { intent ->
            (fragmentStack.currentFragment() as? SyncInstructionsFragment2)?.onNewIntent(intent)
        }
    }
    /**
     * Resolved through getViewModel, so every caller in this activity gets the same
     * SharedSyncingViewModel instance from the activity's ViewModelStore.
     */
    private val syncViewModel by lazy { getViewModel(SharedSyncingViewModel::class.java) }
    /**
     * Stays true unless the launch code is 5011 or 5007. It picks the exit animation in finish and
     * is passed to SyncDeviceListFragment, so it must be set before showMeterSearchPage runs.
     */
    private var isHomeFlow = true
    /**
     * The web page's result code and data are ignored. On return, unless the settings page is
     * already on top, onSave unwinds the stack toward it.
     */
    private val partnerWebLauncher = registerForResult { _, _ ->
        if (fragmentStack.currentFragment() !is MeterSyncSettingsFragment) {
            onSave()
        }
    }
    private var diaryListener: DiaryListener? = null
    /**
     * Runs after each back-stack change that onSave started. While the settings page is not on top
     * it pops again through run, and once that page is on top it removes itself. Example: with
     * search, settings, A and B stacked, onSave pops B, the listener pops A, then sees the
     * settings page and unregisters. If the search page or an empty stack comes first,
     * finishIfEmpty finishes the activity instead.
     */
    private val backStackListener: FragmentManager.OnBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        if (fragmentStack.currentFragment() !is MeterSyncSettingsFragment) {
            run()
        } else {
            unregisterBackStackListener()
        }
    }

    private fun registerBackStackListener() {
        supportFragmentManager.addOnBackStackChangedListener(backStackListener)
    }

    private fun unregisterBackStackListener() {
        supportFragmentManager.removeOnBackStackChangedListener(backStackListener)
    }

    private fun registerMeterListener(){
        // Returns early when a listener for this activity is already attached, so onSyncCompleted
        // and showErrorDialog can call this repeatedly without adding duplicates.
        if (meterManager.getListener(this) != null) return
        meterManager.attach(this, object : MeterConnectionManager.SyncStateListener {
            // Data from a meter opens the InsulinSyncFragment for that serial number, unless one
            // is already on top.
            override fun onDataReceived(serialNumber: String) {
                openSerialDetail(serialNumber)
            }
            override fun onSyncCompleted(serialNumber: String, isInsulinChanged: Boolean, isReloadMeterRelatedPagesRequired: Boolean) {
                // Picks the view model that must reload for the current page; null means the page
                // needs no update.
                val listener = getReloadFragment(isReloadMeterRelatedPagesRequired)
                if (listener != null) {
                    listener.onSerialChanged(serialNumber, isInsulinChanged)
                }
            }
        })
    }

    /**
     * The settings page always gets the notice. The two device lists get it only when the sync
     * reported that meter-related pages need a reload, and any other page returns null.
     */
    private fun getReloadFragment(
        changedMeter: Boolean
    ): InsulinChangeListener? = when {
        fragmentStack.currentFragment() is SyncDeviceListFragment && changedMeter ->
            getViewModel(SyncDeviceListViewModel::class.java)

        fragmentStack.currentFragment() is MeterSyncSettingsFragment -> getViewModel(UpdateMeterSettingsViewModel::class.java)
        fragmentStack.currentFragment() is DeviceListFragment && changedMeter -> getViewModel(
            IssueDeviceListViewModel::class.java
        )

        else -> null
    }

    /**
     * Branches on the stored meter's syncMethod. "audio" shows the audio instructions, "bluetooth"
     * first reads the selected H2 product off the main thread, and any other value opens the sync
     * settings page outside the add flow.
     */
    private fun startSyncByMethod() {
        when (syncViewModel.getUserMeter().syncMethod) {
            "audio" -> showAudioSyncPage()
            "bluetooth" -> withSelectedH2Product(::onSelectedProduct)
            else -> setAddMeterFlow(false)
        }
    }

    /**
     * These three accessors cast the application to H2Application on every call, so they throw
     * ClassCastException under any other Application class.
     */
    private fun getSyncStateHelper(): AutoSyncController = (application as H2Application).coreComponent

    private val diaryManager: DiaryListenerDispatcher get() = (application as H2Application).eventTracker

    private val meterManager: MeterConnectionManager get() = (application as H2Application).analyticsComponent

    /**
     * Acts only when the stored display type is "table". More than one data type switches it to
     * "list". Otherwise the filter index comes from the single type: ["bw"] gives 3, ["bp"] gives
     * 2, and any other type or an empty list gives 1.
     */
    private fun resetSettingsPage() {
        if ("table" == getDeviceStore().pageDisplayType) {
            val syncMethods = syncViewModel.getUserMeter().dataTypesOfSettings
            if (syncMethods.isNotEmpty() && syncMethods.size > 1) {
                getDeviceStore().setPageDisplayType("list")
            } else {
                var index = 1
                when (syncMethods.firstOrNull()) {
                    "bw" -> index = 3
                    "bp" -> index = 2
                }
                getDeviceStore().setPageFilterType(index)
            }
        }
    }

    companion object {
        /**
         * The page code is read by onCreate to choose the first page.
         */
        fun createIntent(context: Context, pageCode: Int) =
            Intent(context, SyncActivity::class.java).apply {
                putExtras(bundleOf("bundle_page_type" to pageCode))
            }

        /**
         * Code 5010 makes onCreate open the InsulinSyncFragment for this serial number.
         */
        fun startWithSerial(activity: Activity, serialNumber: String) {
            val bundle = bundleOf(
                "bundle_page_type" to 5010,
                "bundle_serial_number" to serialNumber
            )
            val intent = Intent(activity, SyncActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    /**
     * Languages are checked in order: traditional Chinese, Korean, then Japanese. Any other
     * language falls through to the English page.
     */
    private fun getMallyaLocalUrl() = if (LanguageHelper.isTraditionalChinese) {
        "https://pen-clip.example/zh-hant/"
    } else if (LanguageHelper.isKorean) {
        "https://www.dose-log.example/"
    } else if (LanguageHelper.isJapanese) {
        "https://pen-clip.example/ja/"
    } else {
        "https://pen-clip.example/en/"
    }

    /**
     * Shown for launch code 5011.
     */
    private fun showSyncPage() {
        if (fragmentStack.currentFragment() as? DeviceListFragment == null) {
            val fragment = DeviceListFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    /**
     * Reached after the Bluetooth scan permission request in setAddFlow.
     */
    private fun showDefaultPage() {
        if (fragmentStack.currentFragment() as? MeterPairFragment == null) {
            val fragment = MeterPairFragment.create()
            fragmentStack.replace(fragment)
        }
    }

    private fun showAudioSyncPage() {
        if (fragmentStack.currentFragment() as? SyncInstructionsFragment3 == null) {
            val fragment = SyncInstructionsFragment3.newInstance()
            fragmentStack.replace(fragment)
        }

    }

    private fun showBluetoothSyncPage() {
        if (fragmentStack.currentFragment() as? SyncInstructionsFragment == null) {
            val fragment = SyncInstructionsFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    private fun showAddMeterPage(isAddMeterFlow: Boolean) {
        if (fragmentStack.currentFragment() as? SyncInstructionsFragment2 == null) {
            val fragment = SyncInstructionsFragment2.newInstance(isAddMeterFlow)
            fragmentStack.replace(fragment)
        }
    }

    /**
     * Uses "!is" where the other pages use "as? == null"; both skip the replace when that page
     * type is already on top.
     */
    private fun showMeterSearchPage() {
        if (fragmentStack.currentFragment() !is SyncDeviceListFragment) {
            val fragment = SyncDeviceListFragment.newInstance(isHomeFlow)
            fragmentStack.replace(fragment)
        }
    }

    override fun getState() = syncState

    override fun showTitrationSurvey(info: SurveyDoseInfo) {
        TitrationSurveyActivity.start(this, info)
    }

    /**
     * Re-attaches the meter listener if it is missing, then binds this activity to the connection
     * manager.
     */
    override fun showErrorDialog() {
        onSyncCompleted()
        meterManager.bind(this)
    }

    /**
     * The settings page filter is reset only on request, but the diary dispatcher is always told
     * to reset and is always given the flag.
     */
    override fun updateFilterReset(needResetFilter: Boolean) {
        if (needResetFilter) {
            resetSettingsPage()
        }
        diaryManager.onReset()
        diaryManager.onFilterChanged(needResetFilter)
    }

    override fun runWhenFinished(onFinished: () -> Unit) {
        // A null save result is replaced by an empty SyncedDiariesResult before wrapping, and
        // onFinished runs only after the view model holds the wrapped result.
        getSyncStateHelper().saveDiaryBatch(syncViewModel.getDiaryBatch()) { result ->
            syncViewModel.wrapDiariesResult(result ?: SyncedDiariesResult())
            onFinished()
        }
    }

    private fun getSoloSmartUrl() = if (LanguageHelper.isJapanese) {
        "https://www.care-portal.example/device/"
    } else {
        "https://www.pen-guide.example"
    }

    override fun showEmptyState() {
        if (fragmentStack.currentFragment() as? AboutDeviceFragment == null) {
            val fragment = AboutDeviceFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    /**
     * Shows GuardianEmailInfoFragment, skipping the replace when it is already on top.
     */
    override fun onRetry() {
        if (fragmentStack.currentFragment() as? GuardianEmailInfoFragment == null) {
            val fragment = GuardianEmailInfoFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun refreshList() {
        if (fragmentStack.currentFragment() as? TroubleshootingFragment2 == null) {
            val fragment = TroubleshootingFragment2.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun clearSelection() {
        if (fragmentStack.currentFragment() as? TroubleshootingFragment3 == null) {
            val fragment = TroubleshootingFragment3.create()
            fragmentStack.replace(fragment)
        }
    }

    override fun openSerialDetail(serialNumber: String) {
        if (fragmentStack.currentFragment() as? InsulinSyncFragment == null) {
            val fragment = InsulinSyncFragment.create(serialNumber)
            fragmentStack.replace(fragment)
        }
    }

    override fun showSaveProgress() {
        if (fragmentStack.currentFragment() as? SoloSmartLightsFragment == null) {
            val fragment = SoloSmartLightsFragment.create()
            fragmentStack.replace(fragment)
        }
    }

    /**
     * The meter type is stored in the shared view model first. If a MeterListFragment is already
     * on top, whether from this flow or from bindNumbers, no new page is shown even though the
     * stored type changed.
     */
    override fun selectMeterType(meterType: String) {
        syncViewModel.selectMeterType(meterType)
        if (fragmentStack.currentFragment() as? MeterListFragment == null) {
            val fragment = MeterListFragment.newInstance("ADD_METER_FLOW")
            fragmentStack.replace(fragment)
        }
    }

    override fun showConnectDialog() {
        if (fragmentStack.currentFragment() as? SyncStatusFragment == null) {
            val fragment = SyncStatusFragment.create()
            fragmentStack.replace(fragment)
        }
    }

    override fun setAddMeterFlow(isAddMeterFlow: Boolean) {
        if (fragmentStack.currentFragment() as? MeterSyncSettingsFragment == null) {
            val fragment = MeterSyncSettingsFragment.newInstance(isAddMeterFlow)
            fragmentStack.replace(fragment)
        }
    }

    override fun setAge(age: Int) {
        if (fragmentStack.currentFragment() as? UnderageEmailSkippedFragment == null) {
            val fragment = UnderageEmailSkippedFragment.newInstance(age)
            fragmentStack.replace(fragment)
        }
    }

    /**
     * Finishes when the search page is on top or when nothing lies beneath the current page;
     * otherwise goes back to the page beneath.
     */
    override fun finishIfEmpty() {
        // The "||" short-circuits, so nothing is popped while the search page is on top. When
        // popBackStack returns false, nothing lay beneath the current page and the activity
        // finishes.
        if (fragmentStack.currentFragment() is SyncDeviceListFragment || !fragmentStack.popBackStack()) {
            finish()
        }
    }

    override fun trackPage(pageCategory: String) {
        // "FlexTouch" and "SoloSmart" get language-dependent pages, and any other category opens
        // one fixed page.
        ActivityIntents.openUrl(this,
            when (pageCategory) {
                "FlexTouch" -> getMallyaLocalUrl()
                "SoloSmart" -> getSoloSmartUrl()
                else -> "https://pen-clip.example/en/get-device/taiwan/"
            }
        )
    }

    override fun dismissDialog() {
        showMeterSearchPage()
    }

    override fun openReferDetail(referNumber: Long) {
        if (fragmentStack.currentFragment() as? TroubleshootingFragment == null) {
            val fragment = TroubleshootingFragment.newInstance(referNumber)
            fragmentStack.replace(fragment)
        }
    }

    override fun showHistory() {
        if (fragmentStack.currentFragment() as? DongleSetupFragment == null) {
            val fragment = DongleSetupFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun openWebPage(@StringRes titleResId: Int, url: String, isBackVisible: Boolean) {
        val bundle = bundleOf(
            "extra_title" to getString(titleResId),
            "extra_link_url" to url,
            "extra_back_visible" to isBackVisible
        )
        // Launched through partnerWebLauncher, so closing the web page triggers its result
        // callback and may unwind the stack through onSave.
        partnerWebLauncher.launch(PartnerWebActivity
            .createBundleIntent(this, bundle)
        )
    }

    override fun finishScreen() {
        if (fragmentStack.currentFragment() as? SharingConsentFragment == null) {
            val fragment = SharingConsentFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    /**
     * The listener is registered before popping, so the back-stack change from this pop already
     * reaches backStackListener and the unwinding continues page by page.
     */
    override fun onSave() {
        registerBackStackListener()
        run()
    }

    override fun startScan() {
        if (fragmentStack.currentFragment() as? TroubleshootingFragment5 == null) {
            val fragment = TroubleshootingFragment5.newInstance(syncViewModel.getMeter().displayNameByLocal)
            fragmentStack.replace(fragment)
        }
    }

    /**
     * The pages' back arrows and the settings page after a save or a delete: back to the page
     * beneath, as a back press does.
     */
    override fun goBack() {
        run()
    }

    override fun openSyncScreen() {
        // The syncing meter info is loaded into the shared view model before navigating, so it is
        // in place when InsulinSelectFragment opens in the sync-complete flow.
        syncViewModel.loadSyncingMeterInfo(getSyncStateHelper().getSyncingMeterInfo())
        navigateNext("NEXT_FLOW_TO_SYNC_COMPLETE")
    }

    override fun refreshMeterStatus() {
        if (fragmentStack.currentFragment() as? LastSyncFragment == null) {
            val fragment = LastSyncFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun showPermissionRationale() {
        if (fragmentStack.currentFragment() as? DisclaimerFragment == null) {
            val fragment = DisclaimerFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
        // A new factory is built on each call, but ViewModelProvider returns the instance already
        // stored for the class, so the factory's arguments matter only on first creation.
        return ViewModelProvider(this, SyncViewModelFactory(getState(), SyncFactory(this), meterViewModel, MaintainConnectAlarmHandler(this), getSyncStateHelper()))[viewModelClass]
    }

    /**
     * Resets the filter, sets result code 1056 for the caller, and finishes with the flow's exit
     * animation.
     */
    override fun hideProgress() {
        updateFilterReset(true)
        setResult(1056)
        finish()
    }

    /**
     * The transition is set after super.finish: a bottom exit for the home flow, a right exit
     * otherwise.
     */
    override fun finish() {
        super.finish()
        if (isHomeFlow)  exitToBottom() else {
            exitToRight()
        }
    }

    /**
     * The shared back step used by goBack, onSave and backStackListener.
     */
    override fun run() {
        finishIfEmpty()
    }

    override fun onClear() {
        if (fragmentStack.currentFragment() as? ConsentProfileFragment == null) {
            val fragment = ConsentProfileFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun showNoNetwork() {
        if (fragmentStack.currentFragment() as? MeterProfileFragment == null) {
            val fragment = MeterProfileFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }

    override fun navigateNext(nextFlow: String) {
        if (fragmentStack.currentFragment() as? InsulinSelectFragment == null) {
            val fragment = InsulinSelectFragment.newInstance(nextFlow)
            fragmentStack.replace(fragment)
        }
    }

    override fun setAddFlow(isAddMeterFlow: Boolean) {
        // Starting the add flow first clears any maintained connection device.
        if (isAddMeterFlow) {
            syncViewModel.clearMaintainConnectDevice()
        }
        // The connectivity type picks the flow; any type other than "nfc", "h2" or "ble" leaves
        // the page unchanged.
        when (syncViewModel.getMeter().connectivityType) {
            "nfc" -> {
                showAddMeterPage(isAddMeterFlow)
            }

            "h2" -> startSyncByMethod()

            "ble" -> {
                // The permission request needs a BaseFragment on top. If no page is on top, or the
                // page is of another type, no request is made and no page changes.
                fragmentStack.currentFragment()?.let {
                    if (it is BaseFragment) {
                        AppPermissionRequester(it).requestBluetoothScan { showDefaultPage() }
                    }
                }
            }
        }
    }

    /**
     * Opens the meter list in the trigger flow with these numbers. If a MeterListFragment is
     * already on top, no new page is created and these numbers are not passed on.
     */
    override fun bindNumbers(numbers: Array<Long>) {
        if (fragmentStack.currentFragment() as? MeterListFragment == null) {
            val fragment = MeterListFragment.newInstance("RALNENEX_TRIGGER_FLOW", numbers)
            fragmentStack.replace(fragment)
        }
    }

    override fun onAutoSyncResult(summary: IndicatorType.AutoSyncSummary) {
        // The summary dialog appears only over the search page, and on any other page the summary
        // is dropped. Closing the dialog resets the diary dispatcher and finishes.
        if (fragmentStack.currentFragment() is SyncDeviceListFragment) {
            SyncDialogs(this).showSyncCompleteDialog(summary) {
                diaryManager.onReset()
                finish()
            }
        }

    }

    override fun setDeviceName(deviceName: String) {
        if (fragmentStack.currentFragment() as? DataProcessingFragment == null) {
            val fragment = DataProcessingFragment.newInstance(deviceName)
            fragmentStack.replace(fragment)
        }
    }

    /**
     * When getSelectedH2Product returned null, the settings page opens instead of the Bluetooth
     * instructions.
     */
    private fun onSelectedProduct(product: H2Product?) = when {
        product != null -> showBluetoothSyncPage()
        else -> setAddMeterFlow(false)
    }

    /**
     * The product is read on Dispatchers.IO, and withStarted holds the callback until the activity
     * is at least started, so no page change is made while it is stopped. lifecycleScope cancels
     * the work if the activity is destroyed first.
     */
    private fun withSelectedH2Product(callback: (H2Product?) -> Unit) {
        lifecycleScope.launch {
            val product = withContext(Dispatchers.IO) {
                getState().syncRepository.getSelectedH2Product()
            }
            withStarted {
                callback(product)
            }
        }
    }

    private fun setupDiaryListener() {
        // A refresh reloads the search list's view model with an empty serial and no insulin
        // change.
        diaryListener = object : DiaryListener {
            override fun onRefresh() {
                getViewModel(SyncDeviceListViewModel::class.java).onSerialChanged("", false)
            }
        }
        // The listener is kept in a field so onDestroy can remove the same instance.
        diaryManager.addListener(diaryListener!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container_white)
        // Any maintained connection device is cleared on every creation, before the first page is
        // chosen.
        syncViewModel.clearMaintainConnectDevice()
        // A missing extra counts as 5006. For example, startWithSerial sends 5010, so the serial
        // page opens with that number, or with "" if the extra is absent. Codes 5006 and 5007 both
        // show the search page and differ only in isHomeFlow, while 5009 and 5010 leave it true.
        // An unknown code shows no page, but the listeners below are still registered.
        when (intent.getIntExtra("bundle_page_type", 5006)) {
            5006 -> {
                isHomeFlow = true
                showMeterSearchPage()
            }
            5009 -> {
                openSyncScreen()
            }
            5010 -> {
                val id = intent.getStringExtra("bundle_serial_number")
                openSerialDetail(id ?: "")
            }
            5011 -> {
                isHomeFlow = false
                showSyncPage()
            }
            5007 -> {
                isHomeFlow = false
                showMeterSearchPage()
            }
        }
        registerMeterListener()
        setupDiaryListener()
    }

    override fun showPageType(pageType: Int) {
        // Skips only when an InfoDialogFragment with the same pageType is on top; one with a
        // different pageType is replaced. navigateToPage and setPageType follow the same rule,
        // each with its own factory method.
        if (fragmentStack.currentFragment() is InfoDialogFragment) {
            val fragment = fragmentStack.currentFragment() as InfoDialogFragment
            if (fragment.pageType == pageType) return
        }
        val page = DocumentPageFactory(packageName).createSoloStarPage(pageType,
            syncViewModel.getMeter().displayNameByLocal)
        fragmentStack.replace(page)
    }

    override fun navigateToPage(pageType: Int) {
        if (fragmentStack.currentFragment() is InfoDialogFragment) {
            val fragment = fragmentStack.currentFragment() as InfoDialogFragment
            if (fragment.pageType == pageType) return
        }
        val page = DocumentPageFactory(packageName).createSoloSmartPage(pageType,
            syncViewModel.getMeter().displayNameByLocal)
        fragmentStack.replace(page)
    }

    override fun retry() {
        if (fragmentStack.currentFragment() as? TroubleshootingFragment4 == null) {
            // The page is built with the current meter's local display name, read from the shared
            // view model when the page is created.
            val fragment = TroubleshootingFragment4.newInstance(syncViewModel.getMeter().displayNameByLocal)
            fragmentStack.replace(fragment)
        }
    }

    override fun onSyncCompleted() {
        // Only re-attaches the meter listener, and registerMeterListener ignores the call when one
        // is already attached.
        registerMeterListener()
    }

    override fun setPageType(pageType: Int) {
        if (fragmentStack.currentFragment() is InfoDialogFragment) {
            val fragment = fragmentStack.currentFragment() as InfoDialogFragment
            if (fragment.pageType == pageType) return
        }
        val page = DocumentPageFactory(packageName).createMallyaPage(pageType,
            syncViewModel.getMeter().displayNameByLocal)
        fragmentStack.replace(page)
    }

    override fun onDestroy() {
        // Releases this activity from the connection manager and removes the diary listener added
        // in setupDiaryListener, both before the base teardown.
        meterManager.unbind(this)
        diaryListener?.let(diaryManager::removeListener)
        super.onDestroy()
    }

    override fun onClose() {
        if (fragmentStack.currentFragment() as? GuardianEmailFragment == null) {
            val fragment = GuardianEmailFragment.newInstance()
            fragmentStack.replace(fragment)
        }
    }
}
