/*
 * Hosts the lab data screens. onCreate reads the page and cancel-icon flag packed by createIntent,
 * picks the first fragment from the page type, and sets up the shared view models. Navigation
 * callbacks push fragments onto the base class's fragmentStack, often reusing the current fragment
 * when it already has the wanted type. LabDataViewModel's uiState drives a progress dialog created
 * on demand, and the exit animation chosen in onCreate is applied whenever finish runs.
 */
package com.h2.labdata.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.common2.ClearableOwner
import app.common2.ViewModelStoreHolder
import app.customview.CustomProgressDialog
import app.labdata2.LabDataByTestFragment
import app.labdata2.LabDataDateFragment
import app.labdata2.LabDataTabFragment
import app.labdata2.LabReportEditFragment
import app.labdata2.LabReportEditOcrFragment
import app.labdata2.LabReportFragment
import app.labdata2.LabReportFragment2
import app.labdata2.LabTestHistoryFragment
import app.labtest.OperationResult
import app.labtest.navigation.LabTestNavigator
import app.reminder3.LabResultsReminder
import app.units.LabResultSortOptions
import com.h2.activity.Health2SyncBaseActivity
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.labdata.view.LabTestPage
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor
import app.binding.ActivityDetailBinding
import lab.ocr.LabTestFactory
import lab.test.LabTest
import labdata.viewmodel.LabDataViewModel
import labdata.viewmodel.LabTestPageViewModel
import labdata.viewmodel.OcrScanViewModelFactory
import java.util.Date

class LabTestActivity : Health2SyncBaseActivity(), LabTestNavigator, ClearableOwner {

    /**
     * Backs viewModelStoreOwner, and clear() releases what it holds.
     */
    private val viewModelHolder = ViewModelStoreHolder()
    private lateinit var viewBinding: ActivityDetailBinding
    /**
     * onCreate replaces this with BottomExitTransition when the cancel icon is requested, and
     * finish() runs whichever one is set.
     */
    private var pendingTransition: PendingTransition = RightExitTransition()
    private lateinit var sharedLabViewModel: LabTestPageViewModel
    /**
     * Null until onCreate assigns it, so observeLoadingState and hideProgress do nothing before
     * then.
     */
    private var labViewModel: LabDataViewModel? = null
    private var loadingDialog: CustomProgressDialog? = null

    companion object Launcher {

        private const val EXTRA_LAB_TEST_PAGE = "EXTRA_LAB_TEST_PAGE"
        private const val EXTRA_SHOW_CANCEL_ICON = "EXTRA_SHOW_CANCEL_ICON"

        /**
         * These extra keys must match the ones onCreate reads. showCancelIcon defaults to false,
         * which keeps the right-slide exit.
         */
        fun createIntent(
            context: Context,
            labTestPage: LabTestPage,
            showCancelIcon: Boolean = false
        ): Intent {
            return Intent(context, LabTestActivity::class.java).apply {
                putExtra(EXTRA_LAB_TEST_PAGE, labTestPage)
                putExtra(EXTRA_SHOW_CANCEL_ICON, showCancelIcon)
            }
        }

        fun start(
            context: Context,
            labTestPage: LabTestPage,
            showCancelIcon: Boolean = false
        ) {
            val intent = createIntent(context, labTestPage, showCancelIcon)
            context.startActivity(intent)
        }
    }


    // Create the loading dialog on first use and show it
    private fun showLoading() {
        // The dialog is created once and reused until hideLoading drops it, so repeated Idle
        // states do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = CustomProgressDialog(this).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.show()
    }

    // Hide the loading dialog if it's showing
    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next showLoading build a fresh dialog instead of
        // reshowing a dismissed one.
        loadingDialog = null
    }

    private fun observeLoadingState() {
        // Must run after labViewModel is assigned in onCreate; while it is null, no observer is
        // registered.
        labViewModel?.uiState?.observe(
            this,
             { handleLoadingState(it) },
        )
    }

    private fun handleLoadingState(state: OperationResult<Unit>) {
        // Idle shows the dialog, and both Success and Failure hide it. Any other state leaves the
        // dialog unchanged.
        when (state) {
            is OperationResult.Idle -> showLoading()

            is OperationResult.Success -> hideLoading()

            is OperationResult.Failure -> hideLoading()

            else -> {}
        }
    }

    override val viewModelStoreOwner: ViewModelStoreOwner
        get() = viewModelHolder.viewModelStoreOwner

    override fun getLabTestFragment(): Fragment {
        return LabDataByTestFragment.newInstance()
    }

    override fun openCalendar(date: Date) {
        // If the top fragment is already a LabReportFragment, it is shown again as it is, so the
        // date is only used when a new fragment is created.
        val baseFragment = fragmentStack.currentFragment() as? LabReportFragment

        val fragment = baseFragment ?: LabReportFragment.newInstance(date)

        fragmentStack.show(fragment)
    }

    override fun showNote(note: String) {
        // As with openCalendar, a LabReportFragment2 already on top keeps its own note, and the
        // new note is not used.
        val baseFragment = fragmentStack.currentFragment() as? LabReportFragment2

        val fragment = baseFragment ?: LabReportFragment2.newInstance(note)

        fragmentStack.show(fragment)
    }

    override fun showOcrInputEditor(input: LabEditOCRInput) {
       val fragment = LabReportEditOcrFragment.newInstance(input)
        fragmentStack.show(fragment)
    }

    override fun hideProgress() {
     // Triggers a sync on labViewModel. Nothing happens if onCreate has not yet assigned it.
     labViewModel?.syncData()
    }

    override fun toLabTestDetailsFragment(labTest: LabTest, friendId: Long) {

        // onCreate passes -1L as friendId for LabTestDetail pages and the page's own friendId for
        // FriendLabTest pages.
        val baseFragment = fragmentStack.currentFragment() as? LabTestHistoryFragment

        val fragment = baseFragment ?:
        LabTestHistoryFragment.newInstance(labTest, friendId);

        fragmentStack.show(fragment)
    }

    override fun toLabTestPage(date: Date?, labTestPage: LabTestPage) {

        // A new editor is always built here, and date may be null.
        val fragment = LabReportEditFragment.create(
            date, labTestPage
        )

        fragmentStack.show(fragment)
    }

    override fun clear() {
        viewModelHolder.clear()
    }

    override fun navigateToDate(date: Date) {
        // Logic to navigate to the selected date
        openCalendar(date)
        // The page number is the index LabResultSortOptions returns for the "date" key, set after
        // the report fragment has been shown.
        sharedLabViewModel.setPageNumber(LabResultSortOptions.sortIndexOf("date"))
    }

    override fun dismissDialog() {
        // Pops back to the entry tagged in showLabTestPage, so the two tag strings must stay
        // identical.
        fragmentStack.popBackStack("LabDataTabFragment")
    }

    override fun <T : ViewModel> getViewModel(viewModelClass: Class<T>): T {
        // ViewModelProvider keys instances by class in this activity's store. Callers therefore
        // get the same instances that onCreate created, even though a new factory is passed each
        // time.
        return ViewModelProvider(
            this,
            OcrScanViewModelFactory(this)
        )[viewModelClass]
    }

    override fun finish() {
       super.finish()
        // overridePendingTransition has to follow super.finish so that the chosen animation
        // applies to this exit.
        pendingTransition.run()
    }

    override fun run() {
        finishIfEmpty();
    }

    fun showLabTestPage(labTestPage: LabTestPage?, showCancelIcon: Boolean) {
        // A LabDataTabFragment already on top is reused, and the new page and flag are ignored.
        // Either way it is added under the tag that dismissDialog pops back to.
        val baseFragment = fragmentStack.currentFragment() as? LabDataTabFragment
        val fragment = baseFragment ?: LabDataTabFragment.newInstance(labTestPage, showCancelIcon)

        fragmentStack.addFragment(
            fragment,
            tag = "LabDataTabFragment"
        )
    }

    override fun getLabTestListFragment(): Fragment {
        return LabDataDateFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        viewBinding = ActivityDetailBinding.inflate(layoutInflater);
        setContentView(viewBinding.root)

        // Initialize the shared ViewModel
        sharedLabViewModel = ViewModelProvider(
            this,
            OcrScanViewModelFactory(this)
        ).get(LabTestPageViewModel::class.java)

        // On API 33 and later the typed getParcelableExtra is used. Older versions read an untyped
        // Parcelable and cast it, which yields null if the extra is missing or has another type.
        val labTestPage = intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelableExtra(EXTRA_LAB_TEST_PAGE, LabTestPage::class.java)
            } else {
                it.getParcelableExtra<Parcelable>(EXTRA_LAB_TEST_PAGE) as? LabTestPage
            }
        }

        val showCancelIcon = intent?.getBooleanExtra(EXTRA_SHOW_CANCEL_ICON, false) ?: false

        // Example: a FriendLabTest page opens the history fragment with its friendId. A null page,
        // from a missing intent or extra, falls to else: the tab fragment is shown with null and
        // setLabTestPage is skipped.
        when (labTestPage) {
            is LabTestPage.LabTestDetail -> {
                val labTestFactory = LabTestFactory
                val labTest = labTestFactory.createTest(labTestPage.labTest)
                toLabTestDetailsFragment(labTest, -1L)
            }
            is LabTestPage.FriendLabTest -> {
                val labTestFactory = LabTestFactory
                val labTest = labTestFactory.createTest(labTestPage.labTest)
                toLabTestDetailsFragment(labTest, labTestPage.friendId)
            }
            is LabTestPage.DateList, LabTestPage.LabTestList -> {
                showLabTestPage(labTestPage, showCancelIcon)
            }
            else -> {
                // Show the default page for other types
                showLabTestPage(labTestPage, showCancelIcon)
                // Pass the received page to the shared ViewModel
                labTestPage?.let { sharedLabViewModel.setLabTestPage(it) }
            }
        }

        // Only the exit animation depends on this flag; the fragment chosen above receives the
        // flag separately.
        if (showCancelIcon) {
            pendingTransition = BottomExitTransition()
        }


        // This comes from the same store as getViewModel, so callers asking for LabDataViewModel
        // share this instance.
        labViewModel = ViewModelProvider(
            this,
            OcrScanViewModelFactory(this)
        ).get(LabDataViewModel::class.java)


        // Observing starts only after labViewModel is set, and before sync is disabled.
        observeLoadingState()

        labViewModel?.disableSync()

        LabResultsReminder(this).cancelNotification()

        NetworkMonitor.instance.bind(
            this,
        viewBinding.root,
            getString(R.string.general_need_internet_toast)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses any dialog still showing so it is not left attached to a destroyed activity.
        hideLoading()
    }

    /**
     * Lets onCreate choose the exit animation before finish runs it.
     */
    interface PendingTransition {
        fun run()
    }

    private inner class RightExitTransition : PendingTransition {
        override fun run() {
            // Only the exit animation is chosen here; the enter argument is passed as -1.
            overridePendingTransition(
                -1,
                R.anim.slide_out_right
            )
        }
    }

    private inner class BottomExitTransition : PendingTransition {
        override fun run() {
            overridePendingTransition(
                -1,
                R.anim.slide_out_bottom
            )
        }
    }
}
