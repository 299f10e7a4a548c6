/*
 * Settings menu for the titration plan: it routes navigation taps to a host and lets a presenter
 * toggle the injection reminder. The binding exists from onCreateView to onDestroyView.
 * onViewCreated sets insets, the toolbar, click handlers and the version label, and onResume calls
 * presenter.start(). The presenter, injected through setPresenter, talks back through the view
 * callbacks to set the switch, show or hide a loading dialog, close the screen, or add an action
 * to the version row. Navigation and closing both go through listener, so it must be assigned, or
 * those taps do nothing.
 */
package app.titration3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import app.binding.TitrationSettingsBinding
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import base.AnimationProvider
import base.BaseFragment
import contract.InsulinReminderView
import contract.ProductInfoHost
import zallenor.InsulinReminderPresenter
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import app.files3.ActivityIntents

class TitrationSettingsFragment : BaseFragment(), InsulinReminderView {

    companion object {
        fun newInstance(): TitrationSettingsFragment = TitrationSettingsFragment()
    }

    /**
     * Injected by setPresenter. start() runs only if the presenter was set before onResume.
     */
    private var presenter: InsulinReminderPresenter? = null
    var listener: ProductInfoHost? = null
    private var binding: TitrationSettingsBinding? = null
    /**
     * Created lazily on the first showLoading and reused until hideLoading dismisses it and drops
     * the reference.
     */
    private var loadingDialog: CustomProgressDialog? = null

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TitrationSettingsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? =
        context?.let { AnimationProvider.getInstance().createAnimation(it, 1, enter) }
            ?: super.onCreateAnimation(transit, enter, nextAnim)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            WindowInsetsApplier.applyTopInsetsWithContent(it.toolbar.appbarLayout,
                it.scrollView)
        }
        // Toolbar, click handlers and version text are all set up only while the binding exists,
        // so a null binding skips all three together.
        binding?.let { b ->
            setupToolbar(b)
            bindClickListeners(b)
            showVersion(b)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once per view, so start() may be called many times on
        // the same presenter.
        presenter?.start()
    }

    // ─── Toolbar ──────────────────────────────────────────────────────────────

    private fun setupToolbar(b: TitrationSettingsBinding) {
        // The back arrow goes through close(), the same method the presenter calls to close the
        // screen.
        b.toolbar.toolbar.let { tb ->
            ToolbarBuilder(tb)
                .setTitleRes(R.string.titration_settings_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { close() }
        }
    }

    // ─── Click listeners ──────────────────────────────────────────────────────

    private fun bindClickListeners(b: TitrationSettingsBinding) {
        b.aboutYourPlan.setOnClickListener { onFirstItemClicked(it) }
        b.faq.setOnClickListener { onSecondItemClicked(it) }
        // Tapping the reminder row does not set the switch here. The displayed state changes only
        // through setInjectionReminderEnabled.
        b.injectionReminder.setOnClickListener { onResetClicked(it) }
    }

    private fun onFirstItemClicked(v: View) {
        listener?.openAboutYourPlan()
    }

    private fun onSecondItemClicked(v: View) {
        listener?.openFaq()
    }

    /**
     * Not wired in bindClickListeners. Only showTaiwanOnlySettings attaches this handler, to the
     * version row.
     */
    private fun onThirdItemClicked(v: View) {
        listener?.openSoftwareDetails()
    }

    // ─── Reset ────────────────────────────────────────────────────────────────

    private fun onResetClicked(v: View) {
        // runUnlessSubscribed decides from the row's context whether the block runs. When it does,
        // the presenter is asked to switch the reminder.
        ActivityIntents.runUnlessSubscribed(v.context) {
            onConfirmReset()
        }
    }

    private fun onConfirmReset() {
        presenter?.switchInjectionReminder()
    }

    // ─── SettingsView ─────────────────────────────────────────────────────────

    private fun showVersion(b: TitrationSettingsBinding) {
        // resetDisplay runs before setMessage, so the row starts from its reset state and then
        // shows the fixed version text.
        b.softwareVersion.resetDisplay()
        b.softwareVersion.setMessage("STA 1.0.4")
    }

    override fun showTaiwanOnlySettings() {
        // Adds the next-arrow icon and makes the version row clickable, opening the software
        // details through listener.
        binding?.softwareVersion?.apply {
            setMessageActionIcon(R.drawable.icon_next)
            setOnClickListener {
                onThirdItemClicked(it)
            }
        }
    }

    override fun setInjectionReminderEnabled(isChecked: Boolean) {
        binding?.injectionReminder?.setSwitchChecked(isChecked)
    }

    /**
     * With no context and no existing dialog, nothing is created and nothing is shown. Repeated
     * calls reuse and re-show the same dialog.
     */
    override fun showLoading() {
        context?.let { ctx ->
            if (loadingDialog == null) {
                loadingDialog = CustomProgressDialog(ctx).apply {
                    setMessage(ctx.getString(R.string.loading))
                }
            }
        }
        loadingDialog?.show()
    }

    override fun hideLoading() {
        loadingDialog?.dismiss()
        // Dropping the reference makes the next showLoading build a fresh dialog.
        loadingDialog = null
    }

    override fun close() {
        listener?.run()
    }

    override fun setPresenter(presenter: InsulinReminderPresenter) {
        this.presenter = presenter
    }

    override fun getScreenName(): String = "Titration_Plan_Settings"
}
