/*
 * Turns either a plain insulin list or a list of injector–insulin pairs into picker items. Only
 * entries available in the user's country are kept, and the entry whose uid equals the selected id
 * is marked. Insulin lists are grouped under category titles, while injector pairs come out as a
 * flat list in input order.
 */
package app.sync.usecase

import app.common2.UseCase
import com.h2.medication.model.data.InsulinInjector
import com.h2.medication.model.data.Medicine
import com.h2.models.user.User
import com.h2.sync.data.item.UserMeterInsulinItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class CreateInsulinItemsUseCase(
    private val userProfile: User?,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<CreateInsulinItemsUseCase.InsulinQueryParams, List<UserMeterInsulinItem>>(dispatcher) {

    override suspend fun execute(params: CreateInsulinItemsUseCase.InsulinQueryParams): List<UserMeterInsulinItem> =
        when (params) {
            is InsulinQueryParams.InsulinParams -> buildInsulinItems(params)
            is InsulinQueryParams.InjectorParams -> buildInjectorItems(params)
        }

    private fun buildInjectorItems(params: InsulinQueryParams.InjectorParams): MutableList<UserMeterInsulinItem> {
        val injectorItems = mutableListOf<UserMeterInsulinItem>()
        params.injectorWithInsulinList
            .filter {
                val country = userProfile?.country
                // A pair survives only if both the injector's own insulin and the paired insulin
                // pass the country check against the profile's country, which is null when there
                // is no profile.
                it.first.insulin.isUserCountryAvailable(country) &&
                        it.second.isUserCountryAvailable(country)
            }
            .forEach { (injector, insulin) ->
                val isSelected =
                    params.selectedInsulinId > 0L && params.selectedInsulinId == injector.insulin.uid
                injectorItems.add(UserMeterInsulinItem.Content(insulin, injector, isSelected))
            }
        return injectorItems
    }

    private fun buildInsulinItems(params: InsulinQueryParams.InsulinParams): MutableList<UserMeterInsulinItem> {
        val insulinItems = mutableListOf<UserMeterInsulinItem>()
        params.insulinList
            .sortedWith(compareBy<Medicine.Insulin>({ it.insulinCategory?.order }, { it.name }))
            .groupBy { it.insulinCategory }
            .forEach { entry ->
                entry.key?.let { insulinCategory ->
                    val contentItems = entry.value
                        .sortedWith(compareBy { it.name })
                        .filter { it.isUserCountryAvailable(userProfile?.country) }
                        .map {
                            val isSelected =
                                params.selectedInsulinId > 0L && params.selectedInsulinId == it.uid
                            UserMeterInsulinItem.Content(it, null, isSelected)
                        }
                    // A title is added only when its category keeps at least one item after
                    // filtering. A category of [A, B] with only B available yields Title then
                    // Content(B), and a fully filtered category yields nothing.
                    if (contentItems.isNotEmpty()) {
                        insulinItems.add(UserMeterInsulinItem.Title(insulinCategory.titleRestId))
                        insulinItems.addAll(contentItems)
                    }
                }
            }
        return insulinItems
    }

    sealed class InsulinQueryParams(private val selectedInsulinId: Long) {

        data class InsulinParams(val insulinList: List<Medicine.Insulin>, val selectedInsulinId: Long) :
            InsulinQueryParams(selectedInsulinId)

        data class InjectorParams(
            val injectorWithInsulinList: List<Pair<InsulinInjector, Medicine.Insulin>>,
            val selectedInsulinId: Long
        ) : InsulinQueryParams(selectedInsulinId)
    }
}
