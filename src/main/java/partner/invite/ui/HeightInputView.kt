/*
 * Height input view contract that receives height in centimetres and in feet plus inches together.
 */
package partner.invite.ui

import app.loader2.Starter

interface HeightInputView : Starter {
    fun setHeight(cm: Float, ft: Float, inch: Float)

    fun clearInput()
}
