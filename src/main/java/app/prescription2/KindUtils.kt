/*
 * Returns true for every Int except 2; for example, 4.isNotTypeTwo() is true and 2.isNotTypeTwo()
 * is false.
 */
package app.prescription2

fun Int.isNotTypeTwo(): Boolean {
    return this != 2
}
