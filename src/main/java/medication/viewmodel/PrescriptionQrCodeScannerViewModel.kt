/*
 * Gathers decoded prescription QR contents from live scans or from a picked image, and sends them
 * to the repository once a full set is in hand. Each part is stored under its position. A single
 * code is sent at once, while a multi-part code makes the UI ask for another scan until the stored
 * count reaches the declared total. The UI receives results through the loading state and a
 * one-shot event stream. Stored parts are cleared after a success, a server error or a failed
 * image read.
 */
package medication.viewmodel

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.profile2.PrescriptionRepository
import com.h2.medication.model.data.PrescriptionQrCodeType
import com.h2.medication.model.data.PrescriptionResult
import com.h2.medication.model.data.PrescriptionScannerUiEvent
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.google.zxing.ResultMetadataType
import persistence.BitmapLoader

internal class PrescriptionQrCodeScannerViewModel(
    private val readBarCodeHelper: BitmapLoader,
    private val prescriptionRepository: PrescriptionRepository
) : ViewModel() {

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * Without replay or buffer, events emitted while nothing is collecting are lost.
     */
    private val mutableEvents: MutableSharedFlow<PrescriptionScannerUiEvent> = MutableSharedFlow()
    val events: SharedFlow<PrescriptionScannerUiEvent> = mutableEvents.asSharedFlow()

    /**
     * Keyed by position, so scanning the same part again replaces it instead of adding another,
     * and size counts distinct positions.
     */
    private var scannedContents: Map<Int, String> = mapOf()
    private var scanIncomplete = false

    private fun clearScannedCodes() {
        scannedContents = mapOf()
        scanIncomplete = false
    }

    @StringRes
    private fun getErrorStringResId(errorCode: Int): Int {
        // Codes without a mapping give 0, which is sent with the server's own message.
        return when (errorCode) {
            -121, -120 -> R.string.prescription_qrcode_decode_fail_dialog
            -122 -> R.string.prescription_qrcode_scan_wrong_dialog
            else -> 0
        }
    }

    private suspend fun requestPrescriptionQrCodeApi() {
        // Parts are joined in order of their position
        val prescriptionQrCode = scannedContents.toSortedMap().values.joinToString("")

        if (prescriptionQrCode.isEmpty()) return

        loadingState.value = true

        // Any other result type only ends loading and keeps the stored parts.
        when (val result = prescriptionRepository.scanPrescriptionQrCode(prescriptionQrCode)) {
            is PrescriptionResult.DataSuccess -> {
                clearScannedCodes()
                loadingState.value = false
                mutableEvents.emit(PrescriptionScannerUiEvent.PrescriptionSuccess(result.prescription))
            }
            is PrescriptionResult.ServerError -> {
                // Cleared on a server error and on success, so the next scan starts a new set.
                clearScannedCodes()
                loadingState.value = false
                mutableEvents.emit(
                    PrescriptionScannerUiEvent.RequestPrescriptionFailed(
                        errorResId = getErrorStringResId(result.errorCode),
                        errorMessage = result.errorMessage
                    )
                )
            }
            else -> loadingState.value = false
        }
    }

    fun handleQrCodeContent(text: String, resultMetadata: Map<ResultMetadataType, *>?) {
        // Structured-append metadata from the decoder takes priority over parsing the text.
        val qrCodeType = if (resultMetadata?.get(ResultMetadataType.STRUCTURED_APPEND_SEQUENCE) != null) {
            PrescriptionQrCodeType.fromValue(resultMetadata)
        } else {
            PrescriptionQrCodeType.fromValue(text)
        }

        scannedContents += qrCodeType.position to text

        // For a set of three, parts 1 and 2 give size 2 < 3, so the scan is incomplete. Part 3
        // brings the size to 3, and the set is sent.
        scanIncomplete = scannedContents.size < qrCodeType.total

        viewModelScope.launch {
            when {
                qrCodeType is PrescriptionQrCodeType.Single -> requestPrescriptionQrCodeApi()

                // A complete multi-part set falls through to the request below.
                qrCodeType is PrescriptionQrCodeType.Multiple && scanIncomplete -> {
                    mutableEvents.emit(PrescriptionScannerUiEvent.ScanOtherPrescriptionQrCode)
                }

                else -> requestPrescriptionQrCodeApi()
            }
        }
    }

    fun readerQrCodeImage(imageUri: Uri) {
        viewModelScope.launch {
            // Also catches failures thrown while handling the decoded content.
            runCatching {
                val result = readBarCodeHelper.loadImage(imageUri)
                // A null result means no code was read from the image, so partial parts are
                // discarded.
                if (result != null) {
                    handleQrCodeContent(result.text, result.resultMetadata)
                } else {
                    clearScannedCodes()
                    mutableEvents.emit(PrescriptionScannerUiEvent.ReadQrCodeFailed)
                }
            }.onFailure {
                clearScannedCodes()
                mutableEvents.emit(PrescriptionScannerUiEvent.ReadQrCodeFailed)
            }
        }
    }
}
