package prescription.items

import android.app.Application
import app.profile2.MedicineRepository
import com.h2.medication.model.data.Medicine
import com.h2.medication.model.enums.InsulinCategory
import com.h2.medication.model.enums.MedicineType
import com.h2.medication.model.item.MedicationListItem
import insulin.InsulinInjectorJsonSource
import insulin.InsulinJsonSource
import insulin.OralJsonSource
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * View and manage my medicines: picking insulin shows the catalog under one title per
 * category, leaves out deprecated insulin and ticks the insulin the user already takes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GenerateItemsUseCaseTest {

    private val insulinJson = """
        {"insulins":[
          {"type":{"en":"Long-acting"},"models":[
            {"uid":30,"name":"Long B","display_names":{"en":"Long B"}},
            {"uid":31,"name":"Long Old","display_names":{"en":"Long Old"},"deprecated":true}]},
          {"type":{"en":"Rapid-acting"},"models":[
            {"uid":10,"name":"Rapid A","display_names":{"en":"Rapid A"}},
            {"uid":11,"name":"Rapid B","display_names":{"en":"Rapid B"}}]}
        ]}
    """.trimIndent()

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            throw AssertionError("not expected: ${method.name}")
        } as T

    @Test
    fun insulinCatalogIsGroupedByCategoryWithTheUsersInsulinTicked() = runBlocking {
        val insulin = InsulinJsonSource(insulinJson, Dispatchers.Unconfined)
        val repository = MedicineRepository(
            insulin,
            OralJsonSource("{}"),
            InsulinInjectorJsonSource("{}", insulin),
            unused<medication.MedicineRepository>(),
            unused<medication.MedicineLocalDataSource>()
        )
        val taken = listOf<Medicine>(Medicine.Insulin(uid = 11, name = "Rapid B"))

        val items = GenerateItemsUseCase(repository, Dispatchers.Unconfined)(
            GenerateItemsUseCase.GenerateItemsParams(MedicineType.INSULIN, selectable = false, selectedList = taken)
        )

        val shown = items.map {
            when (it) {
                is MedicationListItem.GroupTitle -> "title:${it.titleResId}"
                is MedicationListItem.MedicationItem -> "${it.medicine.uid}:${it.isSelected}"
                else -> it.toString()
            }
        }
        assertEquals(
            listOf(
                "title:${InsulinCategory.RAPID.titleRestId}", "10:false", "11:true",
                "title:${InsulinCategory.LONG.titleRestId}", "30:false"
            ),
            shown
        )
    }
}
