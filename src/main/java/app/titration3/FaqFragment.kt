/*
 * Shows a FAQ screen whose title and body text come from string resource IDs that newInstance
 * stores in the fragment arguments. onCreateView inflates the binding. onViewCreated applies top
 * insets, builds the toolbar and fills both texts. onDestroyView clears the binding so no view
 * reference outlives the view. The back arrow calls run on the host held in presenter, which the
 * caller must assign; while it is null, tapping back does nothing.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import contract.ProductInfoHost
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import app.binding.TitrationFaqContentBinding

class FaqFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later access uses safe calls.
     */
    private var binding: TitrationFaqContentBinding? = null

    var presenter: ProductInfoHost? = null

    companion object {
        private const val ARGUMENT_TITLE_RESOURCE_ID = "argument_title_resource_id"
        private const val ARGUMENT_CONTENT_RESOURCE_ID = "argument_content_resource_id"

        /**
         * The IDs go into arguments rather than fields so they survive the system recreating the
         * fragment.
         */
        fun newInstance(
            @StringRes titleResId: Int,
            @StringRes contentResId: Int
        ): FaqFragment = FaqFragment().apply {
            arguments = bundleOf(
                ARGUMENT_TITLE_RESOURCE_ID to titleResId,
                ARGUMENT_CONTENT_RESOURCE_ID to contentResId
            )
        }
    }

    override fun getScreenName(): String = "Titration_Plan_FAQ"

    /**
     * When attached to a context, uses the shared animation provider with 1 and the enter flag;
     * otherwise falls back to the default animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitrationFaqContentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed, so toolbar clicks or late callbacks touch nothing
        // stale.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { b ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = b.toolbar.appbarLayout,
                content = b.scrollView
            )
        }

        setupToolbar()

        // With no arguments bundle, both texts keep their layout defaults.
        arguments?.let { args ->
            binding?.titleText?.setText(args.getInt(ARGUMENT_TITLE_RESOURCE_ID))

            binding?.contentText?.setText(args.getInt(ARGUMENT_CONTENT_RESOURCE_ID))
        }
    }

    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            val tb = ToolbarBuilder(it)
            tb.setTitleRes(R.string.titration_settings_faq)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    presenter?.run()
                }
        }
    }
}
