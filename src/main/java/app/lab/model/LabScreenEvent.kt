/*
 * Holds one-off screen events; ScrollToPosition carries a target index, reads via itemPosition,
 * and counts as equal when positions match.
 */
package app.lab.model

sealed class LabScreenEvent {

    class ScrollToPosition(private val position: Int): LabScreenEvent() {

        val itemPosition get() = position

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ScrollToPosition) return false

            return position == other.position
        }

        override fun hashCode(): Int {
            return position.hashCode()
        }

        override fun toString(): String {
            // Prints the label ScrollTo rather than the class name.
            return "ScrollTo(position=$position)"
        }
    }
}
