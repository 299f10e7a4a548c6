package config;

/**
 * The pages of the terms a coaching course is bought under.
 */
public final class TermsConstants {
    public static final String H2_COACHING_TERMS_URL = "https://www.service.example/coaching/terms";
    public static final String COACHING_TERMS_URL = "https://www.service.example/coaching/coach-terms";

    private TermsConstants() {
    }
}
