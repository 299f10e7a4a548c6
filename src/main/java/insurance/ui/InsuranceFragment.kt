/*
 * Shows a list of insurance entries under a header in one RecyclerView and sends taps on entries
 * to the host's web navigation. The view model is taken from the activity scope, and its summary
 * and items LiveData feed a placeholder header adapter and an item adapter, which a ConcatAdapter
 * joins with the header first. The binding is created in onCreateView, then used in onViewCreated
 * to set up insets, the toolbar, the list and the observers, in that order. The navigator is read
 * from the context at attach time.
 */
package insurance.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.WindowInsetsApplier
import app.model.InsurancePartnerPages
import app.toolbar.ToolbarBuilder
import app.ui.util.KeyboardUtils
import app.web.nav.WebNavigator
import com.evvezo.android.h2syncapp.R
import app.binding.InsuranceListBinding
import insurance.MSADInsurance
import insurance.InsuranceInfo
import insurance.MeijiYasuda
import insurance.WelterexInsurance
import insurance.list.InsuranceItemAdapter
import insurance.list.PlaceholderAdapter
import insurance2.InsuranceHeadItem
import insurance2.InsuranceItem
import insurance3.InsuranceViewModel
import insurance3.InsuranceViewModelFactory
import kotlin.jvm.internal.FunctionAdapter
import base.AnimationProvider
import base.BaseFragment

class InsuranceFragment : BaseFragment() {

    private var viewModel: InsuranceViewModel? = null
    private var binding: InsuranceListBinding? = null
    /**
     * Set only in onAttach, and only when the context implements WebNavigator; every use is
     * null-safe, so without it taps and back navigation do nothing.
     */
    private var listener: WebNavigator? = null

    private val headerAdapter = PlaceholderAdapter()
    /**
     * Created once per fragment instance, so it outlives view recreation; each row click passes
     * its item to handleEvent.
     */
    private val itemsAdapter = InsuranceItemAdapter { item -> handleEvent(item) }

    companion object {

        fun create() =
            InsuranceFragment()
    }

    // -- Lifecycle -------------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host that is not a WebNavigator leaves the listener null instead of
        // throwing.
        listener = context as? WebNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            // The provider's animation wins; when it returns null, or the fragment has no context,
            // the default animation is used.
            AnimationProvider.getInstance().createAnimation(it, Animation.RELATIVE_TO_SELF, enter) ?: super.onCreateAnimation(transit, enter, nextAnim)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = InsuranceListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        if (isTransparentStatusBarEnabled()) {
            KeyboardUtils.setStatusBarColor(activity, R.color.primary_green)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            // The top inset is applied to the app bar and the recycler view together.
            WindowInsetsApplier.applyTopInsetsWithContent(it.viewToolbar.appbarLayout, binding!!.recyclerView)
            setupToolbar(it)
            setupRecyclerView(it)
            observeViewModel()
        }
    }

    private fun observeViewModel() {
        // Scoped to the activity, so the same view model and its data are reused when this
        // fragment's view is recreated.
        viewModel = ViewModelProvider(requireActivity(), InsuranceViewModelFactory())
            .get(InsuranceViewModel::class.java)

        viewModel?.let {
            // Observers are bound to viewLifecycleOwner, so they are removed with the view and
            // registered again on each onViewCreated.
            it.items.observe(viewLifecycleOwner, FunctionObserver(::handleItemsUpdate))
            it.summary.observe(viewLifecycleOwner, FunctionObserver(::handleHeaderUpdate))

            // Runs on every view creation, after both observers are registered.
            viewModel?.initList()
        }
    }

    private fun handleItemsUpdate(list: List<InsuranceItem>) {
        submitItems(list)
    }

    private fun handleHeaderUpdate(list: List<InsuranceHeadItem>) {
        headerAdapter.items = list
        // Only position 0 of the header adapter is refreshed, so later header rows would not be
        // redrawn by this update.
        headerAdapter.notifyItemChanged(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun submitItems(items: List<InsuranceItem>) {
        itemsAdapter.items = items
        // The whole list is rebound on every emission, with no diffing.
        itemsAdapter.notifyDataSetChanged()
    }

    // -- Interaction -----------------------------------------------------------------------------

    private fun handleEvent(item: InsuranceInfo?) {
        // Null and any other InsuranceInfo type fall through with no action.
        when (item) {
            is WelterexInsurance -> {
                // Welterex opens in-app partner pages and passes whether the partner was added;
                // the other two types open their URL.
                listener?.showPartner(InsurancePartnerPages(item.isWelterexPartnerAdded))
            }
            is MeijiYasuda -> {
                listener?.openUrl(item.url)
            }
            is MSADInsurance -> {
                listener?.openUrl(item.url)
            }
        }
    }

    private fun setupRecyclerView(binding: InsuranceListBinding) {
        binding.recyclerView.apply {
            adapter = ConcatAdapter(headerAdapter, itemsAdapter)
            addItemDecoration(BottomSpacingDecoration(this))
        }
    }

    override fun getTitle(): String = ""

    private fun setupToolbar(binding: InsuranceListBinding){
        ToolbarBuilder.FACTORY.create(binding.viewToolbar.toolbar)
            .setTitle(getString(R.string.jp_insurance_title))
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back){
                listener?.onBackPressed()
            }
    }

    class BottomSpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Index of the last row across the concatenated adapter, header included; with no
            // adapter this is -1, which matches no position.
            val itemCount = (recyclerView.adapter?.itemCount ?: 0) - 1

            // Example: one header row and 3 items give 4 rows, so itemCount is 3 and only the view
            // at position 3 gets a bottom offset of R.dimen.medium; all other rows keep zero
            // offsets.
            when (recyclerView.layoutManager?.getPosition(view)) {
                itemCount -> outRect.set(0, 0, 0, recyclerView.resources.getDimension(R.dimen.medium).toInt())
            }
        }
    }

    /**
     * Wraps a function as an Observer; two observers are equal when they wrap the same function.
     */
    private class FunctionObserver<T>(private val function: Function1<T, Unit>):
            Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) {
            function.invoke(value)
        }

        /**
         * Two FunctionObservers are equal when they wrap equal functions, and hashCode uses the
         * same delegate to keep the equals/hashCode contract.
         */
        override fun equals(other: Any?): Boolean =
                other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
        override fun hashCode(): Int = functionDelegate.hashCode()
        override fun getFunctionDelegate(): Function<*> = function
    }
}
