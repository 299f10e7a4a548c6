package app.result2

sealed class Outcome {
    object Pending : Outcome()
    /**
     * errorCode may be null when the failure carries no code.
     */
    data class Fail(val errorCode: String?) : Outcome()
}
