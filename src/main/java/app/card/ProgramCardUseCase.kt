/*
 * Supplies the program card: it always reports itself supported and returns a ProgramCardFactory
 * wired with the program repository and the mission-items and encourage-modal use cases.
 */
package app.card

import app.cards.CardType
import com.h2.program.model.repository.ProgramRepository
import app.goal.CreateMissionItemsUseCase
import app.goal.EncourageModalUseCase
import dashboard.card.factory.CardCreator
import dashboard.card.factory.ProgramCardFactory

internal class ProgramCardUseCase(
    private var itemType: CardType = CardType.PROGRAM,
    private val programRepository: ProgramRepository,
    private val createMissionItemsUseCase: CreateMissionItemsUseCase,
    private val encourageModalUseCase: EncourageModalUseCase,
    ) : CardUseCase {

    override fun isSupported(): Boolean {
        return true
    }

    override fun createCard(): CardCreator {
        // Each call builds a new factory; only the injected dependencies are shared between the
        // results.
        return ProgramCardFactory(programRepository, createMissionItemsUseCase, encourageModalUseCase)
    }
}
