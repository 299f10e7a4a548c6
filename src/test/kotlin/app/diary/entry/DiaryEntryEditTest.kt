package app.diary.entry

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.builder.DiaryEntryFactory
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import app.diary.DiaryDetailFragment
import com.h2.models.diary.DiaryPhoto
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.medication.model.data.Medicine
import medication.ui.InsulinSelectionFragment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import com.dalverex.h2.announceNetwork
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.h2.core.network.base.answer
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A signed-in user's diary entry screen: glucose, medicine, note and photo, feelings, cards, deleting. */
@RunWith(AppStartRunner::class)
class DiaryEntryEditTest {

    private val server = MockWebServer()
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val local get() = GlobalContext.get().get<DiaryLocalRepository>()

    @Before
    fun setUp() {
        signInForTest()
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private fun open(model: DiaryInfoModel): DiaryDetailActivity {
        val activity = Robolectric.buildActivity(DiaryDetailActivity::class.java, DiaryDetailActivity.createIntent(context, model)).setup().get()
        announceNetwork()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // the entry's cards are loaded off the main thread
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)?.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun <T : View> findInList(activity: DiaryDetailActivity, listId: Int, id: Int): T {
        val list = activity.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<T?>(id) }
    }

    private fun listed(activity: DiaryDetailActivity, id: Int) = runCatching { findInList<View>(activity, R.id.recycler_view_vertical, id) }.isSuccess

    private fun saveAndRead(activity: DiaryDetailActivity, done: (Diary) -> Boolean): Diary {
        activity.findViewById<View>(R.id.button_done).performClick()
        var stored: Diary? = null
        awaitMain { stored = runBlocking { local.getLatestDiary() }; stored?.let(done) == true }
        return stored!!
    }

    /** J052: a feeling picked on the mood screen goes into the entry that is saved. */
    @Test
    fun pickedFeelingIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(9, isAbdominalCircumferenceSupported = false))
        activity.showMedicationSaved()
        shadowOf(Looper.getMainLooper()).idle()
        val feelings = activity.findViewById<RecyclerView>(R.id.recycler_view_feeling)
        feelings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        feelings.layout(0, 0, 1080, 4000)
        feelings.getChildAt(1).performClick() // the first feeling under the heading: "normal"
        activity.findViewById<View>(R.id.button_basket_action).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val stored = saveAndRead(activity) { it.feelingList.isNotEmpty() }
        assertEquals(listOf(13), stored.feelingList.map { it.id })
    }

    /** J047: a glucose value typed into a new entry is stored when the entry is saved. */
    @Test
    fun typedGlucoseIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_value).setText("123")

        val stored = saveAndRead(activity) { it.glucose > 0f }
        assertEquals(123f, stored.glucose)
    }

    /** J050: an insulin handed to a new entry is stored (read back by the app's insulin list) and sent, with its dose. */
    @Test
    fun insulinIsSentWithTheEntry() {
        server.answer("/api/v1/diaries/batch_uuid" to """{"return_code":0,"data":{"batch_uuid":"b-1"}}""")
        val insulin = Medicine.Insulin(uid = 5, serving = 6f)
        val activity = open(DiaryEntryFactory.buildInsulinModel(listOf(insulin)))

        val stored = saveAndRead(activity) { it.insulinList.isNotEmpty() }
        assertEquals(listOf("Insulin glargine" to 6f), stored.insulinList.map { it.name to it.serving })

        val sent = mutableListOf<String>()
        val insulinSent = { sent.any { it.contains(""""uid":5,"serving":6.0""") } }
        awaitMain {
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.takeIf { it.method == "PUT" && it.path!!.endsWith("/v2/diaries") }?.let { sent += it.body.readUtf8() }
            insulinSent()
        }
        assertTrue(sent.toString(), insulinSent())
    }

    /** J050: once the insulin is picked, the medication list (the entry) comes back on top of the picker. */
    @Test
    fun pickedMedicationReturnsToTheEntry() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        activity.openInsulinFragment(null)
        shadowOf(Looper.getMainLooper()).idle()

        activity.showMedicationList()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is InsulinSelectionFragment })
    }

    /** J050: the entry's medication card shows the insulin by name with its dose, and the insulin picker lists the insulins. */
    @Test
    fun insulinIsShownOnTheCardAndListedInThePicker() {
        val activity = open(DiaryEntryFactory.buildInsulinModel(listOf(Medicine.Insulin(uid = 5, serving = 6f))))
        val card = findInList<RecyclerView>(activity, R.id.recycler_view_vertical, R.id.recycler_view_medication)
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Insulin glargine", "6")))

        activity.openInsulinFragment(null)
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.findViewById<RecyclerView>(R.id.recycler_view_medicine)
        awaitMain {
            picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            picker.layout(0, 0, 1080, 8000)
            "Insulin glargine" in texts(picker)
        }
        assertTrue(texts(picker).toString(), "Insulin glargine" in texts(picker))
    }

    /** J054: deleting a stored entry from its screen removes it from the diary. */
    @Test
    fun deletedEntryIsRemoved() {
        val saved = runBlocking { local.createDiary(Diary(glucose = 99f)) }.diaryList.single()
        val activity = open(DiaryEntryFactory.buildEditModel(true, saved.recordId, saved.diaryId))

        findInList<View>(activity, R.id.recycler_view_vertical, R.id.text_diary_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()

        val gone = { runBlocking { local.getDiary(saved.recordId) }?.isDeleted() != false }
        awaitMain(gone)
        assertTrue(gone())
    }

    /** J054: closing an entry's card takes it out and a card button puts one in, with the entry left open. */
    @Test
    fun cardsComeOutAndGoInWhileTheEntryStaysOpen() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<View>(activity, R.id.recycler_view_vertical, R.id.view_delete_card).performClick()
        awaitMain { !listed(activity, R.id.layout_glucose) }

        val pressure = context.getString(R.string.diary_blood_pressure_pulse)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView?>(R.id.text_card_wording)?.text == pressure }.performClick()
        awaitMain { listed(activity, R.id.layout_systolic) }

        assertFalse(activity.isFinishing)
        assertFalse(listed(activity, R.id.layout_glucose))
        assertTrue(listed(activity, R.id.layout_systolic))
    }

    /** J053: a note typed into a new entry and a photo picked for it are stored with the entry. */
    @Test
    fun noteAndPhotoAreStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(8, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_text_note).setText("after the walk")
        val photos = findInList<RecyclerView>(activity, R.id.recycler_view_vertical, R.id.recycler_view_diary_photo)
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        photos.layout(0, 0, 1080, 400)
        photos.getChildAt(0).performClick() // the add-photo tile: the note's photos are the ones the picker returns
        shadowOf(Looper.getMainLooper()).idle()
        // the picker (camera or gallery) hands its photos to the entry page
        activity.supportFragmentManager.fragments.filterIsInstance<DiaryDetailFragment>().single()
            .onPhotosChanged(listOf(DiaryPhoto(filename = "walk.jpg", localUrl = "/tmp/walk.jpg")))

        val stored = saveAndRead(activity) { it.notePhotoList.isNotEmpty() }
        assertEquals("after the walk", stored.detail)
        assertEquals(listOf("walk.jpg"), stored.notePhotoList.map { it.filename })
    }
}
