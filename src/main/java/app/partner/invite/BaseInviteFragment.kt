/*
 * Provides the shared screen for inviting a partner. It inflates AddPartnerBinding and keeps it
 * only between onCreateView and onDestroyView. On setupViews it applies insets, builds the
 * toolbar, lets the subclass fill the content and wires the action button. A tap hides the
 * keyboard and asks NetworkMonitor for the connection state: when disconnected it shows a network
 * error, and when connected it clears any error and calls the subclass's sendInvitation. Error
 * display goes through withBinding, so calls made while no view exists do nothing. Subclasses
 * supply setupContent and sendInvitation, and may override onMenuItemSelected.
 */
package app.partner.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.AddPartnerBinding
import app.common.WindowInsetsApplier
import app.toolbar.ToolbarBuilder
import app.ui.ext.hideWithTransition
import app.ui.ext.setOnSingleTapListener
import app.ui.ext.showWithTransition
import app.ui.util.KeyboardUtils
import com.evvezo.android.h2syncapp.R
import app.files3.NetworkMonitor

abstract class BaseInviteFragment : ProgressFragment() {
    /**
     * Non-null only while the view exists, so every access goes through withBinding.
     */
    private var binding: AddPartnerBinding? = null

    private fun showErrorInBinding(
        action: (TextView) -> Unit,
        binding: AddPartnerBinding,
    ) {
        // The error view is revealed first, then the caller's action fills in its text.
        binding.textErrorMessage.showWithTransition()
        action(binding.textErrorMessage)
    }

    private fun hideErrorInBinding(binding: AddPartnerBinding) {
        binding.textErrorMessage.hideWithTransition()
    }

    private fun setupToolbar(binding: AddPartnerBinding) {
        // The condition given to inflateMenuIf is getMenuResId() != 0, so a subclass returning 0
        // asks for no menu.
        ToolbarBuilder.FACTORY
            .create(binding.toolbar.toolbar)
            .setTitleRes(R.string.add_partner_text)
            .setTitleStyle(R.style.Toolbar_Title)
            .inflateMenuIf(getMenuResId() != 0, getMenuResId()) { menuItem ->
                onMenuItemClicked(menuItem)
            }
            .setNavigationAction(R.drawable.ic_arrow_back) { view -> navigateBack(view) }
    }

    /**
     * Only the item id reaches the subclass hook.
     */
    private fun onMenuItemClicked(menuItem: MenuItem): Boolean {
        onMenuItemSelected(menuItem.itemId)
        return false
    }

    private fun navigateBack(view: View) {
        getListener()?.goBack()
    }

    private fun bindViews(binding: AddPartnerBinding) {
        // The insets go to the app bar and to the action button, which is passed as the bottom
        // controls.
        WindowInsetsApplier.applyScaffoldInsets(binding.toolbar.appbarLayout, bottomControls = binding.buttonAction)
        setupToolbar(binding)
        setupContent(binding)
        setupSendButton(binding)
    }

    private fun setupSendButton(binding: AddPartnerBinding) {
        binding.buttonAction.setOnSingleTapListener {
            onSendClicked(it)
        }
    }

    private fun onSendClicked(view: View) {
        KeyboardUtils.hideKeyboard(activity)
        // dispatchState runs exactly one of the two callbacks, chosen by the current connection
        // state.
        NetworkMonitor.instance.dispatchState(
            onDisconnected = {
                onNetworkUnavailable()
            },
            onConnected = {
                onNetworkAvailable()
            },
        )
    }

    private fun onNetworkUnavailable() {
        showNetworkError()
    }

    private fun onNetworkAvailable() {
        // Clearing first removes a network error left by an earlier tap made while offline.
        hideError()
        sendInvitation()
    }

    abstract fun setupContent(binding: AddPartnerBinding)

    abstract fun sendInvitation()

    protected open fun onMenuItemSelected(itemId: Int) {
        // Implement this method in subclasses if needed
    }

    private fun showNetworkError() {
        showError({ textView -> setNetworkErrorText(textView) })
    }

    private fun setNetworkErrorText(textView: TextView) {
        textView.setText(R.string.general_need_internet_dialog)
    }

    /**
     * The action receives the error TextView after it is shown; without a view nothing runs.
     */
    protected fun showError(action: (TextView) -> Unit) {
        withBinding { binding -> showErrorInBinding(action, binding) }
    }

    protected fun hideError() {
        withBinding { binding -> hideErrorInBinding(binding) }
    }

    /**
     * When binding is null this is a silent no-op rather than a crash.
     */
    protected fun withBinding(action: (AddPartnerBinding) -> Unit) {
        binding?.let { safeBinding -> action(safeBinding) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return AddPartnerBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Dropping the reference lets the views be released, since the fragment can outlive its
        // view.
        binding = null
        super.onDestroyView()
    }

    /**
     * ProgressFragment.onViewCreated calls this before initViewModel and observeViewModel.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        withBinding { bindViews(it) }
    }
}
