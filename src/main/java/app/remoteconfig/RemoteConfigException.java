package app.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.extensions.ExtensionException;

/**
 * Exception for remote config service.
 */
public class RemoteConfigException extends ExtensionException {

    /**
     * Set in every constructor. Constructors without a reason store UNKNOWN; the others store the
     * reason passed, unchecked.
     */
    private final FailureReason failureReason;

    /**
     * Constructs a new RemoteConfigException with a detail message.
     */
    public RemoteConfigException(@NonNull String message) {
        super(message);

        this.failureReason = FailureReason.UNKNOWN;
    }


    /**
     * Constructs a new RemoteConfigException with a detail message and cause.
     */
    public RemoteConfigException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);

        this.failureReason = FailureReason.UNKNOWN;
    }


    /**
     * Constructs a new RemoteConfigException with a RemoteConfigException#FailureReason.
     */
    public RemoteConfigException(@NonNull String message, @NonNull FailureReason reason) {
        // Without a cause, getCause stays null on this path.
        super(message);

        this.failureReason = reason;
    }

    /**
     * Constructs a new RemoteConfigException with a RemoteConfigException#FailureReason and cause.
     */
    public RemoteConfigException(@NonNull String message, @Nullable Throwable cause, @NonNull FailureReason reason) {
        super(message, cause);

        this.failureReason = reason;
    }


    /**
     * Describes the failure reason.
     */
    public enum FailureReason {
        /**
         * Codes run from 0 to 4 in declaration order. UNKNOWN (0) is the value used when no reason
         * is given.
         */
        UNKNOWN(0),
        CONFIG_UPDATE_STREAM_ERROR(1),
        CONFIG_UPDATE_MESSAGE_INVALID(2),
        CONFIG_UPDATE_NOT_FETCHED(3),
        CONFIG_UPDATE_UNAVAILABLE(4);


        private final int code;

        private FailureReason(int code) {
            this.code = code;
        }
    }
}
