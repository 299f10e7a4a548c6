/*
 * Shows a Compose success screen after a CGM connection and sends the user onward when they
 * continue. create stores the connection type in the arguments, and onCreateView reads it back for
 * the screen. onAttach keeps the host context when it matches a known host type. The continue
 * action branches on that host, may open the CGM activity, and then logs a tap event. Back presses
 * are reported as handled.
 */
package belnedex

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import app.analytics2.logEventWithParams
import base.AnimationProvider
import app.base.BaseFragment
import app.cgm.ConnectType
import app.common.AppTheme
import app.compose.ComposeViewSetup
import app.dashboard2.DiaryHostView
import app.healthconnect.ConnectNavigator
import chat.presenter.ChatOptionsView
import com.h2.dashboard.activity.CGMActivity
import connect.cgm.CGMConnectSuccessScreen
import app.navigation2.Callback2

class CgmConnectSuccessFragment : BaseFragment() {

    /**
     * Set to the attached context only when onAttach matches one of its three host types,
     * otherwise null. It is typed as Any, so the continue action has to test its type again.
     */
    private var listener: Any? = null

    override fun getScreenName(): String = "CGM_Tips"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when (context) {
            is DiaryHostView -> context
            is ConnectNavigator -> context
            is ChatOptionsView -> context
            else -> null
        }
    }

    /**
     * Uses the shared AnimationProvider while a context is attached, and falls back to the default
     * fragment animation when it is not.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return context?.let {
            val duration = AnimationProvider.getInstance()
            duration.createAnimation(it, 1, enter)
        } ?: super.onCreateAnimation(transit, enter, nextAnim)
    }

    //region UI
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return ComposeView(requireContext()).also {
            ComposeViewSetup.setup(it)
            it.setContent {
                AppTheme {

                    val args = arguments
                    // Reads the value that create wrote. If the arguments are missing, null is
                    // passed to findByValue.
                    val connectType = ConnectType.findByValue(args?.getString(ARGUMENT_CONNECT_TYPE))

                    // The first matching branch wins. A DiaryHostView is only run. A
                    // ConnectNavigator finishes with a null result before the CGM activity starts.
                    // Any other host, including a ChatOptionsView, is run only if it is also a
                    // Callback2, and then the CGM activity starts.
                    val onContinue = {
                        when (val listener = listener) {
                            is DiaryHostView -> listener.run()
                            is ConnectNavigator -> {
                                listener.finishWithResult(null)
                                CGMActivity.start(it.context)
                            }
                            else -> {
                                (listener as? Callback2)?.run()
                                CGMActivity.start(it.context)
                            }
                        }

                        logEventWithParams(
                            "tap_view_cgm_dashboard",
                            bundleOf(
                                "entry_point" to "connect_success"
                            )
                        )
                    }
                    CGMConnectSuccessScreen(
                        connectType,
                        onContinue
                    )
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Consume the back button event
        return true
    }

    companion object Factory {
        fun create(cgmSource: ConnectType): CgmConnectSuccessFragment {
            return CgmConnectSuccessFragment().apply {
                // The enum is stored by its value string, which onCreateView turns back into a
                // ConnectType.
                arguments = bundleOf(
                    ARGUMENT_CONNECT_TYPE to cgmSource.value
                )
            }
        }

        private const val ARGUMENT_CONNECT_TYPE = "ARGUMENT_CONNECT_TYPE"
    }
    //endregion UI
}
