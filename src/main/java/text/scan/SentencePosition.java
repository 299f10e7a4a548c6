package text.scan;

/**
 * Tracks where scanning stands relative to sentence boundaries.
 */
enum SentencePosition {
    BEGINNING,
    // В середине предложения.
    MIDDLE,
    AFTER_DOT
    ;
}
