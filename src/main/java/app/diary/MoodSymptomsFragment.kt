/*
 * Shows a grid of selectable feelings above a bottom basket that displays the selected count and a
 * save action, and serves as the view for an externally assigned FeelingView presenter. Grid taps
 * go through the adapter callback to presenter.selectFeeling. The presenter pushes back items, the
 * count and the enabled state through the FeelingListView methods. Save and close both end in
 * host.run, and presenter and host must be set before onViewCreated for start and these callbacks
 * to take effect.
 */
package app.diary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FeelingListBinding
import app.common.WindowInsetsApplier
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import com.h2.diary.data.item.DiaryFeelingListItem
import com.h2.diary.layoutmanager.FeelingGridLayoutManager
import com.evvezo.android.h2syncapp.R
import decoration.ItemSpacingDecoration
import app.diary.list2.DiaryFeelingListAdapter
import sellatia.DiabetesMedicationView
import sellatia.FeelingListView
import sellatia.FeelingView
import sellatia.formatSelectedCount

class MoodSymptomsFragment : BaseFragment(), FeelingListView {
    private var binding: FeelingListBinding? = null
    /**
     * Built with the fragment rather than the view, so it keeps its items when the view is
     * recreated; the function reference sends selections back to onFeelingSelected.
     */
    private var adapter =  DiaryFeelingListAdapter(::onFeelingSelected)
    var presenter: FeelingView? = null
    var host: DiabetesMedicationView? = null

    override fun getScreenName(): String {
        return "Mood_Symptoms"
    }

    companion object {
        fun newInstance(): MoodSymptomsFragment {
            return MoodSymptomsFragment()
        }
    }

    override fun onCreateAnimation(
        transit: Int,
        enter: Boolean,
        nextAnim: Int
    ): Animation? {
        // Uses the provider's animation created with argument 1 when it returns one. It falls back
        // to the default when the provider returns none or there is no context.
        context?.let {
            val animation = AnimationProvider.getInstance()
                .createAnimation(it, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FeelingListBinding.inflate(inflater, container, false)
        this.binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyScaffoldInsets(this.toolbar.appbarLayout, bottomControls = this.viewBottomBasket)
        }
        // The presenter starts only after the toolbar, basket and recycler are set up, so any
        // updates it sends reach a ready screen.
        setupToolbar()
        setupBasketButton()
        setupRecyclerView()
        presenter?.start()
    }

    private fun setupBasketButton() {
        binding?.viewBottomBasket?.run {
            setBasketAction(R.string.diary_save, ::onSaveClicked)
        }
    }

    /**
     * Save differs from close only by calling showFeelingList before handing control back to host.
     */
    private fun onSaveClicked() {
        presenter?.showFeelingList()
        host?.run()
    }

    private fun setupToolbar() {
        val toolbarView = binding?.toolbar?.toolbar ?: return
        ToolbarBuilder(toolbarView)
            .setTitleRes(R.string.diary_mood_title)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_cancel, ::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        host?.run()
    }

    private fun setupRecyclerView() {
        binding?.recyclerViewFeeling?.let { recyclerView ->
            recyclerView.addItemDecoration(ItemSpacingDecoration(recyclerView.context))
            // The grid layout manager receives the adapter as well as the context.
            RecyclerBuilder.create(recyclerView)
                .setAdapter(adapter)
                .setFixedSize(false)
                .setLayoutManager(FeelingGridLayoutManager(recyclerView.context, adapter))
        }
    }

    private fun onFeelingSelected(position: Int, groupEnum: Int) {
        presenter?.selectFeeling(position, groupEnum)
    }

    /**
     * The label text comes from formatSelectedCount and needs a context. Nothing is shown while
     * detached or before the view exists.
     */
    override fun showFeelingCount(counts: Int) {
        context?.let {
            binding?.viewBottomBasket?.setBasketTitle(
                counts.formatSelectedCount(it)
            )
        }
    }

    override fun setFeelingEnabled(enabled: Boolean) {
        // Only the second argument follows enabled; the first is always true.
        binding?.viewBottomBasket?.setViewEnabled(true, enabled)
    }

    /**
     * Replaces the whole list and redraws every row through notifyDataSetChanged, with no
     * item-level diffing.
     */
    override fun showFeelings(listItems: ArrayList<DiaryFeelingListItem>) {
        adapter.setItems(listItems)
        adapter.notifyDataSetChanged()
    }
}
