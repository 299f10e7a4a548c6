/*
 * Hosts a diary filter flow in a bottom sheet sized to 90% of the screen, swapping child pages
 * through a FragmentNavigator bound to the child fragment manager. The host activity supplies a
 * DiaryFilterDetailViewModel in onCreateView. onViewCreated then stores the category and default
 * filter on that view model and opens the insulin selection page for category 51, or the entry
 * page otherwise. A null category makes the dialog close itself. Child pages get this dialog as
 * their presenter and call back into openUser, showProgress and refreshUsers, and when
 * filterResultEvent fires the result goes to onDoneClicked before the sheet is dismissed.
 */
package app.diary.ui2

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import app.binding.DiaryFilterDetailBinding
import app.diary.filter.DiaryFilterFragment
import app.diary.filter.DiaryRangeFilterFragment
import app.diary.filter.InsulinSelectionFragment
import app.diary.search.DiaryFilterDetailViewModel
import app.ui.util.ScreenMetrics
import com.evvezo.android.h2syncapp.R.id as ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.h2.diary.model.data.DiaryFilterDetail
import com.evvezo.android.h2syncapp.R
import sellatia.DiaryViewModelHost
import sellatia.UserActionView
import app.common2.EventObserver
import navigation.FragmentNavigator

/**
 * recordCategory chooses the first page, and a null value closes the sheet right after creation;
 * defaultData goes with it into the view model's setFilter.
 */
class DiaryFilterDialog(
    private val recordCategory: Int? = null,
    private val defaultData: DiaryFilterDetail? = null,
    private val onDoneClicked: ((DiaryFilterDetail) -> Unit)? = null
) : BottomSheetDialogFragment(), UserActionView {

    private var viewModel: DiaryFilterDetailViewModel? = null
    private var host: DiaryViewModelHost? = null
    private var binding: DiaryFilterDetailBinding? = null
    /**
     * Lazy so childFragmentManager is only read on the first page change, once the fragment is
     * attached; every page goes into the fragment_container view.
     */
    private val navigator by lazy {
        FragmentNavigator(R.id.fragment_container, childFragmentManager)
    }

    //region Bottom sheet setup
    private fun expandSheet(dialog: BottomSheetDialog) {
        // Works on the material library's sheet container view; if it is not found, the sheet
        // keeps its default size.
        dialog.findViewById<View>(ResourceIds.design_bottom_sheet)?.let { sheet ->
            val ctx = sheet.context
            val screenHeight = ScreenMetrics.getScreenHeight(ctx)
            val (topInset, bottomInset) = getSystemBarInsets()
            // From API 35 the top and bottom system bar insets are subtracted first. Example: a
            // 2400 px screen with insets 100 and 48 gives 2252, and 90% truncates to 2026; below
            // API 35 it is 2400 * 0.9 = 2160.
            val adjustedHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                screenHeight - topInset - bottomInset
            } else screenHeight
            val newHeight = (adjustedHeight * 0.9).toInt()
            sheet.layoutParams.height = newHeight
            BottomSheetBehavior.from(sheet).apply {
                // Peek and max height both equal the sheet height, so the sheet opens at that size
                // and cannot be dragged taller.
                peekHeight = newHeight
                maxHeight = newHeight
            }
        }
    }

    private fun getSystemBarInsets(): Pair<Int, Int> {
        // Falls back to zero insets when the fragment has no activity or the root view reports no
        // insets yet.
        val window = activity?.window ?: return 0 to 0
        val decorView = window.decorView
        val insets = ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.systemBars())
        return if (insets != null) insets.top to insets.bottom else 0 to 0
    }
    //endregion

    //region Filter result observing
    private fun observeFilterDetail() {
        val vm = getUserRecords()
        // Skipped when no view model was obtained, so in that case no result is ever delivered to
        // onDoneClicked.
        if (vm != null) {
            vm.filterResultEvent.observe(viewLifecycleOwner, EventObserver { filterDetail ->
                onFilterDetailChanged(filterDetail)
            })
        }
    }

    private fun onFilterDetailChanged(filterDetail: DiaryFilterDetail) {
        // The caller gets the result before the dialog is removed; dismissNow removes it
        // synchronously.
        this@DiaryFilterDialog.onDoneClicked?.invoke(filterDetail)
        refreshUsers()
    }
    //endregion

    //region Dialog and key handling
    private fun onDialogShown(di: DialogInterface) {
        val dialog = dialog as? BottomSheetDialog ?: return

        // Replaces the sheet's default outside-touch handling with refreshUsers, which dismisses
        // without delivering a result.
        dialog.window?.findViewById<View>(ResourceIds.touch_outside)?.setOnClickListener { onOutsideTouched(it) }
        expandSheet(dialog)
    }

    private fun onOutsideTouched(view: View) {
        refreshUsers()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackKeyPressed(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        var handled = false
        // Only the key-up of Back is consumed, after asking the view model to confirm; key-down
        // and other keys return false and keep the dialog's normal handling.
        if (android.view.KeyEvent.KEYCODE_BACK == i) {
            val action = event.action
            if (android.view.KeyEvent.ACTION_UP == action) {
                getUserRecords()?.triggerConfirm()
                handled = true
            }
        }
        return handled
    }
    //endregion


    //region Presenter overrides
    private fun showInitialPage() {
        refreshUsers()
    }

    private fun showCategoryPage() {
        // Reuses the page already shown if it has the same type, else creates one; the dialog is
        // set as presenter either way so the page's callbacks reach it.
        var page = navigator.currentFragment() as? InsulinSelectionFragment ?: InsulinSelectionFragment.create()
        page.presenter = this@DiaryFilterDialog
        // Tagged with its class name so showProgress can pop back to it by that tag.
        navigator.addFragment(page, tag = InsulinSelectionFragment::class.java.canonicalName)
    }

    private fun showEntryPage() {
        var entryPage = navigator.currentFragment() as? DiaryFilterFragment ?: DiaryFilterFragment.newInstance()
        entryPage.presenter = this@DiaryFilterDialog
        navigator.replace(entryPage)
    }

    override fun showProgress() {
        // canonicalName is null only for local or anonymous classes, hence the empty-string
        // fallback.
        navigator.popBackStack(InsulinSelectionFragment::class.java.canonicalName ?: "")
    }

    override fun openUser(uid: Long) {
        // uid is only used when a new range page is created; a reused page keeps whatever it was
        // built with.
        var page = navigator.currentFragment() as? DiaryRangeFilterFragment ?: DiaryRangeFilterFragment.newInstance(uid)
        page.presenter = this@DiaryFilterDialog
        navigator.addFragment(page, tag = DiaryRangeFilterFragment::class.java.canonicalName)
    }

    override fun getUserRecords(): DiaryFilterDetailViewModel? = viewModel
    override fun refreshUsers() {
        // The result, outside-touch and no-category paths all close the dialog through here.
        dismissNow()
    }
    //endregion

    fun setViewModel(viewModel: DiaryFilterDetailViewModel?) {
        this.viewModel = viewModel
    }

    //region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not a DiaryViewModelHost leaves host null, so no view model is
        // obtained later.
        this.host = context as? DiaryViewModelHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DiaryFilterDetailBinding.inflate(inflater, container, false)
        // Obtained here, before onViewCreated, which needs it for setFilter and the result
        // observer.
        setViewModel(host?.obtainViewModel(DiaryFilterDetailViewModel::class.java, this))
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The show listener sizes the sheet once the dialog is displayed, not during view
        // creation.
        this.dialog?.also { d ->
            d.setOnShowListener { onDialogShown(it) }
            d.setOnKeyListener { di, i, event -> onBackKeyPressed(di, i, event) }
        }
        observeFilterDetail()
        // With no category the sheet just closes; view.post defers that until after onViewCreated
        // returns.
        recordCategory?.let {
            val category: Int = it
            getUserRecords()?.setFilter(category, defaultData)
            // Category 51 opens the insulin selection page; any other value opens the entry page.
            if (51 == category) {
                showCategoryPage()
            } else {
                showEntryPage()
            }
        } ?: view.post { showInitialPage() }
    }
    //endregion


    //region Builders
    class Builder {
        private var filterData: DiaryFilterDetail? = null

        fun setFilterData(data: DiaryFilterDetail?): Builder {
            filterData = data
            return this
        }

        fun show(
            recordCategory: Int,
            manager: FragmentManager,
            onDoneClicked: ((DiaryFilterDetail) -> Unit)?
        ) {
            // Each call builds a new dialog and shows it under its class name as tag.
            DiaryFilterDialog(recordCategory, filterData, onDoneClicked)
                .show(manager, DiaryFilterDialog::class.java.canonicalName)
        }
    }
    //endregion
}
