/*
 * Declares what an age-selection view must accept: an age value and a confirmation.
 */
package partner.invite.ui

import app.loader2.Starter

interface AgeSelectionView : Starter {
    fun setAge(age: Int)

    fun onConfirm()
}
