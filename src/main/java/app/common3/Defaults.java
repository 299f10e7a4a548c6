/*
 * Holds a zero constant and an empty marker interface; the class cannot be instantiated.
 */
package app.common3;

public class Defaults {
    public static final int NONE = 0;

    private Defaults() {
    }

    public interface Marker {
    }
}
