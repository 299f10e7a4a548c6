/*
 * Gson-mapped purchase details whose properties start as 0.0 or empty strings rather than null.
 */
package com.h2.premium.data.entity

import com.google.gson.annotations.SerializedName

class PurchaseInfoEntity {
    /**
     * Price is a Double, so amounts are held as floating point.
     */
    @SerializedName("price")
    var price: Double = 0.0

    @SerializedName("title")
    var title: String = ""

    @SerializedName("currency_code")
    var currencyCode: String = ""

    @SerializedName("signature")
    var signature: String = ""

    @SerializedName("receipt")
    var receipt: String = ""
}
