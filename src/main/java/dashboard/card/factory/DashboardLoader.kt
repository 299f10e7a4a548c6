/*
 * Collects dashboard cards from every supported card use case and gives the listener a single
 * ordered list. load rebuilds the creator map and then starts each creator. Each creator reports
 * back through onCardState, which merges its cards into the shared cards list, keeping one card
 * per type. Once enough cards have arrived, the list is published in this order: non-empty cards
 * in with-data order, then empty cards in no-data order, then a footer. Every later report
 * publishes the list again.
 */
package dashboard.card.factory

import androidx.compose.runtime.internal.StabilityInferred
import app.card.CardUseCase
import app.cards.CardType
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R

@StabilityInferred(parameters = 0)
class DashboardLoader(dataCardUseCaseList: List<@JvmSuppressWildcards CardUseCase>) {

    private val useCases = dataCardUseCaseList

    private val cards = ArrayList<Dashboard>()

    /**
     * Keyed by the simple class name of the created card, so use cases that yield the same creator
     * class share one entry.
     */
    private val creatorsByName = HashMap<String, DataCreator>()

    private fun sortedNonEmptyCards(): List<Dashboard> {
        val dataCards = cards.filter { !it.isEmpty }
        // The data section header is added only when one of the three flags is set, and it is
        // sorted among the cards by its own with-data order.
        val withSection = if (hasDataSection || hasLoadedData || hasPendingCards) {
            listOf(createDataSection()) + dataCards
        } else dataCards
        return withSection.sortedWith(SectionOrderComparator())
    }

    private fun createDataSection() =
        Dashboard.Section(CardType.SECTION_DATA, R.string.dashboard_section_data)

    private fun buildEmptyCards(hasData: Boolean): List<Dashboard> {
        // Empty cards get size 2 when a shown card has a size-related type, and size 1 otherwise;
        // this changes the card objects themselves.
        val cardSize = if (hasData) 2 else 1
        val emptyCards = cards.filter { it.isEmpty && !it.ignoreNoData }.sortedWith(CardOrderComparator())
        emptyCards.forEach { it.cardSize = cardSize }
        return emptyCards
    }

    /**
     * Set to the number of supported use cases but compared against the number of cards, so a
     * creator that reports two cards counts twice; for example, with 3 expected, one creator
     * reporting 2 cards and another reporting 1 already triggers a publish.
     */
    private var expectedCardCount = 0
    private var hasLoadedData = false
    private var hasDataSection = false
    private var hasPendingCards = false

    fun load(parameter: CardParameter, listener: LoadListener) {
        collectSupportedCreators()
        loadAllCards(parameter, listener)
    }

    private fun loadAllCards(parameter: CardParameter, listener: LoadListener) {
        // Clearing first stops cards from an earlier load from counting toward the publish
        // threshold.
        cards.clear()
        creatorsByName.values.forEach { cardCreator ->
            cardCreator.create(parameter) { onCardState(listener, it) }
        }
    }

    private fun onCardState(listener: LoadListener, it: DashboardState) {
        // A state other than Show adds nothing but still runs the publish check, so a failing
        // creator can cause what has already arrived to be published.
        val cards = if (it is DashboardState.Show) it.cards else emptyList()
        addCards(cards, listener)
    }

    private fun collectSupportedCreators() {
        creatorsByName.clear()
        val supportedCardUseCaseList = useCases.filter(::isUseCaseSupported)
        expectedCardCount = supportedCardUseCaseList.size
        supportedCardUseCaseList.forEach { useCase ->
            val cardCreatorClassName = useCase.createCard()::class.java.simpleName
            val cardCreator = (useCase.createCard() as DataCreator)
            creatorsByName[cardCreatorClassName] = cardCreator
        }
    }

    private fun hasDataCards(dataList: List<Dashboard>): Boolean {
        return dataList.firstOrNull { it.type.isRelatedToCardSize() } != null
    }

    private fun isUseCaseSupported(useCase: CardUseCase): Boolean {
        return useCase.isSupported()
    }

    private fun addCards(list: List<Dashboard>, listener: LoadListener) {
        list.forEach { item ->
            // a newer card replaces any earlier card of the same type
            cards.removeAll {
                item.type == it.type
            }

            cards.add(item)
        }

        // publish once at least as many cards as supported creators have arrived
        if (cards.size >= expectedCardCount) {
            publishCards(listener)
        }
    }

    private fun publishCards(listener: LoadListener) {
        val all = sortedNonEmptyCards()
        val overviewData = all + buildEmptyCards(hasDataCards(all)) + Dashboard.Footer()
        listener.onCardsLoaded(overviewData)
    }

    fun interface LoadListener {
        fun onCardsLoaded(list: List<Dashboard>)
    }

    class SectionOrderComparator : Comparator<Dashboard> {
        override fun compare(o1: Dashboard, o2: Dashboard): Int {
            val section1 = o1.type.getWithDataOrder()
            val section2 = o2.type.getWithDataOrder()
            return compareValues(section1, section2)
        }
    }

    class CardOrderComparator : Comparator<Dashboard> {
        override fun compare(o1: Dashboard, o2: Dashboard): Int {
            val section1 = o1.type.getNoDataOrder()
            val section2 = o2.type.getNoDataOrder()
            return compareValues(section1, section2)
        }
    }
}
