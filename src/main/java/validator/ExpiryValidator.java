package validator;

import validation.InputValidator;

/**
 * The expiry date as MM/YY (a saved card shows its month as "**"): a month from 01 to 12, complete
 * once the two year digits follow.
 */
public class ExpiryValidator extends InputValidator {
    @Override
    public ValidationResult validate(String value) {
        String expiry = value == null ? "" : value;
        if (!expiry.matches("(0|0[1-9]|1|1[0-2]|\\*\\*)?(/\\d{0,2})?") || expiry.startsWith("/")) {
            return ValidationResult.Invalid;
        }
        return expiry.matches("(\\d\\d|\\*\\*)/\\d\\d") ? ValidationResult.Complete : ValidationResult.OK;
    }
}
