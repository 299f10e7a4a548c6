package auth

import app.auth3.SocialAuthorizationInfo
import auth.entity.SocialAuthorizationEntity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A sign-in answer is usable only with a token, a service key and both server hosts. */
class AuthorizationEntityTest {

    private fun parse(json: String) = Gson().fromJson(json, SocialAuthorizationEntity::class.java)

    @Test
    fun completeAnswerGivesTheSignedInUsersDetails() {
        val entity = parse(
            """{"access_token":"t1","service_key":"k1",
               "endpoint":{"h2_server":"https://a","h2_server_go":"https://b"},
               "user_profile":{"first_name":"Mei","last_name":"Lin"},"is_new_register":true}"""
        )

        assertTrue(entity.isValid())
        val info = SocialAuthorizationInfo(entity)
        assertEquals("t1", info.accessToken)
        assertEquals("Mei", info.firstName)
        assertTrue(info.isNewRegister)
        assertEquals("https://b", info.serverUrl.apiServer)
        assertFalse(info.isNameMissing())
    }

    @Test
    fun answerWithoutTheApiHostIsNotValid() {
        val entity = parse(
            """{"access_token":"t1","service_key":"k1","endpoint":{"h2_server":"https://a"}}"""
        )

        assertFalse(entity.isValid())
        assertTrue(SocialAuthorizationInfo(entity).isNameMissing())
    }
}
