/*
 * A Callback implementation with an empty body that adds no behaviour.
 */
package app.util2;

final class EmptyCallback implements Callback {
}
