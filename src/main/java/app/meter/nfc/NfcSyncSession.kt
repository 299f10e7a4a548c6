/*
 * Reads a meter over NFC and turns its records into glucose, blood pressure, weight and insulin
 * lists. startSync runs an NfcTask with a TagInfo built from the stored NfcProperty. The task's
 * callback keeps the MeasureResult2, sorts the records into the inherited lists and reports meter
 * info or errors. disconnect then trims or date-filters those lists and hands them to the
 * listener. setNfcProperty must come before setDateMap, setLastIndexOfRecord and startSync,
 * because each of those does nothing, or only reports an error, while no property is stored.
 */
package app.meter.nfc

import android.content.Context
import app.hardware.DateUtils2
import app.hardware.InsulinUtils
import app.health.MeasureResult2
import app.health.Measurement
import app.health.NfcTask
import app.health.ResultCallback
import app.health.TagInfo
import session.MeterSession
import session.SessionSetup
import h2.com.basemodule.sync.data.annotation.ErrorCode
import h2.com.basemodule.sync.data.enums.RalneNexStatus
import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.NfcProperty
import h2.com.basemodule.sync.data.model.Weight
import java.util.Date
import java.util.HashMap

class NfcSyncSession(context: Context): BaseMeterSync(context), MeterSession {
    private val context5:Context = context
    /**
     * Latest data from either callback; read later by disconnect, notifyResult, getSyncLog and
     * getLastIndexOfRecord.
     */
    private var result: MeasureResult2?  = null
    private var property: NfcProperty? = null
    /**
     * True when the stored property's referNumber is zero or negative; set only in setNfcProperty.
     */
    private var fullSync = false

    private val listener5: ResultCallback = object : ResultCallback {
        override fun onResult(data: MeasureResult2?) {
            result = data
            when (data?.status) {
                OK -> {
                    val meterInfo = MeterInfo(data)
                    // Worked out before the records are added, but used only after
                    // distributeEntries, so that markPriming sees the insulin records of this
                    // read.
                    val isIdMatch = DateUtils2.isMatchingCode(meterInfo.referNumber)
                    val recordEntries:List<Measurement> = data.records
                    if (recordEntries.isNotEmpty()) {
                        distributeEntries(recordEntries)
                    }
                    if (isIdMatch) {
                        InsulinUtils.markPriming(getInsulinList())
                    }
                    getListener()?.onMeterInfo(meterInfo)
                }

                // A result with ERROR status passes its own code and message to the listener; any
                // other status except OK gets the generic OTHER code.
                ERROR -> dispatchError(ErrorCode.valueOf(data.code), data.message)

                else -> dispatchError(ErrorCode.OTHER, "NFC sync error.(Acme)")
            }
        }

        // Only a PROCESSING status does anything here: it attaches the stored progress to the
        // result so getLastIndexOfRecord can return it later.
        override fun onError(data: MeasureResult2?) {
            result = data

            when(data?.status) {
                PROCESSING -> {
                    property?.also {
                        val lastIndexOfRecord = it.lastIndexOfRecord
                        val lastDateTime = it.lastDateTime
                        // A copy, so changing counts does not change the property's map.
                        data.counts = HashMap<String, Int>(lastIndexOfRecord)
                        data.extras = convertDatesToStrings(lastDateTime)
                    }
                }
            }
        }
    }

    override fun isReady(): Boolean  = false

    override fun onNotReady() { }

    /**
     * Ignored until setNfcProperty has stored a property; the caller's map is copied, not kept.
     */
    override fun setDateMap(map:HashMap<String, Date>): SessionSetup {
        property?.also {
            val convertMap = HashMap<String, Date>(map)
            it.lastDateTime = convertMap
        }
        return this
    }

    override fun release() {}

    override fun disconnect() {
        // With no result, -1 is checked. A full sync either trims insulin or filters every list by
        // date, but never both. A partial sync leaves the lists as read.
        if (DateUtils2.isMatchingCode(result?.high?.toLong() ?: -1) && fullSync) {
            trimInsulinRecords()
        }
        else if (fullSync) {
            filterByLastDate()
        }
        notifyResult()
    }

    /**
     * For each list, keeps only entries strictly after the date stored under that list's key. For
     * example, with a stored date of 10:00, entries at 09:00, 10:00 and 11:00 leave only 11:00. A
     * list with no stored date is left unchanged.
     */
    private fun filterByLastDate() {
        if (getGlucoseList().isNotEmpty()) {
            property?.lastDateTime?.get(GLUCOSE_KEY)?.also {
                val filteredList = getGlucoseList().filter { data -> data.date.after(it) }
                // The list is cleared and refilled only when the filter removed something, so it
                // is changed in place rather than replaced.
                if (filteredList.size != getGlucoseList().size) {
                    getGlucoseList().clear()
                    getGlucoseList().addAll(filteredList)
                }
            }
        }

        if (getBloodPressureList().isNotEmpty()) {
            property?.lastDateTime?.get(BP_KEY)?.also {
                val filteredList = getBloodPressureList().filter { data -> data.date.after(it) }
                if (filteredList.size != getBloodPressureList().size) {
                    getBloodPressureList().clear()
                    getBloodPressureList().addAll(filteredList)
                }
            }
        }

        if (getWeightList().isNotEmpty()) {
            property?.lastDateTime?.get(BW_KEY)?.also {
                val filteredList = getWeightList().filter { data -> data.date.after(it) }
                if (filteredList.size != getWeightList().size) {
                    getWeightList().clear()
                    getWeightList().addAll(filteredList)
                }
            }
        }

        if (getInsulinList().isNotEmpty()) {
            property?.lastDateTime?.get(INSULIN_KEY)?.also {
                val filteredList = getInsulinList().filter { data -> data.date.after(it) }
                if (filteredList.size != getInsulinList().size) {
                    getInsulinList().clear()
                    getInsulinList().addAll(filteredList)
                }
            }
        }
    }

    // Drops the last synced insulin record and everything after it
    private fun trimInsulinRecords() {
        if (getInsulinList().isNotEmpty()) {
            // Skipped when the list's last entry has error pen statuses. After sorting, that entry
            // is the oldest one.
            if (!RalneNexStatus.hasErrorRecords(getInsulinList().last().penStatuses)) {
                val lastTimestamp = property?.lastIndexOfRecord?.get(INSULIN_KEY)
                if (lastTimestamp != null) {
                    // The stored Int is compared against record timestamps. For example, with a
                    // list of t5, t4, t3, t2 and t3 stored, the index is 2, so t3 and t2 are
                    // removed and t5 and t4 remain.
                    val index = getInsulinList().indexOfFirst { it.timestamp == lastTimestamp }
                    if (index != -1) {
                        getInsulinList().subList(index, getInsulinList().size).clear()
                    }
                }
            }
        }
    }

    private fun notifyResult() {
        // Result code 137 sends the same lists through onRecords instead of onRecordsComplete.
        if (result?.code == ErrorCode.NFC_RECORDS_NOT_COMPLETE) {
            getListener()?.onRecords(getGlucoseList(), getBloodPressureList(), getWeightList(), getInsulinList())
        }
        else {
            getListener()?.onRecordsComplete(getGlucoseList(), getBloodPressureList(), getWeightList(), getInsulinList())
        }
    }

    private fun dispatchError(code:Int, message:String) {
        getListener()?.onError(code, message)
    }

    /**
     * Appends to the lists without clearing them; only clearData in startSync empties them.
     */
    private fun distributeEntries(recordEntries: List<Measurement>) {
        for (entry in recordEntries) {
            when(entry.type) {
                Measurement.DeviceKind.GLUCOSE -> {
                    // With the safe cast, data of the wrong shape for the kind reaches the model
                    // constructor as null. Kinds not listed are dropped.
                    getGlucoseList().add(Glucose(entry.data as? Measurement.GlucoseData))
                }
                Measurement.DeviceKind.BLOOD_PRESSURE -> {
                    getBloodPressureList().add(BloodPressure(entry.data as? Measurement.BloodPressureData))
                }
                Measurement.DeviceKind.WEIGHT -> {
                    getWeightList().add(Weight(entry.data as? Measurement.WeightData))
                }
                Measurement.DeviceKind.INSULIN -> {
                    getInsulinList().add(Insulin(entry.data as? Measurement.InsulinData))
                }
                else -> {}
            }
        }

        if (getGlucoseList().size > 1) {
            // Swapping the arguments sorts by date in descending order, so the newest record comes
            // first.
            getGlucoseList().sortWith { lhs, rhs -> compareValues(rhs.date, lhs.date) }
        }

        if (getBloodPressureList().size > 1) {
            getBloodPressureList().sortWith { lhs, rhs -> compareValues(rhs.date, lhs.date) }
        }

        if (getWeightList().size > 1) {
            getWeightList().sortWith { lhs, rhs -> compareValues(rhs.date, lhs.date) }
        }


        if (getInsulinList().size > 1) {
            getInsulinList().sortWith { lhs, rhs -> compareValues(rhs.date, lhs.date) }
        }
    }

    /**
     * Empty when no callback has run yet.
     */
    override fun getSyncLog(): String = result?.data ?: ""

    /**
     * Filled only by a PROCESSING callback; otherwise a new empty map.
     */
    fun getLastIndexOfRecord(): HashMap<String, Int> = result?.counts ?: HashMap()

    fun setNfcProperty(nfcProperty: NfcProperty): MeterSession {
        property = nfcProperty.copy()
        // For example, a referNumber of 0 gives a full sync, while 12 gives a partial read with
        // TagInfo(tag, true, 12).
        fullSync = nfcProperty.referNumber <= 0
        return this
    }

    /**
     * Like setDateMap: no effect without a property, and the map is copied.
     */
    fun setLastIndexOfRecord(map:HashMap<String, Int>): MeterSession {
        property?.also {
            val convertMap = HashMap<String, Int>(map)
            it.lastIndexOfRecord = convertMap
        }

        return this
    }

    /**
     * Keys are kept; each date is formatted by DateUtils2's formatter.
     */
    private fun convertDatesToStrings(dateMap: HashMap<String, Date>): HashMap<String, String> {
        val stringMap = HashMap<String, String>()
        for ((key, value) in dateMap) {
            stringMap[key] = DateUtils2.DateFormatter.formatDateTime(value)
        }
        return stringMap
    }

    override fun startSync(referNumber: Long) {
        // Empties the lists from any earlier read before a new task starts filling them.
        clearData()
        // Falls through to the error when no property is set or no listener is attached
        property?.let {
            val tagInfo: TagInfo
            // A positive referNumber asks the tag for a partial read from that number; otherwise
            // only the tag is passed.
            if (it.referNumber > 0) {
                tagInfo = TagInfo(it.tag, true, it.referNumber.toInt())
            }
            else {
                tagInfo = TagInfo(it.tag)
            }
            val task = NfcTask(context5)
            task.setCallback(listener5)
            task.execute(tagInfo)
            // Called after execute, so the listener learns of the start once the task has been
            // launched.
            getListener()?.onStart()
        } ?: onError(ErrorCode.INIT_ERROR, "Please set connect info.(Acme)")
    }

    companion object {
        /**
         * Status values compared with MeasureResult2.status in both callbacks.
         */
        private const val OK = 4;
        private const val ERROR = 5;
        private const val PROCESSING = 2;

        /**
         * Shared keys of the lastDateTime and lastIndexOfRecord maps; filtering and trimming read
         * them.
         */
        private const val GLUCOSE_KEY = "bg"
        private const val BP_KEY = "bp"
        private const val BW_KEY = "bw"
        private const val INSULIN_KEY = "insulin"
    }
}
