/*
 * Lists the two text colours a SingleChoiceItem can carry.
 */
package ok

enum class TextColor { NORMAL, ORANGE }
