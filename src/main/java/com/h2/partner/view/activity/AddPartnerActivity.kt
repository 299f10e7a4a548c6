/*
 * Hosts the add-partner flow. It reads an invitation type from the launching intent and shows the
 * matching invite fragment (code, email, SMS or QR code) on the base activity's fragment stack. As
 * the PartnerQrCodeNavigator, it supplies the QR fragments, launches payment for an invitation,
 * and returns choices to its caller by setting RESULT_OK with extras and finishing. The payment
 * result comes back through resultLauncher, which only calls goBack.
 */
package com.h2.partner.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.billing.model.PaymentClinic
import app.binding.ActivityDetailBinding
import app.partner.invite.InviteBySmsFragment
import app.partner.invite.InviteCodeFragment
import app.partner.invite.InviteWithEmailFragment
import app.partner.invite.MyQrCodeFragment
import app.partner.invite.QrCodeFragment
import app.partner.invite.QrScanFragment
import app.partner.view.PartnerQrCodeNavigator
import app.ui.ext.exitToRight
import com.h2.activity.Health2SyncBaseActivity
import com.h2.partner.model.data.Invitation
import com.h2.payment.activity.PaymentActivity
import flow.ActivityResultHelper
import invitation.viewmodel.PartnerViewModelFactory

class AddPartnerActivity : Health2SyncBaseActivity(), PartnerQrCodeNavigator {

    private lateinit var viewBinding: ActivityDetailBinding

    companion object {
        private const val EXTRA_INVITATION_TYPE = "extra_invitation_type"
        private const val EXTRA_INVITE_CODE = "extra_invite_code"
        /**
         * The type must be one of the four strings that onCreate matches. Any other value opens
         * the activity with no page shown.
         */
        fun createIntentForType(context: Context, invitationType: String): Intent {
            val intent = Intent(context, AddPartnerActivity::class.java)
            intent.putExtra(EXTRA_INVITATION_TYPE, invitationType)
            return intent
        }

        /**
         * Always sets the type to "invitation_code", so onCreate opens the invite code page with
         * this code.
         */
        fun createInviteCodeIntent(context: Context, inviteCode : String): Intent {
            val intent = Intent(context, AddPartnerActivity::class.java)
            intent.putExtra(EXTRA_INVITATION_TYPE, "invitation_code")
            intent.putExtra(EXTRA_INVITE_CODE, inviteCode)
            return intent
        }
    }

    /**
     * Built when the activity is constructed. It ignores both the result code and the data and
     * just calls goBack.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = ActivityResultHelper.registerForResult(this, { _, _ ->
        goBack()
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // A missing intent or missing extra falls back to "email", so an Intent with no extras
        // opens the email page.
        val invitationType = intent?.getStringExtra(EXTRA_INVITATION_TYPE) ?: "email";
        // An unrecognised type matches no branch, and no fragment is pushed.
        when (invitationType) {
            "invitation_code" -> showInvitationCodePage()
            "email" -> showEmailPage()
            "phone" -> showPhonePage()
            "qr_code" -> showQrCodePage()
        }
    }

    private fun showInvitationCodePage() {
        // Pushes the fragment only if it is not already the current one, so repeated calls do not
        // stack duplicates. The other show methods follow the same pattern.
        if (fragmentStack.currentFragment() !is InviteCodeFragment) {
            // The code may be null when the extra is absent, and it is passed to create as it is.
            intent?.getStringExtra(EXTRA_INVITE_CODE).run {
                fragmentStack.show(InviteCodeFragment.create(this))
            }
        }
    }


    private fun showEmailPage() {
        if (fragmentStack.currentFragment() !is InviteWithEmailFragment) {
            fragmentStack.show(InviteWithEmailFragment.createInstance())
        }
    }

    private fun showPhonePage() {
        if (fragmentStack.currentFragment() !is InviteBySmsFragment) {
            fragmentStack.show(InviteBySmsFragment.create())
        }
    }

    private fun showQrCodePage() {
        if (fragmentStack.currentFragment() !is QrCodeFragment) {
            fragmentStack.show(QrCodeFragment.create())
        }
    }

    override fun getManualFragment(): Fragment {
        return MyQrCodeFragment.create()
    }

    override fun getScannerFragment(): Fragment {
        return QrScanFragment.newInstance()
    }

    override fun showInvitationPayment(invitation: Invitation, paymentClinic: PaymentClinic) {
        val intent = PaymentActivity.createIntent(this@AddPartnerActivity, paymentClinic, invitation, false)
        resultLauncher.launch(intent)
    }

    override fun showInvitationDetail(invitation: Invitation) {
        val intent = Intent()
        // This key string equals EXTRA_INVITATION_TYPE, so the caller reads the type under the
        // same name it uses to launch this activity.
        intent.putExtra("extra_invitation_type", "invitation_code");
        intent.putExtra("extra_invitation", invitation);
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun finish() {
        super.finish()
        exitToRight()
    }

    /**
     * Both the payment result callback and run end up here.
     */
    override fun goBack() {
        finishIfEmpty()
    }

    override fun run() = goBack()

    override fun openPartnerType(type: String) {
        val intent = Intent()
        // Sends back the chosen partner type instead of opening it here. The caller receives it
        // with RESULT_OK.
        intent.putExtra("extra_invitation_type", type);
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The owner argument is not used, so every view model is scoped to this activity and built by
     * PartnerViewModelFactory.
     */
    override fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner?, clazz: Class<T>): T {
        return ViewModelProvider(this, PartnerViewModelFactory(this)).get(clazz)
    }

}
