package app.content

class ContentKind {
    companion object {
        /**
         * Known kinds pass through unchanged; any other value, matched case-sensitively, becomes
         * "content_only".
         */
        fun resolveKind(value: String): String =
            when (value) {
                "interactive_form" -> "interactive_form"
                "web_page" -> "web_page"
                "h2_scheme" -> "h2_scheme"
                "pdf" -> "pdf"
                else -> "content_only"
            }

        // A missing value falls back to "content_only" like any unknown kind.
        fun resolveKindOrDefault(value: String?): String =
            resolveKind(value.orEmpty())
    }
}
