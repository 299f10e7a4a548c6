/*
 * Host abstraction that stores lifecycle callbacks under a tag, looks them up by tag and type,
 * exposes a possibly null host activity, and starts activities for a result.
 */
package app.connection;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

    @Nullable
    <T extends LifecycleCallback> T getLifecycleCallback(@NonNull String tag, @NonNull Class<T> callbackType);

    @Nullable
    Activity getHostActivity();

    void startActivityForResult(@NonNull Intent intent, int requestCode);
}
