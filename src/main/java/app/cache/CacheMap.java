/*
 * Memberless type that CacheFactory.newMap returns for key-value maps.
 */
package app.cache;

public interface CacheMap<K extends Object, V extends Object> {
}
