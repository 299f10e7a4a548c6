/*
 * Renders the account screen and implements AccountView so the presenter can switch the email and
 * phone rows between two states. In the unverified state the row is clickable and shows an alert
 * icon, a verify label and a next arrow; in the filled state the row is not clickable and shows
 * the value. newInstance stores a hint type that setArguments caches, and setupClickListeners, run
 * from onViewCreated, turns a non-zero hint into a toast. The presenter is started on every
 * onResume.
 */
package app.ui.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import contract.AccountNavigator
import contract.AccountView
import app.binding.AccountBinding
import app.files3.DensityUtils.fromHtml
import app.common.WindowInsetsApplier
import app.files3.ActivityIntents
import app.loader2.Starter
import app.toolbar.ToolbarBuilder
import tooltip.AccountTooltips
import app.ui.ext.hideWithTransition
import app.ui.ext.showWithTransition

class AccountFragment : BaseFragment(), AccountView {

    /**
     * Zero means no hint. Any other value is mapped by AccountTooltips to a string resource when
     * the view is set up.
     */
    private var hintType = 0

    /**
     * Set in onCreateView and cleared in onDestroyView, so no views are held after they are
     * destroyed. Callbacks that arrive while it is null do nothing.
     */
    private var binding: AccountBinding? = null
    override var presenter: Starter? = null
    var router: AccountNavigator? = null

    override fun getScreenName(): String = "More_Account"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = AccountBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once, so the presenter restarts each time the user
        // returns to this screen.
        presenter?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let {
            WindowInsetsApplier.applyInsets(it.toolbar.appbarLayout, bottomView = it.textContactSupport)
        }
        setupToolbar()
        setupClickListeners()
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(args)
        // Overriding setArguments picks up the bundle from newInstance as soon as it is attached.
        // A missing bundle or key yields 0, meaning no hint.
        hintType = args?.getInt(ARGUMENTS_HINT_TYPE) ?: 0
    }


    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it).setTitleRes(R.string.more_account)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { router?.run() }
        }
    }

    private fun setupClickListeners() {
        // The email row opens the profile screen and the phone row opens email verification. Each
        // row is clickable only while its unverified state is shown.
        binding?.layoutEmail?.setOnClickListener { router?.showProfileScreen() }
        binding?.layoutPhone?.setOnClickListener { router?.showEmailVerification() }

        binding?.textContactSupport?.let {
            it.text = fromHtml(getString(R.string.need_support_contact_us))
            it.setOnClickListener { activity?.run { ActivityIntents.openContactSupport(this) } }
        }

        // Runs once per view creation, after the listeners are set, so the hint toast appears
        // again if the view is recreated with the same arguments.
        if (hintType != 0) showToast(AccountTooltips.getAccountTooltip(hintType))
    }

    private fun showToast(@StringRes toastResId: Int) {
        Toast.makeText(context, toastResId, Toast.LENGTH_LONG).apply {
            setGravity(Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM, 0, 0);
            // The vertical margin is a fraction of screen height. On a 640dp-tall screen, 60/640 =
            // 0.09375, which lifts the toast about 60dp above the bottom.
            setMargin(0f, 60f / resources.configuration.screenHeightDp)

        }.show()
    }


    override fun hideInfoViews() {
        // Hides the whole phone row and its message; hideEmailRows shows both again.
        binding?.layoutPhone?.let { hideWithTransition(it) }
        binding?.textPhoneMessage?.let { hideWithTransition(it) }
    }


    override fun showHiddenRows() {
        binding?.layoutPhone?.isClickable = true
        binding?.imagePhoneAlert?.let { showWithTransition(it) }
        binding?.textPhoneVerify?.let { showWithTransition(it) }
        binding?.imagePhoneNext?.let { showWithTransition(it) }
        binding?.textPhoneContent?.let { hideWithTransition(it) }
    }

    override fun showDisplayName(displayName: String) {

        // An empty name shows the cor_no_data placeholder instead of a blank field.
        when (displayName.isNotEmpty()) {
            true -> binding?.textCorContent?.text = displayName
            false -> binding?.textCorContent?.setText(R.string.cor_no_data)
        }
    }

    override fun showEmailAddress(email: String?) {
        // Filled state: the row stops responding to taps, the alert, verify and next views fade
        // out, and the address appears. A null address is shown as empty text.
        binding?.layoutEmail?.isClickable = false
        binding?.imageEmailAlert?.let { hideWithTransition(it) }
        binding?.textEmailVerify?.let { hideWithTransition(it) }
        binding?.imageEmailNext?.let { hideWithTransition(it) }
        binding?.textEmailContent?.let { showWithTransition(it) }
        binding?.textEmailContent?.text = email ?: ""
    }

    override fun hideEmailRows() {
        binding?.layoutPhone?.let { showWithTransition(it) }
        binding?.textPhoneMessage?.let { showWithTransition(it) }
    }

    override fun showPhoneNumber(phoneNumber: String?) {
        binding?.layoutPhone?.isClickable = false
        binding?.imagePhoneAlert?.let { hideWithTransition(it) }
        binding?.textPhoneVerify?.let { hideWithTransition(it) }
        binding?.imagePhoneNext?.let { hideWithTransition(it) }
        binding?.textPhoneContent?.let { showWithTransition(it) }
        binding?.textPhoneContent?.text = phoneNumber ?: ""
    }

    /**
     * Reverses showEmailAddress: the row becomes tappable again and the unverified cues return.
     */
    override fun hideEmailAddress() {
        binding?.layoutEmail?.isClickable = true
        binding?.imageEmailAlert?.let { showWithTransition(it) }
        binding?.textEmailVerify?.let { showWithTransition(it) }
        binding?.imageEmailNext?.let { showWithTransition(it) }
        binding?.textEmailContent?.let { hideWithTransition(it) }
    }

    companion object {
        private const val ARGUMENTS_HINT_TYPE = "arguments_hint_type"

        fun newInstance(hintType: Int): AccountFragment = AccountFragment().apply {
            arguments = bundleOf(ARGUMENTS_HINT_TYPE to hintType)
        }
    }
}
