/*
 * Shows the exercise settings screen and acts as the StepsView that a presenter fills with step
 * and active-minute values. The listener and presenter are injected through setters, not found on
 * attach, so each stays null until a caller sets it. The presenter starts once the view is built.
 * It hides its loading view on each resume and shows it when the user goes back. Row taps go to
 * the listener. A progress dialog for step loading is made on demand and released with the view.
 */
package belnedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import base.AnimationProvider
import app.base.BaseFragment
import app.common.WindowInsetsApplier
import app.customview.CustomProgressDialog
import app.dashboard2.CgmPlaceholderView
import app.dashboard2.FriendDiaryView
import app.dashboard2.StepsView
import format.number.NumberFormatter
import app.toolbar.ToolbarBuilder
import com.evvezo.android.h2syncapp.R
import app.binding.ExerciseSettingsBinding

class ExerciseSettingsFragment : BaseFragment(), StepsView {
    private var listener: FriendDiaryView? = null
    private var presenter: CgmPlaceholderView? = null

    private var binding: ExerciseSettingsBinding? = null

    /**
     * Built by showStepsLoading and reused until hideStepsLoading drops the reference.
     */
    private var loadingDialog: CustomProgressDialog? = null

    override fun getScreenName(): String = "Exercise_Settings"

    fun setListener(listener: FriendDiaryView?) {
        this.listener = listener
    }

    fun setPresenter(presenter: CgmPlaceholderView?) {
        this.presenter = presenter
    }

    fun getListener(): FriendDiaryView? {
        return listener
    }

    fun getPresenter(): CgmPlaceholderView? {
        return presenter
    }

    //region UI
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            val duration = AnimationProvider.getInstance()
            duration.createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ExerciseSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    private fun setupToolbar() {
        binding?.toolbar?.run {
            ToolbarBuilder(toolbar)
                .setTitleRes(R.string.settings_goals_title)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    onToolbarNavigate(it)
                }
        }
    }

    private fun bindClickListeners() {
        binding?.layoutExerciseSteps?.setOnClickListener {
            onFirstSettingClick(it)
        }

        binding?.layoutExerciseMinutes?.setOnClickListener {
            onSecondSettingClick(it)
        }

        binding?.layoutExerciseConnect?.setOnClickListener {
            onThirdSettingClick(it)
        }
    }

    /**
     * Sends the toolbar arrow through this fragment's own onBackPressed, so it makes the same
     * presenter and listener calls as a system back press.
     */
    private fun onToolbarNavigate(view: View) {
        onBackPressed()
    }

    private fun onFirstSettingClick(view: View) {
        // The steps and minutes rows differ only in the value passed to openPageItem: 11 here and
        // 12 for minutes.
        listener?.openPageItem(11)
    }

    private fun onSecondSettingClick(view: View) {
        listener?.openPageItem(12)
    }

    private fun onThirdSettingClick(view: View?) {
        listener?.showContent()
    }

    /**
     * Shows the presenter's loading view before handing control to the listener, and reports the
     * press as handled.
     */
    override fun onBackPressed(): Boolean {
        presenter?.showLoadingView()
        listener?.run()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses and clears any progress dialog before the binding goes, so a later view gets a
        // new dialog.
        hideStepsLoading()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            WindowInsetsApplier.applyTopInsetsWithContent(toolbar.appbarLayout, scrollView)
        }

        setupToolbar()

        bindClickListeners()

        // Runs after the toolbar and click listeners are set. The binding already exists here, so
        // any values the presenter pushes through the setters reach the views.
        presenter?.start()
    }

    override fun onResume() {
        super.onResume()
        presenter?.hideLoadingView()
    }
    //endregion UI

    companion object Factory {
        fun create(): ExerciseSettingsFragment {
            return ExerciseSettingsFragment()
        }
    }

    override fun setActiveMinutes(minutes: Int) {
        binding?.textExerciseMinutes?.text = formatValue(minutes.toFloat())
    }

    override fun setStepCount(steps: Int) {
        binding?.textExerciseSteps?.text = formatValue(steps.toFloat())
    }

    private fun formatValue(value: Float): String {
        // Zero or negative values show the please-enter prompt instead of a number. For example, 0
        // shows the prompt and 8500 is formatted with 0 decimals. With no context the text is
        // empty.
        return if (value <= 0) {
            context?.getString(R.string.please_enter) ?: ""
        } else {
            NumberFormatter.formatFloat(value, 0)
        }
    }

    override fun showStepsLoading() {
        if (isActive()) {
            context?.let { context ->
                if (loadingDialog == null) {
                    loadingDialog = CustomProgressDialog(context).apply {
                        setMessage(context.getString(R.string.loading))
                    }
                }
            }
            loadingDialog?.show()
        }
    }

    override fun hideStepsLoading() {
        if (isActive()) {
            // The reference is cleared even when the fragment is inactive and the dialog is not
            // dismissed.
            loadingDialog?.dismiss()
        }
        loadingDialog = null
    }

    override fun isActive(): Boolean {
        return this.isFragmentActive()
    }

    override fun setConnected(isConnected: Boolean) {
        if (isConnected) {
            binding?.textDescription?.setText(R.string.connect_apps_devices_connected)
        } else {
            binding?.textDescription?.text = ""
        }
    }
}
