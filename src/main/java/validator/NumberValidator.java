package validator;

import validation.InputValidator;

/**
 * The card number, as typed or grouped by four: digits ("*" for the hidden ones of a saved card),
 * complete at 15 for American Express (34, 37) and at 16 for other cards. It tells the CVC
 * validator the code length the card calls for.
 */
public class NumberValidator extends InputValidator {
    private CvcValidator cvcValidator;

    public void setCvcValidator(CvcValidator cvcValidator) {
        this.cvcValidator = cvcValidator;
    }

    @Override
    public ValidationResult validate(String value) {
        String digits = value == null ? "" : value.replace(" ", "");
        if (!digits.matches("[\\d*]*")) {
            return ValidationResult.Invalid;
        }
        boolean amex = digits.startsWith("34") || digits.startsWith("37");
        if (cvcValidator != null) {
            cvcValidator.setLength(amex ? 4 : 3);
        }
        int length = amex ? 15 : 16;
        if (digits.length() > length) {
            return ValidationResult.Invalid;
        }
        return digits.length() == length ? ValidationResult.Complete : ValidationResult.OK;
    }
}
