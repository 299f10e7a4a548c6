package app.remoteconfig;

import androidx.annotation.NonNull;

import javax.annotation.Nonnull;

/**
 * Listens for Remote Config updates.
 */
public interface ConfigUpdateListener {
    /**
     * Called when a config update is received.
     *
     * @param configUpdate ConfigUpdate object that contains the set of updated keys.
     */
    void onUpdate(@NonNull ConfigUpdate configUpdate);

    /**
     * Called when an error occurs while listening for updates.
     *
     * @param error a {@link RemoteConfigException} encapsulating the error.
     */
    void onError(@Nonnull RemoteConfigException error);
}
