package app.result2

sealed class TicketOutcome {
    /**
     * Success carries the pre-ticket number; Failure's errorCode may be null.
     */
    data class Success(val preTicketNum: String) : TicketOutcome()
    data class Failure(val errorCode: String?) : TicketOutcome()
}
