package com.h2.medication.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.medication.adapter.AddMedicineViewHolder
import com.dalverex.h2.AppStartRunner
import com.dalverex.h2.signInForTest
import com.dalverex.h2.signOutForTest
import com.dalverex.h2.texts
import com.dalverex.h2.views
import com.evvezo.android.h2syncapp.R
import com.h2.core.network.base.answer
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.awaitSuspending
import com.h2.core.network.base.startLocalApiServer
import com.h2.core.network.base.takeRequestTo
import com.h2.db.H2RoomDb
import com.h2.medication.model.data.Prescription
import com.h2.dialog.bottomsheet.SingleChoiceListBottomSheetDialog
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking
import medication.ui2.PrescriptionMedicationListFragment
import medication.ui2.ReminderMedicationListFragment
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The medicine-type sheet of My medicines and of a new prescription: the row picked opens that type's list. */
@RunWith(AppStartRunner::class)
class MedicineTypeSheetTest {

    private val server = MockWebServer()

    @Before
    fun signIn() = signInForTest()

    @After
    fun tearDown() {
        server.shutdown()
        signOutForTest()
    }

    private inline fun <reified T : Activity> open(vararg answers: Pair<String, String>): T {
        val controller = Robolectric.buildActivity(T::class.java, Intent(ApplicationProvider.getApplicationContext(), T::class.java)).create()
        startLocalApiServer(server) // before the pages load
        server.answer(*answers)
        val activity = controller.start().resume().visible().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // taps a second apart
        return activity
    }

    /** Picks the row titled [title] in the open medicine-type sheet; gives the rows the sheet listed. */
    private fun pickType(activity: FragmentActivity, title: String): List<String> {
        awaitMain { activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("SingleChoiceListBottomSheetDialog") as SingleChoiceListBottomSheetDialog
        val rows = laidOut(sheet.requireView().findViewById<RecyclerView>(R.id.recycler))
        val titles = (0 until rows.childCount).map { texts(rows.getChildAt(it)).joinToString() }
        rows.getChildAt(titles.indexOfFirst { title in it }).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return titles
    }

    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun listedMedicines(list: RecyclerView): String {
        awaitMain { (list.adapter?.itemCount ?: 0) > 0 }
        return texts(laidOut(list)).joinToString()
    }

    /** My medicines: Add, then "Oral medicine" in the sheet lists the oral medicines. */
    @Test
    fun oralMedicineRowListsOralMedicines() {
        val activity = open<MedicineActivity>()

        activity.findViewById<View>(R.id.button_set_current_medicine).performClick()
        assertEquals(listOf("Insulin", "Oral medicine", "Other"), pickType(activity, "Oral medicine"))
        awaitMain { activity.supportFragmentManager.fragments.any { it is ReminderMedicationListFragment } }

        val page = activity.supportFragmentManager.fragments.filterIsInstance<ReminderMedicationListFragment>().single()
        val listed = listedMedicines(page.requireView().findViewById(R.id.recycler_view_medicine))
        assertTrue(listed, "Metformin" in listed)
        assertFalse(listed, "Insulin glargine" in listed)
    }

    /** My medicines: Insulin, tick aspart and lispro, back: both are sent as the preferred insulins, and kept as sent. */
    @Test
    fun tickedInsulinsAreSentOnLeavingTheList() {
        val activity = open<MedicineActivity>("/api/v2/medicine/preference/upsert" to """{"return_code":0,"data":{"insulins":[{"uid":1},{"uid":2}]}}""")
        val answers = server.dispatcher
        server.dispatcher = object : Dispatcher() { // the server takes a second to answer the preferences
            override fun dispatch(request: RecordedRequest) =
                answers.dispatch(request).apply { if ("preference" in request.path.orEmpty()) setHeadersDelay(1, TimeUnit.SECONDS) }
        }
        activity.findViewById<View>(R.id.button_set_current_medicine).performClick()
        pickType(activity, "Insulin")
        awaitMain { activity.supportFragmentManager.fragments.any { it is ReminderMedicationListFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<ReminderMedicationListFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view_medicine)
        listedMedicines(list)

        val boxes = views(laidOut(list)).filterIsInstance<CheckBox>()
        listOf("Insulin aspart", "Insulin lispro").forEach { name -> boxes.first { it.text.toString() == name }.performClick() }
        val insulins = { runBlocking { H2RoomDb.getInstance().medicineDao().getPreferredInsulinMedicines() } }
        awaitMain { insulins().size == 2 } // both stored
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list slides away and is gone
        assertFalse(activity.supportFragmentManager.fragments.any { it is ReminderMedicationListFragment })

        val sent = JSONObject(awaitSuspending { server.takeRequestTo("/api/v2/medicine/preference/upsert") }.body.readUtf8()).getJSONArray("insulins")
        assertEquals(listOf(1L, 2L), (0 until sent.length()).map(sent::getLong).sorted())
        awaitMain { insulins().none { it.isNeedUpdateToServer } } // the server's answer is kept: nothing left to send
        assertTrue(insulins().none { it.isNeedUpdateToServer })
    }

    /** A new prescription: its add-medicine row, then "Oral medicine" in the sheet lists the oral medicines. */
    @Test
    fun newPrescriptionsOralMedicineRowListsOralMedicines() {
        val activity = open<PrescriptionActivity>("/api/prescription" to """{"return_code":0,"data":[]}""") // no prescription yet
        awaitMain { activity.findViewById<View>(R.id.button_add_new_prescription)?.hasOnClickListeners() == true } // the empty list loaded
        activity.findViewById<View>(R.id.button_add_new_prescription).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_prescription)?.adapter?.itemCount ?: 0) > 0 }
        val items = activity.findViewById<RecyclerView>(R.id.recycler_view_prescription)
        items.scrollToPosition(items.adapter!!.itemCount - 1) // the add row comes last
        laidOut(items)
        (0 until items.childCount).map { items.getChildAt(it) }
            .first { items.getChildViewHolder(it) is AddMedicineViewHolder }.performClick()

        pickType(activity, "Oral medicine")
        awaitMain { activity.supportFragmentManager.fragments.any { it is PrescriptionMedicationListFragment } }

        val page = activity.supportFragmentManager.fragments.filterIsInstance<PrescriptionMedicationListFragment>().single()
        val listed = listedMedicines(page.requireView().findViewById(R.id.recycler_view_medicine))
        assertTrue(listed, "Metformin" in listed)
        assertFalse(listed, "Insulin glargine" in listed)
    }

    /** A prescription with an expiry but no start date opens to its detail; its period line shows no "null". */
    @Test
    fun prescriptionWithoutAStartDateShowsNoNullDate() {
        val opener = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        startLocalApiServer(server)
        server.answer()
        PrescriptionActivity.start(opener, Prescription(id = 5, expirationDate = Date(1_717_200_000_000)))
        val activity = Robolectric.buildActivity(PrescriptionActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        awaitMain { (activity.findViewById<RecyclerView>(R.id.recycler_view_prescription)?.adapter?.itemCount ?: 0) > 0 }

        val shown = texts(laidOut(activity.findViewById(R.id.recycler_view_prescription))).joinToString()
        assertTrue(shown, "prescribe period" in shown)
        assertFalse(shown, "null" in shown)
    }
}
