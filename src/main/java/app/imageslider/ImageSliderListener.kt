package app.imageslider

import com.h2.imageslider.model.data.ImageSliderModel

/**
 * Callbacks for page controls; report and download receive that page's model.
 */
interface ImageSliderListener {
    fun onReport(model: ImageSliderModel)
    fun onBack()
    fun onDownload(model: ImageSliderModel)
}
