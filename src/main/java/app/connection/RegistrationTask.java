/*
 * Immutable triple of a registration holder, a listener holder and an unregister action, all
 * annotated non-null but not checked. It performs no work itself; callers run the unregister
 * Runnable when they need it.
 */
package app.connection;

import androidx.annotation.NonNull;

public final class RegistrationTask {
    public final com.google.android.gms.common.api.internal.f_2 registrationHolder;
    public final com.google.android.gms.common.api.internal.i_2 listenerHolder;
    public final Runnable unregister;

    public RegistrationTask(@NonNull com.google.android.gms.common.api.internal.f_2 registrationHolder,
            @NonNull com.google.android.gms.common.api.internal.i_2 listenerHolder, @NonNull Runnable unregister) {
        this.registrationHolder = registrationHolder;
        this.listenerHolder = listenerHolder;
        this.unregister = unregister;
    }
}
