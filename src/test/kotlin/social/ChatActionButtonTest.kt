package social

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.deeplink.WebData
import app.viewmodel3.ChatViewModel
import app.viewmodel3.ViewModelFactory
import com.dalverex.h2.AppStartRunner
import com.h2.chat.data.model.Action
import com.h2.chat.data.model.ActionData
import com.h2.chat.data.model.Message
import com.h2.chat.model.data.CommentAttribute
import com.h2.partner.model.annotation.ClinicCategory
import com.h2.partner.model.data.Partner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import com.h2.core.network.base.awaitMain

/** J111: the action button of a clinic's media card asks the chat screen to open its link in the browser. */
@RunWith(AppStartRunner::class)
class ChatActionButtonTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun aMediaCardsButtonOpensItsExternalLink() {
        val viewModel = ViewModelFactory(ApplicationProvider.getApplicationContext()).create(ChatViewModel::class.java)
        val clinic = Partner.Clinic(partnerId = 11L, name = "Sunrise Clinic", category = ClinicCategory.CLINIC)
        val card = Message(
            attribute = CommentAttribute.Media,
            clinicId = 11L,
            action = Action(data = ActionData(linkUrl = "https://clinic.example/video", isExternalBrowser = true))
        )
        val opened = mutableListOf<WebData>()
        val collector = CoroutineScope(Dispatchers.Main).launch { viewModel.observeWebPages().collect { opened += it } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onActionButtonClicked(card, clinic)
        awaitMain { opened.isNotEmpty() }
        collector.cancel()

        assertEquals(listOf("https://clinic.example/video"), opened.map { it.linkUrl })
        assertEquals(false, viewModel.loading.value)
    }
}
