/*
 * Immutable value type that names an encoding. Equality and hashing depend only on the name, which
 * must be non-null.
 */
package app.transport;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    private final String name;

    private Encoding(@NonNull String name) {
        // A null name is rejected at runtime as well as by annotation, so every instance has a
        // name that equals and hashCode can use.
        if (name != null) {
            this.name = name;
            return;
        }
        throw new NullPointerException("name is null");
    }

    public static Encoding of(@NonNull String name) {
        return new Encoding(name);
    }

    public String getName() {
        return this.name;
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Encoding)) {
            return false;
        }
        return this.name.equals(((Encoding) object).name);
    }

    public int hashCode() {
        // Mixes the name's hash with the constant 1000003, so equal names always give equal
        // hashes.
        return this.name.hashCode() ^ 1000003;
    }

    @NonNull
    public String toString() {
        // Produces, for example, Encoding{name="json"} for the name json.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Encoding{name=\"");
        stringBuilder.append(this.name);
        stringBuilder.append("\"}");
        return stringBuilder.toString();
    }
}
