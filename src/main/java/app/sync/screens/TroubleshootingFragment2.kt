/*
 * Shows a troubleshooting menu in which each of six rows opens a fixed MallyaDocumentPage through
 * the host's MeterView. onViewCreated fits the app bar and scroll content to window insets, then
 * builds the toolbar with a back arrow, then attaches the row click listeners. All three steps
 * read the binding through null checks, so they do nothing when no view exists. The host is cast
 * on attach; if it does not implement MeterView, both row taps and back do nothing.
 */
package app.sync.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.TroubleshootingMenuBinding2
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import talratix.MeterView
import base.AnimationProvider
import u80.BaseFragment
import com.h2.sync.data.annotation.MallyaDocumentPage

class TroubleshootingFragment2 : BaseFragment() {
    override fun getScreenName(): String =
        ""
    // Listener to communicate with host activity
    private var listener: MeterView? = null

    // ViewBinding
    private var binding: TroubleshootingMenuBinding2? = null


    companion object {
        fun newInstance(): TroubleshootingFragment2 = TroubleshootingFragment2()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast yields null for hosts that are not MeterView, and every navigation call below
        // then does nothing.
        listener = context as? MeterView
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Uses the same AnimationProvider call with the constant 1 and the enter flag. It falls
        // back to the default animation when no context is attached.
        return context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TroubleshootingMenuBinding2.inflate(inflater, container, false)
        // The !! is safe only because binding was assigned on the line before.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the destroyed views from being held while the fragment
        // instance lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // Apply window insets to the app bar and scroll content
        binding?.let { b ->
            WindowInsetsApplier.applyTopInsetsWithContent(
                appBarLayout = b.viewToolbar.appbarLayout,
                content = b.scrollView
            )
        }

        // The toolbar is built before the listeners are attached, and each method reaches its
        // views through the nullable binding.
        setupToolbar()
        setupClickListeners()
    }

    private fun setupToolbar() {
        // Each step in the chain stops quietly on null, so no toolbar is built without a view.
        binding
            ?.viewToolbar
            ?.toolbar
            ?.let { toolbar ->
                ToolbarBuilder(toolbar)
                    .setTitleRes(R.string.solosmart_troubleshooting)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .setNavigationAction(R.drawable.ic_arrow_back) { onBackClicked(it) }
            }
    }

    private fun onBackClicked(it: View) {
        listener?.goBack()
    }

    /**
     * The row-to-page pairs are fixed here. The option numbers in the comments label the rows and
     * are not passed anywhere.
     */
    private fun setupClickListeners() {
        // Option 206
        binding?.itemTransfer?.setOnClickListener { onStartClicked(it) }
        // Option 205
        binding?.itemReset?.setOnClickListener { onOption205Clicked(it) }
        // Option 207
        binding?.itemPairingFailure?.setOnClickListener { onOption207Clicked(it) }
        // Option 209
        binding?.itemUnsureDose?.setOnClickListener { onOption209Clicked(it) }
        // Option 210
        binding?.itemNotActive?.setOnClickListener { onOption210Clicked(it) }
        // Option 211
        binding?.itemNotRecognizeCorrectDose?.setOnClickListener { onOption211Clicked(it) }
    }

    /**
     * Despite its name, this handler opens SOLOSMART_TRANSFER for the transfer row.
     */
    private fun onStartClicked(it: View) {
        // Like the other handlers, it ignores the clicked view and only forwards a page constant
        // to the host.
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_TRANSFER)
    }

    private fun onOption205Clicked(it: View) {
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_RESET)
    }

    private fun onOption207Clicked(it: View) {
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_PAIRING_FAILURE)
    }

    private fun onOption209Clicked(it: View) {
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_UNSURE_DOSE)
    }

    private fun onOption210Clicked(it: View) {
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_NOT_ACTIVE)
    }

    private fun onOption211Clicked(it: View) {
        // This is the last row handler. With no listener attached, the tap is dropped.
        listener?.navigateToPage(MallyaDocumentPage.SOLOSMART_NOT_RECOGNIZE_CORRECT_DOSE)
    }
}
