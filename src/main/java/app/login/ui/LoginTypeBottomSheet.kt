/*
 * Shows a bottom sheet with one styled button for each social login provider passed to
 * newInstance. The list travels in the fragment arguments, is read back in onCreate, and becomes
 * buttons in onViewCreated once the binding exists. A tap hands the provider to the callback
 * registered with setOnClickedListener, then dismisses the sheet. onDestroyView drops the
 * callback, the list and the binding.
 */
package app.login.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.analytics2.logEventImmediately
import app.auth4.SocialProvider
import app.binding.LoginMethodBottomSheetBinding
import app.ui.ext.setOnSingleTapListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evvezo.android.h2syncapp.R

class LoginTypeBottomSheet : BottomSheetDialogFragment() {

    private var binding: LoginMethodBottomSheetBinding? = null

    /**
     * Held only as a field and not in the arguments, so it must be set again on any new instance.
     * It is null after onDestroyView.
     */
    private var onClickedCallback: ((SocialProvider) -> Unit)? = null

    private var loginTypes: List<SocialProvider> = emptyList()

    fun setOnClickedListener(onClicked: (SocialProvider) -> Unit) = apply {
        onClickedCallback = onClicked
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheet_Theme_Gary_16)
        // The list is kept only if every element is a SocialProvider. A missing argument or any
        // foreign element gives an empty list, and so no buttons.
        loginTypes = (arguments?.getSerializable(ARGUMENT_LOGIN_TYPE_LIST) as? List<*>)
            ?.takeIf { it.all { item -> item is SocialProvider } }
            ?.filterIsInstance<SocialProvider>()
            ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoginMethodBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onClickedCallback = null
        loginTypes = emptyList()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged each time the view is created.
        logEventImmediately("Sign_Up_Method")

        populateLoginButtons()
    }

    private fun populateLoginButtons() {
        // Clearing first keeps buttons from doubling if the container is filled again.
        binding?.layoutLoginMethodContainer?.let { container ->
            container.removeAllViews()

            loginTypes.forEach { loginType ->
                container.addView(
                    createLoginButton(container.context, loginType)
                )
            }
        }
    }

    private fun createLoginButton(context: Context, loginType: SocialProvider) =
        TextView(context, null, 0, R.style.LoginButtonStyle).apply {
            setText(loginType.textResId)
            setCompoundDrawablesRelativeWithIntrinsicBounds(loginType.iconResId, 0, 0, 0)
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    bottomMargin = resources.getDimensionPixelSize(R.dimen.normal)
                }
            setOnSingleTapListener { _ ->
                onLoginButtonClicked(loginType, this)
            }
        }

    /**
     * The callback runs before dismiss. If none was set, a tap only closes the sheet.
     */
    private fun onLoginButtonClicked(loginType: SocialProvider, view: View) {
        onClickedCallback?.invoke(loginType)

        dismiss()
    }

    companion object {

        private const val ARGUMENT_LOGIN_TYPE_LIST = "argument_login_type_list"

        fun newInstance(
            loginTypeList: List<SocialProvider>
        ) = LoginTypeBottomSheet().apply {
            // onCreate reads this list back under the same key.
            arguments = bundleOf(
                ARGUMENT_LOGIN_TYPE_LIST to loginTypeList
            )
        }
    }
}
