package app.ui.bolus

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

object PromotedDialogLauncher {
    private const val TAG = "BolusCalculatorPromotedViewDialogFragment"

    /**
     * Shows the bolus calculator promo, or returns the dialog already shown under its tag.
     * @param onOpenCalculator called if user opens the calculator
     * @param onDismiss called if user dismisses the dialog
     */
    fun showBolusCalculator(
        fragmentManager: FragmentManager,
        onOpenCalculator: () -> Unit,
        onDismiss: () -> Unit
    ): DialogFragment {
        // Tag lookup stops repeated calls from stacking a second promo.
        val existing = fragmentManager.findFragmentByTag(TAG)
        // Callbacks are not attached on this path; a non-dialog fragment yields a new, unshown
        // dialog.
        if (existing != null) return existing as? DialogFragment ?: DialogFragment()

        val dialog = PromoDialogFragment()
        dialog.setListener(object : PromoDialogFragment.PromoListener {
            override fun onConfirm() {
                onOpenCalculator()
            }
            override fun onDismiss() {
                onDismiss.invoke()
            }
        })
        // Shown under TAG so later lookups find it.
        dialog.show(fragmentManager, TAG)

        return dialog
    }
}
