/*
 * Shows a web page with an accept button and, on a tap, turns on the peer feature for the current
 * user. The base fragment builds the page from the view binding, which exists only between
 * createContentView and onDestroyView. A tap checks connectivity and then sends a PeerSettingsApi
 * request. On success, the fragment marks the cached user as peer-enabled, opens the peer landing
 * screen, sets a success result and finishes the host activity. On failure, it shows a
 * connection-error dialog whose confirm button sends the same request again.
 */
package ui.webpage

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.h2.activity.PeerLandingActivity
import com.h2.web.data.WebViewType

import app.analytics2.logEvent
import app.common.WindowInsetsApplier
import app.result.ScanResultCallback
import listeners.ConfirmDialogListener
import app.dialogs.ErrorDialogs
import app.ui.ext.setOnSingleTapListener
import app.files3.GsonFactory
import app.files3.NetworkMonitor
import app.binding.PeerTouFragmentBinding
import peer.api.PeerSettingsApi
import user.account.AccountManager

class PeerJoinFragment : WebPageFragment() {

    /**
     * Non-null only from createContentView until onDestroyView, so every getter below returns null
     * outside that window.
     */
    private var binding: PeerTouFragmentBinding? = null

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here, because the base onCreateView returns this root and
        // the fragment framework attaches it.
        val binding = PeerTouFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout? {
        return binding?.layoutSwipeRefresh
    }

    override fun getProgressBar(): ProgressBar? {
        return binding?.progressbar
    }

    override fun getToolbar(): Toolbar? {
        return binding?.toolbar?.toolbar
    }

    override fun getContainer(): FrameLayout? {
        return binding?.layoutWebViewContainer
    }

    override fun getScreenName(): String {
        return ""
    }

    override fun onDestroy() {
        // Removes every cookie in the process-wide CookieManager, not only this page's. The null
        // callback means the fragment does not wait for removal to finish.
        CookieManager.getInstance().removeAllCookies(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared only after super, because the base onDestroyView still reads the container and
        // swipe layout through these getters.
        binding = null
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Super runs first, since it loads the arguments and builds the toolbar and WebView that
        // the insets and button below sit beside.
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyScaffoldPadding(
                topContent = toolbar.appbarLayout,
                bottomControls = layoutBottom
            )
        }
        setupPeerButton()
    }

    private fun setupPeerButton() {
        binding?.buttonAccept?.run { this.setOnSingleTapListener { onPrivacyAgreeClick(it) } }
    }

    private fun onPrivacyAgreeClick(v: View) {
        // While offline, only the need-internet dialog appears and no request is sent.
        if (NetworkMonitor.instance.isDisconnected) {
            context?.let { ErrorDialogs.showNeedInternetOk(it) }
        } else {
            joinPeer()
        }
        // Logged on every tap, whether or not a request was sent.
        logEvent("tap_peer_privacy_agree")
    }

    private fun joinPeer() {
        // Both callbacks act only while isFragmentActive() reports true, so a response that
        // arrives after the user has left is dropped.
        PeerSettingsApi()
            .success { accountDetails ->
                if (isFragmentActive()) {
                    // Changes only the locally cached user object; if there is no current user,
                    // this step is skipped but the landing screen still opens.
                    AccountManager.getInstance().getUser()?.isPeerEnabled = true
                    openPeerLanding()
                    // The landing activity is started before the host finishes, and the host's
                    // result is set just before it finishes.
                    finishWithPeerResult()
                    logEvent("joins_peer")
                }
            }
            .fail { code, message ->
                if (isFragmentActive()) {
                    showJoinFailDialog()
                }
            }
            .start()
    }

    private fun showJoinFailDialog() {
        context?.let {
            ErrorDialogs.showConnectionError(it, object: ConfirmDialogListener() {
                @Override
                override fun onConfirm(dialogInterface: DialogInterface, which: Int) {
                    // Each confirm sends a new request, so the user can retry as often as the
                    // dialog keeps reappearing.
                    joinPeer()
                }
            })
        }
    }

    private fun finishWithPeerResult() {
        // Uses ScanResultCallback.SUCCESS as the result code instead of Activity.RESULT_OK.
        activity?.setResult(ScanResultCallback.SUCCESS)
        activity?.finish()
    }

    private fun openPeerLanding() {
        startActivity(
            PeerLandingActivity.newIntent(
                context,
                AccountManager.getInstance().getUser()?.isNewPeerNotifications ?: false
            )
        )
    }

    companion object {

        /**
         * The WebViewType travels as Gson JSON under the key that WebPageFragment.loadArguments
         * reads, so the two key strings must stay identical.
         */
        fun newInstance(webViewType: WebViewType): PeerJoinFragment {
            val fragment = PeerJoinFragment()
            fragment.arguments = bundleOf(
                "arguments_web_view_type" to GsonFactory()
                    .buildGson()
                    .toJson(webViewType)
            )
            return fragment
        }
    }
}
