/*
 * Holds one mutable int, and its constructor ignores the callback it is given.
 */
package app.util2;

final class Sentinel {
    int value;

    Sentinel(EmptyCallback callback) {
    }

    private Sentinel() {
    }
}
