// Stand-in for the vendor NFC insulin-pen SDK (not on Maven); only the members the app calls.
package association;

import ralnenex.ByteArray;

/** The agreed association, carrying the pen's 8-byte system id. */
public class AssociationResponse {
    private final ByteArray systemId;

    public AssociationResponse(ByteArray systemId) {
        this.systemId = systemId;
    }

    public ByteArray getSystemId() {
        return systemId;
    }
}
