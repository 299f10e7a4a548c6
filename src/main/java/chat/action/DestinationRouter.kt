package chat.action

/**
 * Finds what a message's destination opens: each destination name the chat knows maps to one
 * MessageAction. Names it does not know have no action, so a message that carries one shows no
 * action button (canHandle) and a tap on it does nothing.
 */
class DestinationRouter private constructor() {

    private val actions: Map<String, MessageAction> = mapOf(
        "chat" to ChatScreenAction(),
        "diary" to DiaryAction(),
        "exercise" to ExerciseAction(),
        "external_link" to ExternalLinkAction(),
        "medicine" to MedicineAction(),
        "report" to ReportAction(),
        "web_link" to WebLinkAction(),
    )

    fun canHandle(destination: String): Boolean = actions.containsKey(destination)

    fun find(destination: String): MessageAction? = actions[destination]

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy { DestinationRouter() }

        fun getInstance(): DestinationRouter = instance
    }
}
