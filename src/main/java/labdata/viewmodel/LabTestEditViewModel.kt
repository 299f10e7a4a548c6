/*
 * Loads the lab record for a diagnosis date, shows one test's value in the preferred unit, and
 * writes edits or deletions back through the repository before syncing. getLabTestEditData must
 * succeed first, because it caches labData and format, which updateLabTest and deleteLabTest read
 * and change. Each operation posts Idle to its own LiveData, then Success or Failure. Any
 * exception is logged and turned into Failure; it is never rethrown.
 */
package labdata.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.AppLogger
import app.lab.data.LabData
import app.lab.model.LabTestEditItem
import app.labdata.repository.LabDataRepository
import app.labtest.OperationResult
import com.h2.core.network.base.H2Api
import sellatia.parseDouble
import format.number.formatDouble
import kotlinx.coroutines.launch
import lab.test.DerivedLabTest
import lab.test.LabTest
import lab.test.LabUnit
import lab.test.QuantitativeLabTest
import sync.SyncLabDataUseCase
import java.util.Date

class LabTestEditViewModel(
    private val repository: LabDataRepository,
    private val syncLabDataUseCase: SyncLabDataUseCase,
) : ViewModel() {

    private val editData = MutableLiveData<OperationResult<LabTestEditItem>>()

    fun getEditData(): LiveData<OperationResult<LabTestEditItem>> = editData

    private val deleteState = MutableLiveData<OperationResult<Unit>>()

    fun getDeleteState(): LiveData<OperationResult<Unit>> = deleteState

    private val updateState = MutableLiveData<OperationResult<Unit>>()

    fun getUpdateState(): LiveData<OperationResult<Unit>> = updateState

    /**
     * Set by getLabTestEditData. updateLabTest and deleteLabTest change this same object in place
     * and then persist it.
     */
    private var labData: LabData? = null
    private var format: LabUnit? = null

    fun getLabTestEditData(labTest: LabTest, diagnosedAt: Date) {
        viewModelScope.launch {
            editData.value = OperationResult.Idle
            try {
                labData = repository.getLabDataByDiagnosisDate(diagnosedAt)

                format = repository.getLabDataUnitInfo()

                // If the repository returns no unit info, this throws. The catch block then posts
                // Failure.
                val standardUnit = labTest.getUnitName(format!!)
                val number = when (labTest) {
                    is QuantitativeLabTest -> {
                        // If the record has no value for this test, number stays null. The edit
                        // item is still posted as Success, with a null value.
                        labData?.getDoubleLabTest(labTest.name)?.let {
                            labTest.toStandardValue(it, standardUnit).formatDouble(labTest.decimalPlaces)
                        }
                    }

                    is DerivedLabTest -> {
                        labData?.getStringLabTest(labTest.name)
                    }
                }
                val result =
                    LabTestEditItem(labTest = labTest, value = number, preferUnit = standardUnit)
                editData.value = OperationResult.Success(result)
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                editData.value = OperationResult.Failure()
            }
        }
    }

    fun updateLabTest(labTest: LabTest, value: String?, unit: String) {
        viewModelScope.launch {
            updateState.value = OperationResult.Idle
            try {
                // Reached only when getLabTestEditData has not yet assigned labData.
                val labData =
                    labData ?: throw Exception("You should make the call to retrieve the data first.")
                when (labTest) {
                    is QuantitativeLabTest -> {

                        // A null value leaves the stored number untouched for quantitative tests.
                        // For derived tests it stores null. The unit preference below is saved in
                        // both cases.
                        value?.let {
                            val valueNum = it.parseDouble()
                            // The input is in the given unit and is converted back, the reverse of
                            // toStandardValue in getLabTestEditData.
                            val updateNum = labTest.toDisplayValue(valueNum, unit)
                            labData.putDoubleLabTest(labTest.name, updateNum)
                        }
                    }

                    is DerivedLabTest -> {
                        labData.putStringLabTest(labTest.name, value)
                    }
                }
                // Order is save record, then save unit, then sync. If a later step throws, the
                // earlier writes stay persisted even though Failure is posted.
                repository.saveLabData(labData)
                repository.updateLabTestUnit(labTest, unit)
                syncLabDataUseCase.execute()
                updateState.value = OperationResult.Success(Unit)
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                // Only H2Api.ApiException carries a code and message. Every other exception maps
                // to -1 and an empty message.
                updateState.value =
                    OperationResult.Failure(
                        (e as? H2Api.ApiException)?.errorCode ?: -1,
                        (e as? H2Api.ApiException)?.message ?: ""
                    )
            }
        }
    }

    fun deleteLabTest(labTest: LabTest) {
        viewModelScope.launch {
            deleteState.value = OperationResult.Idle
            try {
                val labData =
                    labData ?: throw Exception("You should make the call to retrieve the data first.")

                // Clearing sets the test's value to null, using the value type that matches the
                // test kind.
                when (labTest) {
                    is QuantitativeLabTest -> {
                        labData.putDoubleLabTest(labTest.name, null)
                    }

                    is DerivedLabTest -> {
                        labData.putStringLabTest(labTest.name, null)
                    }
                }
                // Remove the whole record once no test values remain
                if (labData.isEmptyLabData()) {
                    repository.deleteLabTestById(labData.id)
                } else {
                    repository.saveLabData(labData)
                }
                syncLabDataUseCase.execute()
                deleteState.value = OperationResult.Success(Unit)
            } catch (e: Exception) {
                AppLogger.error(TAG, Log.getStackTraceString(e))
                deleteState.value =
                    OperationResult.Failure(
                        (e as? H2Api.ApiException)?.errorCode ?: -1,
                        (e as? H2Api.ApiException)?.message ?: ""
                    )
            }
        }
    }

    companion object {
        private val TAG = LabTestEditViewModel::class.java.simpleName
    }
}
