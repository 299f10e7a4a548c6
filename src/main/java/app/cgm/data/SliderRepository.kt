/*
 * Adapts two callback requests into suspend functions: one loads slides, and one records whether a
 * slide was acted on or dismissed. Each resumes its continuation once, from success or fail.
 */
package app.cgm.data

import app.dashboard.api.SliderRecordStatusApi
import app.dashboard.api.SlidersRequest
import app.slider.domain.SliderDataSource
import com.h2.dashboard.model.slider.SlideEntity
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Repository implementation providing slider-related services.
 */
class SliderRepository : SliderDataSource {

    /**
     * Null means the request failed, but a successful response carrying null entities is passed
     * through and also yields null.
     */
    override suspend fun getSlides(): List<SlideEntity>? {
        return suspendCoroutine { emitter ->
            SlidersRequest().success { entities ->
                emitter.resume(entities)
            }.fail { _, _ ->
                emitter.resume(null)
            }.start()
        }
    }

    /**
     * Returns true on any success, whatever the response body, and false only when the request
     * fails.
     */
    override suspend fun updateSliderState(
        sliderId: Long,
        isActed: Boolean,
        isDismissed: Boolean,
    ): Boolean {
        return suspendCoroutine { emitter ->
            SliderRecordStatusApi(
                sliderId = sliderId,
                isActed = isActed,
                isDismissed = isDismissed
            ).success {
                emitter.resume(true)
            }.fail { _, _ ->
                emitter.resume(false)
            }.start()
        }
    }
}
