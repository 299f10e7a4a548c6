/*
 * Links an NFC tag to a reference number and keyed maps of last dates and record indexes.
 */
package h2.com.basemodule.sync.data.model

import android.nfc.Tag
import java.util.Date

data class NfcProperty(
    val tag: Tag,
    val referNumber: Long,
    var lastDateTime: HashMap<String, Date> = HashMap(),
    var lastIndexOfRecord: HashMap<String, Int> = HashMap(),
) {
    /**
     * A tag alone gives reference number -1.
     */
    constructor(tag: Tag) : this(tag, -1L, HashMap(), HashMap())
}
