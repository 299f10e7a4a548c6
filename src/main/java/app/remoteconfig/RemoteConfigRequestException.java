package app.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Indicates an error encountered when doing a Remote Config request.
 */
public class RemoteConfigRequestException extends RemoteConfigException {

    /**
     * Constructs a new RemoteConfigRequestException with a detail message.
     */
    public RemoteConfigRequestException(@NonNull String message) {
        // The message-only and message-plus-cause constructors leave the failure reason as UNKNOWN
        // in RemoteConfigException.
        super(message);
    }

    /**
     * Constructs a new RemoteConfigRequestException with a detail message and cause.
     */
    public RemoteConfigRequestException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);

    }

    /**
     * Constructs a new RemoteConfigRequestException with a RemoteConfigException#FailureReason.
     */
    public RemoteConfigRequestException(@NonNull String message, @NonNull FailureReason reason) {
        // Use the reason-taking constructors when a specific FailureReason is known. The cause may
        // be null in every form that takes one.
        super(message, reason);
    }


    /**
     * Constructs a new RemoteConfigRequestException with a RemoteConfigException#FailureReason and cause.
     */
    public RemoteConfigRequestException(@NonNull String message, @Nullable Throwable cause, @NonNull FailureReason reason) {
        super(message, cause, reason);
    }


}
