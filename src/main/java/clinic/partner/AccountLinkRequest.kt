/*
 * Shared base for account-link calls that fixes the JSON content type and the account_link URL
 * under baseUrl, and turns the response's data field into an AccountLinkModel; the shown subclass
 * supplies the HTTP method.
 */
package clinic.partner

import com.google.gson.Gson
import com.h2.core.network.base.H2Api
import entities.AccountLinkDataEntity
import app.model.AccountLinkModel
import http.ContentType

abstract class AccountLinkRequest : H2Api<AccountLinkRequest, AccountLinkModel>() {

    override fun getContentType(): ContentType {
        return ContentType.JSON
    }

    override fun getApiUrl(): String {
        return "${baseUrl}/collaboration/welterex/account_link"
    }

    override fun parseResult(gson: Gson, result: String): AccountLinkModel {
        return AccountLinkModel(gson.fromJson(result, AccountLinkDataEntity::class.java).data)
    }
}
