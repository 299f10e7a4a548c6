package callback

import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.CableInfo
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.MeterInfo
import h2.com.basemodule.sync.data.model.Weight

/** What a meter sync session reports: its start, errors and notices, the meter and cable, each record, and the records at the end. */
interface MeterCallback {
    fun onStart()
    fun onError(code: Int, message: String)
    fun onNotice(code: Int, message: String)
    fun onMeterInfo(meterInfo: MeterInfo)
    fun onCableInfo(cableInfo: CableInfo)
    fun onGlucose(glucose: Glucose)
    fun onBloodPressure(bloodPressure: BloodPressure)
    fun onWeight(weight: Weight)
    fun onInsulin(insulin: Insulin)

    /** Records read, the sync not yet done. */
    fun onRecords(glucoseList: List<Glucose>, bloodPressureList: List<BloodPressure>, weightList: List<Weight>, insulinList: List<Insulin>)

    /** Records read, the sync done. */
    fun onRecordsComplete(glucoseList: List<Glucose>, bloodPressureList: List<BloodPressure>, weightList: List<Weight>, insulinList: List<Insulin>)
}
