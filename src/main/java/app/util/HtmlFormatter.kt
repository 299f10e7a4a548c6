package app.util

/**
 * Turns the plain feedback text the server sends (line breaks, `**bold**` runs) into HTML for
 * `Html.fromHtml`: the text is escaped first, then bold runs become `<b>` and line breaks `<br>`.
 */
class HtmlFormatter private constructor() {

    fun toHtml(text: String): String {
        val escaped = text
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
        return BOLD.replace(escaped) { "<b>${it.groupValues[1]}</b>" }
            .replace("\r\n", "\n")
            .replace("\n", "<br>")
    }

    companion object {
        private val BOLD = Regex("\\*\\*(.+?)\\*\\*")

        val instance: HtmlFormatter by lazy { HtmlFormatter() }
    }
}
