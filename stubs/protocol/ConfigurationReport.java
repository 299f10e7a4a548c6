// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package protocol;

/** The configuration report a pen sends after association. */
public class ConfigurationReport {
}
