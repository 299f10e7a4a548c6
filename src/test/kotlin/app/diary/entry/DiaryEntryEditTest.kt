package app.diary.entry

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.NumberPicker
import android.widget.TextView
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.diary.builder.DiaryEntryFactory
import app.dialog5.DoublePickerDialog
import app.exercise.viewmodel.ExerciseListViewModel
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.tapDrawn
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.diary.activity.DiaryDetailActivity
import app.diary.DiaryDetailFragment
import com.h2.models.diary.DiaryPhoto
import com.h2.photo.view.activity.PhotoActivity
import com.h2.diary.data.annotation.FeelingCategoryType
import com.h2.diary.data.model.Diary
import com.h2.diary.data.model.DiaryBatch
import com.h2.diary.data.model.DiaryInfoModel
import com.h2.diary.data.repository.DiaryLocalRepository
import com.h2.diary.data.repository.DiaryRepository
import com.h2.medication.model.data.Medicine
import com.h2.models.unit.BloodGlucoseDisplay
import com.h2.models.unit.BloodGlucoseValue
import exercise.fragment.ExerciseListFragment
import medication.ui.InsulinSelectionFragment
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import com.dalverex.h2.announceNetwork
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.h2.core.network.base.answer
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.h2.models.nordalia.enums.NordaLiaViewType
import preferences.AccountPreferences
import preferences.BolusCalculatorPreferences

/**
 * A signed-in user's diary entry screen: glucose, pressure, weight, medicine, exercise, note and photo, feelings, cards,
 * deleting, uploading; entries are saved with Done where it is drawn on a common phone's screen.
 */
@RunWith(AppStartRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DiaryEntryEditTest {

    @get:Rule
    val compose = createEmptyComposeRule()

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

    /** Lays [view] out [height] pixels tall, so a list draws its rows. */
    private fun lay(view: View, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, height)
    }

    private fun rows(list: RecyclerView, height: Int = 8000): List<View> {
        lay(list, height)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun <T : View> findInList(activity: DiaryDetailActivity, listId: Int, id: Int): T =
        rows(activity.findViewById(listId)).firstNotNullOf { it.findViewById<T?>(id) }

    /** What [pick] finds in the entry's cards as laid out in the window, the list scrolled to it as a user scrolls. */
    private fun <T : View> inCards(activity: DiaryDetailActivity, pick: (View) -> T?): T {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_vertical)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            list.findViewHolderForAdapterPosition(position)?.itemView?.let(pick)?.let { return it }
        }
        throw AssertionError("not in the cards: ${texts(list)}")
    }

    /** The rows the entry's card list [id] draws. */
    private fun drawnRows(activity: DiaryDetailActivity, id: Int): List<View> =
        inCards(activity) { it.findViewById<RecyclerView?>(id) }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }

    /** Taps the entry's button that puts in the card titled [title]. */
    private fun tapCardButton(activity: DiaryDetailActivity, title: Int) {
        // the buttons take taps within a second of the clock's start as bounces
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(inCards(activity) { row -> row.takeIf { it.findViewById<TextView?>(R.id.text_card_wording)?.text == context.getString(title) } })
    }

    /** The "Diary mood" button puts a mood card in; its "Add mood" row opens the mood page, where "normal" is picked and saved. */
    private fun pickMood(activity: DiaryDetailActivity) {
        tapCardButton(activity, R.string.diary_mood)
        awaitMain { listed(activity, R.id.recycler_view_diary_feeling) }
        val addMood = drawnRows(activity, R.id.recycler_view_diary_feeling).last()
        assertEquals(listOf(context.getString(R.string.add_mood)), texts(addMood).filter { it.isNotEmpty() })
        tapDrawn(addMood)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val page = activity.findViewById<RecyclerView>(R.id.recycler_view_feeling)
        val feelings = (0 until page.childCount).map { page.getChildAt(it) }
        assertEquals(context.getString(R.string.mood_normal), texts(feelings[1]).first()) // under the "feeling" heading
        tapDrawn(feelings[1])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(activity.findViewById(R.id.button_basket_action))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        awaitMain { listed(activity, R.id.recycler_view_diary_feeling) }
    }

    private fun listed(activity: DiaryDetailActivity, id: Int) = runCatching { findInList<View>(activity, R.id.recycler_view_vertical, id) }.isSuccess

    private fun saveAndRead(activity: DiaryDetailActivity, done: (Diary) -> Boolean): Diary {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // Done takes taps within a second of the last as bounces
        tapDrawn(activity.findViewById(R.id.button_done))
        var stored: Diary? = null
        awaitMain { stored = runBlocking { local.getLatestDiary() }; stored?.let(done) == true }
        return stored!!
    }

    /** The "Diary mood" button leads to the mood page; the feeling picked there goes into the entry that is saved. */
    @Test
    fun pickedFeelingIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        pickMood(activity)

        val stored = saveAndRead(activity) { it.feelingList.isNotEmpty() }
        assertEquals(listOf(13), stored.feelingList.map { it.id })
    }

    /** Each feeling category is named by its heading's string. */
    @Test
    fun feelingCategoryIsNamed() {
        assertEquals(context.getString(R.string.mood_category_symptom), FeelingCategoryType.toString(context, FeelingCategoryType.SYMPTOM))
    }

    /**
     * The entry's exercise card lists exercises and a "see more" row that opens the exercise
     * list; an exercise given a duration there comes back ticked on the card and is stored.
     */
    @Test
    fun exerciseCardOpensTheExerciseList() {
        val activity = open(DiaryEntryFactory.buildAddModel(7, isAbdominalCircumferenceSupported = false))
        val exercises = drawnRows(activity, R.id.recycler_view_exercise)
        assertTrue(exercises.dropLast(1).any { texts(it).first() == "Walking" })
        assertEquals(context.getString(R.string.diary_see_more), texts(exercises.last()).firstOrNull())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(exercises.last())

        // the list loads off the main thread while the page slides in
        val shown = { runCatching { compose.onNodeWithText("Cycling").assertIsDisplayed() }.isSuccess }
        awaitMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shown() }
        compose.onNodeWithText("Cycling").assertIsDisplayed()
        compose.onNodeWithText("Walking").performClick()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<ExerciseListFragment>().single()
        awaitMain { list.childFragmentManager.fragments.any { it is DoublePickerDialog } }
        val picker = list.childFragmentManager.fragments.filterIsInstance<DoublePickerDialog>().single().requireDialog()
        picker.findViewById<NumberPicker>(R.id.picker_right).value += 3 // minutes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.findViewById<View>(R.id.button_right).performClick()
        // the chosen duration is taken in off the main thread
        awaitMain { list.getViewModel<ExerciseListViewModel>().uiState.value.selectedItemCount == 1 }
        compose.onNodeWithText(context.getString(R.string.save)).performClick()
        // back on the entry, whose card is rebuilt off the main thread
        val walkingTicked = {
            rows(findInList(activity, R.id.recycler_view_vertical, R.id.recycler_view_exercise), 2000)
                .first().findViewById<CheckBox>(R.id.check_box_exercise).run { text == "Walking" && isChecked }
        }
        awaitMain { runCatching(walkingTicked).getOrDefault(false) }
        assertTrue(walkingTicked())
        val stored = saveAndRead(activity) { it.defaultExerciseList.isNotEmpty() }
        assertEquals(listOf("Walking"), stored.defaultExerciseList.map { it.name })
        assertTrue(stored.defaultExerciseList.single().duration > 0)
    }

    /** The entry's exercise card, bound again when the cards are refreshed, keeps one divider decoration. */
    @Test
    fun exerciseCardKeepsOneDividerWhenRefreshed() {
        val activity = open(DiaryEntryFactory.buildAddModel(7, isAbdominalCircumferenceSupported = false))
        val exercises = { inCards(activity) { it.findViewById<RecyclerView?>(R.id.recycler_view_exercise) } }
        exercises()
        activity.findViewById<RecyclerView>(R.id.recycler_view_vertical).adapter!!.notifyDataSetChanged()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, exercises().itemDecorationCount)
    }

    /**
     * A tap on an exercise with no minutes on the entry's card opens the minutes picker; with
     * 30 minutes picked the exercise is ticked on the entry, which stays open, and is sent with them.
     */
    @Test
    fun exerciseTickedOnTheCardIsSentWithItsMinutes() {
        server.answer("/api/v1/diaries/batch_uuid" to """{"return_code":0,"data":{"batch_uuid":"b-1"}}""")
        val activity = open(DiaryEntryFactory.buildAddModel(7, isAbdominalCircumferenceSupported = false))
        val running = {
            drawnRows(activity, R.id.recycler_view_exercise)
                .mapNotNull { it.findViewById<CheckBox?>(R.id.check_box_exercise) }.first { it.text == "Running" }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(running())
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<DoublePickerDialog>().single().requireDialog()
        picker.findViewById<NumberPicker>(R.id.picker_right).run { value = displayedValues.indexOf("30") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        picker.findViewById<View>(R.id.button_right).performClick()
        // the choice is taken in off the main thread
        awaitMain { runCatching { running().isChecked }.getOrDefault(false) }
        assertTrue(running().isChecked)
        assertFalse(activity.isFinishing)

        saveAndRead(activity) { it.defaultExerciseList.isNotEmpty() }
        assertSent(""""id":6,"minutes":30""")
    }

    /** A glucose value typed into a new entry is stored when the entry is saved. */
    @Test
    fun typedGlucoseIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_value).setText("123")

        val stored = saveAndRead(activity) { it.glucose > 0f }
        assertEquals(123f, stored.glucose)
    }

    /**
     * The dose of an insulin handed to a new entry under its glucose reading, typed on the entry's keypad, shows as typed
     * (8, Back, 6 gives 6; then Back, 1, 2 gives 12) and is stored (read back by the app's insulin list) and sent.
     */
    @Test
    fun insulinIsSentWithTheEntry() {
        server.answer("/api/v1/diaries/batch_uuid" to """{"return_code":0,"data":{"batch_uuid":"b-1"}}""")
        val glucose = BloodGlucoseDisplay(BloodGlucoseValue.mgdL(120.0), 0)
        val activity = open(DiaryEntryFactory.buildGlucoseInsulinModel(glucose, 0f, Medicine.Insulin(uid = 5)))
        val row = { drawnRows(activity, R.id.recycler_view_medication).first { "Insulin glargine" in texts(it) } }
        val dose = { row().findViewById<android.widget.EditText>(R.id.edit_serving) }
        val keypad = activity.findViewById<View>(R.id.view_keyboard)
        assertFalse(keypad.isShown) // shown on demand
        tapDrawn(row().findViewById(R.id.text_unit)) // the unit beside the dose puts the caret in it
        assertTrue(keypad.isShown)
        val type = { keys: List<Int> -> keys.forEach { tapDrawn(keypad.findViewById(it)) } }
        type(listOf(R.id.button_eight, R.id.button_delete, R.id.button_six))
        assertEquals("6", dose().text.toString())
        type(listOf(R.id.button_delete, R.id.button_one, R.id.button_two))
        assertEquals("12", dose().text.toString())

        val stored = saveAndRead(activity) { it.insulinList.isNotEmpty() }
        assertEquals(listOf("Insulin glargine" to 12f), stored.insulinList.map { it.name to it.serving })
        assertSent(""""uid":5,"serving":12.0""")
    }

    /** A pen's insulin ticked off the entry, then set to "Priming" from the sheet its unit opens, is stored as priming. */
    @Test
    fun primingPickedForAnInsulinOffTheEntryIsStored() {
        val glucose = BloodGlucoseDisplay(BloodGlucoseValue.mgdL(120.0), 0)
        val activity = open(DiaryEntryFactory.buildGlucoseInsulinModel(glucose, 0f, Medicine.Insulin(uid = 5, serving = 4f, isManually = false)))
        val row = { drawnRows(activity, R.id.recycler_view_medication).first { "Insulin glargine" in texts(it) } }
        tapDrawn(row().findViewById(R.id.check_box_medication))
        tapDrawn(row().findViewById(R.id.text_unit))
        val sheet = activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") as DialogFragment
        val choices = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        tapDrawn(rows(choices, 1000).single { texts(it) == listOf("Priming") })

        val stored = saveAndRead(activity) { it.insulinList.isNotEmpty() }
        assertEquals(listOf(true), stored.insulinList.map { it.isPriming })
    }

    /** Blood pressure and pulse typed into a new entry are stored when it is saved. */
    @Test
    fun typedPressureIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(2, isAbdominalCircumferenceSupported = false))
        listOf(R.id.layout_systolic to "128", R.id.layout_diastolic to "82", R.id.layout_pulse to "71").forEach { (field, value) ->
            activity.findViewById<View>(field).findViewById<android.widget.EditText>(R.id.edit_value).setText(value)
        }

        val stored = saveAndRead(activity) { it.pulse > 0 }
        assertEquals(listOf(128f, 82f), listOf(stored.systolic, stored.diastolic))
        assertEquals(71, stored.pulse)
    }

    /** Weight and body fat typed into a new entry are stored when it is saved. */
    @Test
    fun typedWeightIsStored() {
        val activity = open(DiaryEntryFactory.buildAddModel(3, isAbdominalCircumferenceSupported = false))
        activity.findViewById<View>(R.id.layout_weight).findViewById<android.widget.EditText>(R.id.edit_value).setText("72.5")
        activity.findViewById<View>(R.id.layout_body_fat).findViewById<android.widget.EditText>(R.id.edit_value).setText("21.3")

        val stored = saveAndRead(activity) { it.bodyFat > 0f }
        assertEquals(listOf(72.5f, 21.3f), listOf(stored.weight, stored.bodyFat))
    }

    /** An extremely high glucose reading saved in an entry leaves the extremely-high hint to be shown. */
    @Test
    fun extremelyHighGlucoseLeavesItsHint() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_value).setText("420")

        saveAndRead(activity) { it.glucose > 0f }
        val hint = { AccountPreferences(context).nordaLiaInfo }
        awaitMain { hint() != null }
        assertEquals(NordaLiaViewType.BLOOD_GLUCOSE_ALERT, hint()?.viewType)
    }

    /** Waits for the entry's upload (PUT /v2/diaries) that holds [part]. */
    private fun assertSent(part: String) {
        val sent = mutableListOf<String>()
        awaitMain {
            server.takeRequest(10, TimeUnit.MILLISECONDS)?.takeIf { it.method == "PUT" && it.path!!.endsWith("/v2/diaries") }?.let { sent += it.body.readUtf8() }
            sent.any { it.contains(part) }
        }
        assertTrue(sent.toString(), sent.any { it.contains(part) })
    }

    /** Once the insulin is picked, the medication list (the entry) comes back on top of the picker. */
    @Test
    fun pickedMedicationReturnsToTheEntry() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        activity.openInsulinFragment(null)
        shadowOf(Looper.getMainLooper()).idle()

        activity.showMedicationList()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is InsulinSelectionFragment })
    }

    /** Back on the entry from the insulin picker, the entry still records that its bolus calculator hint was shown. */
    @Test
    fun entryBackFromThePickerStillRecordsItsHint() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        activity.openInsulinFragment(null)
        shadowOf(Looper.getMainLooper()).idle()
        activity.showMedicationList()
        shadowOf(Looper.getMainLooper()).idle()

        // what the entry does when it shows the hint on its medication card
        activity.supportFragmentManager.fragments.filterIsInstance<DiaryDetailFragment>().single().presenter?.onDiaryBolusCalculatorHintShown()
        val recorded = { BolusCalculatorPreferences(7, context).isDiaryBolusCalculatorShown }
        awaitMain(recorded)
        assertTrue(recorded())
    }

    /** The entry's medication card shows the insulin by name with its dose and its last row's word, and the insulin picker lists the insulins. */
    @Test
    fun insulinIsShownOnTheCardAndListedInThePicker() {
        val activity = open(DiaryEntryFactory.buildInsulinModel(listOf(Medicine.Insulin(uid = 5, serving = 6f))))
        val card = findInList<RecyclerView>(activity, R.id.recycler_view_vertical, R.id.recycler_view_medication)
        assertTrue(texts(card).toString(), texts(card).containsAll(listOf("Insulin glargine", "6")))
        assertEquals(listOf(context.getString(R.string.diary_see_more)), texts(card.getChildAt(card.childCount - 1)))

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

    /** Deleting a stored entry from its screen removes it from the diary. */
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

    /** Closing an entry's card takes it out and a card button puts one in, with the entry left open; the buttons come under an "Add others" row. */
    @Test
    fun cardsComeOutAndGoInWhileTheEntryStaysOpen() {
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<View>(activity, R.id.recycler_view_vertical, R.id.view_delete_card).performClick()
        awaitMain { !listed(activity, R.id.layout_glucose) }

        tapCardButton(activity, R.string.diary_blood_pressure_pulse)
        awaitMain { listed(activity, R.id.layout_systolic) }

        assertFalse(activity.isFinishing)
        assertFalse(listed(activity, R.id.layout_glucose))
        assertTrue(listed(activity, R.id.layout_systolic))
        // the card buttons below the cards come under their heading
        assertTrue(rows(activity.findViewById(R.id.recycler_view_vertical)).any { texts(it) == listOf(context.getString(R.string.diary_add_others)) })
    }

    /** In an entry that also has a mood, a typed note and two photos picked for it show in the note and are stored with the entry. */
    @Test
    fun noteAndPhotosAreStoredWithAMood() {
        val activity = open(DiaryEntryFactory.buildAddModel(8, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_text_note).setText("after the walk")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tapDrawn(drawnRows(activity, R.id.recycler_view_diary_photo).first()) // the add-photo tile: the note's photos are the ones the picker returns
        // the picker (camera or gallery) hands its photos to the entry page
        activity.supportFragmentManager.fragments.filterIsInstance<DiaryDetailFragment>().single()
            .onPhotosChanged(listOf(DiaryPhoto(filename = "walk.jpg", localUrl = "/tmp/walk.jpg"), DiaryPhoto(filename = "view.jpg", localUrl = "/tmp/view.jpg")))
        // the note's strip shows both photos
        val tiles = rows(findInList(activity, R.id.recycler_view_vertical, R.id.recycler_view_diary_photo), 400)
        assertEquals(2, tiles.count { it.findViewById<View?>(R.id.image_diary_photo) != null })
        pickMood(activity)

        // the photos are stored after the entry itself
        val stored = saveAndRead(activity) { it.notePhotoList.size == 2 }
        assertEquals("after the walk", stored.detail)
        assertEquals(listOf("walk.jpg", "view.jpg"), stored.notePhotoList.map { it.filename })
        assertEquals(listOf(13), stored.feelingList.map { it.id })
    }

    /** On the entry's photo sheet, "Choose from gallery" opens the photo picker and "Take a photo" the camera. */
    @Test
    fun photoSheetRowsOpenWhatTheySay() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val activity = open(DiaryEntryFactory.buildAddModel(8, isAbdominalCircumferenceSupported = false))
        fun pick(row: String): Intent? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            tapDrawn(drawnRows(activity, R.id.recycler_view_diary_photo).first())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val sheet = activity.supportFragmentManager.fragments.last { it is DialogFragment }.requireView()
            tapDrawn(views(sheet).first { it is TextView && it.text.toString() == row })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            return shadowOf(activity).nextStartedActivity
        }
        // the app's own picker, as this device has no system photo picker
        assertEquals(PhotoActivity::class.java.name, pick("Choose from gallery")?.component?.className)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick("Take a photo")?.action)
    }

    /**
     * An entry whose upload failed is sent again in the background once the server answers;
     * it then keeps the server's id and leaves the list of entries still to upload.
     */
    @Test
    fun failedUploadIsSentAgainAndKeepsTheServerId() {
        var accepting = false
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.endsWith("/batch_uuid") -> MockResponse().setBody("""{"return_code":0,"data":{"batch_uuid":"b-57"}}""")
                !request.path!!.endsWith("/v2/diaries") -> MockResponse().setBody("""{"return_code":0,"data":{}}""")
                !accepting -> MockResponse().setResponseCode(500).setBody("""{"return_code":-1}""")
                // what DiaryBatchRequest reads: the batch's diaries by their place in it, under "data"
                else -> MockResponse().setBody("""{"return_code":0,"data":{"batch_uuid":"b-57","success_diaries":[{"batch_position":1,"diary_id":5701,""" +
                    """"updated_at":"2024-03-01T08:00:00+0000","recorded_at":"2024-03-01T08:00:00+0000"}],"fail_diaries":[]}}""")
            }
        }
        val activity = open(DiaryEntryFactory.buildAddModel(1, isAbdominalCircumferenceSupported = false))
        findInList<android.widget.EditText>(activity, R.id.recycler_view_vertical, R.id.edit_value).setText("157")
        val recordId = saveAndRead(activity) { it.glucose == 157f }.recordId
        val entry = { runBlocking { local.getDiary(recordId) }!! }
        awaitMain { entry().batchUUID == "b-57" && entry().batchState == "pending" }
        assertEquals("pending", entry().batchState)

        accepting = true
        runBlocking { GlobalContext.get().get<DiaryRepository>().retryUploadDiaries() } // as when the connection comes back
        awaitMain { entry().diaryId == 5701L }
        assertEquals(5701L, entry().diaryId)
        assertEquals("synced", entry().batchState)
    }

    /** A synced batch of two entries, each with a photo not yet sent, hands back both photos for upload. */
    @Test
    fun eachEntryOfASyncedBatchHasItsPhotoUploaded() {
        val photos = listOf("walk", "view").map { File.createTempFile(it, ".jpg") }
        val entries = photos.map { runBlocking { local.createDiary(Diary(notePhotoList = mutableListOf(DiaryPhoto(it)))) }.diaryList.single() }

        val toUpload = runBlocking { local.handleSyncedBatchState(DiaryBatch(diaryList = entries)) }.second.toString()
        photos.forEach { assertTrue(toUpload, it.path in toUpload) }
    }
}
