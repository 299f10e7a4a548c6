package formatter;

/**
 * Groups a card number's digits by four: "42424242" becomes "4242 4242".
 */
public class CardNumberFormatter implements TextFormatter {
    @Override
    public String format(String text) {
        String digits = text.replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        return formatted.toString();
    }
}
