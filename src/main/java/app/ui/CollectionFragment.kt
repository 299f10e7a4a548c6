/*
 * Shows collection items in a RecyclerView and routes taps to navigation. onViewCreated applies
 * top insets, builds the adapter and only then starts the presenter. showLoading, showItems and
 * setTitle are the PartnerListView callbacks that update the screen. A tap first checks the item's
 * link and type and opens it through the navigator when there is a connection. The link is then
 * handed to the presenter. The navigator also receives back presses and loaded collections.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.recyclerview.widget.DividerItemDecoration
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import app.base.BaseFragment
import app.binding.FragmentCollectionBinding
import app.common.WindowInsetsApplier
import app.dialogs.ErrorDialogs
import app.files3.NetworkMonitor
import app.model.CollectionItem
import app.model.CollectionModel
import app.partner.view.ContentNavigator
import app.partner.view.PartnerListView
import app.partner.view.PartnerWebView
import app.toolbar.RecyclerBuilder
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import adapters.collection.CollectionListAdapter
import selection.model.ItemSelection

class CollectionFragment : BaseFragment(), PartnerListView {

    /**
     * Exists only between onCreateView and onDestroyView, and callbacks outside that window find
     * it null and do nothing.
     */
    private var binding: FragmentCollectionBinding? = null
    /**
     * onViewCreated starts it if it is set, and each tapped item's link is passed to its loadUrl.
     */
    var presenter: PartnerWebView? = null
    var navigator: ContentNavigator? = null
    /**
     * Created in setupRecycler, and showItems does nothing until it exists.
     */
    private var collectionAdapter: CollectionListAdapter? = null

    override fun getScreenName(): String =
        "Content_Collections"

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            return AnimationProvider.getInstance().createAnimation(it, 1, enter)
                    ?: super.onCreateAnimation(transit, enter, nextAnim)
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCollectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier
                    .applyTopInsetsWithContent(
                            it.toolbar.appbarLayout,
                            it.recyclerCollection
                    )
        }
        setupRecycler()
        // Started after the recycler and adapter exist, so items it delivers can be shown.
        presenter?.start()
    }

    /**
     * Builds a fresh ToolbarBuilder on each call, and the back arrow routes to onBackClicked.
     */
    override fun setTitle(title: String) {
        binding?.toolbar?.toolbar?.let { toolbar ->
            ToolbarBuilder(toolbar)
                .setTitle(title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, ::onBackClicked)
        }
    }

    private fun setupRecycler() {
        val adapter = CollectionListAdapter(
                ::onCollectionLoaded,
                ::onItemSelected
        )
        collectionAdapter = adapter
        binding?.recyclerCollection?.let { recycler ->
            recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            RecyclerBuilder.create(recycler)
                .setFixedSize(false)
                .setAdapter(adapter)
        }
    }

    private fun onCollectionLoaded(collectionModel: CollectionModel) {
        navigator?.openCollection(collectionModel)
    }

    /**
     * handleItemClick runs first, then the link goes to the presenter whatever happened there,
     * including for empty links and unknown types.
     */
    private fun onItemSelected(collectionItem: CollectionItem) {
        handleItemClick(collectionItem)
        presenter?.loadUrl(collectionItem.link)
    }

    /**
     * The clicked view is ignored, and back is delegated to the navigator's run.
     */
    private fun onBackClicked(view: View) {
        navigator?.run()
    }

    /**
     * An empty link stops with a dialog. For "web_page", the external-browser flag picks
     * openExternalUrl with no connection check, or an in-app page behind the connection check.
     * "interactive_form" always needs a connection, and any other type does nothing here.
     */
    private fun handleItemClick(collectionItem: CollectionItem) {
        if (collectionItem.link.isEmpty()) {
            showFormNotFound()
            return
        }

        when (collectionItem.type) {
            "web_page" -> {
                if (collectionItem.isExternalBrowser) {
                    navigator?.openExternalUrl(collectionItem.link)
                } else {
                    runIfSignedIn {
                        navigator?.openWebPage(collectionItem.link, collectionItem.name)
                    }
                }
            }
            "interactive_form" -> {
                runIfSignedIn {
                    navigator?.openInBrowser(collectionItem.link)
                }
            }
        }
    }

    private fun showFormNotFound() {
        context?.let {
            ErrorDialogs.showMessage(it, it.getString(R.string.alert_collection_form_not_found))
        }
    }

    /**
     * Runs method only while the network monitor reports a connection. For example, an offline tap
     * on a web_page item shows the need-internet dialog and opens nothing, and with no context
     * nothing is shown at all.
     */
    private fun runIfSignedIn(method: () -> Unit) {
        val networkMonitor = NetworkMonitor.instance
        if (networkMonitor.isConnected) {
            method()
        } else {
            context?.let {
                ErrorDialogs.showNeedInternetOk(it)
            }
        }
    }

    /**
     * The empty-text view is shown during loading and the list is hidden, and showItems swaps them
     * back.
     */
    override fun showLoading() {
        binding?.textEmpty?.showWithTransition()
        binding?.recyclerCollection?.hideWithTransition()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showItems(items: ArrayList<ItemSelection>) {
        // Both must exist, so items delivered before setupRecycler or after onDestroyView are
        // dropped.
        val binding = binding ?: return
        val collectionAdapter = collectionAdapter ?: return

        binding.recyclerCollection.showWithTransition()
        binding.textEmpty.hideWithTransition()
        collectionAdapter.setItems(items)
        // Redraws the whole list after setItems replaces the data.
        collectionAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Takes no arguments, leaving presenter and navigator null until they are assigned.
         */
        fun newInstance() = CollectionFragment()
    }
}
