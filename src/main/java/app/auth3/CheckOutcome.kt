/*
 * Models a check's outcome: a flag and country string, or an integer error code.
 */
package app.auth3

sealed interface CheckOutcome {
    data class CheckResult(val isShowTou: Boolean, val country: String) : CheckOutcome
    data class FailedResult(val errorCode: Int) : CheckOutcome
}
