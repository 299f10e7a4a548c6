package app.remoteconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.annotation.Nonnull;

/**
 * Indicates the Remote Config Server encountered an error.
 */
public class ServerException extends RemoteConfigException {

    /**
     * Returns the HTTP status code, or -1 if none was given.
     */
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    /**
     * -1 means no status code was given. Only the constructor without a status argument sets it.
     */
    private final int httpStatusCode;

    /**
     * Constructs a new ServerException with a detail message.
     */
    public ServerException(int httpStatusCode, @NonNull String message) {
        // Status codes are stored unchecked, and the failure reason here is UNKNOWN.
        super(message);

        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Constructs a new ServerException with a detail message and cause.
     */
    public ServerException(int httpStatusCode, @NonNull String message, @Nullable Throwable cause) {
        super(message, cause);

        this.httpStatusCode = httpStatusCode;
    }

    /**
     * Constructs a new ServerException with a RemoteConfigException#FailureReason.
     */
    public ServerException(@NonNull String message, @Nonnull FailureReason reason) {
        // Use this form when the error has a reason but no HTTP response; getHttpStatusCode will
        // then return -1.
        super(message, reason);
        this.httpStatusCode = -1;
    }

    /**
     * Constructs a new ServerException with an HTTP status code and a RemoteConfigException#FailureReason.
     */
    public ServerException(int httpStatusCode, @NonNull String message, @Nonnull FailureReason reason) {
        super(message, reason);

        this.httpStatusCode = httpStatusCode;

    }

}
