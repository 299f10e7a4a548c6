/*
 * An option that also carries a mutable diabetes type and duration, each checked against the
 * allowed lists in DiabetesOptions.
 */
package diabetes

import app.diabetes.DiabetesOptions
import com.h2.models.user.enums.DiabetesDuration
import com.h2.models.user.enums.DiabetesType

data class DiabetesOption(
    override val value: String,
    override val nameResId: Int,
    override val isChecked: Boolean,
    var diabetesType: DiabetesType,
    var diabetesDuration: DiabetesDuration
) : BaseOption(value, nameResId, isChecked) {
    /**
     * Because the field is a var, the result can change after construction.
     */
    fun isDurationValid() = DiabetesOptions.diabetesDurations.contains(diabetesDuration)

    fun isTypeValid() = DiabetesOptions.diabetesTypes.contains(diabetesType)

}
