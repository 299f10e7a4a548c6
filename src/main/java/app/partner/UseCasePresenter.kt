/*
 * Connects a bottom-bar view to a WebHandler. The three callbacks forward to handler methods and
 * return their results, and isEnabled reports the authorization-header flag. start opens the
 * handler's URL, sets the button title and toggles the bottom button.
 */
package app.partner

import app.partner.view.PartnerBottomBarView
import app.partner.view.PartnerSearchView
import app.web.WebHandler

public class UseCasePresenter(private val view: PartnerBottomBarView, private var useCase: WebHandler) : PartnerSearchView
{
    override fun onCancel(viewModel: WebHandler.WebCallback)
    {
        return useCase.onReady(viewModel)
    }

    override fun onSubmit(viewModel: WebHandler.WebCallback): Boolean
    {
        return useCase.onCloseRequested(viewModel)
    }

    override fun onSubmitWithData(result: Any?, viewModel: WebHandler.WebCallback): Boolean
    {
        return useCase.onResult(result, viewModel)
    }

    override fun isEnabled(): Boolean
    {
        return useCase.getWebViewSettings().isAuthorizationHeaderEnabled
    }

    override fun start()
    {
        view.openLink(useCase.getWebViewSettings().url)
        // A null title is shown as an empty string.
        view.setButtonTitle(useCase.getUiSettings().title ?: "")

        // The bottom button is shown with the resource id only when one is set; otherwise it is
        // hidden.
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
