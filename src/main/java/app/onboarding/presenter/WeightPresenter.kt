/*
 * Weight input holding a unit string. A user with no weight unit gets the default from
 * WeightUnitType.toString(8), which is written to the user at construction. start picks a view
 * call by unit and then always passes the weight to setWeightKg. setWeight stores the value and
 * unit, and clearInput zeroes the weight and toggles between kg and lb.
 */
package app.onboarding.presenter

import com.h2.models.unit.annotation.WeightUnitType
import com.h2.models.user.User
import partner.invite.ui.WeightInputView
import partner.invite.ui.WeightPresenter as WeightScreen

class WeightPresenter(
    private val user: User,
    private val view: WeightScreen
) : WeightInputView {

    private var unit: String = readWeightUnit()

    override fun start() {
        if ("kg" == unit) {
            view.confirmWeight()
        } else {
            view.showWeightError()
        }
        view.setWeightKg(user.weight)
    }

    private fun readWeightUnit(): String {
        // Side effect during field initialisation: the default is assigned to user.weightUnit.
        return user.weightUnit ?: WeightUnitType.toString(8).also {
            user.weightUnit = it
        }
    }

    override fun setWeight(weight: Float) {
        // Zero means no weight: the weight is stored as 0.0 with a null unit.
        if (weight == 0f) {
            user.weight = 0.0
            user.weightUnit = null
        } else {
            user.weightUnit = unit
            user.weight = weight.toDouble()
        }
        view.showSummary()
    }

    override fun clearInput() {
        user.weight = 0.0
        // kg switches to lb, and any other unit switches to kg.
        if ("kg" == unit) {
            unit = "lb"
            view.showWeightError()
        } else {
            unit = "kg"
            view.confirmWeight()
        }
    }
}
