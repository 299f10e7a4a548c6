package app.result2

sealed class TicketOutcome {
    /**
     * Success carries the pre-ticket number; Fail's errorCode may be null.
     */
    data class Success(val preTicketNum: String) : TicketOutcome()
    data class Fail(val errorCode: String?) : TicketOutcome()
}
