package app.slider.domain

import com.h2.dashboard.model.slider.SlideEntity

/**
 * Slide calls return plain values, without the ApiResult wrapping.
 */
interface SliderDataSource
{
    /**
     * Retrieves the slides.
     */
    suspend fun getSlides(): List<SlideEntity>?

    /**
     * Updates state of the slider slide. i.e., acted or dismissed.
     */
    suspend fun updateSliderState(sliderId: Long, isActed: Boolean, isDismissed: Boolean): Boolean
}
