package validation

import app.auth4.FormError
import java.util.regex.Pattern

object EmailValidator {
    /**
     * Compiled once, on the first isValid call. lazy's default mode runs compilePattern only
     * once, even with concurrent first calls.
     */
    private val emailPattern: Pattern by lazy {
        compilePattern()
    }

    private fun getPattern(): Pattern {
        return emailPattern
    }

    // Compile the pattern with validation rules for an email address
    private fun compilePattern(): Pattern {
        // Email address validation pattern:
        // - ^                           : Start of the string
        // - [a-zA-Z0-9._%+-]+          : Matches one or more of the following characters: letters (upper or lower case), digits, and the special characters '.', '_', '%', '+', and '-'. This part validates the local part of the email (before '@').
        // - @                           : Matches the '@' symbol, which separates the local part from the domain part.
        // - [a-zA-Z0-9]                : Matches a single letter (upper or lower case) or digit, which is the starting character of the domain's domain name. This is to prevent domains like .com or .net without a preceding domain name.
        // - [a-zA-Z0-9.-]*             : Matches zero or more of the following characters: letters (upper or lower case), digits, '.', and '-'. This allows the domain name to have periods and hyphens.
        // - \.                          : Matches a literal '.' character. This is required to separate the domain name from the top-level domain (TLD).
        // - [a-zA-Z]{2,}               : Matches at least two alphabetical characters (uppercase or lowercase) for the TLD (like .com, .net, .org). This ensures that the TLD has at least two characters.
        // - $                           : End of the string
        return Pattern.compile("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9][a-zA-Z0-9.-]*\\.[a-zA-Z]{2,}$")
    }

    fun isValid(mailAddress: String): Boolean = getPattern().matcher(mailAddress).matches()

    /**
     * The form error for an e-mail field: empty input is EMPTY_EMAIL unless isIgnoreEmpty.
     */
    fun validateEmail(email: String, isIgnoreEmpty: Boolean): FormError = when {
        email.isEmpty() -> if (isIgnoreEmpty) FormError.NO_ERROR else FormError.EMPTY_EMAIL
        !isValid(email) -> FormError.INVALID_EMAIL
        else -> FormError.NO_ERROR
    }
}
