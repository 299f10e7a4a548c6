/*
 * Memberless Function0 subtype returned by CacheFactory.lazy; callers invoke it to get T.
 */
package app.cache;

import kotlin.jvm.functions.Function0;

public interface LazySupplier<T extends Object> extends Function0<T> {
}
