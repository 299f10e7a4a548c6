/*
 * Exposes a list of Consent entries, any element of which may be null.
 */
package app.food

import app.auth3.Consent

interface ItemsProvider {
    val entries: List<Consent?>
}
