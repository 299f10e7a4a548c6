/*
 * Height input that keeps a unit string: "cm", or any other value, which is handled as feet and
 * inches. start shows the stored height in that unit. setHeight writes the height and unit back to
 * the user, and clearInput zeroes the height and switches the unit.
 */
package app.onboarding.presenter

import com.h2.models.unit.annotation.HeightUnit
import com.h2.models.unit.utils.HeightUtils
import com.h2.models.user.User
import partner.invite.ui.HeightInputView
import partner.invite.ui.HeightPresenter as HeightScreen

class HeightPresenter(
    private val user: User,
    private val view: HeightScreen
) : HeightInputView {

    /**
     * Read once at construction; afterwards only clearInput changes it.
     */
    private var unit = readHeightUnit()

    override fun start() {
        if ("cm" == unit) {
            view.setHeightCm(user.height)
        } else {
            HeightUtils.toFeetAndInch(user.height.toFloat()) { feet, inches ->
                view.setHeightFtIn(feet.toInt(), inches)
            }
        }
    }

    private fun readHeightUnit() = HeightUnit.valueOf(user.heightUnit)

    override fun setHeight(cm: Float, ft: Float, inch: Float) {
        // All zeros means no height: it is stored as 0.0 with a null unit, not as 0 in a unit.
        if (cm == 0.0f && ft == 0.0f && inch == 0.0f) {
            user.height = 0.0
            user.heightUnit = null
        } else if ("cm" == unit) {
            user.height = cm.toDouble()
            user.heightUnit = unit
        } else {
            // In the feet and inches case, feet and inches are combined through
            // HeightUtils.valueOfInch before storing.
            user.height = HeightUtils.valueOfInch(ft, inch).toDouble()
            user.heightUnit = unit
        }
        view.confirmHeight()
    }

    override fun clearInput() {
        user.height = 0.0
        // Toggles the unit: "in" becomes "cm", and any other value, "cm" included, becomes "in".
        // The view is reset to zero in the new unit.
        if ("in" == unit) {
            unit = "cm"
            view.setHeightCm(0.0)
        } else {
            unit = "in"
            view.setHeightFtIn(0, 0.0f)
        }
    }
}
