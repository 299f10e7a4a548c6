/*
 * Callbacks that deliver a RecommendedDose, with a retry variant that also reports finishing.
 */
package retry

import app.diary.titration.RecommendedDose

fun interface DataListener {

    fun onData(data: RecommendedDose)

    interface RetryListener {

        fun onData(data: RecommendedDose)

        fun onFinish()
    }
}
