/*
 * A Function0 with an added isComputed query, returned by CacheFactory's conditional builders.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

public interface ConditionalSupplier<T extends Object> extends Function0<T> {

    boolean isComputed();
}
