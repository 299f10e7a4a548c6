/*
 * Function1 that adds a boolean test on the same parameter type.
 */
package app.cache;

import kotlin.jvm.functions.Function1;

public interface PredicateFunction<P extends Object, R extends Object> extends Function1<P, R> {

    public abstract boolean test(P param);
}
