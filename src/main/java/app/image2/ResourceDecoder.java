/*
 * Declares decoding T data together with a target file and options, returning a boolean.
 */
package app.image2;

import androidx.annotation.NonNull;

import java.io.File;

public interface ResourceDecoder<T> {
  boolean decode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
