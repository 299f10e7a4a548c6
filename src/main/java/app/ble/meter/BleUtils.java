/*
 * Declares an empty final class with no members.
 */
package app.ble.meter;

public final class BleUtils
{
}
