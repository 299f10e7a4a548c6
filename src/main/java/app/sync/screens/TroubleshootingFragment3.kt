/*
 * Shows a fixed troubleshooting menu whose rows each ask the host to open one MallyaDocumentPage.
 * It keeps no data of its own: onAttach keeps the host as a MeterView, onCreateView inflates the
 * layout, and onViewCreated applies insets, then builds the toolbar and section rows. Every
 * action, including page views, tracking and back navigation, is passed to the host through the
 * listener. The view binding is held only between onCreateView and onDestroyView.
 */
package app.sync.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

import app.binding.FragmentMallyaSolostarTroubleshootingMenuBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import base.AnimationProvider
import base.BaseFragment
import com.h2.sync.data.annotation.MallyaDocumentPage

/**
 * Description: Fragmento para mostrar problemas de SoloStar desencadenados en la troubleshoot de Mallya.
 */
class TroubleshootingFragment3 : BaseFragment() {

    // VARIABLES
    private var binding: FragmentMallyaSolostarTroubleshootingMenuBinding? = null
    /**
     * Stays null when the host does not implement MeterView; every call uses ?. so taps then do
     * nothing.
     */
    private var listener: MeterView? = null

    // BASE FRAGMENT
    override fun getTitle(): String = ""

    /**
     * The layout has its own toolbar, which setupToolbar configures.
     */
    override fun shouldShowAppBar(): Boolean = false

    // LIFECYCLE
    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            AnimationProvider.getInstance().createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept in a field so onViewCreated and the setup methods can reach it, and
        // onDestroyView clears it.
        binding = FragmentMallyaSolostarTroubleshootingMenuBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Top insets go to the app bar and the scroll view together, so the content is laid out
        // below the toolbar.
        binding?.let { b ->
            WindowInsetsApplier.applyTopInsetsWithContent(b.toolbar.appbarLayout, b.scrollview)
        }

        setupToolbar()
        setupSections()
    }

    // METHODS
    private fun setupToolbar() {
        binding?.let { b ->
            ToolbarBuilder(b.toolbar.toolbar)
                .setTitleRes(R.string.mallya_light_troubleshooting)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuWithListener(R.menu.troubleshooting) { item ->
                    if (item.itemId == R.id.menu_information) {
                        // Only the information item is tracked; other menu items reach this lambda
                        // and do nothing.
                        listener?.trackPage("SoloStar")
                    }
                    // This lambda returns false for every menu item, including menu_information.
                    false
                }
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    // Back navigation is left to the host rather than handled here.
                    listener?.goBack()
                }
        }
    }

    /**
     * Sets the four section titles and wires the five rows; itemChangeSmartphone and
     * itemChangeMallyaBaseOwner both open SOLOSTAR_RESET.
     */
    private fun setupSections() {
        binding?.let { b ->
            b.calibrateTitle.titleText.setText(R.string.mallya_troubleshooting_section_calibrate_reset)
            b.setupTitle.titleText.setText(R.string.mallya_troubleshooting_section_setup)
            b.batteryTitle.titleText.setText(R.string.mallya_troubleshooting_section_battery)
            b.otherTitle.titleText.setText(R.string.mallya_troubleshooting_section_other_issue)

            // The red light row opens SOLOSTAR_CALIBRATE_RESET, while the orange light row below
            // opens SOLOSTAR_CALIBRATE.
            b.itemRedLight.setOnClickListener {
               listener?.showPageType(MallyaDocumentPage.SOLOSTAR_CALIBRATE_RESET)
            }

            b.itemOrangeLight.setOnClickListener {
                listener?.showPageType(MallyaDocumentPage.SOLOSTAR_CALIBRATE)
            }

            b.itemChangeSmartphone.setOnClickListener {
                listener?.showPageType(MallyaDocumentPage.SOLOSTAR_RESET)
            }

            b.itemChangeMallyaBaseOwner.setOnClickListener {
                listener?.showPageType(MallyaDocumentPage.SOLOSTAR_RESET)
            }

            b.itemCannotPair.setOnClickListener {
                listener?.showPageType(MallyaDocumentPage.SOLOSTAR_CANNOT_PAIR)
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, since the screen reads nothing from a bundle.
         */
        fun create(): TroubleshootingFragment3 {
            return TroubleshootingFragment3()
        }
    }
}
