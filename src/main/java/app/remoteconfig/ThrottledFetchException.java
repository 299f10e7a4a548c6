package app.remoteconfig;

/**
 * An exception that indicates the fetch operation was throttled.
 */
public class ThrottledFetchException extends RemoteConfigException {
    /**
     * Stored as given; zero and negative durations are not rejected.
     */
    private final long throttleDuration;

    /**
     * Constructs a new {@link ThrottledFetchException} with a default detail message.
     *
     * @param throttleDuration duration of the throttling.
     */
    public ThrottledFetchException(long throttleDuration) {
        // Shares the two-argument constructor, so both paths end up identical apart from the
        // message.
        this("Fetch was throttled.", throttleDuration);
    }

    /**
     * Constructs a new {@link ThrottledFetchException} with a detail message and a throttling duration.
     *
     * @param message          the detail message.
     * @param throttleDuration duration of the throttling.
     */
    public ThrottledFetchException(String message, long throttleDuration) {
        // Uses the message-only superclass constructor, so the failure reason is always UNKNOWN.
        super(message);
        this.throttleDuration = throttleDuration;
    }

}
