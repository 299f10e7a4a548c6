/*
 * Lets the user enter an email and request verification. Tapping the button shows a loading dialog
 * and passes the field text to presenter.verifyEmail, and each result callback (showError,
 * showInvalidEmailError, onEmailSent) dismisses that dialog first. The presenter starts at the end
 * of onViewCreated, after the views and dialog exist, so showEmail can prefill the field.
 * fitsSystemWindows on the activity window is turned off when the view is created and restored in
 * onDestroy.
 */
package app.ui.account

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import com.evvezo.android.h2syncapp.R
import contract.AccountNavigator
import contract.EmailVerifyPresenter
import contract.EmailView
import app.customview.CustomProgressDialog
import app.binding.FragmentAccountEmailVerifyBinding
import app.dialogs.ErrorDialogs
import app.dialogs.MinuteDialogs
import app.ui.ext.toSpannedHtml
import accessibility.setFontSizeAccessibility
import app.common.WindowInsetsApplier
import app.files3.ActivityIntents
import app.ui.util.KeyboardUtils
import app.toolbar.ToolbarBuilder
import app.ui.ext.setOnSingleTapListener

class EmailFragment : BaseFragment(), EmailView {

    override var presenter: EmailVerifyPresenter? = null


    /**
     * Built in setupViews only when a context is available. If it is null, showLoading and
     * hideLoading do nothing.
     */
    private var loadingDialog: CustomProgressDialog? = null


    private var binding: FragmentAccountEmailVerifyBinding? = null
    var router: AccountNavigator? = null
    override fun getScreenName(): String = "More_Account_Email"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentAccountEmailVerifyBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the window setting that onViewCreated turned off.
        activity?.let { KeyboardUtils.setFitsSystemWindows(it.window, true) }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { KeyboardUtils.setFitsSystemWindows(it.window, false) }

        binding?.let {
            WindowInsetsApplier.applyInsets(it.toolbar.appbarLayout, bottomView = it.buttonEmailVerify)
        }
        setupToolbar()
        setupViews()
        initEmailInputs()
        presenter?.start()
    }

    override fun onBackPressed(): Boolean {
        router?.run()
        return true
    }

    private fun initEmailInputs() {
        binding?.let {
            it.editEmailField.setFontSizeAccessibility(context)
            it.buttonEmailVerify.setFontSizeAccessibility(context)
        }
    }

    private fun hideEmailError() {
        // Clears the error set by showInvalidEmailError; it runs as soon as the field has text
        // again.
        binding?.layoutTextInput?.isErrorEnabled = false
    }


    private fun setupToolbar() {
        binding?.toolbar?.toolbar?.let {
            ToolbarBuilder(it).setTitleRes(R.string.more_account_email)
                .setTitleStyle(R.style.Toolbar_Title)
                .setNavigationAction(R.drawable.ic_arrow_back) { router?.run() }
        }
    }

    private fun setupViews() {

        context?.let {
            loadingDialog = CustomProgressDialog(it).apply {
                setMessage(it.getString(R.string.loading))
            }
        }

        binding?.contactSupport?.let {
            it.text = getString(R.string.need_support_contact_us).toSpannedHtml()
            it.setOnClickListener { activity?.run { ActivityIntents.openContactSupport(this) } }
        }


        binding?.editEmailField?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The button is enabled only for non-empty text, and a null sequence counts as
                // empty. For example, length 0 disables the button, while length 1 enables it and
                // hides the format error.
                binding?.buttonEmailVerify?.isEnabled = s?.length?.let { n ->
                    if (n > 0) {
                        hideEmailError()
                    }
                    n > 0
                } ?: false
            }
        })
        binding?.buttonEmailVerify?.setOnSingleTapListener {
            // The dialog is shown before the request starts, and every result callback hides it.
            showLoading()
            presenter?.verifyEmail(binding?.editEmailField?.text.toString())
        }
    }

    override fun showEmail(email: String) {
        binding?.editEmailField?.setText(email)
    }

    override fun showError(errorCode: Int) {
        hideLoading()
        context?.let {
            // -98: email already registered, -100: invalid email
            when (errorCode) {
                -98 -> {
                    MinuteDialogs.showCloseMessage(
                        it, R.string.signup_email_duplicated
                    )
                }
                -100 -> {
                    MinuteDialogs.showCloseMessage(
                        it, R.string.signup_email_invalid
                    )
                }
                else -> {
                    // Any code other than the two above, positive or negative, shows the
                    // need-internet dialog.
                    ErrorDialogs.showNeedInternet(it)
                }
            }
        }
    }

    override fun onEmailSent() {
        hideLoading()
        // Once the email is sent, navigation moves on to the settings hint with the value 1.
        router?.showSettingsHint(1)
    }

    override fun showInvalidEmailError() {
        hideLoading()
        binding?.layoutTextInput?.let {
            // The message is set before the error is enabled, so the layout shows the text as soon
            // as the error state turns on.
            it.error = context?.getString(R.string.error_msg_invalid_email_format)
            it.isErrorEnabled = true
        }
    }

    private fun showLoading() = loadingDialog?.show()

    private fun hideLoading() = loadingDialog?.dismiss()

    companion object {
        fun newInstance(): EmailFragment = EmailFragment()
    }
}
