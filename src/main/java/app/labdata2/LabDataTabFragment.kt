/*
 * Shows lab results as tabs over a pager and switches to an empty state when the report view model
 * says there is no data. The host activity is kept as the navigator in onAttach, and the launch
 * arguments are read in onCreate. onViewCreated then creates the view models, subscribes to their
 * LiveData and flows, asks for a data check, and wires up the pager, tabs and toolbar. The
 * toolbar's add item asks the report view model to decide, which answers either with a popup of
 * create options or with a direct jump to manual entry. Each successful sync repeats the data
 * check, and a view model shared with the activity drives paging, navigation and the loading
 * dialog.
 */
package app.labdata2

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.adapters.PageFragmentAdapter
import app.analytics2.logEvent
import app.analytics2.logEventImmediately
import app.analytics2.logEventWithParams
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.customview.CustomProgressDialog
import app.binding.LabtestTabFragmentBinding
import app.labtest.OperationResult
import app.labtest.isSuccess
import app.labtest.navigation.LabTestNavigator
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.units.LabResultSortOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.labdata.view.LabTestPage
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import labdata.viewmodel.LabDataTabViewModel
import labdata.viewmodel.LabDataViewModel
import labdata.viewmodel.LabTestPageViewModel
import labdata.viewmodel.OcrScanViewModelFactory

class LabDataTabFragment : BaseFragment(){
    /**
     * Valid only between onCreateView and onDestroyView, so every use goes through a null-safe
     * call.
     */
    private var binding: LabtestTabFragmentBinding? = null
    /**
     * Created in initViewModel in this fragment's own store, together with labDataViewModel; both
     * stay null if there is no context at that point.
     */
    private var reportViewModel: LabDataTabViewModel? = null
    /**
     * Scoped to the activity, so its page, loading and navigation signals come from whatever else
     * shares that activity.
     */
    private val viewModel: LabTestPageViewModel by activityViewModels()
    /**
     * Set in onAttach only when the host implements LabTestNavigator; otherwise every navigation
     * call and back press here does nothing.
     */
    private var listener : LabTestNavigator? = null
    private var labDataViewModel: LabDataViewModel? = null


    /**
     * Start page from the arguments; only DateList has an effect, and it is cleared after its
     * first use.
     */
    private var labTestPage: LabTestPage? = null
    private var showCancelIcon = false

    /**
     * initViewModel must run before the collectors below, because they read reportViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // The collectors run only while the view is at least STARTED and restart after each
            // stop and start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // The popup is anchored to the add item's view in the toolbar; if that view is
                    // not found, no menu appears but the tap is still logged.
                    reportViewModel?.reportEvents?.collectLatest {
                        binding?.toolbar?.findViewById<View>(R.id.lab_add_report)
                            ?.let { showCreateReportMenu(it) }
                        logEvent("tap_add_lab_report")
                    }
                }
                launch {
                    // This event skips the popup and opens manual report creation at once.
                    reportViewModel?.missingDataEvents?.collectLatest {
                        listener?.toLabTestPage(null, LabTestPage.CreateReport)
                        logEvent("tap_add_lab_report")
                    }
                }
            }
        }
        // The answer arrives through uiState and decides between tabs and the empty state.
        reportViewModel?.checkLabExaminationData()

        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.appBarLayout, it.viewPagerLabtestTab)
            listener?.let { navigator ->
                it.viewPagerLabtestTab.adapter = PageFragmentAdapter(this, navigator)
            }
            // Swiping is off, so pages change only through setCurrentItem, from onPageSelected or
            // the DateList start page.
            it.viewPagerLabtestTab.isUserInputEnabled = false
            TabLayoutMediator(
                it.tabLayoutLabtest, it.viewPagerLabtestTab
            ) { tab, position ->
                configureTab(tab, position)
            }.attach()
            // Opens the tab whose sort key is "date", without animation. labTestPage is then set
            // to null so a recreated view does not jump to that tab again.
            if(labTestPage is LabTestPage.DateList){
                binding?.viewPagerLabtestTab?.setCurrentItem(LabResultSortOptions.sortIndexOf("date"), false)
                labTestPage=null
            }
            setupToolbar(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here as well, so it does not outlive the view.
        binding = null
        hideLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showCancelIcon = arguments?.getBoolean(ARGUMENT_SHOW_CANCEL_ICON) ?: false
        // API 33 and later use the typed lookup; older versions use a safe cast, so a value of the
        // wrong type becomes null.
        labTestPage =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(ARGUMENT_LAB_TEST_PAGE, LabTestPage::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable(ARGUMENT_LAB_TEST_PAGE) as? LabTestPage
            }
    }
    /**
     * Uses the provider's animation when there is a context and the provider returns one;
     * otherwise it falls back to the default.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
                ?.let { anim -> return anim }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LabtestTabFragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    /**
     * Hides the pager and tabs, shows the no-data group and hides the toolbar add item. The button
     * there opens manual creation directly, with no popup.
     */
    private fun showEmptyState() {
        binding?.apply {
            hideWithTransition(viewPagerLabtestTab)
            hideWithTransition(tabLayoutLabtest)
            showWithTransition(groupLabdataNoData)
            logEventImmediately("Lab_Results_Empty")
            buttonAdd.setOnClickListener { v ->
                onAddReportClicked(v)
            }
            setAddReportVisible(false)
        }
    }
    private fun onAddReportClicked(view: View) {
        listener?.toLabTestPage(
            null, LabTestPage.CreateReport
        )
        logEvent("tap_add_lab_report")
    }
    private fun setupToolbar(binding: LabtestTabFragmentBinding) {
        val icon = if (showCancelIcon) R.drawable.ic_cancel else R.drawable.ic_arrow_back
        ToolbarBuilder.create(binding.toolbar)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuWithListener(R.menu.lab_tabs, this::onToolbarItemClick)
            .setTitleRes(R.string.title_lab_results)
            .setNavigationIcon(icon, this::onNavigateBackClick)
    }
    /**
     * Every item counts as handled. For the add item, the view model's reply comes back as
     * reportEvents or missingDataEvents.
     */
    private fun onToolbarItemClick(menuItem: MenuItem): Boolean =
        when (menuItem.itemId) {
            R.id.lab_add_report -> {
                reportViewModel?.createNewReport()
                true
            }
            else -> true
        }
    private fun onNavigateBackClick(view: View) {
        onBackPressed()
    }
    /**
     * Both view models are built through OcrScanViewModelFactory, and all observers are tied to
     * viewLifecycleOwner, so they end with the view.
     */
    private fun initViewModel() {
        context?.let {
            reportViewModel = ViewModelProvider(this.viewModelStore, OcrScanViewModelFactory(it)).get(LabDataTabViewModel::class.java)
            labDataViewModel = ViewModelProvider(this.viewModelStore, OcrScanViewModelFactory(it)).get(LabDataViewModel::class.java)
        }
        reportViewModel?.uiState?.observe(viewLifecycleOwner, ::onUiStateChanged)
        viewModel.pageNumbers.observe(viewLifecycleOwner, EventObserver(::onPageSelected))
        viewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.labtestPage.observe(viewLifecycleOwner, EventObserver(::onLabTestPageSelected))
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each successful sync checks the data again, so the tabs or the empty state
                // follow the new data.
                labDataViewModel?.syncEvents?.collect { result ->
                    if (result is OperationResult.Success<*>) {
                        reportViewModel?.checkLabExaminationData()
                    }
                }
            }
        }
    }
    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else hideLoading()
    }
    private fun onLabTestPageSelected(labTestPage: LabTestPage) {
        listener?.toLabTestPage(null, labTestPage)
    }
    private fun onPageSelected(selectedPosition: Int) {
        binding?.viewPagerLabtestTab?.setCurrentItem(selectedPosition, false)
    }
    /**
     * Results that are not a success are ignored and the current screen stays. A success is read
     * as Boolean: true shows the tabs, false shows the empty state.
     */
    private fun onUiStateChanged(result: OperationResult<*>) {
        if (result.isSuccess) {
            if ((result as OperationResult.Success<Boolean>).isLoaded) {
                binding?.apply {
                    showWithTransition(viewPagerLabtestTab)
                    showWithTransition(tabLayoutLabtest)
                    hideWithTransition(groupLabdataNoData)
                }
                setAddReportVisible(true)
            } else showEmptyState()
        }
    }
    private val OperationResult.Success<Boolean>.isLoaded : Boolean
        get() = data
    /**
     * The title comes from the sort key at this position; for example, position 0 uses the title
     * of sortKeys()[0].
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = context?.getString(LabResultSortOptions.titleRes(LabResultSortOptions.sortKeys()[position]))
    }
    /**
     * Does nothing once the view is destroyed, because binding is then null.
     */
    private fun setAddReportVisible(isVisible: Boolean) {
        binding?.let {
            it.toolbar?.menu?.findItem(R.id.lab_add_report)?.apply {
                this.isVisible = isVisible
            }
        }
    }
    override fun getTitle(): String {
        return ""
    }

    /**
     * Icons are forced visible, which a PopupMenu does not do by default.
     */
    private fun showCreateReportMenu(anchorView: View){
        val popupMenu: PopupMenu = PopupMenu(requireContext(), anchorView)
        popupMenu.getMenuInflater().inflate(R.menu.popup_lab_report_create_new, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {item ->
            onCreateMenuItemClick(item)
        }
        popupMenu.setForceShowIcon(true)
        popupMenu.show()
    }
    /**
     * Each option opens its own create page and logs it; OCR taps record whether the photo came
     * from the camera or the library. Unknown ids do nothing but are still reported as handled.
     */
    private fun onCreateMenuItemClick(menuItem: MenuItem) : Boolean{
        when (menuItem.itemId) {
            R.id.report_edit_manually -> {
                listener?.toLabTestPage(null, LabTestPage.CreateReport)
                logEvent("tap_lab_report_manual")
            }
            R.id.report_edit_ocr_camera -> {
                listener?.toLabTestPage(null, LabTestPage.CreateReportTakePicture)
                logEventWithParams("tap_lab_report_ocr", bundleOf("photo_source" to "camera"))
            }
            R.id.report_edit_ocr_gallery -> {
                listener?.toLabTestPage(null, LabTestPage.CreateReportGallery)
                logEventWithParams("tap_lab_report_ocr", bundleOf("photo_source" to "photo_library"))
            }
        }

        return true
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? LabTestNavigator
    }

    /**
     * Created on first use and dropped again in hideLoading.
     */
    private var loadingDialog: CustomProgressDialog? = null
    private fun showLoading() {
        // Built only while attached. A repeated true loading state calls show on the same dialog
        // instead of building another.
        if (loadingDialog == null && context != null) {
            loadingDialog = CustomProgressDialog(requireContext()).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.show()
    }

    /**
     * The reference is cleared so that the next showLoading builds a fresh dialog.
     */
    private fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Leaving is handed to the navigator's run, and the press always counts as handled, even when
     * there is no navigator.
     */
    override fun onBackPressed(): Boolean {
        listener?.run()
        return true
    }
    companion object {
        private const val ARGUMENT_LAB_TEST_PAGE = "ARGUMENT_LAB_TEST_PAGE"
        private const val ARGUMENT_SHOW_CANCEL_ICON = "ARGUMENT_SHOW_CANCEL_ICON"
        /**
         * A null labTestPage is stored as-is and read back as null, so no start tab is applied.
         */
        fun newInstance(labTestPage: LabTestPage?, showCancelIcon: Boolean): LabDataTabFragment{
            return LabDataTabFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_LAB_TEST_PAGE, labTestPage)
                    putBoolean(ARGUMENT_SHOW_CANCEL_ICON, showCancelIcon)
                }
            }
        }
    }
}
