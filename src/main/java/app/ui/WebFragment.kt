package app.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.lifecycle.ServerConfig
import app.partner.view.PartnerActionView
import app.partner.view.PartnerBottomBarView
import app.partner.view.PartnerSearchView
import preferences.encryptedPreferences
import app.toolbar.ToolbarBuilder
import app.web.WebHandler

/**
 * A [BasePartnerWebFragment] fragment implementation with a header toolbar.
 */
@SuppressLint("NewApi")
class WebFragment : BasePartnerWebFragment(), PartnerBottomBarView, WebHandler.WebCallback {

    companion object {
        /** Creates a new instance of this fragment **/
        fun create() = WebFragment()
    }


    /** [Fragment] module dependencies **/
    var presenter: PartnerSearchView? = null
    var navigator: PartnerActionView? = null


    /** Creates a mapping of header parameters to perform server authorization */
    private fun authHeaders(token: String) = mapOf(
        "Authorization" to "Bearer $token"
    )


    /** If the web view needs customization */
    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        // Runs the base setup first; the chrome client assigned below replaces any client set
        // before it.
        super.setupWebView()

        // Chrome listener to handle title changes and such
        binding?.webView?.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // If the title is not set by callback, use the source default
                if (webTitle.isEmpty()) {
                    // Titles that ServerConfig.isHttpsUrl accepts are never put in the toolbar. A
                    // null title becomes an empty string.
                    if (!ServerConfig.isHttpsUrl(title)) {
                        toolbarHelper?.setTitle(title.orEmpty())
                    }
                }
            }
        }
    }


    /** When an initial open of the web url occurs */
    override fun loadUrl(url: String) {
        // Load with authorization headers when the presenter asks for it
        if (presenter?.isEnabled() == true) {
            context?.let {
                // Sends the stored access token as "Authorization: Bearer <token>" on this first
                // load only.
                binding?.webView?.loadUrl(url, authHeaders(it.encryptedPreferences().getAccessToken().orEmpty()))
            }
            // Returns even when no context is attached, so the page is not loaded at all rather
            // than loaded without headers.
            return
        }

        // Use the default implementation
        super.loadUrl(url)
    }


    /** Lets the presenter handle the given data, if there is a presenter */
    override fun shouldOverrideUrl(data: Any?): Boolean = presenter?.onSubmitWithData(data, this) ?: false


    /** Passes a result on to the navigator */
    override fun onFinished(resultCode: Int, data: Intent?) {
        navigator?.onFinish(resultCode, data)
    }


    /** Sets the visibility of the bottom bar */
    override fun setBottomButton(isVisible: Boolean, buttonResId: Int?) {
        binding?.apply {
            if (isVisible) {
                // Show the bottom bar
                layoutBottomButton.showWithTransition()

                // Update text of button
                buttonBottom.text = buttonResId?.let {
                    // A null resource id leaves the button with no text.
                    getString(it)
                }

                // Set the interaction
                buttonBottom.setOnClickListener {
                    // The bottom button cancels through the presenter, not the navigator.
                    presenter?.onCancel(this@WebFragment)
                }

                // Apply content padding for view
                WindowInsetsApplier.applyTopInsetsWithContent(
                    viewToolbar.appbarLayout,
                    layoutBottomButton,
                )
            } else {
                // Hide the bottom bar
                layoutBottomButton.hideWithTransition()

                // Apply content padding for view
                WindowInsetsApplier.applyScaffoldPadding(
                    viewToolbar.appbarLayout,
                    bottomControls = webView
                )
            }
        }
    }


    /** Delegates back navigation to the navigator */
    fun onBack() {
        navigator?.run()
    }


    /** Sets the toolbar title */
    override fun setButtonTitle(title: String) {
        // Set temp title value
        webTitle = title

        // Apply title value to toolbar
        binding?.viewToolbar?.toolbar?.let {
            // A new toolbar helper is built on each call. Because webTitle is now non-empty, later
            // page titles no longer override this title.
            toolbarHelper = ToolbarBuilder(it).setTitle(title)
                .setTitleStyle(R.style.Toolbar_Title)
                .inflateMenuWithListener(R.menu.toolbar_close) { item ->
                    if (item.itemId == R.id.menu_close)
                        // The close item finishes with result code 0, and the lambda always yields
                        // false whichever item was tapped.
                        navigator?.onFinish(0)
                    false
                }
                .setNavigationAction(R.drawable.ic_arrow_back) {
                    onBack()
                }
        }
    }


    /** Sets the url of the button link */
    override fun openLink(url: String) {
        // Only stores the url; nothing is loaded here.
        webUrl = url
    }


    /** When the view is created */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Start presenter with initial data
        presenter?.start()

        // Start normal program
        super.onViewCreated(view, savedInstanceState)
    }


    /** On back button press implementation */
    override fun onBackPressed(): Boolean {
        // The presenter is told first; the result comes only from the base implementation.
        presenter?.onSubmit(this)

        // Apply default implementation
        return super.onBackPressed()
    }
}
