/*
 * Shows a Compose-drawn hint dialog whose text, image and main button label come from an
 * EcModalType, and logs analytics for impressions and clicks. newInstance puts the type's name and
 * a CTA URL into the arguments bundle, and the lazy properties read them back on first use, which
 * is during onResume or composition. onCreateView makes the window transparent and title-less so
 * that only the rounded card is visible. onStart then sets the window width. Each of the three
 * actions logs an "ec_modal_click" event and dismisses the dialog, and the main action also routes
 * the URL.
 */
package diary.nordalia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.analytics2.logEventWithParams
import app.common.AppTheme
import app.common.AppTheme as H2Theme
import app.deeplink2.DeepLinkRouter
import com.h2.models.nordalia.enums.EcModalType
import com.evvezo.android.h2syncapp.R
import nordalia.ui.EcModalTypeResources
import nordalia.ui.getEcModalTypeResources
import app.compose.ComposeViewSetup
import ui.component.button.PrimaryButton

class EcHintModalDialogFragment : DialogFragment() {

    /**
     * valueOf matches the name that newInstance stored. A missing argument falls back to "", which
     * matches no constant, so valueOf throws IllegalArgumentException, and requireArguments throws
     * if the fragment was created without arguments.
     */
    private val modalType by lazy { EcModalType.valueOf(requireArguments().getString(ARG_EC_MODAL_TYPE) ?: "") }
    /**
     * A missing URL becomes an empty string and is passed to the router unchanged.
     */
    private val ctaUrl by lazy { requireArguments().getString(ARG_CTA_URL).orEmpty() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This runs before the ComposeView is returned, because Android requires
        // requestWindowFeature to be called before the window's content is added.
        dialog?.run {
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        return ComposeView(requireContext()).apply {
            ComposeViewSetup.setup(this)
            setContent {
                AppTheme {
                    ModalContent()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.run {
            // The dialog takes 90% of the screen width
            val width = (resources.displayMetrics.widthPixels * 0.9f).toInt()
            // super.onStart shows the dialog before this runs, so the size is applied to the live
            // window; for example, a 1080 px wide screen gives a width of 972, and the height
            // wraps the content.
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every resume, so the impression is logged again each time the dialog
        // comes back to the foreground, not only the first time.
        logEventWithParams(
            eventName = "ec_modal_impression",
            params = bundleOf("panel_item" to modalType.parameterValue),
        )
    }

    @Composable
    private fun ModalContent() = ModalContentUi(
        resources = modalType.getEcModalTypeResources(),
        onClose = {
            logEventWithParams("ec_modal_click", bundleOf("dialog_action" to "close"))
            dismiss()
        },
        onMainCta = {
            DeepLinkRouter().handleUrl(requireContext(), ctaUrl)
            logEventWithParams("ec_modal_click", bundleOf("dialog_action" to "click_main_cta"))
            dismiss()
        },
        onSubCta = {
            logEventWithParams("ec_modal_click", bundleOf("dialog_action" to "click_sub_cta"))
            dismiss()
        },
    )

    @Composable
    private fun ModalContentUi(
        resources: EcModalTypeResources,
        onClose: () -> Unit,
        onMainCta: () -> Unit,
        onSubCta: () -> Unit,
    ) {
        // This rounded white background is the card the user sees, because the window behind it
        // was made transparent.
        Column(
            modifier = Modifier
                .background(H2Theme.color.white, shape = RoundedCornerShape(H2Theme.radius.m))
                .fillMaxWidth()
                .padding(H2Theme.spacing.contentPadding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // CenterEnd places the close icon at the trailing edge of a full-width row.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cancel),
                    contentDescription = null,
                    modifier = Modifier
                        .size(H2Theme.spacing.iconSize)
                        .clickable(onClick = onClose),
                    colorFilter = ColorFilter.tint(H2Theme.color.neutralColor),
                )
            }

            Spacer(Modifier.height(H2Theme.spacing.itemSpacing))

            Text(
                text = stringResource(resources.bodyResId),
                style = H2Theme.typography.title,
                color = H2Theme.color.neutralColor,
                textAlign = TextAlign.Center,
            )

            Spacer(Modifier.height(H2Theme.spacing.itemSpacing))

            Image(
                painter = painterResource(resources.imageResId),
                contentDescription = null,
            )

            Spacer(Modifier.height(H2Theme.spacing.itemSpacing))

            PrimaryButton(
                text = stringResource(resources.mainCtaResId),
                onClick = onMainCta,
                modifier = Modifier.fillMaxWidth(),
            )

            Spacer(Modifier.height(H2Theme.spacing.itemSpacing))

            // This label uses a fixed string for every modal type; only the body, image and main
            // button text change with the type.
            Text(
                text = stringResource(R.string.clinic_promotion_overlay_got_it),
                style = H2Theme.typography.body,
                color = H2Theme.color.primaryShade,
                textDecoration = TextDecoration.Underline,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(onClick = onSubCta),
            )
        }
    }

    companion object {
        private const val ARG_EC_MODAL_TYPE = "ecModalType"
        private const val ARG_CTA_URL = "ctaUrl"

        /**
         * The enum is stored by name as a plain string, so when the system recreates the fragment
         * from its saved arguments, the lazy properties rebuild the same type and URL.
         */
        fun newInstance(ecModalType: EcModalType, ctaUrl: String): EcHintModalDialogFragment =
            EcHintModalDialogFragment().apply {
                arguments = bundleOf(ARG_EC_MODAL_TYPE to ecModalType.name, ARG_CTA_URL to ctaUrl)
            }
    }
}
