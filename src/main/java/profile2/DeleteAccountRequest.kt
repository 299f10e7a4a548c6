package profile2

import app.files3.GsonFactory
import app.me.api.MeApi
import com.google.gson.Gson
import com.h2.profile.data.entity.DeleteAccountEntity
import com.h2.profile.data.model.DeleteAccountModel

/**
 * Deletes the signed-in user's own account: DELETE on the /me record (as DeletePeerMeApi does for
 * /peer/me), with the chosen reasons and feedback as the JSON body. The answer is not read.
 */
internal class DeleteAccountRequest(private val model: DeleteAccountModel) : MeApi<String>() {

    override fun getHttpMethod(): Int = 3

    override fun getRequestBody(): String =
        GsonFactory().buildGson().toJson(DeleteAccountEntity().apply {
            reasons = model.reasons
            feedback = model.feedback
        })

    override fun parseResult(gson: Gson, result: String): String = result
}
