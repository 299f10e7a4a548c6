/*
 * Keeps a list of lab-report photo candidates, checks each image's size and shape when it is
 * added, and runs OCR uploads for the eligible ones. All candidate changes go through uiState,
 * which also carries the toolbar flags derived from the list. A separate flow holds the single
 * camera-preview candidate. After a scan run, results are published only when no candidate is left
 * pending or failed. Candidates must be added through handleIntent or setInput before a ScanImage
 * action has anything to upload.
 */
package labdata.viewmodel

import android.graphics.BitmapFactory
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.result.ApiResult
import app.labdata.repository.LabDataRepository
import app.labtest.ImageScanState
import app.labtest.LabImageData
import app.labtest.OcrScanCandidate
import app.labtest.OcrScanResult
import com.h2.labdata.model.data.LabEditOCRInput
import com.h2.models.diary.DiaryPhoto
import app.imaging.ImageCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import lab.ocr.LabFileProvider

open class LabReportEditOcrScanViewModel(
    private val repository: LabDataRepository,
) : ViewModel() {

    /**
     * Every write replaces the whole state through update, so list edits and per-candidate scan
     * updates on the main thread do not overwrite each other.
     */
    private val uiState = MutableStateFlow(LabReportOcrUiState())
    /**
     * Holds only the camera-preview candidate; it is never merged into the scan list by this
     * class.
     */
    private val topBarState = MutableStateFlow(LabReportOcrTakePhotoUiState())
    /**
     * Null until a scan run ends with every candidate invalid or completed; resetState leaves it
     * untouched.
     */
    private val results = MutableStateFlow<List<OcrScanResult>?>(null)
    /**
     * Kept so resetState can cancel a running scan; a second ScanImage replaces the reference with
     * the newer job.
     */
    private var scanJob: Job? = null

    fun getUiState(): StateFlow<LabReportOcrUiState> = uiState.asStateFlow()
    fun getTopBarState(): StateFlow<LabReportOcrTakePhotoUiState> = topBarState.asStateFlow()
    fun getResults(): StateFlow<List<OcrScanResult>?> = results.asStateFlow()

    fun handleIntent(intent: OcrAction) {
        when (intent) {
            is OcrAction.PhotoAction.AddPhotos -> {
                transformCandidates { candidates -> appendScannedPhotos(intent, candidates) }
            }

            is OcrAction.PhotoAction.AddCandidate -> {
                transformCandidates { candidates -> appendCandidate(intent, candidates) }
            }

            is OcrAction.PhotoAction.RemoveCandidate -> {
                transformCandidates { candidates -> removeCandidate(intent, candidates) }
            }

            is OcrAction.PhotoAction.RotateCandidate -> {
                transformCandidates { candidates -> updateRotations(intent, candidates) }
            }

            is OcrAction.PhotoAction.ScanImage -> {
                scanPhoto(intent.cacheFileProcessor)
            }

            is OcrAction.CaptureAction.TakePhotoResult -> {
                // Uses only the first photo, so diaryPhotos must not be empty or first() throws
                // NoSuchElementException.
                topBarState.update { topbar ->
                    topbar.copy(takePhotoCandidate = toCandidate(intent.diaryPhotos.first()))
                }
            }

            is OcrAction.CaptureAction.RotatePhoto -> topBarState.update { topbar ->
                topbar.copy(takePhotoCandidate = intent.candidate.copy(
                    rotate = intent.candidate.rotate.minus(90)
                ))
            }
        }
    }

    /**
     * Builds a fresh state whose toolbar flags are computed as if no scan is running; any state
     * fields not passed here take the constructor's defaults.
     */
    protected fun transformCandidates(transform: (List<OcrScanCandidate>) -> List<OcrScanCandidate>) {
        uiState.update { current ->
            val transformed = transform(current.scanCandidates)
            LabReportOcrUiState(transformed, computeScanState(transformed))
        }
    }

    /**
     * The current candidates are discarded because mapInputPhotos ignores them; the result is
     * built only from input.photos.
     */
    open fun setInput(input: LabEditOCRInput) {
        transformCandidates { candidates -> mapInputPhotos(input, candidates) }
    }

    /**
     * Cancelling first stops pending per-candidate updates from writing into the state that was
     * just cleared.
     */
    fun resetState() {
        scanJob?.cancel()
        scanJob = null
        uiState.value = LabReportOcrUiState()
    }

    private fun scanPhoto(cacheFileProcessor: LabFileProvider) {
        // Sets the scanning flag, uploads all eligible candidates in parallel on IO, and waits for
        // every one before publishing results and clearing the flag.
        scanJob = viewModelScope.launch {
            updateScanState(uiState, true)
            withContext(Dispatchers.IO) {
                // Only Ready and ScanFailed candidates are uploaded, so failures are retried and
                // completed or invalid ones are skipped.
                uiState.value.scanCandidates.filter {
                    it.state is ImageScanState.ScanProgress.Ready || it.state is ImageScanState.ScanProgress.ScanFailed
                }
                    .map { candidate ->
                        async {
                            // Each candidate is shown as scanning before its file is prepared, so
                            // the UI updates per image rather than per run.
                            updateCandidateOnMain(uiState, candidate) {
                                it.copy(state = it.state.toScanning())
                            }
                            // A candidate without a photo gives no file and falls through to the
                            // failed branch.
                            val rotatedFile = candidate.photo?.let {
                                ImageCompressor.rotateAndScaleFile(
                                    cacheFile = cacheFileProcessor.getStorageDir(),
                                    originalPath = it.localUrl,
                                    rotation = candidate.rotate
                                )
                            }

                            if (rotatedFile != null) {
                                when (val apiresult = recognizePhotoFile(rotatedFile)) {
                                    is ApiResult.Success -> {
                                        updateCandidateOnMain(uiState, candidate) {
                                            // Moves from the state captured before scanning (Ready
                                            // or ScanFailed), not from the intermediate scanning
                                            // state now in the flow.
                                            it.copy(state = candidate.state.toScanCompleted(apiresult.data))
                                        }
                                    }

                                    is ApiResult.Error -> {
                                        updateCandidateOnMain(uiState, candidate) {
                                            it.copy(state = candidate.state.toScanFailed())
                                        }
                                    }
                                }
                            } else {
                                updateCandidateOnMain(uiState, candidate) {
                                    it.copy(state = it.state.toScanFailed())
                                }
                            }
                        }
                    }
                    .awaitAll()
            }

            // Runs only after awaitAll, so every uploaded candidate has reached a completed or
            // failed state first.
            collectScanResults()
            updateScanState(uiState, false)
        }
    }

    /**
     * Validation happens once, when the candidate is created; the chosen state decides whether it
     * is ever scanned.
     */
    private fun toCandidate(photo: DiaryPhoto): OcrScanCandidate {
        return OcrScanCandidate(
            photo = photo,
            validateImage(photo.localUrl)
        )
    }

    protected fun toCandidates(photos: List<DiaryPhoto>): List<OcrScanCandidate> {
        return photos.map(::toCandidate)
    }

    private fun appendScannedPhotos(
        action: OcrAction.PhotoAction.AddPhotos,
        candidates: List<OcrScanCandidate>
    ): List<OcrScanCandidate> {
        return candidates + toCandidates(action.diaryPhotos)
    }

    private fun appendCandidate(
        action: OcrAction.PhotoAction.AddCandidate,
        candidates: List<OcrScanCandidate>
    ): List<OcrScanCandidate> {
        return candidates + action.candidate
    }

    private fun removeCandidate(
        action: OcrAction.PhotoAction.RemoveCandidate,
        candidates: List<OcrScanCandidate>
    ): List<OcrScanCandidate> {
        // List minus an element removes only its first equal occurrence, using OcrScanCandidate's
        // equals.
        return candidates - action.candidate
    }

    private fun updateRotations(
        action: OcrAction.PhotoAction.RotateCandidate,
        candidates: List<OcrScanCandidate>
    ): List<OcrScanCandidate> {
        // Candidates are matched by filename, and two candidates without a filename also match
        // each other. The new angle is forceRotate if given, else the acting candidate's angle
        // minus 90, for example 0 becomes -90 and then -180, with no wrap-around.
        return candidates.map { candidate ->
            if (candidate.photo?.filename == action.candidate.photo?.filename) {
                candidate.copy(
                    rotate = action.forceRotate
                        ?: (action.candidate.rotate - 90f),
                )
            } else {
                candidate
            }
        }
    }

    private fun mapInputPhotos(
        input: LabEditOCRInput,
        candidates: List<OcrScanCandidate>,
    ): List<OcrScanCandidate> {
        return toCandidates(input.photos)
    }

    // Results are published only once every candidate is either invalid or finished scanning.
    private fun collectScanResults() {
        // all() is true for an empty list, so scanning with no candidates publishes an empty
        // result list.
        val readyForResult = uiState.value.scanCandidates.all {
            it.state is ImageScanState.InvalidState || it.state is ImageScanState.ScanProgress.ScanCompleted
        }

        if (!readyForResult) {
            return
        }

        // The !! holds because a candidate without a photo can only reach the failed state, never
        // ScanCompleted.
        results.value = uiState.value.scanCandidates.mapNotNull {
            when (val state = it.state) {
                is ImageScanState.ScanProgress.ScanCompleted -> OcrScanResult(
                    photo = it.photo!!,
                    rotate = it.rotate,
                    labImageData = state.labImageData
                )

                else -> null
            }
        }
    }

    private fun replaceMatchingCandidate(
        candidates: List<OcrScanCandidate>,
        candidate: OcrScanCandidate,
        func: (OcrScanCandidate) -> OcrScanCandidate
    ): List<OcrScanCandidate> {
        return candidates.map {
            // Matching by localUrl lets scan updates find their candidate even if its rotation
            // changed meanwhile; every candidate sharing that path is updated.
            if (it.photo?.localUrl == candidate.photo?.localUrl) {
                func(it)
            } else {
                it
            }
        }
    }


    /**
     * Switches to Main before writing, so updates from the parallel IO tasks reach the flow on one
     * thread.
     */
    private suspend fun updateCandidateOnMain(
        flow: MutableStateFlow<LabReportOcrUiState>,
        candidate: OcrScanCandidate,
        func: (OcrScanCandidate) -> OcrScanCandidate
    ) = withContext(Dispatchers.Main) {
        flow.update {
            it.copy(
                scanCandidates = replaceMatchingCandidate(
                    candidates = it.scanCandidates,
                    candidate = candidate,
                    func = func
                )
            )
        }
    }

    /**
     * Recomputes the toolbar from the current list together with the flag, so buttons lock while a
     * run is active.
     */
    private fun updateScanState(flow: MutableStateFlow<LabReportOcrUiState>, scanning: Boolean) {
        flow.update {
            it.copy(
                topBarState = computeScanState(it.scanCandidates, scanning),
                scanning = scanning
            )
        }
    }

    private suspend fun recognizePhotoFile(photoFile: File): ApiResult<LabImageData> {
        return repository.uploadPhoto(photoFile)
    }

    /**
     * The rotate button is shown only for exactly one candidate and enabled only when idle and
     * that candidate is in a scan-progress state. Adding is allowed below four candidates, for
     * example enabled at three and disabled at four.
     */
    protected open fun computeScanState(
        candidates: List<OcrScanCandidate>,
        scanning: Boolean = false
    ): OcrScanTopBarState {
        return OcrScanTopBarState(
            shouldShowRotateButton = candidates.size == 1,
            isRotateButtonEnabled = !scanning && candidates.size == 1
                    && candidates.first().state is ImageScanState.ScanProgress,
            isAddPhotoButtonEnabled = !scanning && candidates.size < 4
        )
    }

    /**
     * Reads only the image bounds, without decoding pixels. The size check runs before the shape
     * check: 479x900 fails on size, while 1000x480 gives a ratio of about 2.08 and is Ready.
     * 1200x480 gives 2.5, which is over the 2.25 limit, so it is rejected with 2.5 reported.
     */
    private fun validateImage(filePath: String, minRes: Int = 480): ImageScanState {
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            BitmapFactory.decodeFile(filePath, options)

            val width = options.outWidth
            val height = options.outHeight

            // A file that cannot be decoded leaves non-positive bounds, so it is marked as an
            // error instead of being measured.
            if (width <= 0 || height <= 0) {
                return ImageScanState.InvalidState.Error
            }

            val size = IntSize(width, height)
            val aspectRatio = width.toFloat() / height
            val inverseAspectRatio = height.toFloat() / width

            when {
                width < minRes || height < minRes ->
                    ImageScanState.InvalidState.SizeTooSmall(size, minRes)

                aspectRatio > 2.25f || inverseAspectRatio > 2.25f ->
                    ImageScanState.InvalidState.AspectRatioInvalid(size, maxOf(aspectRatio, inverseAspectRatio))

                else -> ImageScanState.ScanProgress.Ready(size)
            }
        } catch (e: Exception) {
            // Any exception while reading the file also marks the candidate invalid, so it is
            // never scanned.
            ImageScanState.InvalidState.Error
        }
    }

}
