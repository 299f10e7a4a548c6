/*
 * Exposes a list of tag strings, any element of which may be null.
 */
package app.food

interface Taggable {
    val tags: List<String?>
}
