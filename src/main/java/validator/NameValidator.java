package validator;

import validation.InputValidator;

/**
 * The card holder's name: complete once it holds more than blanks.
 */
public class NameValidator extends InputValidator {
    @Override
    public ValidationResult validate(String value) {
        return value == null || value.trim().isEmpty() ? ValidationResult.OK : ValidationResult.Complete;
    }
}
