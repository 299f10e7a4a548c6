package contract

import h2.com.basemodule.sync.data.model.BloodPressure
import h2.com.basemodule.sync.data.model.Glucose
import h2.com.basemodule.sync.data.model.Insulin
import h2.com.basemodule.sync.data.model.Weight

/** What a meter session hears from the meter: each record, the meter's profile and cable, and the end of the sync. */
interface DashboardPresenter {
    fun onInsulin(insulin: Insulin)
    fun onGlucose(glucose: Glucose)
    fun onWeight(weight: Weight)
    fun onBloodPressure(bloodPressure: BloodPressure)
    fun onProfileReceived()
    fun onCableInfo()
    fun onFinish()
}
