/*
 * Declares a factory for caches, maps and lazily computed values built from Kotlin functions. Only
 * signatures are given, so what each product does is left to the implementing class. Computations
 * come in as Function0, and keyed functions as Function1.
 */
package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface CacheFactory {

    @NotNull
    <K, V> ComputeCache<K, V> newCache();

    @NotNull
    <T> ConditionalSupplier<T> lazyWithDefault(@NotNull Function0<? extends T> computation, @NotNull T defaultValue);

    @NotNull
    <T> ConditionalSupplier<T> lazyCondition(@NotNull Function0<? extends T> computation);

    <T> T evaluate(@NotNull Function0<? extends T> computation);

    @NotNull
    <T> LazySupplier<T> lazy(@NotNull Function0<? extends T> computation);

    @NotNull
    <T> ConditionalSupplier<T> conditionalWithCallbacks(@NotNull Function0<? extends T> computation,
            Function1<? super Boolean, ? extends T> fallback, @NotNull Function1<? super T, Unit> consumer);

    @NotNull
    <K, V> PredicateFunction<K, V> toPredicate(@NotNull Function1<? super K, ? extends V> function);

    @NotNull
    <K, V> CacheMap<K, V> newMap();

    @NotNull
    <K, V> UnaryFunction<K, V> wrapFunction(@NotNull Function1<? super K, ? extends V> function);
}
