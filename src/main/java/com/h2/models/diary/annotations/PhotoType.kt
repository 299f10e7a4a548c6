/*
 * Holds the string tags for photo types and turns a tag into a timestamped file name stem.
 */
package com.h2.models.diary.annotations

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PhotoType {
    companion object {
        const val NORMAL = "normal"
        const val FOOD = "food"
        const val FOOD_AI_RECOGNITION = "food_ai_recognition"
        const val DOWNLOADED = "downloaded"
        const val LAB_OCR = "lab_ocr"
        const val ADVANCED_FOOD_AI_RECOGNITION = "advanced_food_ai_recognition"
        /**
         * Formats the current time with the default locale as yyyyMMdd_HHmmss.SSS, then adds a
         * prefix and suffix for the type. For example, FOOD_AI_RECOGNITION gives
         * "food_<stamp>_ai_x512". NORMAL, and any string not listed, returns the bare stamp. No
         * file extension is appended.
         */
        fun toFileName(photoType: String): String {
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss.SSS", Locale.getDefault())
            var timeStamp : String = sdf.format(Date())

            when(photoType) {
                NORMAL ->  Unit
                FOOD -> "food_".plus(timeStamp).also { timeStamp = it }
                FOOD_AI_RECOGNITION -> "food_".plus(timeStamp).plus("_ai_x512").also { timeStamp = it }
                ADVANCED_FOOD_AI_RECOGNITION -> "food_".plus(timeStamp).plus("_ai_x1536").also { timeStamp = it }
                DOWNLOADED -> "downloaded_".plus(timeStamp).also { timeStamp = it }
                LAB_OCR -> "lab_ocr_".plus(timeStamp).also { timeStamp = it }
            }

            return timeStamp
        }
    }

    /**
     * Unlike the IntDef annotations, this one lists no allowed values, so lint does not limit what
     * strings it accepts.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    annotation class Type
}
