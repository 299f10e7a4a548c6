/*
 * Base fragment that ties a BaseDietViewModel's event, error and loading streams to dialogs.
 * Subclasses supply the model through createViewModel and call observeViewModel once the view
 * exists, because the observers use viewLifecycleOwner. A single progress dialog is reused until
 * loading turns false or the view is destroyed.
 */
package app.dashboard.diettrends

import androidx.annotation.CallSuper
import androidx.compose.runtime.internal.StabilityInferred
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import app.customview.CustomProgressDialog
import app.dialogs.ErrorDialogs
import app.common2.EventObserver
import dashboard.viewmodel.BaseDietViewModel

@StabilityInferred(0)
abstract class ViewModelFragment : BaseFragment() {

    private var loadingDialog: CustomProgressDialog? = null

    abstract fun createViewModel(): BaseDietViewModel

    private fun hideHelp() {
        context?.let { ErrorDialogs.showNeedInternet(it) }
    }

    private fun showHelp() {
        context?.let { ErrorDialogs.showServerError(it) }
    }

    private fun showLoading() {
        // Created lazily and only while attached; with no context, the later show call is skipped.
        if (loadingDialog == null && context != null) {
            loadingDialog = CustomProgressDialog(requireContext()).apply {
                setMessage(getString(R.string.loading))
            }
        }
        loadingDialog?.let { it.show() }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
        // Nulled so that the next loading period builds a fresh dialog.
        loadingDialog = null
    }

    @CallSuper
    protected open fun observeViewModel() {
        createViewModel().run {
            events.observe(viewLifecycleOwner, EventObserver { hideHelp() })
            errors.observe(viewLifecycleOwner, EventObserver { showHelp() })
            loading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading) showLoading() else hideLoading()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any open progress dialog so that it does not outlive the view.
        hideLoading()
    }
}
