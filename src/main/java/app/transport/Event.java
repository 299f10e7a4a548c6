/*
 * Abstract event with an optional code, a payload and a priority. Both factories build EventImpl
 * instances with no code, one with DEFAULT priority and one with HIGHEST.
 */
package app.transport;

import androidx.annotation.Nullable;

public abstract class Event<T> {
    public static <T> Event<T> ofDefault(T payload) {
        return new EventImpl<T>(null, payload, Priority.DEFAULT);
    }

    public static <T> Event<T> ofHighest(T payload) {
        return new EventImpl<T>(null, payload, Priority.HIGHEST);
    }

    @Nullable
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();
}
