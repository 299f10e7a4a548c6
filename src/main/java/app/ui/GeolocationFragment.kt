/*
 * Answers a web page's geolocation requests and routes its toolbar, button and navigation events
 * to a presenter and navigator. The page calls into WebActionProtocol, whose listener either
 * starts the location-permission flow or fetches a fix. Location fixes and denials are posted back
 * as JSON through sendLocationToWeb. The permission flow runs requestLocation, may detour through
 * the app settings screen, and re-enters through handlePermissionResult on return. presenter and
 * navigator are assigned from outside and used null-safely. presenter.start() runs in
 * onViewCreated before super.onViewCreated, and setupWebView reads presenter state to decide
 * whether geolocation and the bridge are enabled.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import bluetooth.permission.Permission
import bluetooth.permission.PermissionChecker
import com.google.gson.annotations.SerializedName
import com.evvezo.android.h2syncapp.R
import app.analytics2.AppLogger
import app.analytics2.logEvent
import app.common.WindowInsetsApplier
import app.dialogs.MessageDialogs
import app.dialogs.listener.DialogClickListener
import app.files3.GsonFactory
import app.files3.LocationHelper
import app.ui.util.PermissionChecker.isLocationEnabled
import app.ui.util.PermissionChecker.requestLocationSettings
import app.partner.view.PartnerActionView
import app.partner.view.PartnerNavigationView
import app.partner.view.PartnerQrScanView
import app.permission.AppPermissionRequester
import app.lifecycle.ServerConfig
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition
import app.web.WebHandler
import flow.registerForResult
import invitation.dialogs.QrCodeDialogs
import ui.settings.NavigationIcon
import web.protocol.WebActionProtocol

class GeolocationFragment : BasePartnerWebFragment(), PartnerNavigationView, WebHandler.WebCallback {

    /**
     * Every use is null-safe, so without a presenter geolocation stays disabled, the JavaScript
     * bridge is not added and shouldOverrideUrl returns false.
     */
    var presenter: PartnerQrScanView? = null
    /**
     * Receives finish, link, dial, share and run requests; while null those requests are dropped.
     */
    var navigator: PartnerActionView? = null

    /**
     * Called from the page through the bridge added in setupWebView: the settings request starts
     * the permission flow, the get request goes straight to fetchLocation, and close finishes with
     * RESULT_CANCELED.
     */
    private val webActionListener = object : WebActionProtocol.Listener {
        override fun onGeolocationSettings() {
            requestLocation()
        }

        override fun onGetGeolocation() {
            fetchLocation()
        }

        override fun onClose() {
            navigator?.onFinish(Activity.RESULT_CANCELED)
        }
    }

    /**
     * Result code and data are ignored; the outcome is judged only by re-reading the location
     * permission, and a detached fragment (no context) counts as denied.
     */
    private val settingsLauncherSetUp: ActivityResultLauncher<Intent> =
        registerForResult { _, _ ->
            val hasLocation = context?.let { ctx ->
                PermissionChecker.hasPermissions(ctx, Permission.LOCATION)
            } ?: false
            handlePermissionResult(hasLocation)
        }

    private fun openAppSettings() {
        val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.parse("package:${context?.packageName}")
        }
        // The settings screen's return is handled by settingsLauncherSetUp, which feeds
        // handlePermissionResult.
        settingsLauncherSetUp.launch(intent)
    }

    /**
     * Does nothing when detached from an activity; with location services off it only asks to
     * enable them, and its empty callback means the page gets no reply from that branch.
     */
    private fun requestLocation() {
        activity?.let { activity ->
            if (isLocationEnabled(activity)) {
                // Captured before the request and compared with the rationale state after a
                // denial: true then true opens app settings; true then false, or false before,
                // sends a denied result.
                val shouldRequestFromSystem =
                    PermissionChecker.shouldShowRationale(activity, Permission.LOCATION)
                AppPermissionRequester(this).requestLocation(
                    onGranted = { fetchLocation() },
                    onDenied = {
                        if (shouldRequestFromSystem) {
                            if (PermissionChecker.shouldShowRationale(
                                    activity,
                                    Permission.LOCATION
                                )
                            ) {
                                openAppSettings()
                            } else {
                                sendLocationToWeb(null)
                            }
                        } else {
                            sendLocationToWeb(null)
                        }
                    }
                )
            } else {
                requestLocationSettings(this) {}
            }
        }
    }

    /**
     * Reached only from the settings launcher; true re-runs requestLocation so the grant path ends
     * in fetchLocation.
     */
    private fun handlePermissionResult(resultSuccess: Boolean) {
        if (resultSuccess) {
            requestLocation()
        } else {
            sendLocationToWeb(null)
        }
    }

    /**
     * True only when attached, location services are on and the permission is held.
     */
    private fun isGeoLocationGranted(): Boolean {
        return context?.let { ctx ->
            isLocationEnabled(ctx)
                    && PermissionChecker.hasPermissions(ctx, Permission.LOCATION)
        } == true
    }

    // Passes the location result, or a denied result when there is none, to the page's appAction handler.
    private fun sendLocationToWeb(location: Location?) {
        // Results arriving after the fragment stops being active are dropped.
        if (!isActive()) return
        // Because nulls are serialized, a denial becomes
        // {"permission":false,"latitude":null,"longitude":null}, and a fix at 25.03, 121.56
        // becomes {"permission":true,"latitude":25.03,"longitude":121.56}.
        val result = if (location == null) {
            LocationResult(permission = false)
        } else {
            LocationResult(
                permission = true,
                latitude = location.latitude,
                longitude = location.longitude
            )
        }
        val FUNCTION = "javascript:appAction('response_geolocation', " +
                GsonFactory().withSerializeNulls().buildGson().toJson(result) + ")"
        // WebView calls must run on the UI thread; the location callback gives no such guarantee
        // here.
        activity?.runOnUiThread {
            binding?.webView?.evaluateJavascript(FUNCTION) {}
        }
    }

    /**
     * Without a context nothing is sent; otherwise either listener callback ends in
     * sendLocationToWeb.
     */
    private fun fetchLocation() {
        context?.let {
            LocationHelper().requestLocation(it, object : LocationHelper.LocationListener {
                override fun onLocationReceived(location: Location) {
                    sendLocationToWeb(location)
                }

                override fun onLocationUnavailable() {
                    sendLocationToWeb(null)
                }
            })
        }
    }

    /**
     * Serialized names are the keys the page reads; the coordinates stay null when permission is
     * false.
     */
    private data class LocationResult(
        @SerializedName("permission") var permission: Boolean,
        @SerializedName("latitude") var latitude: Double? = null,
        @SerializedName("longitude") var longitude: Double? = null,
    )

    /**
     * Query and fragment are removed before logging, so only scheme, host and path are recorded;
     * no event is logged when the WebView has no URL.
     */
    private fun reportCloseTap() {
        binding?.webView?.url?.let { url ->
            val uri = Uri.parse(url)
                .buildUpon()
                .query(null)
                .fragment(null)
                .build()
                .toString()
            logEvent(
                "tap_webview_close", bundleOf(
                    "link" to uri
                )
            )
        }
    }

    private fun reportShareTap() {
        // Prefers the title from setNavigation, then the toolbar title, then an empty string.
        val title = webTitle.ifEmpty { toolbarHelper?.getToolbar()?.title ?: "" }
        logEvent(
            "tap_share_web_page", bundleOf(
                "page_title" to title
            )
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun setupWebView() {
        super.setupWebView()
        binding?.webView?.let {
            it.settings.apply {
                // Geolocation is on only if presenter.isCameraReady() is true at setup time, and
                // false when there is no presenter.
                setGeolocationEnabled(presenter?.isCameraReady() ?: false)
            }

            // The bridge is exposed to the page as the object WebActionProtocol only if the
            // presenter is scanning at setup; later changes do not add or remove it.
            if (presenter?.isScanning() == true) {
                it.addJavascriptInterface(
                    WebActionProtocol(lifecycleOwner = viewLifecycleOwner, listener = webActionListener),
                    "WebActionProtocol"
                )
            }

            // The assignment replaces any chrome client installed earlier, including one from
            // super.setupWebView.
            it.webChromeClient = object : WebChromeClient() {
                override fun onGeolocationPermissionsShowPrompt(
                    origin: String?,
                    callback: GeolocationPermissions.Callback?,
                ) {
                    super.onGeolocationPermissionsShowPrompt(origin, callback)
                    // Answers with the current grant state; retain is false, so the WebView asks
                    // again on the next prompt.
                    callback?.invoke(origin, isGeoLocationGranted(), false)
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    // The page title is used only when setNavigation supplied none and
                    // ServerConfig.isHttpsUrl rejects it.
                    if (webTitle.isEmpty() && !ServerConfig.isHttpsUrl(title)) {
                        toolbarHelper?.setTitle(title.orEmpty())
                    }
                }
            }
        }
    }

    /**
     * The error dialog finishes with RESULT_CANCELED when dismissed; the log entry is written even
     * without a context.
     */
    override fun onUrlNotAllowed(notAllowedUrl: String) {
        context?.let {
            QrCodeDialogs(it).showUnallowedUrlError {
                navigator?.onFinish(Activity.RESULT_CANCELED)
            }
        }
        AppLogger.error(TAG, "Redirect to not allowed url, url:$notAllowedUrl")
    }

    /**
     * Delegates to presenter.onScanSuccess, and returns false when there is no presenter.
     */
    override fun shouldOverrideUrl(code: Any?): Boolean {
        return presenter?.onScanSuccess(code, this) ?: false
    }

    /**
     * Progress is hidden before the result is handed to the navigator.
     */
    override fun onFinished(resultCode: Int, data: Intent?) {
        hideProgress()
        navigator?.onFinish(resultCode, data)
    }

    /**
     * When visible, a null label clears the button text, clicks go to presenter.onCancel, and
     * insets are reapplied so content clears the button; hiding restores scaffold insets with the
     * WebView as the bottom control.
     */
    override fun setBottomButton(visible: Boolean, @StringRes labelResId: Int?) {
        binding?.let { binding ->
            if (visible) {
                binding.layoutBottomButton.showWithTransition()
                binding.buttonBottom.text = labelResId?.let { getString(it) }
                binding.buttonBottom.setOnClickListener {
                    presenter?.onCancel(this)
                }
                WindowInsetsApplier.applyTopInsetsWithContent(
                    binding.viewToolbar.appbarLayout,
                    binding.layoutBottomButton
                )
            } else {
                binding.layoutBottomButton.hideWithTransition()
                WindowInsetsApplier.applyScaffoldInsets(
                    binding.viewToolbar.appbarLayout,
                    bottomControls = binding.webView
                )
            }
        }
    }

    override fun openLink(url: String) {
        // Only assigns webUrl; this method does not load anything itself.
        webUrl = url
    }

    override fun openUrl(url: String) {
        navigator?.openLink(url)
    }

    override fun dial(number: String) {
        navigator?.dialNumber(number)
    }

    override fun shareText(subject: String, body: String) {
        navigator?.shareText(subject, body)
    }

    /**
     * Rebuilds toolbarHelper on every call. With share and close it inflates share_close, with
     * share only share, and with close only close; with neither, no menu is inflated.
     */
    override fun setNavigation(
        title: String,
        showBackIcon: Boolean,
        showCloseIcon: Boolean,
        showShareIcon: Boolean,
        navigationMode: NavigationIcon,
    ) {
        webTitle = title
        binding?.let { binding ->
            binding.viewToolbar?.toolbar?.also {
                toolbarHelper = ToolbarBuilder(it)
                    .setTitle(title)
                    .setTitleStyle(R.style.Toolbar_Title)
                    .inflateMenuIf(
                        isMenuVisible = showCloseIcon || showShareIcon,
                        resId = when {
                            showShareIcon && showCloseIcon -> R.menu.toolbar_share_close
                            showShareIcon -> R.menu.toolbar_share
                            else -> R.menu.toolbar_close
                        },
                    ) {
                        when (it.itemId) {
                            R.id.menu_close -> {
                                reportCloseTap()
                                // Finishes only when the presenter explicitly returns false; with
                                // no presenter the result is null, so nothing happens.
                                if (presenter?.onScanFailure(this) == false) {
                                    navigator?.onFinish(Activity.RESULT_CANCELED)
                                }
                                true
                            }

                            R.id.menu_share -> {
                                // The share item starts a presenter scan before logging the tap;
                                // it does not share anything itself.
                                presenter?.startScan(this)
                                reportShareTap()
                                true
                            }

                            else -> false
                        }
                    }
                    .setNavigationIconIf(
                        isIconVisible = showBackIcon, iconResId = navigationMode.iconResId
                    ) {
                        // BACK logs the tap and calls navigator.run(); CLOSE behaves like the
                        // close menu item.
                        when (navigationMode) {
                            NavigationIcon.BACK -> {
                                reportCloseTap()
                                onBackRequested()
                            }

                            NavigationIcon.CLOSE -> {
                                reportCloseTap()
                                if (presenter?.onScanFailure(this) == false) {
                                    navigator?.onFinish(Activity.RESULT_CANCELED)
                                }
                            }
                        }
                    }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is started before the base class's onViewCreated runs.
        presenter?.start()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed when presenter.tryStart returns true; otherwise the base class decides.
        return if (presenter?.tryStart(this) == true) {
            true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * sendLocationToWeb checks this before replying to the page.
     */
    override fun isActive(): Boolean {
        return isFragmentActive()
    }

    override fun showMessage(resultCode: Int, @StringRes messageResId: Int) {
        context?.let { context ->
            MessageDialogs.showMessage(context,
                messageResId,
                object : DialogClickListener() {
                    // The dialog's click finishes with the resultCode passed to showMessage,
                    // whichever button was pressed.
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        navigator?.onFinish(resultCode)
                    }
                })
        }
    }

    fun onBackRequested() {
        navigator?.run()
    }

    companion object {
        private const val TAG = "GeolocationFragment"

        /**
         * Takes no arguments; the caller must assign presenter and navigator.
         */
        fun create(): GeolocationFragment {
            return GeolocationFragment()
        }
    }
}
