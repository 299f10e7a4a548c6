package formatter;

/**
 * Rewrites what the user typed into a field into the field's shown form.
 */
public interface TextFormatter {
    String format(String text);
}
