/*
 * Completes a TaskCompletionSource from a Status. When status.m1() is true, the given value is set
 * as the result; otherwise the exception built by StatusExceptions.fromStatus is set.
 */
package app.connection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import com.google.android.gms.tasks.TaskCompletionSource;

import util.StatusExceptions;

public class TaskUtils {
    public static void setVoidResult(@NonNull Status status, @NonNull TaskCompletionSource<Void> completionSource) {
        // Passes null as the value, which is the only value a Void task can hold.
        TaskUtils.setResult(status, null, completionSource);
    }

    public static <ResultT> void setResult(@NonNull Status status, @Nullable ResultT resultT, @NonNull TaskCompletionSource<ResultT> completionSource) {
        if (status.m1()) {
            completionSource.setResult(resultT);
        } else {
            completionSource.setException(StatusExceptions.fromStatus(status));
        }
    }

    @ResultIgnorabilityUnspecified
    public static <ResultT> boolean trySetResult(@NonNull Status status, @Nullable ResultT resultT, @NonNull TaskCompletionSource<ResultT> completionSource) {
        if (status.m1()) {
            return completionSource.trySetResult(resultT);
        }
        return completionSource.trySetException(StatusExceptions.fromStatus(status));
    }

}
