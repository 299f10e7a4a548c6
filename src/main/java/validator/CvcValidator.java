package validator;

import validation.InputValidator;

/**
 * The card's security code: digits ("*" for a saved card's), complete at the length the card
 * number calls for (four for American Express, else three).
 */
public class CvcValidator extends InputValidator {
    private int length = 3;

    void setLength(int length) {
        this.length = length;
    }

    @Override
    public ValidationResult validate(String value) {
        String cvc = value == null ? "" : value;
        if (!cvc.matches("[\\d*]*") || cvc.length() > length) {
            return ValidationResult.Invalid;
        }
        return cvc.length() == length ? ValidationResult.Complete : ValidationResult.OK;
    }
}
