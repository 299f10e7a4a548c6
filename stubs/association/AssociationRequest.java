// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package association;

/** The association request a pen sends first (IEEE 11073 over NFC). */
public class AssociationRequest {
}
