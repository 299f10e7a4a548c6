/*
 * Initial feedback answers on a prediction, each with a numeric code and an event label.
 */
package com.h2.diary.model.enums

enum class ElleViaPredictionInitialFeedback(val value: Int, val eventValue: String) {
    SATISFIED(1, "satisfied"),
    DISSATISFIED(2, "dissatisfied"),
    HAVE_NOT_USED(3, "havent_use"),
    DID_NOT_NOTICE(4, "didnt_notice");
}
