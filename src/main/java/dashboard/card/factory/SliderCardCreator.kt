/*
 * Fetches the slides from SliderRepository in a main-dispatcher coroutine and wraps them in one
 * slider card. The placeholder is an empty slider card, delivered at once without touching the
 * repository.
 */
package dashboard.card.factory

import app.cgm.repository.SliderRepository
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard
import com.h2.dashboard.model.slider.Slide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SliderCardCreator(private val sliderRepository: SliderRepository) : CardCreator() {

    private fun createSliderCard(list: List<Slide>): Dashboard = Dashboard.SliderCard(list)

    private fun emptySliderCard(): Dashboard = Dashboard.SliderCard(emptyList())

    override fun createCard(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // A new coroutine is launched on every call, so onResult runs only after getSlider
        // returns. An empty slide list still yields a card, just one with no slides.
        CoroutineScope(Dispatchers.Main).launch {
            val slider = sliderRepository.getSlider()
            val card = createSliderCard(slider)
            onResult(DashboardState.Show(listOf(card)))
        }
    }

    override fun createPlaceholder(cardParameter: CardParameter, onResult: (DashboardState) -> Unit) {
        // Synchronous, so something appears during a database upgrade without reading the slider
        // repository.
        onResult(DashboardState.Show(listOf(emptySliderCard())))
    }

}
