/*
 * Provides the loading, error and back-navigation callbacks of ConnectView for connect screens, so
 * subclasses only add their own views. One progress dialog is shared between showLoading and
 * hideLoading: it is created on first use, re-shown on later calls, and dropped on hide.
 * onDestroyView calls hideLoading, so the dialog does not stay up once the view is gone. Calls
 * through navigator and presenter are skipped while those fields are null, and nothing in this
 * class assigns them.
 */
package connect

import android.view.animation.Animation

import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.healthconnect.ConnectNavigator
import app.healthconnect.ConnectView
import app.healthconnect.FitbitPresenter
import base.AnimationProvider
import app.ui.base.BaseFragment

import com.evvezo.android.h2syncapp.R

abstract class BaseConnectFragment : BaseFragment(), ConnectView {

    var navigator: ConnectNavigator? = null
    var presenter: FitbitPresenter? = null

    /**
     * Built lazily by showLoading and reused until hideLoading sets it back to null.
     */
    private var loadingDialog: CustomProgressDialog? = null

    override fun showNetworkErrorToast() {
        if (isActive) {
            context?.let {
                ErrorDialogs.showServerError(it)
            }
        }
    }

    override fun onBackClicked() {
        navigator?.onNavigateBack()
    }

    override fun hideLoading() {
        if (isActive) {
            loadingDialog?.dismiss()
        }
        // Cleared even when the fragment is inactive, so the next showLoading builds a new dialog
        // from the current context.
        loadingDialog = null
    }

    override val isActive: Boolean get() = isFragmentActive()

    override fun showLoading() {
        if (isActive) {
            // Only the first call after a hide constructs the dialog; repeated calls just show the
            // same instance again.
            if (loadingDialog == null) {
                context?.let { context ->
                    loadingDialog = CustomProgressDialog(context).apply {
                        val message = getString(R.string.loading)
                        setMessage(message)
                    }
                }
            }

            loadingDialog?.show()
        }
    }

    // 애니메이션 설정
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        val context = context
        // Uses the provider's animation when there is a context and it returns one; otherwise
        // falls back to the framework's default.
        if (context != null) {
            val duration = AnimationProvider.getInstance()
            val animation = duration.createAnimation(context, 1, enter)
            if (animation != null) {
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any progress dialog still showing as the view is torn down.
        hideLoading()
    }

    override fun showErrorDialog() {
        if (isActive) {
            context?.let {
                ErrorDialogs.showNeedInternetOk(it)
            }
        }
    }
}
