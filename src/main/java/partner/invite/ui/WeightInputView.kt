/*
 * Weight input view contract that receives a weight value or clears the input.
 */
package partner.invite.ui

import app.loader2.Starter

interface WeightInputView : Starter {
    fun setWeight(weight: Float)

    fun clearInput()
}
