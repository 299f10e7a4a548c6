/*
 * Bundles a detected NFC tag with a retry count and an enabled flag; the one-argument form
 * defaults to zero retries, enabled.
 */
package app.health;

import android.nfc.Tag;

public class TagInfo {
    public Tag tag;
    public int retries;
    public boolean enabled;

    public TagInfo(final Tag tag, final boolean enabled, final int retries) {
        this.tag = tag;
        this.retries = retries;
        this.enabled = enabled;
    }

    public TagInfo(final Tag tag) {
        this.tag = tag;
        this.retries = 0;
        this.enabled = true;
    }
}
