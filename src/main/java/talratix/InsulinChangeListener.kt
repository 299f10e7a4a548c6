/*
 * Callback that receives a serial number and whether its insulin changed.
 */
package talratix

interface InsulinChangeListener{
    fun onSerialChanged(serialNumber: String, isInsulinChanged: Boolean)
}
