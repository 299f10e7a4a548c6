/*
 * Supplies one shared AppIndex through a synchronized factory that caches it behind a weak
 * reference. It also declares abstract update, remove and removeAll operations, each of which
 * returns a Task.
 */
package app.indexing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.internal.l_2;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

import app.util.AppUtils;

public abstract class AppIndex {
    @GuardedBy("FirebaseAppIndex.class")
    private static WeakReference<AppIndex> instance = null;
    /**
     *
     * @param context a non null android context
     * @return an instance of {@link AppIndex}
     */
    @NonNull
    public synchronized static AppIndex getInstance(@NonNull Context context) {
        AppUtils.checkNotNull(context);
        // A cleared reference gives null, so after garbage collection a new l_2 is made; callers
        // still holding the old instance then use a different object.
        AppIndex index = instance == null ? null : instance.get();
        if (index == null) {
            // The application context is used so the cached instance does not hold on to an
            // activity.
            l_2 impl = new l_2(context.getApplicationContext());
            instance = new WeakReference<>(impl);
            return impl;
        }
        return index;
    }

    @NonNull
    public abstract Task<Void> update(@NonNull AppTheme... appThemes);

    @NonNull
    public abstract Task<Void> remove(@NonNull String... urls);

    @NonNull
    public abstract Task<Void> removeAll();

}
