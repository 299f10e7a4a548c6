/*
 * Pairs the primary and secondary page shown for one partner.
 */
package app.model

import java.io.Serializable

interface PartnerPages : Serializable {
    val primaryPage: PartnerPage
    val secondaryPage: PartnerPage
}
