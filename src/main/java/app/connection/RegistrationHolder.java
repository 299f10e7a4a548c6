/*
 * Immutable bundle of a registration, its request code and its listener, grouped so the three
 * travel together as one value.
 */
package app.connection;

import com.google.android.gms.common.api.internal.k1_2;

import api.ApiListener;

public final class RegistrationHolder {
    public final k1_2 registration;
    public final int requestCode;
    public final ApiListener listener;

    public RegistrationHolder(k1_2 registration, int requestCode, ApiListener listener) {
        this.registration = registration;
        this.requestCode = requestCode;
        this.listener = listener;
    }
}
