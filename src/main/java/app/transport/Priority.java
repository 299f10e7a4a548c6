/*
 * Three event priority levels; the Event factories use DEFAULT and HIGHEST.
 */
package app.transport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

}
