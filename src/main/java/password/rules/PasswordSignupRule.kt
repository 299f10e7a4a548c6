package password.rules

import app.auth4.FormError
import java.util.regex.Pattern

internal class PasswordSignupRule : PasswordRule() {

    override val error: FormError = FormError.INVALID_PASSWORD_SIGNUP

    /**
     * The pattern is compiled on the first isValid call and reused after that.
     */
    private val patternLazy: Lazy<Pattern> = lazy { compilePattern() }

    private val pattern: Pattern
        get() = patternLazy.value

    override fun isValid(password: String): Boolean {
        return pattern.matcher(password).matches()
    }

    companion object {
        // At least one letter and one digit, 8 to 20 characters from letters, digits and the listed symbols
        private fun compilePattern(): Pattern {
            // For example, "abcdefg1" matches, "abcdefgh" fails for lack of a digit, and any space
            // fails.
            return Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)" +
                    "[A-Za-z\\d@#!?$%^&+*=\\-:;/.()_]{8,20}$")
        }
    }
}
