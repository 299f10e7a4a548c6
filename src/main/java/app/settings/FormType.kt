package app.settings

class FormType {

    companion object {
        // Normalizes the given value to a known form type, or an empty string when unknown.
        fun toFormType(formType: String?): String {
            // Matching ignores case and returns the lowercase form, e.g. "Web_Page" gives
            // "web_page"; null gives "".
            return when {
                formType.equals("interactive_form", ignoreCase = true) -> "interactive_form"
                formType.equals("web_page", ignoreCase = true) -> "web_page"
                else -> ""
            }
        }
    }
}
