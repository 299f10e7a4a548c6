/*
 * Edit entry bundling an edit count with filter-on and info-box flags.
 */
package app.lab.model

data class LabDataEditFilterItem(
    val editCount: Int,
    val isFilterOn: Boolean,
    val isShowInfoBox: Boolean
) : LabEditItem()
