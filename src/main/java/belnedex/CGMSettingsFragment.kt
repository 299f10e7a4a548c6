/*
 * Shows the CGM settings screen in Compose, draws it from the view model's UI state and sends
 * clicks either to the host activity or to a target range picker. Back, source and support clicks
 * go to the host only when it implements DiaryHostView. Picker results go back to the view model,
 * and the view model's one-off events become error dialogs. The host is captured in onAttach and
 * event collection starts in onViewCreated. The view model's start() runs on every onResume.
 */
package belnedex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.AnimationProvider
import app.base.BaseFragment
import app.common.AppTheme
import app.compose.ComposeViewSetup
import app.dashboard.compose.cgmSettingsScreen
import app.dashboard2.DiaryHostView
import app.dialog5.DoublePickerDialog
import app.dialog5.TargetRangePickerLauncher
import app.dialogs.ErrorDialogs
import app.files3.ActivityIntents
import app.koin.getKoinScope
import com.h2.dashboard.model.cgm.CGMSettingsEvent
import com.evvezo.android.h2syncapp.R
import dashboard.viewmodel.CgmSettingsViewModel
import flow.FlowObserver
import glucose.settings.CgmSettings
import kotlinx.coroutines.launch

class CGMSettingsFragment : BaseFragment() {

    /**
     * Resolved from the Koin scope on first use, which is either the first composition or
     * onResume. The synchronized lazy makes every later access return that same instance.
     */
    private val viewModel: CgmSettingsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(CgmSettingsViewModel::class, null, null)
    }
    /**
     * Stays null when the host context is not a DiaryHostView, and then the back, source and
     * support clicks do nothing.
     */
    private var settingsListener: DiaryHostView? = null

    override fun getScreenName(): String {
        return "CGM_Settings"
    }

    companion object {
        fun newInstance(): CGMSettingsFragment {
            return CGMSettingsFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        settingsListener = context as? DiaryHostView
    }

    /**
     * Uses the animation from AnimationProvider with type 1 for both enter and exit. Falls back to
     * the default only when there is no context or the provider returns null.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let {
            val duration = AnimationProvider.getInstance().createAnimation(it, 1, enter)
            if (duration != null) {
                return duration
            }
        }

        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    /**
     * requireContext throws if the fragment is not attached, which cannot happen during
     * onCreateView. Each new uiState value recomposes the screen, and collection pauses while the
     * lifecycle is below STARTED.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme.Theme {
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
                    cgmSettingsScreen(
                        uiState = uiState,
                        onBack = { settingsListener?.run() },
                        onCgmSettingsClick = { settings -> showTargetRangePicker(settings) },
                        onSourceClick = { cgmSource -> settingsListener?.updateConnect(cgmSource) },
                        onSupportClick = { settingsListener?.showHeaderPanel() },
                        onExerciseClick = { activity?.let { ActivityIntents.showMessageDialogWithDefaults(it) } }
                    )
                }
            }
        }
    }

    /**
     * Runs again on every return to the foreground, not just the first time the fragment is shown.
     */
    override fun onResume() {
        super.onResume()
        viewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    // Collects view model events only while the view is at least started.
    private fun observeViewModel() {
        // Bound to the view's lifecycle rather than the fragment's, so collection ends when the
        // view is destroyed and does not pile up across back-stack view recreation.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowObserver(this, this@CGMSettingsFragment).observe(viewModel.events) { event ->
                    when (event) {
                        is CGMSettingsEvent.ShowInvalidTargetRange ->
                            showInvalidRangeMessage()

                        is CGMSettingsEvent.ShowOfflineError ->
                            showOfflineMessage()

                        is CGMSettingsEvent.ShowServerError ->
                            showServerErrorMessage()
                    }
                }
            }
        }
    }

    /**
     * Each dialog helper skips the dialog when the fragment is detached and context is null.
     */
    private fun showInvalidRangeMessage() {
        context?.let {
            ErrorDialogs.showMessage(it, it.getString(R.string.cgm_target_range_invalid))
        }
    }

    private fun showOfflineMessage() {
        context?.let {
            ErrorDialogs.showNeedInternet(it)
        }
    }

    private fun showServerErrorMessage() {
        context?.let {
            ErrorDialogs.showServerError(it)
        }
    }

    private fun showTargetRangePicker(settings: CgmSettings) {
        // Picker type depends on the glucose unit of the settings
        val tag = if (settings.unit == 0) "cgm_target_bg_mgdl" else "cgm_target_bg_mmol"
        // A unit of 0 picks the "cgm_target_bg_mgdl" tag, and any other unit value picks the mmol
        // tag. The current low and high values seed the picker, which is hosted in
        // childFragmentManager.
        TargetRangePickerLauncher.showTargetRangePicker(
            childFragmentManager,
            tag,
            R.string.target_range,
            settings.targetRange.low,
            settings.targetRange.high,
            object : DoublePickerDialog.DoneListener {
                // pickerType is ignored. Both values are passed on unparsed as strings, so the
                // view model has to handle any value it cannot accept.
                override fun onDone(pickerType: String, leftValue: String, rightValue: String) {
                    viewModel.onTargetRangeChanged(leftValue, rightValue)
                }
            }
        )
    }
}
