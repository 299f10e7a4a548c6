/*
 * Memberless Function1 subtype returned by CacheFactory.wrapFunction.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

public interface UnaryFunction<P extends Object, R extends Object> extends Function1<P, R> {
}
