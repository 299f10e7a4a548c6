package app.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Encapsulates settings related to Remote Config.
 */
public class RemoteConfigSettings {
    /**
     * Both values are fixed once built. The only way to set them is through Builder, which allows
     * only non-negative values.
     */
    private final long fetchTimeoutInSeconds;
    private final long minimumFetchIntervalInSeconds;

    /**
     * Builder object for RemoteConfigSettings.
     */
    public static class Builder {

        /**
         * These defaults apply when a setter is never called: a 60-second timeout and the interval
         * from the shared constant.
         */
        private long fetchTimeoutInSeconds = 60L;
        private long minimumFetchIntervalInSeconds = com.google.firebase.remoteconfig.internal.ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS;

        /**
         * Creates a {@link RemoteConfigSettings RemoteConfigSettings} with the current {@link Builder} settings.
         */
        @NonNull
        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }

        /**
         * Sets the fetch connection timeout.
         *
         * @param fetchTimeoutInSeconds the timeout in seconds.
         * @throws IllegalArgumentException fetchTimeoutInSeconds is negative.
         */
        @NonNull
        public Builder setFetchTimeoutInSeconds(long fetchTimeoutInSeconds) throws IllegalArgumentException {
            // Zero passes and only negatives throw. The rejected value is included in the message.
            if (fetchTimeoutInSeconds < 0) {
                throw new IllegalArgumentException(String.format("Fetch connection timeout has to be a non-negative number. %d is an invalid argument", fetchTimeoutInSeconds));
            }
            this.fetchTimeoutInSeconds = fetchTimeoutInSeconds;
            return this;
        }

        /**
         * Sets the minimum interval between consecutive fetch requests to the server in seconds.
         *
         * @param minimumFetchIntervalInSeconds the interval in seconds.
         */
        @NonNull
        public Builder setMinimumFetchIntervalInSeconds(long minimumFetchIntervalInSeconds) {
            // Same rule as the timeout: zero is allowed, and a negative value throws an unchecked
            // IllegalArgumentException.
            if (minimumFetchIntervalInSeconds < 0) {
                throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + minimumFetchIntervalInSeconds + " is an invalid argument");
            }
            this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
            return this;
        }
    }

    /**
     * Gets the fetch connection timeout in seconds.
     */
    public long getFetchTimeoutInSeconds() {
        return fetchTimeoutInSeconds;
    }


    /**
     * Gets the minimum interval between consecutive fetch requests to the server in seconds.
     */
    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchIntervalInSeconds;
    }


    /**
     * Copies the builder's current values, so later builder calls do not change this instance. One
     * builder can produce several settings objects.
     */
    private RemoteConfigSettings(Builder builder) {
        this.fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
        this.minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
