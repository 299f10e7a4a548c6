/*
 * Shows the recorded history of one lab test, for the user or for a friend, in a list, and lets
 * the user add, edit or delete results. newInstance stores the lab test and friend id in the
 * arguments. A friend id above zero switches the screen to friend mode: the add controls are
 * hidden, and unit and range changes go to plain setters instead of the lab-test-based calls.
 * observeViewModels creates two view models and subscribes to them before any load is requested.
 * The details model feeds the list, the unit changes, the friend A1c events and the existing-date
 * lists. The edit model supplies data for a bottom-sheet editor and reports update and delete
 * outcomes, each of which reloads the details on success.
 */
package app.labdata2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.adapters.LabTestDetailsAdapter
import app.binding.LabtestDetailsBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.datetime.startOfDay
import app.decor.SpaceDecoration
import app.dialogs.ErrorDialogs
import app.labtest.OperationResult
import app.labtest.ScanStage
import app.labtest.navigation.LabTestNavigator
import app.lab.holders.AdViewHolder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.util3.openLink
import com.h2.labdata.view.dialog.LabDataDialogs
import com.evvezo.android.h2syncapp.R
import lab.test.LabTest
import java.util.Date
import labdata.viewmodel.LabTestDetailsViewModel
import labdata.viewmodel.LabTestEditViewModel
import labdata.viewmodel.OcrScanViewModelFactory
import base.AnimationProvider
import base.BaseFragment
import labtestinput.DismissibleDialog
import com.h2.core.network.base.H2Api

/**
 * The hosting context may implement LabTestNavigator, which is then used for the toolbar back
 * action.
 */
class LabTestHistoryFragment : BaseFragment() {
    /**
     * Created on first showLoading and nulled by hideLoading, so every observer shares at most one
     * progress dialog.
     */
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * The editor built from the latest edit data, kept so it can be dismissed once an update or
     * delete succeeds.
     */
    private var bottomSheetFragment: DismissibleDialog? = null
    private var navigationListener: LabTestNavigator? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through a null-safe
     * call, so late callbacks do nothing.
     */
    private var binding: LabtestDetailsBinding? = null
    /**
     * Both view models stay null until observeViewModels runs, and stay null if there was no
     * context then.
     */
    private var detailViewModel: LabTestDetailsViewModel? = null
    private var historyViewModel: LabTestEditViewModel? = null

    /**
     * Read from the arguments on first access; when it is null, loading, adding and the adapter
     * callbacks all do nothing.
     */
    private val labTest: LabTest? by lazy { labTestFromArguments() }
    private val adapter: LabTestDetailsAdapter by lazy { createAdapter() }
    private val friendId: Long by lazy { friendIdFromArguments() }

    override fun getScreenName(): String =
        if (isFriendHistory()) "Friend_Lab_Test_History"
        else "Lab_Test_History"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null rather than throwing when the host is not a LabTestNavigator.
        navigationListener = context as? LabTestNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.also {
            // The inner return exits onCreateAnimation with the provider's animation; super is
            // used only when there is no context or the provider returns null.
            AnimationProvider.getInstance().createAnimation(it, 1, enter)?.also { return it }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = LabtestDetailsBinding.inflate(inflater, container, false).let {
        binding = it
        it.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any progress dialog still showing, so none outlives the view.
        hideLoading()
        binding = null
        // Only drops the reference; the editor itself is not dismissed here.
        bottomSheetFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first: it creates the view models, and without them the load calls below would
        // be skipped.
        observeViewModels()
        labTest?.run {
            // Friend mode calls getFriendA1cData, which takes no lab test, but it still runs only
            // when the lab test argument is present.
            if (isFriendHistory()) detailViewModel?.getFriendA1cData()
            else detailViewModel?.getData(this)
        }

        binding?.run {
            WindowInsetsApplier
                .applyTopInsetsWithContent(toolbar.appbarLayout, recyclerView)
            setupToolbar(this)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(SpaceDecoration())
        }
    }

    /**
     * The whole list is redrawn after each load, so a full notifyDataSetChanged is used.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun observeViewModels() {
        // The details factory gets friendId while the edit factory does not; with no context
        // neither model is created.
        context?.also { context ->
            detailViewModel = ViewModelProvider(
                this@LabTestHistoryFragment.viewModelStore,
                OcrScanViewModelFactory(context, friendId)
            ).get(LabTestDetailsViewModel::class.java)

            historyViewModel = ViewModelProvider(
                this@LabTestHistoryFragment.viewModelStore,
                OcrScanViewModelFactory(context)
            ).get(LabTestEditViewModel::class.java)
        }

        detailViewModel?.run {
            getDetails().observe(viewLifecycleOwner) {
                when (it) {
                    is OperationResult.Idle -> showLoading()
                    is OperationResult.Failure -> hideLoading()
                    is OperationResult.Loading -> { // data not found
                        hideLoading()
                        showNoData()
                        // With no data the toolbar add item is hidden, and in own history
                        // showNoData shows buttonAdd in its place.
                        updateAddMenuItem(false)
                    }
                    is OperationResult.Success -> {
                        // The items are replaced wholesale and the full list is redrawn.
                        adapter.setItems(it.data)
                        adapter.notifyDataSetChanged()
                        hideLoading()
                        showContent()
                        updateAddMenuItem(true)
                    }
                }
            }

            getUnitChangeLiveData().observe(viewLifecycleOwner) {
                when (it) {
                    is OperationResult.Failure -> {
                        context?.also { context ->
                            if (H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE == it.errorCode) {
                                ErrorDialogs.showNeedInternet(context)
                            } else {
                                ErrorDialogs.showServerError(context)
                            }
                        }
                        hideLoading()
                    }
                    is OperationResult.Idle -> showLoading()
                    else -> {}
                }
            }

            // Only the Offline stage is handled: the list is redrawn and then the no-internet
            // dialog is shown.
            getFriendA1cLiveData().observe(viewLifecycleOwner, EventObserver {
                when (it) {
                    is ScanStage.Offline -> {
                        adapter.notifyDataSetChanged()
                        context?.also { context ->
                            ErrorDialogs.showNeedInternet(context)
                        }
                    }
                    else -> {}
                }
            })

            getLabTestDatesLiveData().observe(viewLifecycleOwner, EventObserver {
                when (it) {
                    is OperationResult.Idle -> showLoading()
                    is OperationResult.Success -> {
                        // The pair carries the lab test as first and its existing result dates as
                        // second; the dates are copied into an ArrayList for the picker.
                        val labTest = it.data.first
                        val dates = ArrayList(it.data.second)
                        LabDataDialogs.showDatePicker(childFragmentManager, dates, Date()) { date ->
                            if (dates.contains(date.startOfDay())) {
                                context?.also { LabDataDialogs(it).showResultExists(date) }
                            } else {
                                historyViewModel?.getLabTestEditData(labTest, date)
                            }
                        }
                        // The progress dialog is dismissed right after the picker is requested,
                        // not after a date is chosen.
                        hideLoading()
                    }
                    else -> hideLoading()
                }
            })
        }

        historyViewModel?.also {
            it.getEditData().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is OperationResult.Success -> {
                        // Saving in the editor calls updateLabTest and deleting calls
                        // deleteLabTest; their outcomes arrive through getUpdateState and
                        // getDeleteState below.
                        bottomSheetFragment = LabDataDialogs.createLabTestDialog(
                            value = state.data.value,
                            preferUnit = state.data.preferUnit,
                            labTest = state.data.labTest,
                            onLabTestSaved = { labTest, value, preferUnit, _ ->
                                historyViewModel?.updateLabTest(labTest, value, preferUnit)
                            },
                            onLabTestDeleted = { labTest, _ ->
                                historyViewModel?.deleteLabTest(labTest)
                            },
                            childFragmentManager = childFragmentManager
                        )
                    }
                    else -> {}
                }
            }

            it.getUpdateState().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is OperationResult.Success -> {
                        // The editor is dismissed before the details reload, so the list refreshes
                        // behind it.
                        dismissBottomSheet()
                        labTest?.run {
                            detailViewModel?.getData(this)
                        }
                        hideLoading()
                    }
                    is OperationResult.Failure -> {
                        context?.also { context ->
                            if (H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE == state.errorCode) {
                                ErrorDialogs.showNeedInternet(context)
                            } else {
                                ErrorDialogs.showServerError(context)
                            }
                        }
                        hideLoading()
                    }
                    else -> showLoading()
                }
            }
            // Handled exactly like the update outcome: dismiss, reload and report errors the same
            // way.
            it.getDeleteState().observe(viewLifecycleOwner) { state ->
                when (state) {
                    is OperationResult.Success -> {
                        dismissBottomSheet()
                        labTest?.run {
                            detailViewModel?.getData(this)
                        }
                        hideLoading()
                    }
                    is OperationResult.Failure -> {
                        context?.also { context ->
                            if (H2Api.ApiErrorCode.NETWORK_NOT_AVAILABLE == state.errorCode) {
                                ErrorDialogs.showNeedInternet(context)
                            } else {
                                ErrorDialogs.showServerError(context)
                            }
                        }
                        hideLoading()
                    }
                    else -> showLoading()
                }
            }
        }
    }

    private fun showNoData() {
        binding?.run {
            groupNoData.showWithTransition()
            // The empty-state add button is offered only in own history.
            buttonAdd.isVisible = !isFriendHistory()
            recyclerView.hideWithTransition()
            context?.also { ctx ->
                labTest?.also { test ->
                    textNoData.text = ctx.getString(
                        R.string.lab_test_history_empty_label,
                        test.getLocalizedName(ctx)
                    )
                }
            }
            // The listener is set again each time the empty state is shown.
            buttonAdd.setOnClickListener {
                this@LabTestHistoryFragment.onAddTest()
            }
        }
    }

    private fun showContent() {
        binding?.run {
            groupNoData.hideWithTransition()
            recyclerView.showWithTransition()
            buttonAdd.hideWithTransition()
        }
    }

    private fun dismissBottomSheet() {
        // Allowing state loss lets the dismissal run even after the fragment's state has been
        // saved.
        bottomSheetFragment?.dismissAllowingStateLoss()
        bottomSheetFragment = null
    }

    private fun onAddTest() {
        labTest?.run {
            // Only requests the existing dates; the date picker opens later from the
            // getLabTestDatesLiveData observer.
            detailViewModel?.getLabTestDates(this)
        }
    }

    private fun showLoading() {
        context?.also { context ->
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(context).apply {
                    setMessage(context.getString(R.string.loading))
                }
            }
            loadingDialog?.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun setupToolbar(binding: LabtestDetailsBinding) {
        context?.also { context ->
            val title = labTest?.getLocalizedName(context) ?: ""
            ToolbarBuilder.of(binding.toolbar.toolbar)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuWithListener(R.menu.lab_test_details) { menu ->
                    if (menu.itemId == R.id.lab_add_test) {
                        onAddTest()
                    }
                    // Returning true marks every menu click as handled, even for items other than
                    // lab_add_test.
                    true
                }
                .setTitle(title)
                .setNavigationIcon(R.drawable.ic_arrow_back) {
                    // Does nothing when the host does not implement LabTestNavigator.
                    navigationListener?.run()
                }
        }
    }

    companion object {
        private const val ARG_LAB_TEST = "argument_lab_test"
        private const val ARG_FRIEND_ID = "argument_friend_id"

        /**
         * Pass a friendId of zero or less to show the user's own history.
         */
        fun newInstance(labTest: LabTest, friendId: Long) =
            LabTestHistoryFragment().apply {
                arguments = bundleOf(
                    ARG_LAB_TEST to labTest,
                    ARG_FRIEND_ID to friendId,
                )
            }
    }

    private fun labTestFromArguments(): LabTest? =
        arguments?.let {
            // From API 33 the typed getSerializable is used; older versions cast, which gives null
            // if the stored value is not a LabTest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(ARG_LAB_TEST, LabTest::class.java)
            else
                it.getSerializable(ARG_LAB_TEST) as? LabTest
        }

    private fun friendIdFromArguments(): Long =
        arguments?.getLong(ARG_FRIEND_ID, -1) ?: -1

    /**
     * Callbacks in order: date tap, unit choice, range type, x-axis display mode and
     * reference-range info; the ad listener is passed by name.
     */
    private fun createAdapter(): LabTestDetailsAdapter =
        LabTestDetailsAdapter(
            { date ->
                labTest?.run {
                    // Tapping a date goes straight to edit data for that date, skipping the picker
                    // and the duplicate-date check.
                    historyViewModel?.getLabTestEditData(this, date)
                }
            },
            { unit ->
                labTest?.run {
                    // Friend mode calls setPreferUnit with only the unit; own history passes the
                    // lab test to changePreferDataUnit.
                    if (isFriendHistory())
                        detailViewModel?.setPreferUnit(unit)
                    else
                        detailViewModel?.changePreferDataUnit(this, unit)
                }
            },
            { rangeType ->
                labTest?.run {
                    // The range type follows the same friend or own split as the unit.
                    if (isFriendHistory())
                        detailViewModel?.setRangeType(rangeType)
                    else
                        detailViewModel?.onRangeTypeSelected(this, rangeType)
                }
            },
            { detailViewModel?.setXAxisDisplayMode(it) },
            { displayRange, userGenderType ->
                context?.also { LabDataDialogs(it).showReferenceRange(displayRange,userGenderType) }
            },
            jaldaDorClickListener = HistoryLinkListener(this),
        )

    /**
     * Holds the fragment itself, so link opens and event logging work only while it still has a
     * context and view model.
     */
    private class HistoryLinkListener(
        private val fragment: LabTestHistoryFragment
    ) : AdViewHolder.AdClickListener {
        override fun onAdClosed() {
            // Closing the ad logs a screen event through the details view model, if it exists.
            fragment.detailViewModel?.logScreenEvent()
        }

        override fun onAdClicked(linkUrl: String, isExternalBrowser: Boolean) {
            fragment.context?.also { context ->
                context.openLink(linkUrl, isExternalBrowser)
            }
        }

    }

    private fun isFriendHistory(): Boolean =
        friendId > 0

    private fun updateAddMenuItem(isVisible: Boolean) {
        binding
            ?.toolbar
            ?.toolbar
            ?.menu
            ?.findItem(R.id.lab_add_test)
            ?.also {
                // Visible only when data was loaded and the screen is not a friend's; for example,
                // a successful load in friend mode still hides the item.
                it.isVisible = !isFriendHistory() && isVisible
            }
    }
}
