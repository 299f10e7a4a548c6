/*
 * Value object for the set of updated config keys. The constructor rejects null but stores the
 * caller's set without copying it. Equality compares against any ConfigUpdate by its key set, and
 * the hash is derived from that set, so both stay consistent with each other.
 */
package app.remoteconfig;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * The implementation of {@link ConfigUpdate}.
 */
final class ConfigUpdateImpl extends ConfigUpdate {
    private final Set<String> updatedKeys;

    ConfigUpdateImpl(Set<String> updatedKeys) {
        // Fails fast with a NullPointerException, so getUpdatedKeys is never null.
        if (updatedKeys == null) {
            throw new NullPointerException("Null updatedKeys");
        } else {
            this.updatedKeys = updatedKeys;
        }
    }

    @NonNull
    @Override
    public Set<String> getUpdatedKeys() {
        return this.updatedKeys;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof ConfigUpdate) {
            ConfigUpdate configUpdate = (ConfigUpdate) other;
            // Any ConfigUpdate implementation with an equal key set counts as equal, not just
            // another ConfigUpdateImpl.
            return this.updatedKeys.equals(configUpdate.getUpdatedKeys());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hashSeed = 1000003;
        // XORs the set's hash with a fixed seed. Equal key sets therefore give equal hashes, which
        // matches equals.
        return hashSeed ^ this.updatedKeys.hashCode();
    }

    @Override
    public String toString() {
        return "ConfigUpdate{updatedKeys=" + this.updatedKeys + "}";
    }
}
