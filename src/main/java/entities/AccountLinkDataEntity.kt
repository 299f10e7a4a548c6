/*
 * Gson wrapper that reads an account link entity from the JSON key "data".
 */
package entities

import com.google.gson.annotations.SerializedName

data class AccountLinkDataEntity(
    @SerializedName("data")
    val data: AccountLinkEntity)
