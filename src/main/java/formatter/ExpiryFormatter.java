package formatter;

/**
 * Puts the slash after the month of an expiry date: "12" becomes "12/", "1225" becomes "12/25".
 */
public class ExpiryFormatter implements TextFormatter {
    @Override
    public String format(String text) {
        String digits = text.replaceAll("\\D", "");
        if (digits.length() < 2) {
            return digits;
        }
        return digits.substring(0, 2) + "/" + digits.substring(2);
    }
}
