package profile

import androidx.lifecycle.ViewModelProvider
import app.profile.edit.EditNameFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.models.user.User
import com.h2.profile.view.activity.ProfileActivity
import java.io.File
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import profile.viewmodel.ProfileViewModel
import user.account.AccountManager
import viewmodel.ProfileViewModelFactory

/** The profile screen of a signed-in user: the name saved with the profile, a new photo uploaded. */
@RunWith(AppStartRunner::class)
class ProfileJobsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
        server.answer(
            "/api/me" to """{"return_code":0,"data":{"first_name":"Anna","last_name":"Lee"}}""",
            "/api/profilePictureUpload" to """{"return_code":0,"data":"https://img.example/p.png"}""",
        )
        signInForTest(User(firstName = "Ann", lastName = "Lee"))
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun profileViewModel(activity: ProfileActivity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()) =
        ViewModelProvider(activity, ProfileViewModelFactory(false))[ProfileViewModel::class.java]

    /** The Name row opens the name editor; an edited first name is saved with the profile to /me and kept on the account. */
    @Test
    fun editedNameIsSavedWithTheProfile() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        tapDrawn(activity.findViewById(R.id.view_full_name))
        assertTrue(activity.supportFragmentManager.fragments.last() is EditNameFragment)
        val viewModel = profileViewModel(activity)

        viewModel.updateFirstName("Anna")
        viewModel.saveName()
        viewModel.saveProfileData()
        awaitMain { AccountManager.getInstance().getUser()?.firstName == "Anna" }

        val body = JSONObject(server.takeRequestTo("/api/me") { it.method == "POST" }.body.readUtf8())
        assertEquals("Anna", body.getString("first_name"))
        assertEquals("Anna", AccountManager.getInstance().getUser()?.firstName)
    }

    /** A chosen photo is uploaded as the profile picture. */
    @Test
    fun chosenPhotoIsUploaded() {
        val viewModel = profileViewModel()
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }

        viewModel.uploadPhoto(photo)

        awaitMain { AccountManager.getInstance().getUser()?.picture == "https://img.example/p.png" }

        val upload = server.takeRequestTo("/api/profilePictureUpload")
        assertTrue(upload.getHeader("Content-Type")!!.startsWith("multipart/form-data"))
        assertTrue(upload.body.readUtf8().contains("name=\"filename\""))
        assertEquals("https://img.example/p.png", AccountManager.getInstance().getUser()?.picture)
    }
}
