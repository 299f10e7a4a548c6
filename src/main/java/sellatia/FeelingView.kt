/*
 * Starter view that lists feelings and selects one by id and position.
 */
package sellatia

import app.loader2.Starter

interface FeelingView : Starter {
    fun showFeelingList()
    fun selectFeeling(feelingId: Int, position: Int)
}
