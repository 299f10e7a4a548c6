/*
 * Holds a static method that takes no arguments and does nothing.
 */
package app.nfc.media;

/**
 * 空操作，无实际业务逻辑。
 */
public final class NoOpHelper {

    public static void noOp() {
    }
}
