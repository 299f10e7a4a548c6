/*
 * Shows a grouped list of services that can be connected, and routes a tap on an item to a
 * navigator screen chosen by the item's connect type. The presenter is restarted on every onResume
 * and on each swipe-to-refresh, and it pushes results back through showItems, the loading
 * callbacks and showErrorDialog. Loading is shown with the swipe-refresh spinner rather than a
 * dialog. The binding lives only from onCreateView to onDestroyView, while the adapter is kept for
 * the whole life of the fragment and reused when the view is recreated.
 */
package connect

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.adapter.ConnectionItemAdapter
import app.binding.FragmentConnectListBinding
import app.cgm.ConnectType
import app.cgm.ExerciseConnectOption
import app.cgm.HealthDataConnectOption
import app.common.WindowInsetsApplier
import app.dialogs.ErrorDialogs
import app.healthconnect.ConnectListPresenter
import app.healthconnect.ConnectListView
import app.healthconnect.ConnectNavigator
import app.item.CategoryItem
import app.item.ConnectItem
import app.item.ListItem
import app.item.PlaceholderItem
import app.toolbar.ToolbarBuilder
import base.AnimationProvider
import app.ui.base.BaseFragment

import com.evvezo.android.h2syncapp.R

class ConnectListFragment : BaseFragment(), ConnectListView,
    SwipeRefreshLayout.OnRefreshListener {

    var navigator: ConnectNavigator? = null

    var presenter: ConnectListPresenter? = null

    private var binding: FragmentConnectListBinding? = null
    private var adapter: ConnectionItemAdapter? = null
    /**
     * Kept so that a new error dialog can dismiss the previous one first.
     */
    private var errorDialog: AlertDialog? = null

    companion object Factory {
        private const val ARGUMENTS_CATEGORY_ARRAY = "arguments_category_array"

        /**
         * Arguments are attached only for a non-null array; without them getScreenName returns an
         * empty string.
         */
        fun newInstance(categoryArray: Array<String>?): ConnectListFragment {
            val fragment = ConnectListFragment()
            if (categoryArray != null) {
                fragment.arguments = bundleOf(ARGUMENTS_CATEGORY_ARRAY to categoryArray)
            }

            return fragment
        }
    }

    override fun getScreenName(): String {
        val args = arguments
        if (args != null) {
            val categoryArray = args.getStringArray(ARGUMENTS_CATEGORY_ARRAY)
            // For example, ["health", "exercise_apps"] matches because one entry contains
            // "exercise". Null entries are skipped by the safe call.
            if (categoryArray != null && categoryArray.any { it?.contains("exercise") == true }) {
                return "Connect_Exercise_Apps"
            }
        }

        // The fallback when there are no arguments, no array, or no matching entry.
        return ""
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        if (context != null) {
            val duration = AnimationProvider.getInstance()
            val animation = duration.createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val binding = FragmentConnectListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = binding.toolbar.appbarLayout,
                content = binding.recyclerViewConnectList
            )
        }

        setupViews()
    }

    private fun setupViews() {
        ensureAdapter()

        setupRecyclerView()
        setupSwipeRefresh()
    }

    private fun ensureAdapter() {
        // The adapter survives onDestroyView, where only the binding is nulled, so a recreated
        // view reuses the same instance. Its click lambda picks the screen by type: a ConnectType
        // opens the CGM connect screen, Fitbit opens auth, recording steps opens permission, and
        // Health Connect opens main. Any other type does nothing.
        if (adapter == null) {
            adapter = ConnectionItemAdapter { item ->
                when (val connectType = item.connectType) {
                    is ConnectType -> navigator?.showCgmConnectFragment(item.connectType as ConnectType)
                    is ExerciseConnectOption.FitbitConnectOption -> navigator?.showAuthFragment()
                    is ExerciseConnectOption.RecordingStepsConnectOption -> navigator?.showPermissionFragment()
                    is HealthDataConnectOption.HealthConnectOption -> navigator?.showMainFragment()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        binding?.recyclerViewConnectList?.let {
            // A new layout manager is set each time the view is created, because the RecyclerView
            // itself is new.
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
        }
    }

    private fun setupSwipeRefresh() {
        binding?.refreshLayout?.run {
            // The pull gesture calls onRefresh, which restarts the presenter.
            setOnRefreshListener(this@ConnectListFragment)

            setColorSchemeColors(
                ContextCompat.getColor(context, R.color.primary_green)
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun showItems(itemMap: Map<CategoryItem, List<ConnectItem>>) {
        // Flattens the map into one list: each category header, then its items sorted by localized
        // title, then a placeholder. For example, {A: [y, x], B: []} gives A, x, y, placeholder,
        // B, placeholder. Categories keep the map's own key order.
        val listItems = mutableListOf<ListItem>()

        for (category in itemMap.keys) {
            listItems.add(category)

            val connectItems = itemMap[category]
            if (connectItems != null) {
                // Compares the resolved title strings. When the fragment is detached, both titles
                // are null and compare as equal, and because sortedWith is stable the incoming
                // order is kept.
                val sortedItems = connectItems.sortedWith { a, b ->
                    compareValues(
                        getContext()?.getString(a.connectType.titleRes),
                        getContext()?.getString(b.connectType.titleRes)
                    )
                }

                for (connectItem in sortedItems) {
                    listItems.add(connectItem)
                }
            }

            // Added even when the category has no item list, so every header is followed by a
            // placeholder.
            listItems.add(PlaceholderItem())
        }

        adapter?.setItems(listItems)
        // The whole list is replaced, so a full refresh is used instead of per-item notifications.
        adapter?.notifyDataSetChanged()
    }

    override fun setToolbarTitle(@StringRes title: Int) {
        binding?.toolbar?.toolbar?.let {
            // The title comes from the presenter, and the back arrow goes through the navigator,
            // the same as onNavigateBack elsewhere.
            ToolbarBuilder(it)
                .setTitleRes(title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(
                    iconResId = R.drawable.ic_arrow_back,
                    onNavigationClickListener = {
                        navigator?.onNavigateBack()
                    }
                )
        }
    }

    override fun hideLoading() {
        // Also stops the spinner that a user's pull gesture started.
        binding?.refreshLayout?.isRefreshing = false
    }

    override fun onRefresh() {
        presenter?.run {
            start()
        }
    }

    override fun showLoading() {
        binding?.refreshLayout?.isRefreshing = true
    }

    override val isActive: Boolean get() = isFragmentActive()

    override fun showErrorDialog() {
        if (isActive) {
            // Dismisses the previous dialog first, so repeated errors do not stack dialogs.
            errorDialog?.dismiss()
            context?.let {
                errorDialog = ErrorDialogs.showNeedInternet(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, view callbacks that use the binding become no-ops through the safe calls.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Reloads each time the fragment resumes, for example when returning from a connect
        // screen.
        presenter?.start()
    }
}
