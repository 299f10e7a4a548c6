/*
 * Maps the scan-view contract onto a WebHandler. Each callback forwards to one handler method and
 * returns its result unchanged. The two status queries read flags from the handler's web-view
 * settings. start opens the handler's URL, sets up the navigation bar from the UI settings, and
 * shows or hides the bottom button.
 */
package app.partner

import app.partner.view.PartnerNavigationView
import app.partner.view.PartnerQrScanView
import app.web.WebHandler

public class PartnerDetailPresenter(private val view: PartnerNavigationView, private val useCase: WebHandler) : PartnerQrScanView
{
    override fun onScanSuccess(result: Any?, viewModel: WebHandler.WebCallback): Boolean
    {
        return useCase.onResult(result, viewModel)
    }

    // Failure goes to the handler's back-press handling, and its Boolean result is returned as-is.
    override fun onScanFailure(viewModel: WebHandler.WebCallback): Boolean
    {
        return useCase.onBackPressed(viewModel)
    }

    override fun startScan(viewModel: WebHandler.WebCallback)
    {
        return useCase.onPageFinished(viewModel)
    }

    override fun tryStart(viewModel: WebHandler.WebCallback): Boolean
    {
        return useCase.onCloseRequested(viewModel)
    }

    override fun onCancel(viewModel: WebHandler.WebCallback)
    {
        return useCase.onReady(viewModel)
    }

    // This reports the JavaScript-interface flag from the web-view settings; no scanning state is
    // kept here.
    override fun isScanning(): Boolean
    {
        return useCase.getWebViewSettings().isJsInterfaceEnabled
    }

    override fun isCameraReady(): Boolean
    {
        return useCase.getWebViewSettings().isGeoLocationEnabled
    }

    override fun start()
    {
        view.openLink(useCase.getWebViewSettings().url)
        // A null title becomes an empty string; getUiSettings is called again for each argument.
        view.setNavigation(useCase.getUiSettings().title ?: "", useCase.getUiSettings().isBackVisible, useCase.getUiSettings().isCloseVisible, useCase.getUiSettings().isShareVisible, useCase.getUiSettings().navigationMode)

        // The button is shown with the resource id only when one is set; otherwise it is hidden.
        if (useCase.getUiSettings().buttonTextResId != null)
        {
            view.setBottomButton(true, useCase.getUiSettings().buttonTextResId)
        }
        else
        {
            view.setBottomButton(false)
        }
    }
}
