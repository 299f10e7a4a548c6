/*
 * Callback interface with one method reporting a new integer position.
 */
package listeners

interface PositionListener {
  fun onPositionChanged(position: Int)
}
