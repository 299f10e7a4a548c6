/*
 * Shows partner QR codes as tabbed ViewPager pages. The hosting activity acts as navigator for
 * both the pager adapter and the toolbar's back action. The binding exists only between
 * onCreateView and onDestroyView, and onViewCreated applies insets before setting up the toolbar
 * and pager.
 */
package app.partner.invite

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.PartnerQrcodeBinding
import app.common.WindowInsetsApplier
import app.partner.adapter.QrCodePagerAdapter
import app.toolbar.ToolbarBuilder
import app.partner.view.PartnerQrCodeNavigator
import com.google.android.material.tabs.TabLayoutMediator
import com.h2.partner.model.annotation.PartnerQrCodeTab
import com.evvezo.android.h2syncapp.R
import base.AnimationProvider
import ui.BaseFragment

class QrCodeFragment : BaseFragment() {

    companion object {
        fun create(): QrCodeFragment = QrCodeFragment()
    }

    private var binding: PartnerQrcodeBinding? = null
    private var host: PartnerQrCodeNavigator? = null

    override fun getScreenName(): String = "QR_Code"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves host null when the context is not a PartnerQrCodeNavigator. In that
        // case the back action does nothing and the pager gets no adapter.
        host = context as? PartnerQrCodeNavigator
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // The framework's default animation is used only when the fragment has no context.
        return context?.let { ctx ->
            AnimationProvider.getInstance().createAnimation(ctx, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PartnerQrcodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not retained while the fragment instance
        // lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            WindowInsetsApplier.applyTopInsetsWithContent(binding.toolbar.appbarLayout, binding.viewPagerQrcode)
            setupToolbar(binding)
            setupViewPager(binding)
        }
    }

    private fun setupToolbar(binding: PartnerQrcodeBinding) {
        // The navigation icon calls run() on the host.
        ToolbarBuilder.FACTORY.create(binding.toolbar.toolbar)
            .setTitleRes(R.string.type_qrcode)
            .setTitleStyle(R.style.Toolbar_Title)
            .setNavigationAction(R.drawable.ic_arrow_back) { host?.run() }
    }

    private fun setupViewPager(binding: PartnerQrcodeBinding) {
        host?.let { nav -> binding.viewPagerQrcode.adapter = QrCodePagerAdapter(this, nav) }
        // Tab titles come from tab positions. getOrNull turns a position beyond PartnerQrCodeTab's
        // values into null, and toResId receives that null. Tabs and pager stay in sync only after
        // attach().
        TabLayoutMediator(binding.tabLayout, binding.viewPagerQrcode) { tab, position ->
            tab.text = requireContext().getString(PartnerQrCodeTab.toResId(PartnerQrCodeTab.values().getOrNull(position)))
        }.attach()
    }
}
