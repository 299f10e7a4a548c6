/*
 * Shows a fixed product-information screen. Once the view exists, onViewCreated applies top
 * insets, builds a toolbar whose back arrow calls run() on the host, and writes a constant
 * multi-line text into the content view. The host is kept from onAttach only when the context
 * implements ProductInfoHost, so with any other host the back arrow does nothing. The view binding
 * lives from onCreateView until onDestroyView clears it, so no view reference outlives the view.
 */
package app.titration3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import base.AnimationProvider
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import contract.ProductInfoHost
import app.binding.TitrationDeviceBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder

@StabilityInferred(parameters = 0)
class ProductInfoFragment : BaseFragment() {
    private var listener: ProductInfoHost? = null
    private var binding: TitrationDeviceBinding? = null

    /**
     * Called from onViewCreated. The lambda reads onToolbarNavigate when it runs, not when this
     * property is initialised, so that property being declared later causes no problem.
     */
    private val setupToolbar = { b: TitrationDeviceBinding ->
        b.viewToolbar.toolbar.apply {
            ToolbarBuilder(this)
                .setTitle("產品資訊")
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back, onToolbarNavigate)
        }

        Unit
    }

    private val onToolbarNavigate: (View) -> Unit = { _: View ->
        listener?.run()
    }

    /**
     * Every line but the last uses appendLine, so the text ends without a trailing newline.
     */
    private val populateProductInfo = { b: TitrationDeviceBinding ->
        val productInfo = buildString {
            appendLine("“易速胰”胰島素劑量調整軟體")
            appendLine("許可證字號：衛部醫器製字第007610號")
            appendLine("軟體版本：1.0.4")
            appendLine("製造業者名稱：範例示例企業")
            appendLine("製造業者地址：範例市示範區測試路1號")
            appendLine("醫療器材商名稱：範例示例企業")
            appendLine("醫療器材商地址：範例市示範區測試路1號")
            appendLine("單一識別碼 (UDI):")
            appendLine("(01)4719889350026")
            append("(Software version)010004")
        }
        b.textContent.text = productInfo
    }

    override fun getScreenName(): String = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ProductInfoHost
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // With no attached context, the default animation is used. The default is also used when
        // the provider returns null.
        val ctx = context ?: return super.onCreateAnimation(transit, enter, nextAnim)
        return AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
            ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TitrationDeviceBinding.inflate(inflater, container, false)
        // This is non-null because it was assigned on the line just above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.viewToolbar.appbarLayout, it.scrollView)
            setupToolbar(it)
            populateProductInfo(it)
        }

    }

    companion object {
        fun newInstance() = ProductInfoFragment()
    }
}
