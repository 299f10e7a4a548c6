/*
 * Supplies one shared UserActions, created lazily in a synchronized factory and held only weakly,
 * with a single abstract report operation that takes an Action2.
 */
package app.indexing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

import javax.annotation.concurrent.GuardedBy;

import app.useractions.UserActionsImpl;
import app.util.AppUtils;

public abstract class UserActions {

    @GuardedBy("FirebaseUserActions.class")
    private static WeakReference<UserActions> instance = null;

    /**
     * Returns a singleton instance of {@link UserActions}
     * @param context a non null android context
     * @return an instance of {@link UserActions}
     */
    @NonNull
    public synchronized static UserActions getInstance(@NonNull Context context) {
        AppUtils.checkNotNull(context);
        // If the weak reference was cleared, a new UserActionsImpl replaces it; the synchronized
        // method stops two threads from each creating their own at the same moment.
        UserActions actions = instance == null ? null : instance.get();
        if (actions == null) {
            // The application context is used so the cached instance does not hold on to an
            // activity.
            final UserActionsImpl impl = new UserActionsImpl(context.getApplicationContext());
            instance = new WeakReference<UserActions>(impl);
            return impl;
        }
        return actions;
    }

    @NonNull
    public abstract Task<Void> report(@NonNull Action2 action);
}
