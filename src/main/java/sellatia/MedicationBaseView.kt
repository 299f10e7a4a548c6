/*
 * Medicine view that can also show its base content.
 */
package sellatia

interface MedicationBaseView : MedicineView {
    fun showBaseContent()
}
