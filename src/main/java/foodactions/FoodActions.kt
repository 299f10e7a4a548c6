package foodactions

import com.h2.recognition.model.data.FoodRecognitionIntent

interface FoodActions {

    /**
     * Screen moves of the food recognition flow that its host carries out: closing the flow
     * (run), picking photos, previewing one and showing the recognition result for a photo.
     */
    interface BaseFoodActions {
        fun run()

        fun openFoodPicker()

        fun showPhotoPreview(intent: FoodRecognitionIntent.PreviewPhoto)

        fun showRecognitionResult(photoPath: String)
    }
}
