/*
 * Maps options to values set for them; reads fall back to the option's own default, and the digest
 * is fed by passing each stored entry through its option's updater. Because options compare by
 * key, an entry set through one option is visible through any other with the same key.
 */
package app.image2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import app.util.CachedArrayMap;

public final class Options implements DigestUpdatable {
  private final ArrayMap<Option2<?>, Object> values = new CachedArrayMap<>();

  private static <T> void updateEntry(@NonNull Option2<T> key, @NonNull Object value,
                                      @NonNull MessageDigest md) {
    @SuppressWarnings("unchecked")
    T castValue = (T) value;
    key.update(castValue, md);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      // Each entry goes through its own option's updater, so options built with withKey or
      // withDefault add nothing to the digest.
      updateEntry(values.keyAt(i), values.valueAt(i), messageDigest);
    }
  }

  @Nullable
  public <T> T get(@NonNull Option2<T> option) {
    // Presence is checked rather than a null result, so a stored value wins over the default; an
    // option never set returns getValue(), possibly null.
    return values.containsKey(option)
            ? (T) values.get(option)
            : option.getValue();
  }

  public void putAll(@NonNull Options options) {
    // Entries whose keys match replace this map's values.
    values.putAll(options.values);
  }

  @NonNull
  public <T> Options set(@NonNull Option2<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }

}
