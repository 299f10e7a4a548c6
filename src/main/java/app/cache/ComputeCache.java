/*
 * Keyed cache whose one method takes a key and a value-producing Function0, returning a non-null
 * V.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public interface ComputeCache<K extends Object, V extends Object> {

    @NotNull
    public abstract V getOrCompute(K key, @NotNull Function0<? extends V> computation);
}
