/*
 * Callback that is handed a non-null result of type R.
 */
package app.connection;

import androidx.annotation.NonNull;

public interface ResultCallback<R> {
    void onResult(@NonNull R r);
}
