package app.loader;

import overrides.g;
import org.jetbrains.annotations.NotNull;
import descriptors.e;

/**
 * Interface with one method, load, mapping a non-null input to a result.
 */
public interface ResourceLoader {
    e load(@NotNull final g dataReaderInput);
}
