/*
 * Declares an empty interface with two type parameters and no members.
 */
package delegates

interface PropertyDelegate<T, D>
