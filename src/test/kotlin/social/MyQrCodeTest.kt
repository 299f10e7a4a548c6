package social

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.partner.invite.MyQrCodeFragment
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.models.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/** My QR code page shows my code, drawn at the size the page gives it. */
@RunWith(AppStartRunner::class)
class MyQrCodeTest {

    @After
    fun tearDown() = signOutForTest()

    @Test
    fun myQrCodeIsShown() {
        signInForTest(User(id = 7).apply { qrcodeIdentify = "qr-me" })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MyQrCodeFragment.create()).commitNow()

        val image = activity.findViewById<ImageView>(R.id.image_qrcode)
        awaitMain { image.drawable != null }
        val code = (image.drawable as BitmapDrawable).bitmap
        assertTrue(code.width > 0)
        assertEquals(image.layoutParams.width, code.width)
    }
}
