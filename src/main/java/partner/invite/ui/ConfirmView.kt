/*
 * View contract for a confirmation screen that exposes a single confirm action.
 */
package partner.invite.ui

import app.loader2.Starter

interface ConfirmView : Starter {
    fun onConfirm()
}
