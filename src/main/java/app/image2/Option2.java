/*
 * A keyed option with an optional default value and an updater that writes the option's key bytes
 * and a given value into a MessageDigest. Identity is the key alone: equals and hashCode ignore
 * the value and the updater. Options made by withKey or withDefault share one updater that adds
 * nothing to the digest.
 */
package app.image2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import app.util.Arguments;

public final class Option2<T> {
  private static final Updater2<Object> noOpUpdater = new Updater2<Object>() {
    @Override
    public void update(@NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {}
  };
  private final T value;
  private final String key;
  private final Updater2<T> updater;
  /**
   * Encoded on first update and then reused; volatile so other threads see the array, and a race
   * at most encodes the key twice into equal bytes.
   */
  private volatile byte[] keyBytes;

  private Option2(@NonNull String key, @Nullable T value, @NonNull Updater2<T> updater) {
    this.key = Arguments.requireNotEmpty(key);
    this.value = value;
    this.updater = Arguments.requireNotNull(updater);
  }

  @NonNull
  public static <T> Option2<T> create(@NonNull String key, @Nullable T value,
                                      @NonNull Updater2<T> updater) {
    return new Option2<>(key, value, updater);
  }

  @NonNull
  private static <T> Updater2<T> noOpUpdater() {
    // The unchecked cast holds because the shared updater never reads its value.
    return (Updater2<T>) noOpUpdater;
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(DigestUpdatable.CHARSET);
    }
    return keyBytes;
  }

  @NonNull
  public static <T> Option2<T> withKey(@NonNull String key) {
    return new Option2<>(key, null, Option2.<T>noOpUpdater());
  }

  @NonNull
  public static <T> Option2<T> withDefault(@NonNull String key, @NonNull T defaultValue) {
    return new Option2<>(key, defaultValue, Option2.<T>noOpUpdater());
  }

  @Nullable
  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option2) {
      Option2<?> other = (Option2<?>) o;
      // Only keys compare, so two options with the same key but different defaults are equal and
      // replace each other as map keys.
      return this.key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public void update(@NonNull T value, @NonNull MessageDigest md) {
    updater.update(getKeyBytes(), value, md);
  }

  public interface Updater2<T> {
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
