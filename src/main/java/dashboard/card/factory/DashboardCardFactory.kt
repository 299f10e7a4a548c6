/*
 * Builds the dashboard's card lists from several card use cases and hands them to a Listener.
 * loadCards first collects the supported data-card creators. It then starts the slider and
 * program-supplement observers and, on the main dispatcher, runs the titration, program, beginner
 * and first data-card requests concurrently. Each callback-based request becomes a suspended
 * result. Flags set from the titration, program and beginner results decide whether a data section
 * header leads the published list. Data cards are merged by type into a shared list that is
 * published once it holds at least as many cards as there are supported data use cases.
 */
package dashboard.card.factory

import app.card.BeginnerCardUseCase
import app.card.CardUseCase
import app.card.ProgramCardUseCase
import app.card.ProgramSupplementCardUseCase
import app.card.SliderCardUseCase
import app.cards.CardType
import app.dashboard.CardParameter
import app.dashboard.DashboardState
import com.h2.dashboard.model.overview.Dashboard
import com.evvezo.android.h2syncapp.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import beltetra.card.BelteTraCardUseCase
import kotlin.coroutines.resume

/**
 * Program supplements and slider cards only ever reach the listener through their own update
 * methods. Cards from dataCardUseCaseList are merged into the main published list.
 */
internal class DashboardCardFactory(
    private val sliderCardUseCase: SliderCardUseCase,
    private val titrationCardUseCase: BelteTraCardUseCase,
    private val beginnerCardUseCase: BeginnerCardUseCase,
    private val dataCardUseCaseList: List<CardUseCase>,
    private val programCardUseCase: ProgramCardUseCase,
    private val programSupplementsUseCase: ProgramSupplementCardUseCase,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    /**
     * Publish threshold: the number of data use cases whose isSupported() returned true, set by
     * buildDataCreators.
     */
    private var supportedCardCount = 0

    /**
     * Set in createSelfCardList from each request's result and read by buildDashboardCards; any
     * true flag adds the data section header.
     */
    private var hasTitration = false
    private var hasBeginner = false
    private var hasProgram = false

    /**
     * Data cards collected so far, holding at most one card per CardType because appendCards
     * replaces cards of the same type.
     */
    private val cards = ArrayList<Dashboard>()
    /**
     * Keyed by the simple class name of the creator, so two supported use cases whose creators
     * share a class name keep only the later one, while supportedCardCount still counts both.
     */
    private val dataCreators = HashMap<String, DataCreator>()

    /**
     * Receives each card group separately; the observers and callbacks here may call these methods
     * many times.
     */
    interface Listener {
        fun publish(cards: List<Dashboard>)
        fun updateProgramCards(cards: List<Dashboard>)
        fun updateProgramSupplements(cards: List<Dashboard>)
        fun updateTitrationCards(cards: List<Dashboard>)
        fun updateBeginnerCards(cards: List<Dashboard>)
        fun updateSliderCards(cards: List<Dashboard>)
        fun forceUpgrade()
    }

    /**
     * buildDataCreators must run first, because createSelfCardList reads dataCreators and, through
     * appendCards, the supportedCardCount it sets.
     */
    suspend fun loadCards(parameter: CardParameter, listener: Listener) {
        buildDataCreators()
        createSelfCardList(parameter, listener)
    }

    private suspend fun fetchDataCardList(
        creator: DataCreator,
        parameter: CardParameter
    ): List<Dashboard> {
        // Resumes with the first callback's cards only, with an empty list for any non-Show state;
        // isActive is false after that resume or after cancellation, so later callbacks are
        // ignored.
        return suspendCancellableCoroutine { continuation ->
            creator.create(parameter) { state ->
                if (continuation.isActive) {
                    continuation.resume(
                        (state as? DashboardState.Show)?.cards ?: emptyList()
                    )
                }
            }
        }
    }

    /**
     * Drops empty cards, adds the data section if any of the three flags is set, and orders
     * everything by getWithDataOrder, so the header's place comes from its type's order, not from
     * being prepended.
     */
    private fun buildDashboardCards(): List<Dashboard> {
        val cardList = cards.filter { !it.isEmpty }

        val addDataSection = hasTitration || hasProgram || hasBeginner

        return if (addDataSection) {
            listOf(createDataSection()) + cardList
        } else {
            cardList
        }.sortedWith { first, second ->
            compareValues(first.type.getWithDataOrder(), second.type.getWithDataOrder())
        }
    }

    private fun createDataSection() =
        Dashboard.Section(CardType.SECTION_DATA, R.string.dashboard_section_data)

    /**
     * Cards with no data go after the filled ones, ordered by getNoDataOrder; cards flagged
     * ignoreNoData are left out entirely.
     */
    private fun buildEmptyCardList(addDataSection: Boolean): List<Dashboard> {
        // For example, when a card related to card size is shown, each empty card gets cardSize 2,
        // otherwise 1.
        val size = if (addDataSection) 2 else 1
        val emptyCards = cards.filter { it.isEmpty && !it.ignoreNoData }.sortedWith { first, second ->
            compareValues(first.type.getNoDataOrder(), second.type.getNoDataOrder())
        }
        // This mutates the card objects held in cards, so the size stays on them until a later
        // publish sets it again.
        emptyCards.forEach { it.cardSize = size }
        return emptyCards
    }

    private fun createPlanSection() =
        Dashboard.Section(CardType.SECTION_PLAN, R.string.dashboard_section_plans)

    /**
     * Like fetchDataCardList, keeps only the first callback's state, but returns the whole state
     * so ForceUpgrade and Hide can be told apart.
     */
    private suspend fun fetchProgramCardState(parameter: CardParameter): DashboardState =
        suspendCancellableCoroutine { continuation ->
            programCardUseCase.createCard().create(parameter) { state ->
                if (continuation.isActive) {
                    continuation.resume(state)
                }
            }
        }

    /**
     * Unlike the awaited requests, every callback is forwarded to the listener, so supplements
     * keep updating after loading finishes.
     */
    private fun observeProgramSupplements(
        parameter: CardParameter,
        listener: Listener
    ) {
        programSupplementsUseCase.createCard().create(parameter) { state ->
            handleProgramSupplementsState(state, listener)
        }
    }

    private fun handleProgramSupplementsState(
        state: DashboardState,
        listener: Listener
    ) {
        // Any non-Show state clears the supplements by sending an empty list.
        val data = (state as? DashboardState.Show)?.cards
            ?.filterNot { it.isEmpty }
            ?.sortedWith { first, second ->
                compareValues(first.type.getWithDataOrder(), second.type.getWithDataOrder())
            }
            ?: emptyList()
        listener.updateProgramSupplements(data)
    }

    private suspend fun createSelfCardList(parameter: CardParameter, listener: Listener) {

        // Both observers are registered before the concurrent loads and are never awaited.
        observeSliderCardState(parameter, listener)
        observeProgramSupplements(parameter, listener)

        // Every async below runs on mainDispatcher, so the flag and cards updates in this block
        // run on that dispatcher.
        withContext(mainDispatcher) {

            val getTitration = async { fetchTitrationCards(parameter, listener) }
            val getProgramState = async { fetchProgramCardState(parameter) }
            val getBeginner = async { fetchBeginnerCards(parameter, listener) }
            val getDataCards = dataCreators.values.map { creator ->
                async { fetchDataCardList(creator, parameter) }
            }

            // Titration is awaited before the program state is handled because
            // handleProgramCardState reads hasTitration to decide whether to add its own plan
            // section.
            hasTitration = getTitration.await()
            hasProgram = handleProgramCardState(getProgramState.await(), listener)
            hasBeginner = getBeginner.await()

            // Clearing before appending makes this first publish reflect only the data cards just
            // fetched.
            cards.clear()
            val dataCards = getDataCards.awaitAll().flatten()
            appendCards(dataCards, listener)

            // Clears cards again and starts fetchCards on every creator, whose callbacks republish
            // through appendCards as results arrive.
            loadDataCards(parameter, listener)
        }
    }

    /**
     * Rebuilds the creators on every load, so use cases that stop being supported are removed.
     */
    private fun buildDataCreators() {
        dataCreators.clear()
        val supportedUseCaseList = dataCardUseCaseList.filter { createCard -> isUseCaseSupported(createCard) }
        supportedCardCount = supportedUseCaseList.size
        supportedUseCaseList.forEach { useCase ->
            dataCreators[useCase.createCard().javaClass.simpleName] = useCase.createCard() as DataCreator
        }
    }

    private fun containsBeginnerCard(beginnerCards: List<Dashboard>): Boolean {
        return beginnerCards.any { it.type == CardType.BEGINNER_CARD }
    }

    /**
     * Decides whether empty placeholder cards get size 2 or 1 in buildEmptyCardList.
     */
    private fun hasDataCards(dataCards: List<Dashboard>): Boolean {
        return dataCards.any { it.type.isRelatedToCardSize() }
    }

    private fun containsProgramCard(programCards: List<Dashboard>): Boolean {
        return programCards.any { it.type == CardType.PROGRAM }
    }

    private fun containsBelteTraCard(titrationCards: List<Dashboard>) =
        titrationCards.any { it.type == CardType.SELF_TITRATION }

    private fun isUseCaseSupported(createCard: CardUseCase): Boolean {
        return createCard.isSupported()
    }

    /**
     * No result is awaited here; each creator's callback appends its cards independently.
     */
    private fun loadDataCards(parameter: CardParameter, listener: Listener) {
        cards.clear()
        dataCreators.values.forEach { creator ->
            creator.fetchCards(parameter) { state ->
                val dataCards = (state as? DashboardState.Show)?.cards ?: emptyList()
                appendCards(dataCards, listener)
            }
        }
    }

    /**
     * For example, with supportedCardCount 3 and cards holding types A and B, appending B' and C
     * replaces B with B' and adds C, so the size reaches 3 and the list is published.
     */
    private fun appendCards(dataCards: List<Dashboard>, listener: Listener) {
        dataCards.forEach { dashboardCard ->
            cards.removeAll { it.type == dashboardCard.type }
            cards.add(dashboardCard)
        }
        // Counts cards, not creators, so a creator that returns several card types can reach the
        // threshold before the others have replied.
        if (cards.size >= supportedCardCount) {
            publishCards(listener)
        }
    }

    private fun handleProgramCardState(
        state: DashboardState, listener: Listener
    ): Boolean {
        // Returns whether program cards are shown; the result becomes hasProgram.
        return when (state) {
            is DashboardState.Show -> {
                // Latest start date first
                val programCards = state.cards.filterNot { it.isEmpty }.sortedWith { first, second ->
                    compareValues(
                        (second as Dashboard.ProgramCard).startDate,
                        (first as Dashboard.ProgramCard).startDate
                    )
                }.let {
                    // The plan section is added only when no titration cards were found.
                    if (containsProgramCard(it) && !hasTitration) {
                        listOf(createPlanSection()) + it
                    } else {
                        it
                    }
                }
                listener.updateProgramCards(programCards)
                // True also when the list holds only cards that are not of type PROGRAM.
                programCards.isNotEmpty()
            }
            DashboardState.Hide -> {
                listener.updateProgramCards(emptyList())
                false
            }
            // Tells the listener to force an upgrade, and the dashboard treats programs as absent.
            DashboardState.ForceUpgrade -> {
                listener.forceUpgrade()
                false
            }
        }
    }

    private fun publishCards(listener: Listener) {
        val dashboard = buildDashboardCards()
        // Placeholder sizing depends on the filled cards, so the filled list is built first, and
        // the footer always goes last.
        val emptyCards = buildEmptyCardList(hasDataCards(dashboard))

        listener.publish(dashboard + emptyCards + Dashboard.Footer())
    }

    private fun createBeginnerSection() =
        Dashboard.Section(CardType.SECTION_BEGINNER, R.string.beginner_card_section)

    /**
     * If the use case is unsupported, this resumes right away with false after clearing the
     * beginner cards.
     */
    private suspend fun fetchBeginnerCards(parameter: CardParameter, listener: Listener): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val supportedCard = isUseCaseSupported(beginnerCardUseCase)
            // isUseCaseSupported runs inside the suspend block, so the check happens at each call.
            if (supportedCard) {
                beginnerCardUseCase.createCard().create(parameter) { state ->
                    val data =
                        ((state as? DashboardState.Show)?.cards ?: emptyList()).filterNot { it.isEmpty }
                            .let {
                                if (containsBeginnerCard(it)) {
                                    listOf(createBeginnerSection()) + it
                                } else {
                                    it
                                }
                            }
                            .sortedWith { first, second ->
                                compareValues(first.type.getWithDataOrder(), second.type.getWithDataOrder())
                            }

                    // The listener gets every callback's data, while the continuation only takes
                    // the first result.
                    listener.updateBeginnerCards(data)
                    if (continuation.isActive) {
                        continuation.resume(data.isNotEmpty())
                    }
                }
            } else {
                listener.updateBeginnerCards(emptyList())
                continuation.resume(false)
            }
        }
    }

    /**
     * Every slider state is forwarded for as long as the use case keeps calling back.
     */
    private fun observeSliderCardState(
        parameter: CardParameter,
        listener: Listener
    ) {
        sliderCardUseCase.createCard().create(parameter) { state ->
            handleSliderCardState(state, listener)
        }
    }

    private fun handleSliderCardState(
        state: DashboardState,
        listener: Listener
    ) {
        // Empty cards are dropped and non-Show states produce an empty list, which clears the
        // slider.
        val data = (state as? DashboardState.Show)?.cards
            ?.filterNot { it.isEmpty }
            ?.sortedWith { first, second ->
                compareValues(first.type.getWithDataOrder(), second.type.getWithDataOrder())
            }
            ?: emptyList()
        listener.updateSliderCards(data)
    }

    /**
     * Suspends until the first titration callback and returns true when any non-empty card or
     * section results; later callbacks only update the listener.
     */
    private suspend fun fetchTitrationCards(parameter: CardParameter, listener: Listener): Boolean {
        return suspendCancellableCoroutine { continuation ->
            titrationCardUseCase.createCard().create(parameter) { state ->
                val data = ((state as? DashboardState.Show)?.cards ?: emptyList())
                    .filterNot { it.isEmpty }
                    .let {
                        // A self-titration card brings the plan section header, which is why
                        // program cards skip theirs when hasTitration is true.
                        if (containsBelteTraCard(it)) {
                            listOf(createPlanSection()) + it
                        } else {
                            it
                        }
                    }
                    .sortedWith { first, second ->
                        compareValues(first.type.getWithDataOrder(), second.type.getWithDataOrder())
                    }

                listener.updateTitrationCards(data)
                if (continuation.isActive) {
                    continuation.resume(data.isNotEmpty())
                }
            }
        }
    }
}
