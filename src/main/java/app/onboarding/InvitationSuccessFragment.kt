/*
 * Shows the acknowledgement after an invitation is accepted, built from the Invitation passed in
 * the arguments bundle. The continue tap is handed to a listener set from outside. onCreate reads
 * the invitation with the typed getSerializable on Android 13 and later and with a cast on older
 * versions. onViewCreated then applies insets and sets up the toolbar and the message. Back
 * presses are consumed, so the user cannot leave this screen that way.
 */
package app.onboarding

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import app.binding.PaymentSuccessBinding as InvitationSuccessBinding
import app.toolbar.ToolbarBuilder
import com.h2.partner.model.data.Invitation
import com.evvezo.android.h2syncapp.R
import app.common.WindowInsetsApplier
import mvp.MvpPresenter
import partner.invite.ui.InvitationScreen
import base.AnimationProvider
import base.BaseFragment

@StabilityInferred(parameters = 0)
class InvitationSuccessFragment : BaseFragment(),
    MvpPresenter<Nothing, InvitationScreen> {

    companion object {

        fun newInstance(invitation: Invitation) = InvitationSuccessFragment().apply {
            arguments = bundleOf("argument_invitation" to invitation)
        }
    }

    private var binding: InvitationSuccessBinding? = null

    /**
     * Only setListener assigns this; until it is set, the continue button does nothing.
     */
    private var listener: InvitationScreen? = null

    private var invitation: Invitation? = null

    override fun getScreenName() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the arguments are missing or hold no Invitation; the message then falls back
        // to the clinic text with an empty name.
        invitation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("argument_invitation", Invitation::class.java)
        } else {
            arguments?.getSerializable("argument_invitation") as? Invitation
        }
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        context?.let { context ->
            AnimationProvider.getInstance().createAnimation(context, 1, enter)?.also { animation ->
                return animation
            }
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InvitationSuccessBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            WindowInsetsApplier.applyScaffoldInsets(toolbar.appbarLayout, bottomControls = buttonNext)
            setupToolbar(binding)
            bindSuccessMessage(binding)
        }
    }

    override fun onBackPressed(): Boolean {
        // Always consumes back and takes no action, so back does nothing here.
        return true
    }

    private fun setupToolbar(binding: InvitationSuccessBinding?) = binding?.run {
        // Only the title and its style are set; no navigation action is attached.
        ToolbarBuilder(toolbar.toolbar).setTitleRes(R.string.onboarding_personalization)
            .setTitleStyle(R.style.Toolbar_Title)
    }
    private fun bindSuccessMessage(binding: InvitationSuccessBinding?) = binding?.run {
        val context = textAcknowledgement.context
        val isClinic = "clinic" == invitation?.type
        val name = invitation?.name ?: ""
        // Chooses the text by type. "user" gives the key-confirmed text with the name. "program"
        // uses the program's display and clinic names, or the clinic text when no program is
        // attached. "affiliate" has its own text. Anything else, including "clinic" or a null
        // type, gets the clinic text.
        val text = when (invitation?.type) {
            "user" -> context.getString(R.string.invitation_key_confirmed, name)
            "program" -> invitation?.program?.let {
                context.getString(R.string.join_program_successful_ack, it.programDisplayName, it.clinicName)
            } ?: context.getString(R.string.join_clinic_succesful, name)
            "affiliate" -> context.getString(R.string.join_affiliate_successfully, name)
            else -> context.getString(R.string.join_clinic_succesful, name)
        }
        textAcknowledgement.text = text
        // isClinic is captured when the message is bound, so the tap uses the type read at that
        // point.
        buttonNext.setOnClickListener { onContinueClick(isClinic, it) }
    }
    private fun onContinueClick(isClinic: Boolean, view: View) {
        // A clinic invitation asks the listener for a dialog; every other type goes straight to
        // the listener's progress step.
        if (isClinic) {
            listener?.showDialog()
        } else {
            listener?.showProgress()
        }
    }

    fun getListener(): InvitationScreen? {
        return listener
    }

    fun setListener(listener: InvitationScreen?) {
        this.listener = listener
    }
}
