/*
 * Immutable Event implementation with value equality. The code may be null, while the constructor
 * rejects a null payload or priority. equals accepts any Event and compares through its getters,
 * and hashCode combines the same three fields.
 */
package app.transport;

import androidx.annotation.Nullable;

final class EventImpl<T>
        extends Event<T> {
    private final Integer code;
    private final T payload;
    private final Priority priority;

    EventImpl(@Nullable Integer code, T payload, Priority priority) {
        this.code = code;
        // Payload is checked before priority, so a call with both null reports the payload.
        if (payload != null) {
            this.payload = payload;
            if (priority != null) {
                this.priority = priority;
                return;
            }
            throw new NullPointerException("Null priority");
        }
        throw new NullPointerException("Null payload");
    }

    @Nullable
    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public T getPayload() {
        return this.payload;
    }

    @Override
    public Priority getPriority() {
        return this.priority;
    }

    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Matches any Event subclass through its getters, not only EventImpl, so another
        // implementation with equal fields compares equal from this side.
        if (object instanceof Event) {
            object = (Event)object;
            Integer code = this.code;
            // A null code equals only a null code; payload and priority are non-null here, so they
            // are compared directly.
            if ((code == null ? ((Event)object).getCode() == null : code.equals((Object)((Event)object).getCode())) && this.payload.equals(((Event)object).getPayload()) && this.priority.equals((Object)((Event)object).getPriority())) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        Integer code = this.code;
        // A null code hashes as 0. Each step XORs and multiplies with 1000003, so code, payload
        // and priority all affect the result; for example, a null code starts from 0 ^ 1000003 =
        // 1000003.
        int codeHash = code == null ? 0 : ((Object)code).hashCode();
        return ((codeHash ^ 1000003) * 1000003 ^ this.payload.hashCode()) * 1000003 ^ this.priority.hashCode();
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Event{code=");
        // A null code is printed as the text null.
        stringBuilder.append((Object)this.code);
        stringBuilder.append(", payload=");
        stringBuilder.append(this.payload);
        stringBuilder.append(", priority=");
        stringBuilder.append((Object)this.priority);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
