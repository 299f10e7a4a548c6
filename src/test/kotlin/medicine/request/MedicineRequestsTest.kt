package medicine.request

import android.app.Application
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.H2Api
import com.h2.core.network.base.startLocalApiServer
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.CustomMedicineCategory
import com.h2.medication.model.enums.MedicineUnitType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The medicine requests against a local server: create a custom medicine, scan a Japanese
 * prescription QR code, list and delete prescriptions and save the medicine
 * preferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MedicineRequestsTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private class Outcome<T> {
        var result: T? = null
        var succeeded = false
        var code: Int? = null
        val done get() = succeeded || code != null
    }

    private fun <S : H2Api<S, T>, T> send(request: H2Api<S, T>): Outcome<T> {
        val outcome = Outcome<T>()
        request.success { outcome.result = it; outcome.succeeded = true }
            .fail { code, _ -> outcome.code = code }
            .start()
        awaitMain { outcome.done }
        return outcome
    }

    @Test
    fun customMedicineIsCreatedWithItsUnitAndCategory() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"id":42,"name":"Vitamin D"}}"""))
        val custom = Medicine.Custom(
            name = "Vitamin D",
            unitType = MedicineUnitType.OTHERS,
            customUnit = "drops",
            customCategory = CustomMedicineCategory.GLUCOSE_ORAL
        )

        val outcome = send(CreateCustomMedicine(custom))

        assertEquals(42L, outcome.result?.id)
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("/api/v4/custom_medicines", recorded.path)
        val json = JSONObject(recorded.body.readUtf8())
        assertEquals("Vitamin D", json.getString("name"))
        assertEquals(MedicineUnitType.OTHERS.value, json.getString("unit"))
        assertEquals("drops", json.getString("custom_unit"))
        assertEquals("glucose_oral", json.getString("medicine_type"))
    }

    @Test
    fun scannedQrCodeIsSentAndItsDecodeErrorCodeKept() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("""{"return_code":-121,"error":"cannot decode"}"""))

        val outcome = send(ScanPrescriptionQrCode("JAHISTC07,1\r\n911,1,2,1\r\n"))

        assertEquals(-121, outcome.code)
        val recorded = server.takeRequest()
        assertEquals("/api/prescription/jp_qr_code", recorded.path)
        assertEquals("JAHISTC07,1\r\n911,1,2,1\r\n", JSONObject(recorded.body.readUtf8()).getString("content"))
    }

    @Test
    fun scannedQrCodeReturnsThePrescription() {
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":{"id":7,"clinic_name":"Clinic","start_date":"2024-05-01"}}"""))

        val outcome = send(ScanPrescriptionQrCode("911,1,1,1"))

        assertEquals(7L, outcome.result?.id)
        assertEquals("Clinic", outcome.result?.clinicName)
        assertEquals("2024-05-01", outcome.result?.startDate)
    }

    @Test
    fun preferencesAreSentAsThreeIdLists() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"insulins":[{"uid":5}]}}"""))

        val outcome = send(UpsertMedicinePreferences(listOf(5L, 6L), listOf(11L), emptyList()))

        assertEquals(true, outcome.succeeded)
        val recorded = server.takeRequest()
        assertEquals("/api/v2/medicine/preference/upsert", recorded.path)
        val json = JSONObject(recorded.body.readUtf8())
        assertEquals("[5,6]", json.getJSONArray("insulins").toString())
        assertEquals("[11]", json.getJSONArray("oral_medicines").toString())
        assertEquals("[]", json.getJSONArray("custom_medicines").toString())
    }

    @Test
    fun prescriptionsAreListedAndDeletedById() {
        server.enqueue(MockResponse().setBody(
            """{"return_code":0,"data":[{"id":3,"picture_urls":[{"id":8,"url":"u","thumbnail":"t"}]},{"id":4}]}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))

        val list = send(GetPrescriptions())
        val deleted = send(DeletePrescription(3))

        assertEquals(listOf(3L, 4L), list.result?.map { it.id })
        assertEquals(8L, list.result?.first()?.pictureEntities?.first()?.id)
        assertEquals(true, deleted.succeeded)
        assertEquals("GET", server.takeRequest().method)
        val delete = server.takeRequest()
        assertEquals("DELETE", delete.method)
        assertEquals("/api/prescription/3", delete.path)
    }
}
