/*
 * Shows a collection of items in a RecyclerView, fed by a ProgramCollectionViewModel shared with
 * the hosting activity. The fragment's arguments choose how it starts: a positive collection id
 * fetches message collection data, and anything else republishes the content the view model
 * already holds. Observers registered in onViewCreated drive the title, the loading dialog, the
 * list and error handling. Clicking a node pushes it onto the view model. Back presses from the
 * system, the toolbar or an error path all pop a node and then call run on the host.
 */
package collection

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.program.CollectionAdapter
import base.AnimationProvider
import base.BaseFragment
import com.h2.program.model.data.CollectionContent
import com.h2.program.model.data.LayoutType
import com.evvezo.android.h2syncapp.R
import app.contract.WebLinkView
import app.customview.CustomProgressDialog
import app.binding.FragmentProgramCollectionBinding
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import app.common.WindowInsetsApplier
import listener.DialogClickListener
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import program.detail.ProgramCollectionViewModel
import program.detail.ProgramViewModelFactory

class CollectionFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every use goes through binding?.let,
     * so calls made after the view is gone do nothing.
     */
    private var binding: FragmentProgramCollectionBinding? = null
    /**
     * Built once, from the first content rendered, and not cleared in onDestroyView, so its
     * template type, layout type and grid columns stay those of that first content.
     */
    private var adapter: CollectionAdapter? = null
    private var loadingDialog: CustomProgressDialog? = null
    /**
     * Null when the context does not implement WebLinkView; every host call is then skipped.
     */
    private var host: WebLinkView? = null
    /**
     * Set only by setupToolbar; if that never ran, for example when the title argument is missing,
     * titles from loaded content are not applied.
     */
    private var toolbarHelper: ToolbarBuilder? = null

    /**
     * Scoped to the activity, so the node stack it keeps outlives this fragment instance and is
     * shared with other fragments of the same activity.
     */
    private val viewModel: ProgramCollectionViewModel by activityViewModels { createViewModelFactory() }

    override fun getScreenName(): String =
        "Program_Collection"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        host = context as? WebLinkView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)?.let {
                return it
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentProgramCollectionBinding.inflate(inflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses the dialog before the binding goes, so it does not outlive the view.
        hideLoading()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout, it.recyclerCollection)
        }

        // Observers are registered before the load call below, so the values that call posts reach
        // this view.
        observeViewModel()

        // Bundle.getLong returns 0 for a missing key, so a fragment made by newInstanceWithTitle
        // takes the else branch. A null bundle gives null and also takes it.
        val collectionId = arguments?.getLong(ARGUMENT_COLLECTION_ID)
        if (collectionId != null && collectionId > 0L) {
            setupToolbar(context?.getString(R.string.collection_message_title) ?: "")
            // A null programId or campaignId stored by newInstance is read back here as 0, not
            // null, because getLong returns its default for null values.
            viewModel.fetchMessageCollectionData(
                collectionId,
                arguments?.getLong(ARGUMENT_PROGRAM_ID),
                arguments?.getLong(ARGUMENT_CAMPAIGN_ID)
            )
        } else {
            // Without a title argument the toolbar is never set up.
            arguments?.getString(ARGUMENT_TITLE)?.let { setupToolbar(it) }
            viewModel.publishCurrentContent()
        }
    }

    /**
     * Always consumes the back press.
     */
    override fun onBackPressed(): Boolean {
        viewModel.popNode()
        host?.run()
        return true
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return ProgramViewModelFactory(requireContext())
    }

    private fun observeViewModel() {
        viewModel.getTitleEvent().observe(viewLifecycleOwner, EventObserver { onTitleChanged(it) })
        viewModel.getCollectionContent().observe(viewLifecycleOwner) { onCollectionLoaded(it) }
        viewModel.getLoadingEvent().observe(viewLifecycleOwner) { onLoadingChanged(it) }
        // A server error shows a dialog whose click goes back. A generic error goes back at once.
        viewModel.getServerErrorEvent().observe(viewLifecycleOwner, EventObserver { onExitDialogRequested() })
        viewModel.getGenericErrorEvent().observe(viewLifecycleOwner, EventObserver { onBackRequested() })
    }

    private fun onTitleChanged(title: String) {
        host?.showTitle(title)
    }

    private fun onCollectionLoaded(content: CollectionContent) {
        // An empty template title leaves the current toolbar title in place.
        content.templateInfo.title.takeIf { it.isNotEmpty() }?.let { toolbarHelper?.setTitle(it) }
        renderContent(content)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoading() else hideLoading()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun renderContent(content: CollectionContent) {
        val info = content.templateInfo

        if (adapter == null) {
            adapter = CollectionAdapter(
                templateType = info.templateType,
                layoutType = info.layoutType,
                gridColumns = info.gridColumns,
                listener = object : CollectionAdapter.OnCollectionItemListener {
                    override fun onLinkClicked(linkUrl: String, isExternalBrowser: Boolean) {
                        host?.openLink(linkUrl, isExternalBrowser)
                    }

                    override fun onNodeClicked(nodeIndex: Int) {
                        viewModel.pushNode(nodeIndex)
                    }
                })
        }

        // The layout manager is replaced on every render, but the adapter instance stays the same.
        binding?.let {
            RecyclerBuilder
                .create(it.recyclerCollection)
                .setAdapter(adapter!!)
                .apply {
                    if (info.layoutType == LayoutType.Grid) {
                        setLayoutManager(GridLayoutManager(context, info.gridColumns))
                        // Walks the decorations from the end so that removing index i does not
                        // shift the ones still to be checked. This keeps exactly one spacing
                        // decoration; without it, the offsets would add up on each render.
                        for (i in it.recyclerCollection.itemDecorationCount - 1 downTo 0) {
                            if (it.recyclerCollection.getItemDecorationAt(i) is GridSpacingDecoration) {
                                it.recyclerCollection.removeItemDecorationAt(i)
                            }
                        }
                        it.recyclerCollection.addItemDecoration(
                            GridSpacingDecoration(
                                context?.resources,
                                info.gridColumns
                            )
                        )
                    } else {
                        setLayoutManager(LinearLayoutManager(context, RecyclerView.VERTICAL, false))
                    }
                }
        }

        // Replaces all items and redraws the whole list.
        adapter?.setItems(content.collectionItems)
        adapter?.notifyDataSetChanged()
    }

    private fun showLoading() {
        // requireContext is only reached after the null check; with no context, no dialog is made
        // and the showDialog call below is skipped.
        if (loadingDialog == null && context != null) {
            loadingDialog = CustomProgressDialog(requireContext())
        }
        loadingDialog?.showDialog(false)
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Cleared so that the next showLoading builds a fresh dialog.
        loadingDialog = null
    }

    private fun onExitDialogRequested() {
        context?.let {
            ErrorDialogs.showServerErrorWithOptions(it, false, object : DialogClickListener() {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    onBackPressed()
                }
            })
        }
    }

    private fun onBackRequested() {
        onBackPressed()
    }

    /**
     * Builds a new ToolbarBuilder on each call; the navigation icon leads into the same back path
     * as the system back press.
     */
    private fun setupToolbar(title: String) {
        binding?.let {
            toolbarHelper = ToolbarBuilder(it.toolbar.toolbar)
                .setTitle(title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, { onToolbarNavigate(it) })
        }
    }

    private fun onToolbarNavigate(view: View) {
        onBackPressed()
    }

    companion object {

        private const val ARGUMENT_COLLECTION_ID = "ARGUMENT_COLLECTION_ID"
        private const val ARGUMENT_PROGRAM_ID = "ARGUMENT_PROGRAM_ID"
        private const val ARGUMENT_CAMPAIGN_ID = "ARGUMENT_CAMPAIGN_ID"
        private const val ARGUMENT_TITLE = "ARGUMENT_TITLE"

        fun newInstance(collectionId: Long, programId: Long?, campaignId: Long?) =
            CollectionFragment().apply {
                arguments = bundleOf(
                    ARGUMENT_COLLECTION_ID to collectionId,
                    ARGUMENT_PROGRAM_ID to programId,
                    ARGUMENT_CAMPAIGN_ID to campaignId
                )
            }

        fun newInstanceWithTitle(title: String) = CollectionFragment().apply {
            arguments = bundleOf(ARGUMENT_TITLE to title)
        }
    }

    /**
     * Spreads spacing so that the outer edges and every gap between columns equal spacing. With
     * spanCount 3 and spacing 12: column 0 gets left 12 and right 4, column 1 gets 8 and 8, column
     * 2 gets 4 and 12. Adjacent gaps are 4+8 and 8+4, both 12.
     */
    private class GridSpacingDecoration(resources: Resources?, private val spanCount: Int) :
        RecyclerView.ItemDecoration() {

        /**
         * With null resources, both spacings are zero.
         */
        private val spacing: Int = resources?.getDimensionPixelSize(R.dimen.small) ?: 0
        private val bottomSpacing: Int = resources?.getDimensionPixelSize(R.dimen.normal) ?: 0

        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            // The column comes from the adapter position, which assumes each item takes one span.
            val column = parent.getChildAdapterPosition(view) % spanCount
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.bottom = bottomSpacing
        }
    }
}
