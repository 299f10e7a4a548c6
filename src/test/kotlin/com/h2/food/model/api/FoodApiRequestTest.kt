package com.h2.food.model.api

import android.app.Application
import com.h2.core.network.base.awaitMain
import com.h2.core.network.base.startLocalApiServer
import com.h2.food.model.annotation.FoodDataSource
import com.h2.food.model.data.Food
import com.h2.food.model.data.FoodSearchResult
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The food lookups (search, autocomplete, barcode, detail) go through H2Api to a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoodApiRequestTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        startLocalApiServer(server)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun <T> await(start: ((T) -> Unit, (Int, String) -> Unit) -> Unit): T? {
        var result: T? = null
        var failed = false
        start({ result = it }, { _, _ -> failed = true })
        awaitMain { result != null || failed }
        return result
    }

    private val riceJson = """{"id":42,"food_name":"Rice","brand_name":"","source":"fatsecret",""" +
        """"default_serving":1.0,"default_unit":"cup",""" +
        """"nutritions":{"cup":{"calories":205,"carbohydrate":44.5,"protein":4.3,"fat":0.4}},""" +
        """"metadata":{"favorited":true,"customized":false,"picture_urls":[],"shared":false}}"""

    @Test
    fun searchPostsTheQueryAndReadsTheFoundFoodsAndPages() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"foods":[$riceJson],"pages":{"total":3,"page":2}}}"""))

        val result = await<FoodSearchResult?> { ok, fail ->
            FoodSearchApi("rice", 2, "TW").success { ok(it) }.fail { c, m -> fail(c, m) }.start()
        }!!

        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("/api/v2/food/search", recorded.path)
        val body = JSONObject(recorded.body.readUtf8())
        assertEquals("rice", body.getString("q"))
        assertEquals(2, body.getInt("page"))
        assertEquals("TW", body.getString("country"))
        val rice = result.foods.single()
        assertEquals(42L, rice.id)
        assertEquals("Rice", rice.name)
        assertEquals(FoodDataSource.SERVER_DATABASE, rice.foodDataType)
        assertTrue(rice.isFavorite)
        assertEquals(205f, rice.nutritions!!.getValue("cup").calories, 0f)
        assertTrue(result.recipes.isEmpty())
        assertEquals(3, result.page.total)
    }

    @Test
    fun autocompleteReturnsTheServersSuggestions() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"suggestions":["rice","rice ball"]}}"""))

        val suggestions = await<List<String>?> { ok, fail ->
            FoodAutoCompleteApi("ric", "TW").success { ok(it) }.fail { c, m -> fail(c, m) }.start()
        }

        assertEquals(listOf("rice", "rice ball"), suggestions)
        assertEquals("/api/v2/food/autocomplete", server.takeRequest().path)
    }

    @Test
    fun aScannedBarcodeFindsItsFood() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":{"food":$riceJson}}"""))

        val food = await<Food?> { ok, fail ->
            FoodBarcodeApi("4710000000001", "TW").success { ok(it) }.fail { c, m -> fail(c, m) }.start()
        }

        val recorded = server.takeRequest()
        assertEquals("/api/v2/food/barcode", recorded.path)
        assertEquals("4710000000001", JSONObject(recorded.body.readUtf8()).getString("barcode"))
        assertEquals("Rice", food!!.name)
    }

    @Test
    fun foodDetailIsReadByIdAndAnEmptyAnswerFails() {
        server.enqueue(MockResponse().setBody("""{"return_code":0,"data":$riceJson}"""))
        server.enqueue(MockResponse().setBody("""{"return_code":0}"""))

        val food = await<Food?> { ok, fail ->
            FoodDetailApi(42L).success { ok(it) }.fail { c, m -> fail(c, m) }.start()
        }
        val missing = await<Food?> { ok, fail ->
            FoodDetailApi(7L).success { ok(it) }.fail { c, m -> fail(c, m) }.start()
        }

        assertEquals("GET", server.takeRequest().method)
        assertEquals("cup", food!!.defaultUnit)
        assertEquals(null, missing)
        assertEquals("/api/food/detail/7", server.takeRequest().path)
    }
}
