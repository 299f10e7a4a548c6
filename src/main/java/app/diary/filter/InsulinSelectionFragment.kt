/*
 * Shows a checkable list of insulins inside a diary filter screen and passes the user's choices to
 * a DiaryFilterDetailViewModel that the presenter supplies through getUserRecords. Once the view
 * exists, click handlers and LiveData observers are bound, then startInInsulinList is called. The
 * RecyclerView is configured only when insulinListEvent fires, and every itemsLiveData emission
 * replaces the adapter contents. The presenter must be set before onViewCreated; while it is null,
 * getViewModel returns null and no observer, start call or selection change happens.
 */
package app.diary.filter

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import base.BaseFragment
import app.binding.DiaryFilterInsulinListBinding
import app.common.WindowInsetsApplier
import app.common2.EventObserver
import app.diary.search.DiaryFilterDetailViewModel
import app.ui.ext.showWithTransition
import com.evvezo.android.h2syncapp.R
import app.diary.list.ListItem
import diary.filter.DiaryFilterAdapter
import sellatia.UserActionView

internal class InsulinSelectionFragment : BaseFragment() {

  private var binding: DiaryFilterInsulinListBinding? = null
  /**
   * Created once per fragment instance; onDestroyView releases it but does not reset the lazy
   * value, so a recreated view gets the same adapter object.
   */
  private val adapter by lazy { createAdapter() }
  /**
   * Assigned by the host; besides navigation callbacks it is the only source of the view model.
   */
  var presenter: UserActionView? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    binding = DiaryFilterInsulinListBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    adapter.release()
    // Dropped so the destroyed view hierarchy is not retained; every later binding access goes
    // through a null-safe let.
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding?.let { binding ->
      WindowInsetsApplier.applyVerticalInsets(binding.layoutMain, false)
    }

    bindClickListeners()
    observeViewModel()
    // Runs after observeViewModel so the events it triggers reach the observers registered for
    // this view lifecycle.
    getViewModel()?.startInInsulinList()
  }

  private fun bindClickListeners() {
    binding?.let { binding ->
      binding.textClear.setOnClickListener(::onConfirmClicked)
      // Tapping buttonCancel only asks the presenter to refresh users.
      binding.buttonCancel.setOnClickListener(::onClearClicked)
      // Tapping buttonDone applies the insulin filter; the resulting confirmEvent then triggers
      // onRefreshRequested.
      binding.buttonDone.setOnClickListener(::onDismissClicked)
    }
  }

  private fun onConfirmClicked(view: View) {
    getViewModel()?.clearSelections()
  }

  private fun onDismissClicked(view: View) {
    getViewModel()?.applyInsulinFilter()
  }

  private fun onClearClicked(view: View) {
    presenter?.refreshUsers()
  }

  /**
   * Runs on each insulinListEvent, setting the title, revealing the list with a transition and
   * attaching the adapter.
   */
  private fun setupRecyclerView() {
    binding?.let { binding ->
      val context = requireContext()
      binding.textRangeTitle.setText(R.string.diary_search_insulin_selection_title)
      binding.recyclerViewInsulin.showWithTransition()
      binding.recyclerViewInsulin.addItemDecoration(
        DividerItemDecoration(
          context,
          DividerItemDecoration.VERTICAL
        )
      )

      binding.recyclerViewInsulin.adapter = this.adapter
    }
  }

  private fun createAdapter(): DiaryFilterAdapter {
    return DiaryFilterAdapter(
      onSelect = ::onInsulinChanged,
      onFilterDetailClicked = ::onInsulinSelected
    )
  }

  /**
   * Adapter checkbox callback, forwarded by insulin id, e.g. (42, true) marks item 42 selected.
   */
  private fun onInsulinChanged(insulinId: Long, checked: Boolean) {
    getViewModel()?.setItemSelected(insulinId, checked)
  }

  /**
   * Adapter detail tap hands the insulin id to the presenter's openUser.
   */
  private fun onInsulinSelected(insulinId: Long) {
    presenter?.openUser(insulinId)
  }

  @SuppressLint("NotifyDataSetChanged")
  private fun observeViewModel() {
    getViewModel()?.let { viewModel ->
      viewModel.itemsLiveData.observe(viewLifecycleOwner, ::updateList)
      viewModel.insulinListEvent.observe(viewLifecycleOwner, EventObserver(::onSetupRequested))
      viewModel.confirmEvent.observe(viewLifecycleOwner, EventObserver(::onRefreshRequested))
    }
  }

  /**
   * The whole list is swapped and fully rebound, which is why the lint warning is suppressed
   * above.
   */
  private fun updateList(list: List<ListItem>) {
    adapter.setItems(list)
    adapter.notifyDataSetChanged()
  }

  private fun onSetupRequested(unit: Unit) {
    setupRecyclerView()
  }

  private fun onRefreshRequested(unit: Unit) {
    presenter?.refreshUsers()
  }

  private fun getViewModel(): DiaryFilterDetailViewModel? {
    return presenter?.getUserRecords()
  }

  override fun getScreenName(): String {
    return ""
  }

  companion object {
    fun create() = InsulinSelectionFragment()
  }
}
