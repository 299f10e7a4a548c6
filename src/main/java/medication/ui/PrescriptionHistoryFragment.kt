/*
 * Lists prescription history in a pull-to-refresh RecyclerView with a sticky section header and
 * forwards taps to the hosting activity. A PrescriptionListPresenter, injected through
 * setPresenter, loads data and drives this screen through the PrescriptionListView callbacks. User
 * actions go either to that presenter (refresh, delete) or to the host captured in onAttach (open,
 * add, scan, back). The adapter and the selected group name live on the fragment, so they outlast
 * view recreation, while binding exists only between onCreateView and onDestroyView. onViewCreated
 * fixes the setup order: toolbar, restored title, adapter, list, then the first load.
 */
package medication.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import base.AnimationProvider
import app.common.WindowInsetsApplier
import app.dialogs.ConfirmDialogHelper
import app.dialogs.ErrorDialogs
import app.medication3.PrescriptionAdapter
import app.permission.AppPermissionRequester
import app.prescription2.isNotTypeTwo
import app.prescription2.PrescriptionKind
import app.prescription3.PrescriptionListPresenter
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.analytics2.logEvent
import com.h2.medication.model.data.Prescription
import com.h2.medication.model.item.PrescriptionListItem
import com.evvezo.android.h2syncapp.R
import app.files3.ConnectivityUtils
import app.files3.LanguageHelper
import app.binding.PrescriptionListBinding
import listeners.DialogClickListener
import medication2.PrescriptionListView
import medication3.PrescriptionView
import stickyheader.StickyHeaderAdapter
import base.BaseFragment

class PrescriptionHistoryFragment : BaseFragment(), RecyclerBuilder.OnRefreshListener, PrescriptionListView {

    private var presenter: PrescriptionListPresenter? = null
    private var prescriptionAdapter: PrescriptionAdapter? = null
    private var binding: PrescriptionListBinding? = null
    /**
     * Null when the attaching context does not implement PrescriptionView; every host call uses
     * ?., so the matching actions then do nothing.
     */
    private var host: PrescriptionView? = null
    /**
     * Title of the section whose sticky header is showing, with empty meaning none. It is kept
     * across view recreation and shown again by restoreSelection.
     */
    private var selectedGroup: String = ""

    companion object Factory {
        fun create(): PrescriptionHistoryFragment = PrescriptionHistoryFragment()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? PrescriptionView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = PrescriptionListBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(
                it.viewToolbar.appbarLayout,
                it.swipeRefreshLayout
            )
        }
        setupToolbar()
        restoreSelection()
        // Must run before setupList, which does nothing while the adapter is null.
        initAdapter()
        setupList()
        loadInitialData()
    }

    private fun initAdapter() {
        // Built once per fragment instance; later views reuse it along with its items.
        if (prescriptionAdapter == null) {
            // Add opens the host's editor, a tap hands the prescription to
            // host.onPrescriptionSaved, and a long press goes through the deletion check.
            prescriptionAdapter = PrescriptionAdapter(
                onAddPrescriptionClicked = { reloadPrescriptions(this) },
                onPrescriptionClicked = { prescription -> onPrescriptionClicked(this, prescription) },
                onPrescriptionLongClicked = { prescription, position -> onPrescriptionDeleteRequested(this, prescription, position) }
            )
        }
    }

    private fun reloadPrescriptions(fragment: PrescriptionHistoryFragment) {
        fragment.host?.onEditPrescription()
    }

    private fun onPrescriptionClicked(fragment: PrescriptionHistoryFragment, prescription: Prescription) {
        fragment.host?.onPrescriptionSaved(prescription)
    }

    private fun onPrescriptionDeleteRequested(
        fragment: PrescriptionHistoryFragment,
        prescription: Prescription,
        position: Int
    ) {
        // Deletion is offered only for the kinds accepted by KindUtils
        if (PrescriptionKind.classify(prescription).isNotTypeTwo()) {
            fragment.confirmDelete(prescription, position)
        }
    }

    private fun loadInitialData() {
        presenter?.loadPrescriptions()
    }

    private fun setupToolbar() {
        binding?.viewToolbar?.toolbar?.let {
            // The scan menu is inflated only when LanguageHelper.isJapanese; otherwise the toolbar
            // has just the title and the back arrow.
            ToolbarBuilder(it)
                .setTitleRes(R.string.prescription_history_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuIf(
                    LanguageHelper.isJapanese,
                    R.menu.prescription
                ) { item -> onMenuItemClicked(this, item) }
                .setNavigationAction(R.drawable.ic_arrow_back) { onToolbarBackClicked(this) }
        }
    }

    private fun onMenuItemClicked(fragment: PrescriptionHistoryFragment, item: MenuItem?): Boolean {
        if (item?.itemId == R.id.scan_qrcode) {
            // The host's onPrescriptionClosed runs from the camera-permission callback, while the
            // pending flag and the analytics event are set right away, outside that callback.
            AppPermissionRequester(fragment).requestCamera { onScanRequested(fragment) }
            ConnectivityUtils.setQrScanPending(true)
            logEvent("tap_scan_new_prescription")
        }
        // Returns false for every item.
        return false
    }

    private fun onScanRequested(fragment: PrescriptionHistoryFragment) {
        fragment.host?.onPrescriptionClosed()
    }

    private fun onToolbarBackClicked(fragment: PrescriptionHistoryFragment) {
        fragment.host?.run()
    }

    private fun setupList() {
        binding?.let {
            prescriptionAdapter?.let { adapter ->
                val fragment = this@PrescriptionHistoryFragment
                // The sticky header sits in layoutTitleSection above recyclerViewPrescription; the
                // fragment is the refresh listener, so a pull calls onRefresh.
                RecyclerBuilder
                    .createWithStickyHeader(
                        it.swipeRefreshLayout,
                        R.color.primary_green,
                        it.viewList.recyclerViewPrescription,
                        it.viewList.layoutTitleSection
                    )
                    .setAdapter(adapter)
                    .setFixedSize(false)
                    .setStickyHeaderCallback(object : StickyHeaderAdapter.ListEventListener() {
                        override fun onHeaderCleared() {
                            // Only the stored group is cleared and the title view stays as it is,
                            // so a later restoreSelection will not show it again.
                            setSelectedGroup(fragment, "")
                        }

                        override fun onHeaderChanged(groupId: Int) {
                            // groupId indexes presenter.sectionTitles: with titles ["A", "B"] and
                            // groupId 1, selectedGroup becomes "B" and the title bar shows "B". An
                            // empty title list leaves everything unchanged.
                            fragment.getPresenter()?.let { presenter ->
                                if (!presenter.sectionTitles.isEmpty()) {
                                    setSelectedGroup(
                                        fragment,
                                        presenter.sectionTitles[groupId]
                                    )
                                    updateTitle(
                                        fragment,
                                        getSelectedGroup(fragment)
                                    )
                                }
                            }
                        }
                    })
                    .setOnRefreshListener(fragment)
            }
        }
    }

    private fun getSelectedGroup(fragment: PrescriptionHistoryFragment): String = fragment.selectedGroup

    private fun setSelectedGroup(fragment: PrescriptionHistoryFragment, group: String) {
        fragment.selectedGroup = group
    }

    private fun updateTitle(fragment: PrescriptionHistoryFragment, title: String) {
        fragment.setSectionTitle(title)
    }

    private fun restoreSelection() {
        // Shows the section title again when the fragment kept a group from a previous view, then
        // lets the presenter refresh if it needs to.
        if (selectedGroup.isNotEmpty()) {
            setSectionTitle(selectedGroup)
        }
        presenter?.refreshIfNeeded()
    }

    override fun getScreenName(): String {
        return "Prescription_History"
    }

    override fun onRefresh() {
        // Reloads with the flag set to true, whereas loadInitialData calls loadPrescriptions with
        // no argument.
        presenter?.loadPrescriptions(true)
    }

    override fun showPrescriptions(prescriptionListItems: List<PrescriptionListItem>) {
        prescriptionAdapter?.setItems(prescriptionListItems)
        // Replaces the whole list and redraws every row.
        prescriptionAdapter?.notifyDataSetChanged()
    }

    override fun refreshList() {
        // Swaps the list section for the empty-state layout and points its add button at
        // host.onEditPrescription; the listener is replaced on every call.
        binding?.viewList?.sectionFrame?.let(::hideWithTransition)
        binding?.viewEmpty?.contentLayout?.let(::showWithTransition)
        binding?.viewEmpty?.addButton?.setOnClickListener { onEmptyViewClicked(this) }
    }

    private fun onEmptyViewClicked(fragment: PrescriptionHistoryFragment) {
        fragment.host?.onEditPrescription()
    }

    override fun showEmptyView() {
        // Only stops the pull-to-refresh spinner.
        binding?.swipeRefreshLayout?.isRefreshing = false
    }

    override fun showLoading() {
        // Shows the need-internet dialog, and does nothing when detached.
        context?.let { ErrorDialogs.showNeedInternetOk(it) }
    }

    override fun showError() {
        binding?.viewQrcodeHint?.let {
            // The QR hint stays visible for 5000 ms, then fadeOutLayout runs on the same layout.
            showWithTransition(it)
            it.postDelayed({ fadeOutLayout(it) }, 5000L)
        }
    }

    override fun clearList() {
        // Starts the refresh spinner; showEmptyView is what stops it.
        binding?.swipeRefreshLayout?.isRefreshing = true
    }

    /**
     * Follows whatever BaseFragment reports through isFragmentActive.
     */
    override val isSelectionMode: Boolean get() = isFragmentActive()

    override fun hideLoading() {
        // Hides the sticky section title bar; setSectionTitle shows it again.
        binding?.viewList?.layoutTitleSection?.let(::hideWithTransition)
    }

    fun setPresenter(presenter: PrescriptionListPresenter?) {
        this.presenter = presenter
    }

    fun getPresenter(): PrescriptionListPresenter? = presenter

    fun confirmDelete(prescription: Prescription, position: Int) {
        // Does nothing when detached. The presenter is read when the dialog click happens, so the
        // deletion goes to whichever presenter is set at that moment.
        context?.let {
            ConfirmDialogHelper.showConfirmDialog(it, object : DialogClickListener() {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    presenter?.deletePrescription(prescription)
                }
            })
        }
    }

    private fun setSectionTitle(title: String) {
        // Shows the bar before setting its text, so the bar appears with the new title.
        binding?.viewList?.layoutTitleSection?.let(::showWithTransition)
        binding?.viewList?.textSectionTitle?.text = title
    }

    // Fades the hint out, then hides it
    private fun fadeOutLayout(layout: RelativeLayout) {
        val animation = AnimationUtils.loadAnimation(layout.context, android.R.anim.fade_out)
        // The 1000 ms overrides the resource's own duration, and hideWithTransition is called at
        // once rather than when the animation ends.
        animation.setDuration(1000L)
        layout.startAnimation(animation)
        hideWithTransition(layout)
    }

    // Falls back to the default animation when no custom one is provided
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): android.view.animation.Animation? {
        val animation = context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        }
        return animation ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

}
